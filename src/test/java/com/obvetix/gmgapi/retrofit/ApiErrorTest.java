/*
 * Runs store calls against a server whose status comes from the code field and whose body is
 * always BODY. The handler reads code on every request, so the first test sets it before each
 * call. With 409, the user-info APIError must keep the status and the unparsed body text. With
 * 400, an unknown gift card comes back through the success listener as a credit of -1.
 */
package com.obvetix.gmgapi.retrofit;

import android.app.Application;

import com.obvetix.gmgapi.Loopback;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Credit;
import com.obvetix.gmgapi.retrofit.beans.GiftCardCode;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * A failed store call reaches its listener as an APIError holding the status and the raw error
 * body, or an empty one when no reply came; an unknown gift card is a credit of -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = Loopback.SANDBOX)
public class ApiErrorTest {

    private static final String BODY = "[{\"ErrorMessage\":\"Billing Address missing\"}]";

    private Loopback server;
    private int code;

    @Before
    public void setUp() throws Exception {
        server = Loopback.start(exchange -> Loopback.send(exchange, code, BODY));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void errorReplyKeepsStatusAndRawBody() throws Exception {
        code = 409;
        AtomicReference<APIError> error = new AtomicReference<>();
        GMGRestAPI.getUserInfo(new GMGRestAPI.UserInfoListener() {
            public void onSuccessUserInfo(UserInfoResult result) {
            }

            public void onError(APIError apiError) {
                error.set(apiError);
            }
        });
        server.await(() -> error.get() != null);
        assertEquals(409, error.get().getStatusCode());
        // The message equals the raw JSON array, not the ErrorMessage text inside it.
        assertEquals(BODY, error.get().getMessage());

        code = 400;
        AtomicReference<Credit> credit = new AtomicReference<>();
        GMGRestAPI.getReedemGiftCard(new GiftCardCode("NOPE"), new GMGRestAPI.ReedemGiftCardListener() {
            public void onSuccessReedemGiftCard(Credit giftCardCredit) {
                credit.set(giftCardCredit);
            }

            public void onError(APIError apiError) {
            }
        });
        server.await(() -> credit.get() != null);
        // This error reply still ends in onSuccessReedemGiftCard, so the test waits only for the
        // credit, and onError stays empty.
        assertEquals(-1.0, credit.get().getCredit(), 0);
    }

    @Test
    public void noReplyGivesEmptyErrorWithMessage() throws Exception {
        // Stopping before the call leaves nothing listening on the port, so the request fails with
        // no reply, which gives status 0 and an empty message.
        server.stop();
        AtomicReference<APIError> error = new AtomicReference<>();
        GMGRestAPI.getUserInfo(new GMGRestAPI.UserInfoListener() {
            public void onSuccessUserInfo(UserInfoResult result) {
            }

            public void onError(APIError apiError) {
                error.set(apiError);
            }
        });
        server.await(() -> error.get() != null);
        assertEquals(0, error.get().getStatusCode());
        assertEquals("", error.get().getMessage());
    }
}
