/*
 * Connects SignInActivity's seven view fields (button, two inputs, three text views and the
 * toolbar) to views found under a root view. Unbinding sets them all back to null.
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
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this.target = target;

        target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'signInButton'", CustomButton.class);
        target.etxMail = Utils.findRequiredViewAsType(source, R.id.mail_editbox, "field 'etxMail'", CustomEditText.class);
        target.etxPassword = Utils.findRequiredViewAsType(source, R.id.password_editbox, "field 'etxPassword'", CustomEditText.class);
        target.gotoSignUp = Utils.findRequiredViewAsType(source, R.id.wanna_register, "field 'gotoSignUp'", CustomTextView.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'txtError'", CustomTextView.class);
        target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", CustomTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        // The target is taken and cleared before the fields are nulled, so any later unbind call
        // throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signInButton = null;
        target.etxMail = null;
        target.etxPassword = null;
        target.gotoSignUp = null;
        target.txtError = null;
        target.forgotPassword = null;
        target.toolbar = null;
    }
}
