/*
 * Keeps CreditCardForm's static field map in step with the view tree: a field registers on attach
 * and unregisters on detach, keyed by its id's resource entry name.
 */
package com.selrilio.gmg.view.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A card form field. While on screen it is known to CreditCardForm under its id's name
 * (cardholder_name, credit_card_no, credit_card_exp_date or credit_card_cvc), which checks it.
 */
public class AdyenEditText extends CustomEditText {

    public AdyenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A field without an id is never registered, so CreditCardForm treats it as missing.
        if (getId() != NO_ID) {
            CreditCardForm.register(getResources().getResourceEntryName(getId()), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getId() != NO_ID) {
            CreditCardForm.unregister(getResources().getResourceEntryName(getId()), this);
        }
        super.onDetachedFromWindow();
    }
}
