/*
 * Runs the purchase flow end to end against a store server whose base URL comes from the
 * gmg.base.url system property. Each test first creates an account over plain HTTP: register,
 * verify through the latest mail, sign in, then optionally add a billing address and redeem a gift
 * card. The session cookie is kept in the cookie field throughout. It then stores those
 * credentials for the app, starts it on a search deep link and taps buy. Polling helpers run the
 * app in 100 ms steps for up to 10 s until expected texts, a dialog button or a deep link appear.
 * Because the WebView loads nothing here, followPage fetches the loaded URL itself and hands the
 * redirect target to the activity's WebViewClient.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.enums.PaymentType;
import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.payment.PaymentManager;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.NewPaymentActivity;
import com.selrilio.gmg.view.activity.WebPageActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;
import com.selrilio.gmg.view.dialog.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13-17: checkout from a buy button, paying by card, store credit and PayPal, and the shop web page of 3-D Secure
 * and PayPal. Each test buys with a new account registered through the store; the provider stand-in answers unpaid
 * until the test's own setProviderPaid. The WebView loads nothing under Robolectric, so the page the stand-in's
 * payment page leads to is handed to WebPageActivity's own WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest {

    /**
     * A single shared instance, used to build beans from JSON written with single quotes.
     */
    private static final Gson GSON = new Gson();
    /**
     * Read once when the class loads; every API path and every expected page URL is prefixed with
     * it.
     */
    private static final String BASE = System.getProperty("gmg.base.url");
    /**
     * JUnit creates a new instance per test method, so each test gets its own host and its own
     * cookie string.
     */
    private final AppHost host = AppHost.withStore();
    /**
     * Accumulates name=value pairs from Set-Cookie headers and is sent on every request. It starts
     * empty, so registration goes out without a session.
     */
    private String cookie = "";

    // ---- the jobs ----

    @Test
    public void feedBuyOpensTheMethodChooser() {
        // The account has a billing address but no credit, so only the method chooser is under
        // test.
        host.launchSignedIn(account(true, null), "Secret123");
        clickBuy();
        shows("CREDIT CARD", "CREDIT BALANCE", "PAYPAL");
    }

    @Test
    public void missingBillingAddressLeadsToMyAccount() {
        // Without a billing address, buying shows a prompt instead of the chooser.
        buy(account(false, null), "castle");
        shows("Billing Address missing. Please add your billing address in your profile.");
        // android.R.id.button1 is the positive button of an AlertDialog.
        dialogButton(android.R.id.button1);
        // The positive button must start a new main screen carrying the account deep link as its
        // url extra.
        opens("gmg://myaccount");
    }

    @Test
    public void freeItemShowsItsKeysAndOkOpensMyGames() {
        // "moss" finds a free game, so buying skips payment and goes straight to the key list.
        buy(account(true, null), "moss");
        shows("Moss Garden (Steam)", "OK");
        // At least one visible text must start with the key prefix the store issues.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("MGPC-")));
        dialogButton(R.id.dialogButtonOK);
        opens("gmg://myaccount/games");
    }

    @Test
    public void cardPaymentGoesTo3DSecureAndTheUnpaidOrderIsReported() {
        buy(account(true, null), "star");
        dialogButton(R.id.creditCardButton);
        NewPaymentActivity form = host.await(NewPaymentActivity.class);
        // An expiry twelve months ahead keeps the card valid.
        fillCard(form, "4111 1111 1111 1111", expiry(12), "737");
        WebPageActivity page = host.await(WebPageActivity.class);
        // The URL doubles as the failure message, so a wrong page shows up in the report.
        assertTrue(lastLoaded(page), lastLoaded(page).startsWith(BASE + "/checkout/3d-secure?ordernumber="));
        // The provider has not been marked paid, so the shop page reports the order as not
        // processed.
        followPage(page);
        shows(string(com.obvetix.gmgapi.R.string.order_not_processed));
        dialogButton(android.R.id.button1);
        // Confirming that dialog returns the user to the card form.
        host.await(NewPaymentActivity.class);
    }

    @Test
    public void cardFormRefusesMistakesAndPaysOnlyWhenAllFieldsPass() {
        buy(account(true, null), "castle");
        dialogButton(R.id.creditCardButton);
        NewPaymentActivity form = host.await(NewPaymentActivity.class);
        // Each row is holder, number, expiry, CVC, with exactly one mistake in it.
        String[][] mistakes = {
                {"", "4111 1111 1111 1111", expiry(0), "737"},            // no holder
                {"Tess Three", "4111 1111 1111 1112", expiry(0), "737"},  // fails the Luhn check
                {"Tess Three", "4111 1111 11", expiry(0), "737"},         // too short
                {"Tess Three", "4111 1111 1111 1111", expiry(-1), "737"}, // expired last month
                {"Tess Three", "4111 1111 1111 1111", "13/30", "737"},    // no such month
                {"Tess Three", "4111 1111 1111 1111", expiry(0), "73"},   // CVC too short
        };
        for (String[] card : mistakes) {
            enterCard(form, card[0], card[1], card[2], card[3]);
            // An identity check: an invalid form must keep this very activity in front, with no
            // web page opened.
            assertTrue(String.join(" ", card), host.front() == form);
        }
        // A second card number with a four-digit CVC passes every check, and paying leads on to
        // the shop page.
        fillCard(form, "5555 5555 5555 4444", expiry(0), "1234");
        host.await(WebPageActivity.class);
    }

    @Test
    public void fullCreditRedeemsAndShowsKeysWithNothingToPay() {
        // The gift card gives $10.00 of credit against the $9.99 game, so credit covers it all.
        buy(account(true, "GC10-EEEE-FFFF"), "castle");
        dialogButton(R.id.creditBalanceButton);
        NewPaymentActivity screen = host.await(NewPaymentActivity.class);
        shows("$10.00", "$9.99", "$0.00", "PAY WITH CREDIT");
        screen.findViewById(R.id.reedemButton).performClick();
        shows("Castle Keeper", "$0.00", "OK");
        // 10.00 minus 9.99 leaves 0.01, compared within 0.001 to absorb floating-point error.
        assertEquals(0.01, credit(), 0.001);
    }

    @Test
    public void noCreditShowsThePaymentError() {
        buy(account(true, null), "castle");
        dialogButton(R.id.creditBalanceButton);
        // With no credit, an error dialog appears over the main screen and no payment screen
        // opens.
        shows("Payment error", string(com.obvetix.gmgapi.R.string.payment_error_text));
        assertTrue(host.front() instanceof MainActivity);
    }

    /** Job 15's partial branch, then job 17: the card pays the rest on the shop page, confirmed once the provider has it. */
    @Test
    public void partialCreditPaysTheRestByCardThroughTheShopPage() {
        // $5.00 of credit against a $19.99 game leaves $14.99 for another method.
        buy(account(true, "GC05-GGGG-HHHH"), "star");
        dialogButton(R.id.creditBalanceButton);
        NewPaymentActivity form = host.await(NewPaymentActivity.class);
        shows("$5.00", "$14.99", "CREDIT CARD", "PAYPAL");
        form.findViewById(R.id.creditCardButtonDesired).performClick();
        shows("PAY $14.99");
        // The credit switch stays on, so the card is charged only the remainder.
        assertTrue(((CompoundButton) form.findViewById(R.id.switchCreditUse)).isChecked());
        fillCard(form, "4111 1111 1111 1111", expiry(1), "737");
        WebPageActivity page = host.await(WebPageActivity.class);
        WebView web = page.findViewById(R.id.webview_webpage);
        // The first name=value pair of the app's saved cookies must be in the WebView's
        // CookieManager for the store URL, so the shop page shares the app's session.
        assertTrue(CookieManager.getInstance().getCookie(BASE).contains(PreferenceStore.getCookiesSaved().split(";")[0].trim()));
        // The shop identifies the app by a user-agent suffix made of ShopApp/, the version name
        // and (Android).
        assertTrue(web.getSettings().getUserAgentString().endsWith("ShopApp/" + GMGApplication.getVersionName() + "(Android)"));
        // The order number is read from the loaded URL's query and marked paid before following,
        // so the shop page reports success.
        AppHost.store().setProviderPaid(Uri.parse(lastLoaded(page)).getQueryParameter("ordernumber"));
        followPage(page);
        shows("Star Haulers", "$14.99", "OK");
        // All $5.00 of credit is spent.
        assertEquals(0, credit(), 0.001);
    }

    @Test
    public void payPalPageCannotBeLeftWithBack() {
        buy(account(true, null), "castle");
        dialogButton(R.id.payPalButtton);
        WebPageActivity page = host.await(WebPageActivity.class);
        assertTrue(lastLoaded(page), lastLoaded(page).startsWith(BASE + "/paypal/checkout?ordernumber="));
        // Back does not close the PayPal page; it shows the payment-not-completed dialog, and
        // confirming it returns to the main screen.
        page.onBackPressed();
        shows(string(com.obvetix.gmgapi.R.string.payment_not_complited));
        dialogButton(android.R.id.button1);
        host.await(MainActivity.class);
    }

    // ---- the rules they rest on ----

    @Test
    public void paymentScreenOffersOnlyTheMethodsTheStoreHas() {
        // With only PayPal listed, the PayPal button shows and the card section is GONE.
        NewPaymentActivity screen = creditScreen("[{'Id':'paypal','Category':'Paypal'}]");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payPalButtonDesired).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutPartForCreditCard).getVisibility());
        // An empty method list leads to the payment error text.
        creditScreen("[]");
        shows(string(com.obvetix.gmgapi.R.string.payment_error_text));
    }

    @Test
    public void orderKeysListEveryKeyOfThePurchase() {
        // Opening the launcher gives a real activity to host the dialog without signing in.
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class);
        // Single quotes are swapped for double before parsing. The order has one game with two
        // purchases, one key each, and both keys must be listed.
        DialogHelper.showOrderKeys(host.front(), GSON.fromJson(("{'OrderId':'900001','FinalTotal':19.98,'PurchasedGames':[{'Name':"
                + "'Star Haulers','Platform':'PC','Purchases':[{'Keys':{'Star Haulers (Steam)':'AAAA-1111'}},"
                + "{'Keys':{'Star Haulers (Steam)':'BBBB-2222'}}]}]}").replace('\'', '"'), OrderDetails.class));
        shows("900001", "Star Haulers", "AAAA-1111", "BBBB-2222");
    }

    /** The payment screen as the credit path opens it: $5 of credit for a $9.99 game, with the given methods. */
    private NewPaymentActivity creditScreen(String methods) {
        // Set on the PaymentManager singleton before the screen starts, since the screen reads the
        // store's methods from it.
        PaymentManager.getInstance().setPaymentMethods(GSON.fromJson(("{'PaymentMethods':" + methods + "}").replace('\'', '"'),
                PaymentMethodsResult.class));
        SKUEntity game = new SKUEntity();
        game.setName("Castle Keeper");
        game.setPrice(9.99);
        // The extras mirror what the credit path passes: the product, the BALANCE payment type,
        // and user info holding 5 of credit.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), NewPaymentActivity.class).putExtra("product", game)
                .putExtra("paymentType", PaymentType.BALANCE.type)
                .putExtra("userInfo", GSON.fromJson("{\"Credit\":5}", UserInfoResult.class)));
        return host.await(NewPaymentActivity.class);
    }

    // ---- what a user and the store do around them ----

    /** Starts the signed-in app on a search for the term and taps the first result's buy button. */
    private void buy(String email, String term) {
        // Stored credentials let the launched app sign in by itself, with no login screen.
        PreferenceStore.setStoredUsername(email);
        PreferenceStore.setStoredPassword("Secret123");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gmg://search/" + term)));
        host.await(MainActivity.class);
        clickBuy();
    }

    private void clickBuy() {
        // The update clause runs the app 100 ms between checks. If no card button appears within
        // 10 s, the loop ends quietly and a later assertion fails instead.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; host.run(100)) {
            // Walks the whole decor view, because the button sits inside a card in a list rather
            // than at a fixed place.
            View buy = find(host.front().getWindow().getDecorView(), R.id.button_buy_card);
            if (buy != null) {
                buy.performClick();
                break;
            }
        }
        host.run(300);
    }

    /** Runs the app until a new main screen opens on the deep link, or fails after 10 s. */
    private void opens(String url) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; host.run(100)) {
            // equals is called on the expected URL, so a missing url extra never matches.
            if (host.front() instanceof MainActivity && url.equals(host.front().getIntent().getStringExtra("url"))) {
                return;
            }
        }
        // Reached only on timeout; it fails with the expected and actual url extra.
        assertEquals(url, host.front().getIntent().getStringExtra("url"));
    }

    /** Runs the app until the screen shows all the texts, or fails after 10 s. */
    private void shows(String... texts) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; host.run(100)) {
            if (host.texts().containsAll(Arrays.asList(texts))) {
                return;
            }
        }
        // Reached only on timeout; the failure message lists every visible text.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
    }

    private String string(int id) {
        return host.front().getString(id);
    }

    /**
     * A depth-first search that returns the first view with the id, checking the view itself
     * before its children, or null if none matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the child loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void dialogButton(int id) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; host.run(100)) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Robolectric returns only the most recently created dialog. Checking that it is
            // showing and holds the button skips dismissed or unrelated dialogs.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                dialog.findViewById(id).performClick();
                host.run(300);
                return;
            }
        }
        throw new AssertionError("no dialog with that button; screen: " + host.texts());
    }

    private void fillCard(Activity form, String number, String expiry, String cvc) {
        enterCard(form, "Tess Three", number, expiry, cvc);
    }

    private void enterCard(Activity form, String holder, String number, String expiry, String cvc) {
        ((TextView) form.findViewById(R.id.cardholder_name)).setText(holder);
        ((TextView) form.findViewById(R.id.credit_card_no)).setText(number);
        ((TextView) form.findViewById(R.id.credit_card_exp_date)).setText(expiry);
        ((TextView) form.findViewById(R.id.credit_card_cvc)).setText(cvc);
        form.findViewById(R.id.pay_button).performClick();
        // The click runs the form's validation, and 300 ms lets the app react before the caller
        // checks the front screen.
        host.run(300);
    }

    /** MM/YY that many months from now. */
    private static String expiry(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        // Calendar.MONTH counts from 0, hence the +1, and the year modulo 100 gives two digits. If
        // the current month index is 10 and months is 2, add rolls over into month index 0 of the
        // next year, giving "01/" and that year's last two digits.
        return String.format(Locale.US, "%02d/%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR) % 100);
    }

    private static String lastLoaded(WebPageActivity page) {
        // The Robolectric shadow records the last URL passed to loadUrl, since nothing is really
        // loaded.
        return shadowOf((WebView) page.findViewById(R.id.webview_webpage)).getLastLoadedUrl();
    }

    /** What a browser would do: fetch the page the WebView loads and start the page the stand-in leads to. */
    private void followPage(WebPageActivity page) {
        WebView web = page.findViewById(R.id.webview_webpage);
        // request turns off redirects, so the Location header is where the page would send a
        // browser. It is null if the server does not redirect.
        String next = request("GET", lastLoaded(page), null).getHeaderField("Location");
        // Calling onPageStarted on the activity's own client makes the activity react as if the
        // browser had started loading that page.
        shadowOf(web).getWebViewClient().onPageStarted(web, next, null);
    }

    /** A new activated account, signed in on the store's API to add a billing address and redeem a gift card. */
    private String account(boolean billing, String giftCard) {
        // Eight characters of a random UUID make the username unique on every run.
        String name = "t3" + UUID.randomUUID().toString().substring(0, 8);
        call("POST", "/api/v1/register", "{'username':'" + name + "','Email':'" + name + "@example.com','Password':'Secret123',"
                + "'ConfirmPassword':'Secret123','TermsAndConditions':true,'Year':'1990','Month':'1','Day':'1'}");
        List<String> mails = AppHost.store().mails();
        // The regex keeps just the verification path and token from the newest mail, and a GET on
        // it activates the account. This relies on the newest mail being last in the list.
        call("GET", mails.get(mails.size() - 1).replaceAll(".*(/account/verify\\?token=\\w+).*", "$1"), null);
        // Signing in adds the session cookie that the billing and gift-card calls need.
        call("POST", "/api/v1/sign_in", "{'Email':'" + name + "@example.com','Password':'Secret123'}");
        if (billing) {
            call("POST", "/api/v1/update_billing_address", "{'FirstName':'Tess','LastName':'Three','AddressLine1':'3 Road',"
                    + "'Town':'Leeds','Postcode':'LS1 3AA','CountryCode':'GB'}");
        }
        if (giftCard != null) {
            call("POST", "/api/v1/redeem_gift_card", "{'code':'" + giftCard + "'}");
        }
        // The email is returned because the app signs in with it.
        return name + "@example.com";
    }

    /** The account's store credit as the store reports it. */
    private double credit() {
        HttpURLConnection c = call("GET", "/api/v1/user_info", null);
        // With \A as the delimiter, the whole response body is read as a single token.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject().get("Credit").getAsDouble();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private HttpURLConnection call(String method, String path, String json) {
        // Prefixes the base URL and swaps single quotes for double in the body.
        HttpURLConnection c = request(method, BASE + path, json == null ? null : json.replace('\'', '"'));
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            // Only Set-Cookie headers add to the cookie. equalsIgnoreCase on the constant also
            // copes with the null key HttpURLConnection uses for the status line. split(";")[0]
            // drops attributes such as the path.
            for (int i = 0; "Set-Cookie".equalsIgnoreCase(header.getKey()) && i < header.getValue().size(); i++) {
                cookie += header.getValue().get(i).split(";")[0] + "; ";
            }
        }
        return c;
    }

    private HttpURLConnection request(String method, String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // Redirects stay off so followPage can read the Location header itself.
            c.setInstanceFollowRedirects(false);
            c.setRequestProperty("Cookie", cookie);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                // The body is written before getResponseCode, which sends the request and reads
                // the answer.
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any 4xx or 5xx answer fails the test, with the URL and the status code in the
            // message.
            assertFalse(url + " answered " + c.getResponseCode(), c.getResponseCode() >= 400);
            return c;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
