/*
 * Connects NewPaymentActivity's four card input fields to views under a root view and sets them
 * back to null on unbind.
 */
package com.selrilio.gmg.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.AdyenEditText;

public class NewPaymentActivity_ViewBinding implements Unbinder {
    private NewPaymentActivity target;

    @UiThread
    public NewPaymentActivity_ViewBinding(NewPaymentActivity target, View source) {
        this.target = target;

        target.mCardholderName = Utils.findRequiredViewAsType(source, R.id.cardholder_name, "field 'mCardholderName'", AdyenEditText.class);
        target.mCreditCardNo = Utils.findRequiredViewAsType(source, R.id.credit_card_no, "field 'mCreditCardNo'", AdyenEditText.class);
        target.mCreditCardExpDate = Utils.findRequiredViewAsType(source, R.id.credit_card_exp_date, "field 'mCreditCardExpDate'", AdyenEditText.class);
        target.mCreditCardCvc = Utils.findRequiredViewAsType(source, R.id.credit_card_cvc, "field 'mCreditCardCvc'", AdyenEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPaymentActivity target = this.target;
        // Clearing the target first makes a second unbind call fail with this exception instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardholderName = null;
        target.mCreditCardNo = null;
        target.mCreditCardExpDate = null;
        target.mCreditCardCvc = null;
    }
}
