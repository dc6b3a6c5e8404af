/*
 * Connects SignUpActivity's @BindView fields to the views of its layout and clears them again. The
 * constructor looks up each id in the source view and assigns the result directly to the matching
 * field, which is why those fields are package-private rather than private. unbind nulls the same
 * fields and the stored target, so a binder can be released once.
 */
package com.selrilio.gmg.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class SignUpActivity_ViewBinding implements Unbinder {

    /**
     * The sign up target.
     */
    private SignUpActivity target;

    /**
     * Instantiates a new sign up activity_ view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        // Kept so unbind knows which activity to clear; null afterwards marks the binding as
        // released.
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or holds
        // a view of another type, so a mismatch between layout and fields surfaces as soon as the
        // activity binds.
        target.username = Utils.findRequiredViewAsType(source, R.id.name_editbox, "field 'username'", CustomEditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.mail_editbox, "field 'email'", CustomEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password_editbox, "field 'password'", CustomEditText.class);
        target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dob_editbox, "field 'dateOfBirth'", CustomTextView.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'txtError'", CustomTextView.class);
        target.termsConditions = Utils.findRequiredViewAsType(source, R.id.terms_condition, "field 'termsConditions'", CheckBox.class);
        target.newsOffers = Utils.findRequiredViewAsType(source, R.id.news_offers, "field 'newsOffers'", CheckBox.class);
        target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignup'", CustomButton.class);
        target.link_terms = Utils.findRequiredViewAsType(source, R.id.link_terms, "field 'link_terms'", CustomTextView.class);
        target.gotoSignin = Utils.findRequiredViewAsType(source, R.id.wanna_signin, "field 'gotoSignin'", CustomTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the stored target is nulled.
        SignUpActivity target = this.target;
        if (target == null) {
            // A second call to unbind fails here instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.username = null;
        target.email = null;
        target.password = null;
        target.dateOfBirth = null;
        target.txtError = null;
        target.termsConditions = null;
        target.newsOffers = null;
        target.btnSignup = null;
        target.link_terms = null;
        target.gotoSignin = null;
        target.toolbar = null;
    }
}
