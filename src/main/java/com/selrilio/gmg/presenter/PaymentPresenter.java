/*
 * Drives the payment result step. confirmOrder turns the ordernumber query parameter of a return
 * URL into an order request, and this presenter receives the outcome as the GMGRestAPI
 * ConfirmOrderListener. On success it records a heartbeat and an analytics event and shows the
 * order keys; on failure it maps the status to a user message. Every callback checks view first,
 * so nothing is shown after detach.
 */
package com.selrilio.gmg.presenter;

import android.content.Context;
import android.net.Uri;

import com.obvetix.gmgapi.R;
import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.payment.PaymentManager;
import com.selrilio.gmg.view.activity.views.PaymentView;
import com.selrilio.gmg.view.dialog.DialogHelper;

public class PaymentPresenter implements GMGRestAPI.ConfirmOrderListener {

    /**
     * Cleared by detach, so callbacks that arrive afterwards do nothing.
     */
    private PaymentView view;

    public PaymentPresenter(PaymentView paymentView) {
        this.view = paymentView;
    }

    public void detach() {
        view = null;
    }

    public void confirmOrder(String sUrl) {
        if (view != null) {
            view.showProgress();
            Uri uri = Uri.parse(sUrl);
            // getQueryParameter returns null if ordernumber is absent, and the concatenation then
            // sends orderId=null. For a query of ordernumber=123, the request path is
            // order?orderId=123.
            String orderId = uri.getQueryParameter("ordernumber");
            GMGRestAPI.confirmOrder(String.format("%s?%s", "order", "orderId=" + orderId), this);
        }
    }


    @Override
    public void onSuccessConfirmOrder(OrderDetails result) {
        if (view != null) {
            view.hideProgress();
            HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Payment_finished,
                    PaymentManager.getInstance().getProductCode(), "", "", "Pay Pal"));
            AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.paymentSuccess.getLabel());
            if (view != null) {
                // The view is cast to Context, so the PaymentView must be a Context such as an
                // Activity, or this throws ClassCastException.
                DialogHelper.showOrderKeys((Context) view, result);
                view.hideProgress();
            }
        }
    }


    @Override
    public void onError(APIError error) {
        if (view != null) {
            view.hideProgress();

            APIError apiError = new APIError();
            // Status 400 shows the declined message, and every other code shows the not-processed
            // message. The received status code is copied in both cases.
            if (error.getStatusCode() == 400) {
                apiError.setStatusCode(error.getStatusCode());
                apiError.setMessage(GMGApplication.getAppContext().getResources().getString(R.string.payment_has_been_declined));
            } else {
                apiError.setStatusCode(error.getStatusCode());
                apiError.setMessage(GMGApplication.getAppContext().getResources().getString(R.string.order_not_processed));
            }
            view.showError(apiError);
        }
    }

}
