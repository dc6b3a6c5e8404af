/*
 * Scripts Set-Cookie headers through setCookies: the handler removes the next list for every
 * request except the protection's challenge call, so store calls get the lists in order. setUp
 * clears the header manager and the saved cookies so each test starts empty. Each userInfo call
 * waits for its success before the next call, and to("/api/") picks out store calls by index.
 */
package com.obvetix.gmgapi.retrofit.base;

import android.app.Application;

import com.obvetix.gmgapi.GreenManGamingAPI;
import com.obvetix.gmgapi.Loopback;
import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Cookies the store sets come back merged by name on the next store call, the XSRF-TOKEN cookie
 * as the X-XSRF-TOKEN header, and saved ones stay merged after a restart; other hosts neither get
 * the store's headers nor set its cookies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = Loopback.SANDBOX)
public class CookieHeaderTest {

    private Loopback server;
    private final List<List<String>> setCookies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Loopback.start(exchange -> {
            // Skipping the challenge path keeps the protection's request from taking a list meant
            // for a store call.
            if (!setCookies.isEmpty() && !exchange.getRequestURI().getPath().contains("/v1/challenge")) {
                exchange.getResponseHeaders().put("Set-Cookie", setCookies.remove(0));
            }
            Loopback.send(exchange, 200, "{\"Username\":\"u\"}");
        });
        HeaderManager.getInstance().clearInstance();
        PrefManagerAPI.clearCookies();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storeCookiesComeBackMergedWithXsrfHeader() throws Exception {
        // The third value is a bare attribute with no name=value pair; the checks below look only
        // at the two real cookies.
        setCookies.add(Arrays.asList("session=abc==; Path=/; HttpOnly", "XSRF-TOKEN=t0k=; Path=/", "HttpOnly"));
        setCookies.add(Arrays.asList("session=new; Path=/"));
        for (int i = 0; i < 3; i++) {
            userInfo();
        }
        Headers second = server.to("/api/").get(1).headers;
        // The trailing semicolons require each pair to be ended by one, with values such as abc==
        // kept whole.
        assertTrue(second.getFirst("Cookie"), second.getFirst("Cookie").contains("session=abc==;"));
        assertTrue(second.getFirst("Cookie"), second.getFirst("Cookie").contains("XSRF-TOKEN=t0k=;"));
        assertEquals("t0k=", second.getFirst("X-XSRF-TOKEN"));
        assertEquals("GMG/1.0(Android)", second.getFirst("User-Agent"));
        assertNotNull(second.getFirst("X-D-Token"));
        String third = server.to("/api/").get(2).headers.getFirst("Cookie");
        // The second reply's session=new replaces abc== by name, while XSRF-TOKEN from the first
        // reply stays.
        assertTrue(third, third.contains("session=new;") && third.contains("XSRF-TOKEN=t0k=;"));
        assertFalse(third, third.contains("abc"));
    }

    @Test
    public void savedCookiesStayMergedAfterRestart() throws Exception {
        setCookies.add(Arrays.asList("session=abc==; Path=/"));
        setCookies.add(Arrays.asList("XSRF-TOKEN=t1; Path=/"));
        // The first reply saves session; after the reset, the second reply sets XSRF-TOKEN, and
        // the third call must send both, so the saved cookie is reloaded and merged rather than
        // replaced.
        userInfo();
        // a restart begins with no header manager, as after clearInstance
        HeaderManager.getInstance().clearInstance();
        userInfo();
        userInfo();
        String third = server.to("/api/").get(2).headers.getFirst("Cookie");
        assertTrue(third, third.contains("session=abc==;") && third.contains("XSRF-TOKEN=t1;"));
    }

    @Test
    public void otherHostsGetNoStoreHeaders() throws Exception {
        setCookies.add(Arrays.asList("other=1; Path=/"));
        // localhost reaches the same server by a different host name than the base URL's loopback
        // IP, so the client treats it as another host.
        String host = "http://localhost:" + URI.create(GreenManGamingAPI.getInstance().getBaseGMGURL()).getPort() + "/";
        RetrofitClient.getClient(host).callFactory().newCall(new okhttp3.Request.Builder().url(host + "x").build()).execute().close();
        assertNull(server.to("/x").get(0).headers.getFirst("X-D-Token"));
        assertNull(server.to("/x").get(0).headers.getFirst("Cookie"));
        // The scripted other=1 cookie came back in this reply but was not saved.
        assertEquals("", PrefManagerAPI.getCookies());
    }

    private void userInfo() throws InterruptedException {
        // A one-element array lets the anonymous listener set the flag; an error reply becomes an
        // AssertionError naming its status and message.
        final boolean[] done = new boolean[1];
        GMGRestAPI.getUserInfo(new GMGRestAPI.UserInfoListener() {
            public void onSuccessUserInfo(UserInfoResult result) {
                done[0] = true;
            }

            public void onError(APIError apiError) {
                throw new AssertionError(apiError.getStatusCode() + " " + apiError.getMessage());
            }
        });
        server.await(() -> done[0]);
    }
}
