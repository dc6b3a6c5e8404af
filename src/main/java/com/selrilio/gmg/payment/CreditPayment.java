/*
 * Pays for the selected product from the user's credit balance. startPayment applies as much
 * balance as covers the price to the basket. Once the server returns the basket,
 * onSuccessAddCredit opens NewPaymentActivity in BALANCE mode. proceedPayment then asks the server
 * to proceed to payment, takes the order number from the returned URL and confirms the order,
 * ending in the order-keys dialog. The context from the latest entry call on the shared instance
 * receives every later callback, and PaymentManager supplies the user info and selected product.
 */
package com.selrilio.gmg.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvetix.gmgapi.R;
import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Basket;
import com.obvetix.gmgapi.retrofit.beans.CreditForBasket;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.ProceedPayment;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.enums.PaymentType;
import com.obvetix.payment.CheckoutResponse;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.view.activity.NewPaymentActivity;
import com.selrilio.gmg.view.activity.views.BaseView;
import com.selrilio.gmg.view.dialog.DialogHelper;

public class CreditPayment implements GMGRestAPI.AddCreditListener, GMGRestAPI.ConfirmOrderListener,
        GMGRestAPI.ProceedPaymentListener, PaymentManager.PaymentCallback {

    private static CreditPayment instance;

    private Context context;

    private CreditPayment() {
    }

    public static CreditPayment getInstance() {
        if (instance == null) {
            instance = new CreditPayment();
        }
        // The credit-balance screen is tracked on every getInstance call, not only when the
        // instance is created.
        AnalyticsTracker.trackScreen(ScreenName.creditBalance.getLabel());
        return instance;
    }

    @Override
    public void startPayment(Context context, SKUEntity product) {
        // Reads the user info cached by PaymentManager.onSuccessUserInfo; it must already be set.
        final UserInfoResult result = PaymentManager.getInstance().getUserInfo();
        this.context = context;
        if (context != null && context instanceof BaseView) {
            // A balance of zero or less cannot pay, so an error dialog is shown and no request is
            // sent.
            if (result.getCredit() <= 0) {
                ((BaseView) context).hideProgress();
                DialogHelper.showPaymentError(context);
            } else {
                ((BaseView) context).showProgress();
                // Use the balance up to the product price
                double amount = result.getCredit() >= product.getPrice() ? product.getPrice() : result.getCredit();
                GMGRestAPI.addCredit(new CreditForBasket(amount), this);
            }
        }
    }

    @Override
    public void proceedPayment(Context context, CheckoutResponse paymentDetails) {
        this.context = context;
        if (context != null && context instanceof BaseView) {
            ((BaseView) context).showProgress();
            GMGRestAPI.proceedToPayment(this);
        }
    }

    @Override
    public void onSuccessAddCredit(Basket result) {
        // The product comes from PaymentManager rather than from startPayment's argument, since
        // this runs as a later callback.
        Intent intent = new Intent(this.context, NewPaymentActivity.class);
        intent.putExtra("product", PaymentManager.getInstance().getSelectedProduct());
        intent.putExtra("paymentType", PaymentType.BALANCE.type);
        intent.putExtra("userInfo", PaymentManager.getInstance().getUserInfo());
        if (this.context != null && this.context instanceof BaseView) {
            ((BaseView) this.context).hideProgress();
            this.context.startActivity(intent);
        }
    }

    @Override
    public void onSuccessProceedPayment(ProceedPayment result) {
        // The order number is read from the return URL's query, so ordernumber=77 gives the
        // confirm path "order?orderId=77"; the progress shown by proceedPayment stays up until
        // confirmation or error.
        String queryString = String.format("orderId=%s", Uri.parse(result.getReturnUrl()).getQueryParameter("ordernumber"));
        GMGRestAPI.confirmOrder(String.format("%s?%s", "order", queryString), this);
    }

    @Override
    public void onSuccessConfirmOrder(OrderDetails result) {
        // Tags the finished-payment heartbeat with the label Credit Balance.
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Payment_finished, PaymentManager.getInstance().getProductCode(), "", "", "Credit Balance"));
        AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.paymentSuccess.getLabel());
        if (this.context != null && this.context instanceof BaseView) {
            DialogHelper.showOrderKeys(this.context, result);
            ((BaseView) this.context).hideProgress();
        }
    }

    @Override
    public void onError(APIError error) {
        if (this.context != null && this.context instanceof BaseView) {
            ((BaseView) this.context).hideProgress();
            APIError errorResult = new APIError();
            // Status 400 is shown as declined; every other status, including zero, is shown as
            // order not processed.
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
