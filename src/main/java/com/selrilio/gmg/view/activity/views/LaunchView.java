package com.selrilio.gmg.view.activity.views;

/**
 * Payment launch contract covering the form, a payment URL to open and the returned result string.
 */
public interface LaunchView extends BaseView {

    void showPaymentForm();
    void showPaymentUrl(String  actionUrl);
    void showPaymentResult(String adyenResult);

}
