/*
 * Places a PayPal order and sends the user to the PayPal page the server returns.
 * PaymentManager.routeToCallback calls proceedPayment directly with a null CheckoutResponse, which
 * this class never reads, so startPayment does no work. proceedPayment picks the Paypal method
 * from the cached payment methods, runs the fraud check and places the order. onSuccessPlaceOrder
 * then opens the redirect URL in WebPageActivity. Errors are mapped to localized messages on the
 * latest BaseView context.
 */
package com.selrilio.gmg.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvetix.gmgapi.R;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.BillingAddress;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethod;
import com.obvetix.gmgapi.retrofit.beans.PaymentMethodsResult;
import com.obvetix.gmgapi.retrofit.beans.PlaceOrder;
import com.obvetix.gmgapi.retrofit.beans.RedirectUrl;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.payment.CheckoutResponse;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.view.activity.WebPageActivity;
import com.selrilio.gmg.view.activity.views.BaseView;
import com.threatmetrix.TrustDefenderMobile.THMStatusCode;

public class PayPalPayment implements GMGRestAPI.PlaceOrderListener, PaymentManager.PaymentCallback {

    private static PayPalPayment instance;

    /**
     * Overwritten by each proceedPayment call and used by the later placeOrder and error
     * callbacks.
     */
    private Context context;

    private PayPalPayment() {
    }

    public static PayPalPayment getInstance() {
        if (instance == null) {
            instance = new PayPalPayment();
        }
        return instance;
    }

    @Override
    public void startPayment(Context context, SKUEntity product) {

    }

    @Override
    public void proceedPayment(Context context, CheckoutResponse paymentDetails) {
        this.context = context;
        PaymentMethodsResult paymentMethods = PaymentManager.getInstance().getPaymentMethods();
        // Needs the profile to have been set on PaymentManager beforehand, as it is dereferenced
        // directly.
        BillingAddress billingAddress = PaymentManager.getInstance().getProfile().getBillingAddress();
        String issuerId = null;
        PaymentMethod method = null;
        // The loop has no break, so the last method with category Paypal wins.
        for (int i = 0; i < paymentMethods.getPaymentMethods().size(); i++) {
            if (paymentMethods.getPaymentMethods().get(i).getCategory().equals("Paypal")) method = paymentMethods.getPaymentMethods().get(i);
        }

        // With no PayPal method available, the call returns without placing an order or reporting
        // an error.
        if (method != null) {
            issuerId = method.getIssuerId();
            if (PaymentManager.getInstance().runFraudCheck(context) == THMStatusCode.THM_OK) {
                if (context != null && context instanceof BaseView) {
                    ((BaseView) context).showProgress();
                    // The issuer id is passed as returned, possibly null; payment data and
                    // security code are empty because PayPal collects payment on its own page.
                    PlaceOrder placeOrder = new PlaceOrder(billingAddress, method.getId(), method.getCategory(), issuerId, "", false, "");
                    GMGRestAPI.placeOrder(placeOrder, this);
                }
            } else {
                // A failed fraud check is reported like a failed request; without a 400 status it
                // shows order not processed.
                onError(new APIError());
            }
        }
    }

    private static void openPayPal(Context context, String url) {
        AnalyticsTracker.trackScreen(ScreenName.payPal.getLabel());
        Intent intent = new Intent(context, WebPageActivity.class);
        Bundle bundle = new Bundle();
        // The redirect URL is opened exactly as returned, with no base URL prefix.
        bundle.putString("extra_data_URL", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onSuccessPlaceOrder(RedirectUrl result) {
        if (this.context != null && this.context instanceof BaseView) {
            ((BaseView) this.context).hideProgress();
            openPayPal(this.context, result.getRedirectUrl());
        }
    }

    @Override
    public void onError(APIError error) {
        if (this.context != null && this.context instanceof BaseView) {
            ((BaseView) this.context).hideProgress();
            APIError errorResult = new APIError();
            // Status 400 is shown as declined, and every other status as order not processed.
            if (error.getStatusCode() == 400) {
                errorResult.setStatusCode(error.getStatusCode());
                errorResult.setMessage(this.context.getResources().getString(R.string.payment_has_been_declined));
            } else {
                errorResult.setStatusCode(error.getStatusCode());
                errorResult.setMessage(this.context.getResources().getString(R.string.order_not_processed));
            }
            ((BaseView) this.context).showError(errorResult);
        }
    }
}
