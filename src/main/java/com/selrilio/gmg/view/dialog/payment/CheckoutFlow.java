/*
 * Drives a one-item purchase as a chain of REST calls, each started from the previous success
 * callback, with this object as the listener for all of them. A frozen account first clears
 * headers and cookies, fetches user info and signs in again, then every path loads the profile. A
 * complete billing address leads to cancelOrder, then addToBasket. After that the chain shows the
 * payment-method dialog, or for a free item it calls proceedToPayment and confirmOrder and then
 * shows the order keys. Any failure ends the chain in onError, and UI is shown only for a
 * MainActivity.
 */
package com.selrilio.gmg.view.dialog.payment;

import android.content.Context;
import android.net.Uri;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.base.HeaderManager;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.AddToBasketResponse;
import com.obvetix.gmgapi.retrofit.beans.CatalogId;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.ProceedPayment;
import com.obvetix.gmgapi.retrofit.beans.ReturnUrl;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.enums.DialogStringPair;
import com.selrilio.gmg.payment.PaymentManager;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.dialog.DialogHelper;

public class CheckoutFlow implements GMGRestAPI.AddToBasketListener, GMGRestAPI.CancelOrderListener,
        GMGRestAPI.ConfirmOrderListener, GMGRestAPI.PaymentMethodsListener, GMGRestAPI.ProceedPaymentListener,
        GMGRestAPI.SignInListener, GMGRestAPI.UserInfoListener, GMGRestAPI.UserProfileListener {

    private SKUEntity sku;
    private Context context;

    public CheckoutFlow(SKUEntity sku, Context context) {
        this.sku = sku;
        this.context = context;
        // start() runs inside the constructor, so sku and context are assigned first, and creating
        // a CheckoutFlow immediately sends network requests.
        start();
    }

    private void start() {

        if (context instanceof MainActivity)
            ((MainActivity) context).showProgress();

        // A frozen account signs in again with the stored credentials before the profile is loaded
        if (PreferenceStore.isFrozenAccount()) {
            HeaderManager.getInstance().clearInstance();
            PreferenceStore.clearCookiesSaved();
            GMGRestAPI.getUserInfo(this);
        } else {
            GMGRestAPI.getUserProfile(this);
        }

    }

    @Override
    public void onSuccessUserProfile(UserProfileResult userProfileResult) {

        PreferenceStore.setProfileEmail(userProfileResult.getEmailAddress());

        // Billing fields are written only when a billing address is present; otherwise previously
        // stored values stay.
        if (userProfileResult.getBillingAddress() != null) {
            PreferenceStore.setFirstName(userProfileResult.getBillingAddress().getFirstName());
            PreferenceStore.setLastName(userProfileResult.getBillingAddress().getLastName());
            PreferenceStore.setTownName(userProfileResult.getBillingAddress().getTown());
            PreferenceStore.setPostcode(userProfileResult.getBillingAddress().getPostcode());
            PreferenceStore.setAddressLine1(userProfileResult.getBillingAddress().getAddressLine1());
            PreferenceStore.setAddressLine2(userProfileResult.getBillingAddress().getAddressLine2());

            PreferenceStore.setCountryName(userProfileResult.getBillingAddress().getCountryName());
            PreferenceStore.setCountryCode(userProfileResult.getBillingAddress().getCountryCode());

            PreferenceStore.setStateName(userProfileResult.getBillingAddress().getStateName());
            PreferenceStore.setRegionName(userProfileResult.getBillingAddress().getStateCode());
        }

        PreferenceStore.setUsernameProfile(userProfileResult.getUserName());
        PreferenceStore.setDateOfBirth(userProfileResult.getDateOfBirth());
        // A null newsletter flag is stored as false.
        PreferenceStore.setNewsletterOptIn(userProfileResult.getNewsletterOptIn() != null ? userProfileResult
                .getNewsletterOptIn() : false);

        PrefManagerAPI.setProfileUsername(userProfileResult.getUserName());

        PaymentManager.getInstance().setProfile(userProfileResult);

        // With an incomplete address the chain stops here and shows MISSING_BILLING with
        // OPEN_PROFILE, whose button opens the account page. Outside a MainActivity nothing is
        // shown and the flow just ends.
        if (AppUtils.hasCompleteBillingAddress(userProfileResult))
            GMGRestAPI.cancelOrder(this);
        else {

            if (context instanceof MainActivity) {
                ((MainActivity) context).hideProgress();

                new DialogHelper(context, DialogStringPair.MISSING_BILLING.baseMessage,
                        DialogHelper.DialogType.OPEN_PROFILE,
                        null).showDialog();
            }

        }

    }

    @Override
    public void onSuccessCancelOrder(AddToBasketResponse addToBasketResponse) {
        // The default variant's code is preferred. Without a variant, the SKU's own GMG code is
        // added.
        String code = sku.getDefaultVariant() != null ? sku.getDefaultVariant().getCode() : sku.getGMGcode();
        GMGRestAPI.addToBasket(new CatalogId(code), this);
    }

    @Override
    public void onSuccessAddToBasket(AddToBasketResponse addToBasketResponse) {
        // Only a price above 0 asks for payment methods. A price of 0 goes straight to
        // proceedToPayment and skips the choice dialog.
        if (sku.getPrice() > 0)
            GMGRestAPI.getPaymentMethods(this);
        else
            GMGRestAPI.proceedToPayment(this);
    }


    @Override
    public void onSuccessPaymentMethods(PaymentMethodsResult paymentMethodsResult) {
        // If the activity is finishing, no dialog is shown and progress is not hidden here.
        // Otherwise PaymentChooseDialog hides progress once its buttons are set up.
        if (context instanceof MainActivity) {
            if (!((MainActivity) context).isFinishing()) {
                PaymentManager.getInstance().setPaymentMethods(paymentMethodsResult);
                new PaymentChooseDialog(context, sku).show();
            }
        }


    }


    @Override
    public void onSuccessProceedPayment(ProceedPayment proceedPayment) {
        Uri returnUri = Uri.parse(proceedPayment.getReturnUrl());
        // For a return URL ending in ?ordernumber=123 the confirm path becomes order?orderId=123.
        // A missing parameter yields orderId=null.
        String orderId = String.format("%s%s",
                "orderId=",
                returnUri.getQueryParameter("ordernumber"));
        GMGRestAPI.confirmOrder(String.format("%s?%s", "order", orderId), this);
    }


    @Override
    public void onSuccessConfirmOrder(OrderDetails orderDetails) {
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Payment_finished,
                PaymentManager.getInstance().getProductCode(),
                "",
                "",
                "Credit Balance"));
        AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.paymentSuccess.getLabel());

        if (context instanceof MainActivity) {
            DialogHelper.showOrderKeys(context, orderDetails);
            ((MainActivity) context).hideProgress();
        }

    }


    @Override
    public void onSuccessSignIn(ReturnUrl redirectUrl) {
        // The frozen flag is cleared only after a successful sign-in, so a failed sign-in leaves
        // it set for the next checkout.
        PreferenceStore.setFrozenAccount(false);
        GMGRestAPI.getUserProfile(this);
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult userInfoResult) {
        // The fetched user info is not read. This step only leads into signing in with the stored
        // username and password.
        User user = new User(PreferenceStore.getStoredUsername(), PreferenceStore.getStoredPassword(), false);
        GMGRestAPI.signIn(user, this);
    }


    @Override
    public void onError(APIError error) {

        // Outside a MainActivity an error is neither shown nor hides any progress.
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideProgress();
            new DialogHelper(context, error, DialogHelper.DialogType.INFO, null).showDialog();
        }

    }
}
