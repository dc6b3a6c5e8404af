/*
 * Hosts a WebView that runs one of two flows, chosen by the URL in the extra_data_URL extra: a
 * login page that returns an access token, or a shop page whose payment outcome is read from the
 * URLs it visits. Saved cookies are put into the CookieManager before the page loads, and the
 * progress overlay stays up until a page finishes. The WebViewClient set in configureWebView
 * routes each started URL. In login mode the result goes back to the caller through setResult; in
 * shop mode a confirmation URL goes to PaymentPresenter, which reports back through the
 * PaymentView methods.
 */
package com.selrilio.gmg.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.service.GmgConstants;
import com.greenmangaming.android.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.presenter.PaymentPresenter;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.views.PaymentView;
import com.selrilio.gmg.view.dialog.DialogHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * This activity is for showing the online shop WebPage, it is used in two different ways.
 *
 * Loading the web shop to complete a payment.
 *
 * Loading the Live.com page to login.
 *
 * Implemented using WebView.
 *
 */
public class WebPageActivity extends ActivityBase implements PaymentView {

    /**
     * The webview.
     */
    @BindView(R.id.webview_webpage)
    WebView webview;

    /**
     * Indicates if it's the XboxLogin address.
     */
    private boolean isXboxLogin;

    /**
     * The payment presenter.
     */
    private PaymentPresenter paymentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any page loads, so the first request already carries the stored cookies.
        syncCookies();
        setContentView(R.layout.activity_webpage);
        ButterKnife.bind(this);
        // Shown straight away and hidden by onPageFinished.
        showProgress();

        if (null != getIntent() && null != getIntent().getExtras() && getIntent().getExtras().containsKey("extra_data_URL")) {
            String pageURL = getIntent().getExtras().getString("extra_data_URL", "");

            // Only an exact, case-insensitive match with this fixed login address turns on login
            // mode; any other URL is treated as the shop.
            isXboxLogin = "https://login.live.com/oauth20_authorize.srf?client_id=YOUR_CLIENT_ID&redirect_uri=https://login.live.com/oauth20_desktop.srf&response_type=token&display=touch&scope=service::user.auth.xboxlive.com::MBI_SSL"
                    .equalsIgnoreCase(pageURL);

            // URLs that start with the shop prefix are rewritten onto GmgConstants.TESTABLE_URL,
            // the same base address the cookies are set for.
            if (!pageURL.equals("") && pageURL.startsWith("http://shop.example")) {
                pageURL = pageURL.replace("http://shop.example", GmgConstants.TESTABLE_URL);
            }

            webview.loadUrl(pageURL);
        }

        configureWebView();

        paymentPresenter = new PaymentPresenter(this);
    }

    /**
     * Configures the WebView settings and client.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webview.getSettings().setJavaScriptEnabled(true);

        // The WebView client watches the loaded URLs for login and payment results.
        webview.setWebViewClient(new WebViewClient() {

            // Runs for each navigation, including redirects, so a token or payment outcome is seen
            // as soon as the page is sent to that URL.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The flag is fixed in onCreate, so one activity never mixes the two flows.
                if (isXboxLogin) {
                    AnalyticsTracker.trackScreen(ScreenName.xboxLogin.getLabel());

                    // A token URL finishes with RESULT_OK, while a denial goes through
                    // onBackPressed, which in login mode finishes with RESULT_CANCELED.
                    if (url.contains("access_token")) {
                        finishWithToken(url);
                    }

                    if (url.contains("access_denied")) {
                        onBackPressed();
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("confirmation")) {
                            // The confirmation URL is handed to the presenter and the load is
                            // stopped, so that page does not go on loading in the WebView.
                            paymentPresenter.confirmOrder(url);
                            webview.stopLoading();
                        }

                        if (url.contains("paymentError")) {
                            new DialogHelper(WebPageActivity.this,
                                    WebPageActivity.this.getResources().getString(com.obvetix.gmgapi.R.string.order_not_processed),
                                    DialogHelper.DialogType.INFO_FINISH, null).showDialog();
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the overlay each time a page finishes loading.
                hideProgress();
            }
        });

        // Appends to the default user agent instead of replacing it, adding a fixed prefix, the
        // app version name and (Android) with no spaces between them.
        webview.getSettings().setUserAgentString(
                webview.getSettings().getUserAgentString() + String.format(Locale.US, "%s%s%s", "ShopApp/", GMGApplication.getVersionName(), "(Android)"));
    }

    @Override
    protected void onDestroy() {
        paymentPresenter.detach();
        super.onDestroy();
    }

    /*
     *  (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // If this is Login, give possibility to go back, otherwise it is the shop payment so deny going back and give a dialog.
        if (isXboxLogin) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            new DialogHelper(this, WebPageActivity.this.getResources().getString(com.obvetix.gmgapi.R.string.payment_not_complited),
                    DialogHelper.DialogType.INFO_FINISH, null).showDialog();
        }
    }

    @Override
    public void showProgress() {
        showProgressOverlay();
    }

    @Override
    public void hideProgress() {
        hideProgressOverlay();
    }

    @Override
    public void showError(APIError error) {
        new DialogHelper(this, error, DialogHelper.DialogType.INFO, null).showDialog();
    }

    /**
     * Sync cookies.
     */
    private void syncCookies() {

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String url = "";
        try {
            url = new URI(GmgConstants.TESTABLE_URL).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // The saved cookies are one string separated by ';'; each piece is set on its own against
        // the TESTABLE_URL address.
        String[] cookies = PreferenceStore.getCookiesSaved().split(";");
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie + "; domain=; path=");
        }

    }

    /**
     * Finish with token.
     *
     * @param url the url
     */
    public void finishWithToken(String url) {
        AppUtils.hideKeyboard(webview);
        // Worked example: a URL ending in #access_token=abc&token_type=bearer gives
        // access_token=abc (the text after the '#' and before the first '&'), which splits into
        // access_token and abc, producing t=abc. The token must be the first fragment parameter
        // and must be followed by '&'.
        String access_token = url.substring(url.indexOf("#") + 1, url.length());
        access_token = access_token.substring(0, access_token.indexOf("&"));
        String[] tokenParts = access_token.split("=");
        access_token = "t=" + tokenParts[1];
        Intent data = new Intent();
        data.putExtra("token", access_token);
        // The token goes back in the token extra together with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }
}
