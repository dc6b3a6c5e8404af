package com.selrilio.gmg.t3tmp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ProbeT3 {

    static String cookie = "";
    static String call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gmg.base.url") + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (!cookie.isEmpty()) c.setRequestProperty("Cookie", cookie);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet())
            if ("Set-Cookie".equalsIgnoreCase(h.getKey())) for (String s : h.getValue()) cookie += s.split(";")[0] + "; ";
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        String body = in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        System.out.println("PROBE " + method + " " + path + " -> " + code + " " + body);
        return body;
    }

    static String fresh(boolean billing) throws IOException {
        cookie = "";
        String name = "t3" + UUID.randomUUID().toString().substring(0, 8);
        String email = name + "@example.com";
        AppHost.store();
        call("POST", "/api/v1/register", "{\"username\":\"" + name + "\",\"Email\":\"" + email + "\",\"Password\":\"Secret123\",\"ConfirmPassword\":\"Secret123\",\"TermsAndConditions\":true,\"Year\":\"1990\",\"Month\":\"1\",\"Day\":\"1\"}");
        List<String> mails = AppHost.store().mails();
        String link = mails.get(mails.size() - 1).replaceAll(".*(/account/verify\\?token=\\w+).*", "$1");
        call("GET", link, null);
        call("POST", "/api/v1/sign_in", "{\"Email\":\"" + email + "\",\"Password\":\"Secret123\"}");
        if (billing) call("POST", "/api/v1/update_billing_address", "{\"FirstName\":\"Tess\",\"LastName\":\"Three\",\"AddressLine1\":\"3 Road\",\"Town\":\"Town\",\"Postcode\":\"333\",\"CountryCode\":\"GB\"}");
        return email;
    }

    static List<View> find(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
        return out;
    }


    static AppHost host;
    static Activity open(String email, String search) {
        host = AppHost.withStore();
        com.selrilio.gmg.commons.PreferenceStore.setStoredUsername(email);
        com.selrilio.gmg.commons.PreferenceStore.setStoredPassword("Secret123");
        host.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("gmg://search/" + search)));
        Activity main = host.await(com.selrilio.gmg.view.activity.MainActivity.class);
        host.run(3000);
        System.out.println("PROBE screen " + host.texts());
        for (View b : find(main.getWindow().getDecorView(), Button.class, new ArrayList<>())) if (b.getId() == R.id.button_buy_card) { b.performClick(); break; }
        host.run(3000);
        System.out.println("PROBE after buy " + host.front() + " " + host.texts());
        return host.front();
    }
    static void click(int id) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : host.front().findViewById(id);
        v.performClick();
        host.run(3000);
        System.out.println("PROBE after click " + host.front() + " " + host.texts());
    }

    @Test
    public void free() throws Exception {
        open(fresh(true), "moss");
    }

    @Test
    public void noCredit() throws Exception {
        open(fresh(true), "castle");
        click(R.id.creditBalanceButton);
    }

    @Test
    public void fullCredit() throws Exception {
        String email = fresh(true);
        call("POST", "/api/v1/redeem_gift_card", "{\"code\":\"GC10-EEEE-FFFF\"}");
        open(email, "castle");
        click(R.id.creditBalanceButton);
        click(R.id.reedemButton);
    }

    @Test
    public void partialCredit() throws Exception {
        String email = fresh(true);
        call("POST", "/api/v1/redeem_gift_card", "{\"code\":\"GC05-GGGG-HHHH\"}");
        open(email, "castle");
        click(R.id.creditBalanceButton);
        click(R.id.creditCardButtonDesired);
        System.out.println("PROBE switch " + ((android.widget.CompoundButton) host.front().findViewById(R.id.switchCreditUse)).isChecked());
    }

    @Test
    public void paypal() throws Exception {
        open(fresh(true), "castle");
        click(R.id.payPalButtton);
        Activity web = host.front();
        String url = web.getIntent().getStringExtra("extra_data_URL");
        System.out.println("PROBE url " + url);
        web.onBackPressed();
        host.run(1000);
        System.out.println("PROBE after back " + host.front() + " " + host.texts());
    }

    @Test
    public void probe() throws Exception {
        String email = fresh(true);
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn(email, "Secret123");
        host.run(3000);
        System.out.println("PROBE screen " + host.texts());
        List<View> buys = new ArrayList<>();
        for (View b : find(main.getWindow().getDecorView(), Button.class, new ArrayList<>())) if (b.getId() == R.id.button_buy_card) buys.add(b);
        System.out.println("PROBE buys " + buys.size());
        buys.get(0).performClick();
        host.run(3000);
        System.out.println("PROBE after buy " + host.front() + " " + host.texts());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog " + d);
        View card = d.findViewById(R.id.creditCardButton);
        card.performClick();
        host.run(3000);
        System.out.println("PROBE after card " + host.front() + " " + host.texts());
        Activity pay = host.front();
        ((TextView) pay.findViewById(R.id.cardholder_name)).setText("Tess Three");
        ((TextView) pay.findViewById(R.id.credit_card_no)).setText("4111 1111 1111 1111");
        ((TextView) pay.findViewById(R.id.credit_card_exp_date)).setText("12/30");
        ((TextView) pay.findViewById(R.id.credit_card_cvc)).setText("737");
        pay.findViewById(R.id.pay_button).performClick();
        host.run(3000);
        System.out.println("PROBE after pay " + host.front() + " " + host.texts());
        Activity web = host.front();
        String url = web.getIntent().getStringExtra("extra_data_URL");
        android.webkit.WebView wv = web.findViewById(R.id.webview_webpage);
        org.robolectric.shadows.ShadowWebView sw = org.robolectric.Shadows.shadowOf(wv);
        System.out.println("PROBE web " + url + " loaded " + sw.getLastLoadedUrl() + " ua " + wv.getSettings().getUserAgentString()
            + " cookies " + android.webkit.CookieManager.getInstance().getCookie(System.getProperty("gmg.base.url")));
        String order = android.net.Uri.parse(url).getQueryParameter("ordernumber");
        sw.getWebViewClient().onPageStarted(wv, System.getProperty("gmg.base.url") + "/checkout/paymentError?ordernumber=" + order, null);
        host.run(2000);
        System.out.println("PROBE after error " + host.front() + " " + host.texts());
        AppHost.store().setProviderPaid(order);
        sw.getWebViewClient().onPageStarted(wv, System.getProperty("gmg.base.url") + "/checkout/confirmation?ordernumber=" + order, null);
        host.run(3000);
        System.out.println("PROBE after confirm " + host.front() + " " + host.texts());
    }
}
