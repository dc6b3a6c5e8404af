/*
 * Prepares a purchase and then hands it to a payment-specific PaymentCallback. It caches the
 * profile, user info, basket and payment methods that CardPayment, CreditPayment and PayPalPayment
 * read back. startPayment triggers a fixed chain: cancel any open order, fetch user info, add the
 * product to the basket, then route to the callback. It also adds or clears basket credit and runs
 * the device fraud check that the payment classes call before placing orders. Each entry call on
 * the single shared instance replaces the context and callback used by the chain's later steps.
 */
package com.selrilio.gmg.payment;

import android.content.Context;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.AddToBasketResponse;
import com.obvetix.gmgapi.retrofit.beans.Basket;
import com.obvetix.gmgapi.retrofit.beans.CatalogId;
import com.obvetix.gmgapi.retrofit.beans.CreditForBasket;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.payment.CheckoutResponse;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.NewPaymentActivity;
import com.selrilio.gmg.view.activity.views.BaseView;
import com.threatmetrix.TrustDefenderMobile.Config;
import com.threatmetrix.TrustDefenderMobile.THMStatusCode;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

public class PaymentManager implements GMGRestAPI.AddCreditListener, GMGRestAPI.AddToBasketListener, GMGRestAPI.CancelOrderListener,
        GMGRestAPI.ClearCreditListener, GMGRestAPI.UserInfoListener {

    private static PaymentManager instance;

    private Context context;

    private PaymentCallback callback;

    private SKUEntity selectedProduct;

    private UserProfileResult profile;

    private UserInfoResult userInfo;

    private AddToBasketResponse basketResponse;

    private PaymentMethodsResult paymentMethods;

    private PaymentManager() {
    }

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * The product is stored before any request because later steps, such as onSuccessUserInfo and
     * the heartbeat's product code, read it from this field.
     */
    public void startPayment(Context context, SKUEntity product, PaymentCallback callback) {
        this.callback = callback;
        this.context = context;
        setSelectedProduct(product);
        if (context instanceof BaseView) {
            ((BaseView) context).showProgress();
            HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Payment_started, getProductCode(), "", "", ""));
            // Cancelling first clears any earlier order; its success starts the user-info fetch,
            // and the rest of the chain runs through the listener methods below.
            GMGRestAPI.cancelOrder(this);
        }
    }

    public void addCredit(Context context, double amount) {
        this.context = context;
        if (context instanceof BaseView) {
            ((BaseView) context).showProgress();
            GMGRestAPI.addCredit(new CreditForBasket(amount), this);
        }
    }

    public void clearCredit(Context context) {
        this.context = context;
        if (context instanceof BaseView) {
            ((BaseView) context).showProgress();
            GMGRestAPI.clearCredit(this);
        }
    }

    /**
     * PayPal skips the card or balance form and goes straight to placing the order with no
     * checkout details. Other callbacks get startPayment unless the context is already
     * NewPaymentActivity, in which case nothing is called.
     */
    public void routeToCallback(Context context, SKUEntity product, PaymentCallback callback) {
        if (callback instanceof PayPalPayment) {
            callback.proceedPayment(context, null);
        } else if (!(context instanceof NewPaymentActivity)) callback.startPayment(context, product);
    }

    // Device profiling keyed by the current ASP.NET session id
    THMStatusCode runFraudCheck(Context ctxt) {
        // The profiling session key starts from a fixed prefix and gets the session id appended
        // when one is found in the saved cookies.
        String organizationID = "YOUR_THREATMETRIX_ORG_ID";
        TrustDefenderMobile tmx = new TrustDefenderMobile(organizationID);
        String sessionKey = "acmestore";
        String cookies = PreferenceStore.getCookiesSaved();
        if (cookies.contains("ASP.NET_SessionId")) {
            // 18 is the length of "ASP.NET_SessionId=", so for the cookies "a=1;
            // ASP.NET_SessionId=xyz; b=2" the text after the last occurrence is "xyz; b=2", and
            // splitting on ";" leaves "xyz".
            String cookieA = cookies.substring(cookies.lastIndexOf("ASP.NET_SessionId=") + 18);
            String[] b = cookieA.split(";");
            String sessionID = b[0];
            sessionKey = sessionKey + sessionID;
        }
        Config config = new Config();
        config.setContext(ctxt);
        config.setDisableOkHttp(true);
        config.setFPServer("h-sdk.online-metrix.net");
        // The profile request runs only after init with this config, and its status is returned to
        // the caller as is.
        tmx.init(config);
        return tmx.doProfileRequest(sessionKey);
    }

    public String getProductCode() {
        // The default variant's code takes precedence over the product's GMG code; with no product
        // selected the result is an empty string.
        if (selectedProduct == null) return "";
        if (selectedProduct.getDefaultVariant() != null) {
            return selectedProduct.getDefaultVariant().getCode();
        } else return selectedProduct.getGMGcode();
    }

    /**
     * Both scans require setPaymentMethods to have been called first; they report whether any
     * method has the given category.
     */
    public boolean hasAdyenMethod() {
        for (int i = 0; i < getPaymentMethods().getPaymentMethods().size(); i++) {
            if (getPaymentMethods().getPaymentMethods().get(i).getCategory().equals("AdyenNonHosted")) return true;
        }
        return false;
    }

    public boolean hasPaypalMethod() {
        for (int i = 0; i < getPaymentMethods().getPaymentMethods().size(); i++) {
            if (getPaymentMethods().getPaymentMethods().get(i).getCategory().equals("Paypal")) return true;
        }
        return false;
    }

    public SKUEntity getSelectedProduct() {
        return selectedProduct;
    }

    private void setSelectedProduct(SKUEntity selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    UserProfileResult getProfile() {
        return profile;
    }

    public void setProfile(UserProfileResult profile) {
        this.profile = profile;
    }

    UserInfoResult getUserInfo() {
        return userInfo;
    }

    private void setUserInfo(UserInfoResult userInfo) {
        this.userInfo = userInfo;
    }

    private void setBasketResponse(AddToBasketResponse basketResponse) {
        this.basketResponse = basketResponse;
    }

    PaymentMethodsResult getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(PaymentMethodsResult paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public void onSuccessCancelOrder(AddToBasketResponse result) {
        GMGRestAPI.getUserInfo(this);
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult result) {
        // A missing credit value is stored as 0 before caching the currency and cloud id.
        PreferenceStore.setCreditInfo(result.getCredit() != null ? result.getCredit() : 0);
        PreferenceStore.setCurrencyInfo(result.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(result.getCloudNineId());

        setUserInfo(result);
        // The basket is filled with the product's GMG code, not its variant code, so
        // selectedProduct must be set by startPayment first.
        String code = selectedProduct.getGMGcode();
        CatalogId catalogId = new CatalogId(code);
        GMGRestAPI.addToBasket(catalogId, this);
    }

    @Override
    public void onSuccessAddToBasket(AddToBasketResponse result) {
        setBasketResponse(result);
        // CreditPayment always gets startPayment, while other callbacks go through
        // routeToCallback's PayPal and screen checks.
        if (callback instanceof CreditPayment) callback.startPayment(context, selectedProduct);
        else routeToCallback(context, selectedProduct, callback);
    }

    @Override
    public void onSuccessAddCredit(Basket result) {
        // Credit changes only hide the progress; the returned basket is not kept.
        if (context instanceof BaseView) ((BaseView) context).hideProgress();
    }

    @Override
    public void onSuccessClearCredit(Basket result) {
        if (context instanceof BaseView) ((BaseView) context).hideProgress();
    }

    @Override
    public void onError(APIError error) {
        // Errors from any step of the chain are shown unchanged, with no status mapping.
        if (context instanceof BaseView) {
            ((BaseView) context).hideProgress();
            ((BaseView) context).showError(error);
        }
    }

    /**
     * Implemented by each payment type: startPayment opens its entry screen or applies credit, and
     * proceedPayment submits the order.
     */
    public interface PaymentCallback {
        void startPayment(Context context, SKUEntity product);

        void proceedPayment(Context context, CheckoutResponse paymentDetails);
    }
}
