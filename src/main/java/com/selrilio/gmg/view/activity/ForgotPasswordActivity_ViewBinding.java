/*
 * Connects ForgotPasswordActivity's view fields to its layout. The constructor looks up each
 * required view by id and casts it to the field's type, and unbind sets those fields back to null.
 * unbind works only once; a second call throws IllegalStateException because target has already
 * been cleared.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.sendEmail, "field 'btnSubmit'", CustomButton.class);
    target.etxMail = Utils.findRequiredViewAsType(source, R.id.mail_editbox, "field 'etxMail'", CustomEditText.class);
    target.gotoSignUp = Utils.findRequiredViewAsType(source, R.id.wanna_register, "field 'gotoSignUp'", CustomTextView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'txtError'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.etxMail = null;
    target.gotoSignUp = null;
    target.txtError = null;
    target.toolbar = null;
  }
}
