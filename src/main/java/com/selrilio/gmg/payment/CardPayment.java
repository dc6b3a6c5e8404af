/*
 * Runs a card purchase as a chain of asynchronous REST calls, reporting progress and results to
 * the BaseView context that last entered it. startPayment hides the spinner and opens
 * NewPaymentActivity for card entry. proceedPayment receives the entered CheckoutResponse, picks
 * the AdyenNonHosted method from PaymentManager's cached methods, runs the fraud check and places
 * the order. onSuccessPlaceOrder either opens a 3-D Secure page or confirms the order by number,
 * and onSuccessConfirmOrder records the finished payment and shows the order keys.
 */
package com.selrilio.gmg.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obvetix.gmgapi.R;
import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.BillingAddress;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethod;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.PlaceOrder;
import com.obvetix.gmgapi.retrofit.beans.RedirectUrl;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.enums.PaymentType;
import com.obvetix.gmgapi.retrofit.service.GmgConstants;
import com.obvetix.payment.CheckoutResponse;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.view.activity.NewPaymentActivity;
import com.selrilio.gmg.view.activity.WebPageActivity;
import com.selrilio.gmg.view.activity.views.BaseView;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.threatmetrix.TrustDefenderMobile.THMStatusCode;

public class CardPayment implements GMGRestAPI.ConfirmOrderListener, GMGRestAPI.PlaceOrderListener, PaymentManager.PaymentCallback {

    /**
     * Single shared instance; context is replaced by each entry call, so every later REST callback
     * reports to the most recently supplied view.
     */
    private static CardPayment instance;

    private Context context;

    private CardPayment() {
    }

    public static CardPayment getInstance() {
        if (instance == null) {
            instance = new CardPayment();
        }
        return instance;
    }

    @Override
    public void startPayment(Context context, SKUEntity product) {
        this.context = context;
        // Contexts that are not a BaseView get no screen and no activity, so the call does nothing
        // visible.
        if (context instanceof BaseView) {
            ((BaseView) context).hideProgress();
            AnalyticsTracker.trackScreen(ScreenName.creditCard.getLabel());
            Intent intent = new Intent(context, NewPaymentActivity.class);
            intent.putExtra("product", product);
            intent.putExtra("paymentType", PaymentType.CARD.type);
            // userInfo is whatever PaymentManager cached in onSuccessUserInfo, so the basket chain
            // must have run before this call.
            intent.putExtra("userInfo", PaymentManager.getInstance().getUserInfo());
            context.startActivity(intent);
        }
    }

    @Override
    public void proceedPayment(Context context, CheckoutResponse paymentDetails) {
        this.context = context;
        UserProfileResult user = PaymentManager.getInstance().getProfile();
        PaymentMethodsResult paymentMethods = PaymentManager.getInstance().getPaymentMethods();
        BillingAddress billingAddress = user.getBillingAddress();
        String issuerId = null;
        PaymentMethod method = null;
        // The loop does not stop at the first hit, so if several methods have category
        // AdyenNonHosted, the last one in the list is used.
        for (int i = 0; i < paymentMethods.getPaymentMethods().size(); i++) {
            if (paymentMethods.getPaymentMethods().get(i).getCategory().equals("AdyenNonHosted")) method = paymentMethods.getPaymentMethods().get(i);
        }
        // With no card method available, the call returns without placing an order or reporting an
        // error.
        if (method != null) {
            issuerId = method.getIssuerId();
            // The fraud check returns its status synchronously, and only THM_OK lets the order go
            // ahead.
            if (PaymentManager.getInstance().runFraudCheck(context) == THMStatusCode.THM_OK) {
                if (this.context instanceof BaseView) {
                    ((BaseView) this.context).showProgress();
                    // A missing issuer id is sent as an empty string; the payment data and
                    // security code come from the card form's CheckoutResponse.
                    PlaceOrder placeOrder = new PlaceOrder(billingAddress, method.getId(), method.getCategory(), (issuerId == null ? "" : issuerId), paymentDetails.getPaymentData(), false, paymentDetails.getSecurityCode());
                    GMGRestAPI.placeOrder(placeOrder, this);
                }
            } else {
                // A failed fraud check is shown through the same error mapping as a failed REST
                // call.
                onError(new APIError());
            }
        }
    }

    private static void openWebPage(Context context, String link) {
        Intent intent = new Intent(context, WebPageActivity.class);
        Bundle bundle = new Bundle();
        // The redirect path from the server is appended to GmgConstants.TESTABLE_URL rather than
        // opened as given.
        bundle.putString("extra_data_URL", GmgConstants.TESTABLE_URL + link);
        bundle.putBoolean("paypal", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onSuccessPlaceOrder(RedirectUrl result) {
        if (this.context instanceof BaseView) {
            ((BaseView) this.context).hideProgress();
            // 3-D Secure verification is completed in a web page
            if (result.getRedirectUrl().contains("3d-secure")) {
                openWebPage(context, result.getRedirectUrl());
            } else {
                // Without 3-D Secure, the order number is read from the redirect URL's query, so
                // ordernumber=123 becomes the confirm path "order?orderId=123".
                String q = String.format("orderId=%s", Uri.parse(result.getRedirectUrl()).getQueryParameter("ordernumber"));
                if (this.context instanceof BaseView) {
                    ((BaseView) this.context).showProgress();
                    GMGRestAPI.confirmOrder(String.format("%s?%s", "order", q), this);
                }
            }
        }
    }

    @Override
    public void onSuccessConfirmOrder(OrderDetails result) {
        // Tags the finished-payment heartbeat with the product code and the label Credit Card.
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Payment_finished, PaymentManager.getInstance().getProductCode(), "", "", "Credit Card"));
        AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.paymentSuccess.getLabel());
        if (this.context instanceof BaseView) {
            DialogHelper.showOrderKeys(this.context, result);
            ((BaseView) this.context).hideProgress();
        }
    }

    @Override
    public void onError(APIError error) {
        if (this.context instanceof BaseView) {
            ((BaseView) this.context).hideProgress();
            APIError errorResult = new APIError();
            // Status 400 is shown as a declined payment, and any other status as order not
            // processed.
            if (error.getStatusCode() == 400) {
                errorResult.setStatusCode(error.getStatusCode());
                errorResult.setMessage(this.context.getResources().getString(R.string.payment_has_been_declined));
            } else {
                errorResult.setStatusCode(error.getStatusCode());
                // A status of zero or below keeps the error's own message instead of the localized
                // text, as with the APIError built after a failed fraud check.
                errorResult.setMessage(error.getStatusCode() > 0 ? this.context.getResources().getString(R.string.order_not_processed) : error.getMessage());
            }
            ((BaseView) this.context).showError(errorResult);
        }
    }
}
