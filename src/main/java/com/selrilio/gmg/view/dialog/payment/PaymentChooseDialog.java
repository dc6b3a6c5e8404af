/*
 * Shows a non-cancelable dialog for choosing how to pay for a SKU, opened by CheckoutFlow after
 * payment methods are stored in PaymentManager. The card and PayPal buttons are made visible only
 * when PaymentManager reports those methods; the credit-balance button's visibility is not changed
 * here. Each pay button passes the context, the SKU and a payment singleton to
 * PaymentManager.startPayment, sends an analytics event and dismisses the dialog.
 */
package com.selrilio.gmg.view.dialog.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.greenmangaming.android.R;
import com.selrilio.gmg.payment.CardPayment;
import com.selrilio.gmg.payment.CreditPayment;
import com.selrilio.gmg.payment.PayPalPayment;
import com.selrilio.gmg.payment.PaymentManager;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.view.activity.views.BaseView;
import com.selrilio.gmg.view.controls.CustomTextView;

public class PaymentChooseDialog extends Dialog {


    private Context context;


    private CustomTextView creditCardButton;
    private CustomTextView creditBalanceButton;
    private CustomTextView payPalButton;
    private CustomTextView cancelButton;
    private SKUEntity sku;


    PaymentChooseDialog(@NonNull Context context, SKUEntity sku) {
        super(context, R.style.Theme_Dialog);
        this.sku = sku;
        this.context = context;
    }

    /**
     * Creating the Dialog in base implementation
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_choose);
        // Back or an outside tap cannot close the dialog, so leaving without paying goes through
        // the cancel button.
        setCancelable(false);


        creditCardButton = findViewById(R.id.creditCardButton);
        creditBalanceButton = findViewById(R.id.creditBalanceButton);
        payPalButton = findViewById(R.id.payPalButtton);
        cancelButton = findViewById(R.id.cancelButton);

        if (PaymentManager.getInstance().hasAdyenMethod())
            creditCardButton.setVisibility(View.VISIBLE);

        if (PaymentManager.getInstance().hasPaypalMethod())
            payPalButton.setVisibility(View.VISIBLE);

        // With a null context no listeners are attached, and the progress indicator is left
        // showing.
        if (context != null)
            setupClickListeners();

    }

    private void setupClickListeners() {
        creditCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentManager.getInstance().startPayment(context, sku, CardPayment.getInstance());
                AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.creditCard.getLabel());
                dismiss();
            }
        });


        creditBalanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentManager.getInstance().startPayment(context, sku, CreditPayment.getInstance());
                AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.creditBalance.getLabel());
                dismiss();
            }
        });

        payPalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentManager.getInstance().startPayment(context, sku, PayPalPayment.getInstance());
                AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.payPal.getLabel());
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseView) context).hideProgress();
                dismiss();
            }
        });

        // Progress is hidden once the buttons are ready. This ends the indicator that CheckoutFlow
        // leaves running on the payment-method path.
        if (context instanceof BaseView)
            ((BaseView) context).hideProgress();
    }


}
