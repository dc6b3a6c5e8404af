/*
 * Links TermsConditionsActivity's text view, accept button and toolbar to their layout ids and
 * releases them again. Each lookup in the constructor fails if the id is missing or the view has
 * another type. unbind nulls all three fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.selrilio.gmg.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomTextView;

public class TermsConditionsActivity_ViewBinding implements Unbinder {

    /**
     * The terms conditions target.
     */
    private TermsConditionsActivity target;

    /**
     * Instantiates a new terms conditions activity_ view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public TermsConditionsActivity_ViewBinding(TermsConditionsActivity target, View source) {
        this.target = target;

        target.terms_conditions = Utils.findRequiredViewAsType(source, R.id.terms_conditions_textview, "field 'terms_conditions'", CustomTextView.class);
        target.accept_continue = Utils.findRequiredViewAsType(source, R.id.accept_continue, "field 'accept_continue'", CustomButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsConditionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call hit the check above.
        this.target = null;

        target.terms_conditions = null;
        target.accept_continue = null;
        target.toolbar = null;
    }
}
