/*
 * Signs a user in with email and password. onCreate binds views, wires navigation to back, sign-up
 * and forgot-password, sets the password keyboard action, and then creates SignInPresenter. The
 * sign-in click validates input locally before handing a User to the presenter. The presenter
 * answers through SignInView: showMain on success, showError with the server message on failure,
 * and showProgress and hideProgress around the call. onDestroy detaches the presenter.
 */
package com.selrilio.gmg.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.enums.DialogStringPair;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.presenter.SignInPresenter;
import com.selrilio.gmg.view.activity.views.SignInView;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.DialogHelper;

public class SignInActivity extends ActivityBase implements SignInView {

    @BindView(R.id.sign_in_button)
    CustomButton signInButton;
    @BindView(R.id.mail_editbox)
    CustomEditText etxMail;
    @BindView(R.id.password_editbox)
    CustomEditText etxPassword;
    @BindView(R.id.wanna_register)
    CustomTextView gotoSignUp;
    @BindView(R.id.error_textview)
    CustomTextView txtError;
    @BindView(R.id.forgot_password)
    CustomTextView forgotPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created at the end of onCreate; the sign-in click and onDestroy both use it.
     */
    private SignInPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving, so it does not stay open over the
                // previous screen.
                AppUtils.hideKeyboard(view);
                onBackPressed();
            }
        });

        // The password field's keyboard action becomes Done, labelled with the "go" string.
        etxPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etxPassword.setImeActionLabel(getString(com.obvetix.gmgapi.R.string.go), EditorInfo.IME_ACTION_DONE);
        txtError.setVisibility(View.GONE);
        ViewUtils.attachNoCheck(etxPassword, txtError);
        ViewUtils.attachNoCheck(etxMail, txtError);

        gotoSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signUpIntent = new Intent(getBaseContext(), SignUpActivity.class);
                startActivity(signUpIntent);
                // Sign-up replaces this screen, while forgot-password below opens on top of it, so
                // back returns here.
                finish();
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent forgotPasswordIntent = new Intent(getBaseContext(), ForgotPasswordActivity.class);
                startActivity(forgotPasswordIntent);
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalid input stops here, leaving the keyboard open and the presenter uncalled.
                if (!validateInput(etxMail.getText().toString(), etxPassword.getText().toString()))
                    return;
                AppUtils.hideKeyboard(view);
                presenter.signIn(new User(etxMail.getText().toString(), etxPassword.getText().toString(), false));
            }
        });
        presenter = new SignInPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from forgot-password logs the screen and a heartbeat
        // again.
        AnalyticsTracker.trackScreen(ScreenName.signIn.getLabel());

        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Sign_in, "", "", ""));
    }

    @Override
    protected void onDestroy() {
        // Detached before the base teardown so the presenter has no view to call after this point.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showMain() {

        Intent afterLoginIntent = new Intent(this, MainActivity.class);
        // Passes the "url" extra on to the main screen, or null when this intent had no extras.
        afterLoginIntent.putExtra("url", getIntent().getExtras() != null ? getIntent().getExtras().getString("url") : null);
        // NEW_TASK together with CLEAR_TASK makes the main screen the root of a fresh task, so
        // back cannot return to sign-in.
        afterLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(afterLoginIntent);
        finish();

    }

    @Override
    public void showError(APIError error) {
        // Substring tests run in order and the first match wins. Credential and quota failures, or
        // an empty message, appear inline in txtError. Verification and guard messages open action
        // dialogs, and anything else gets a generic INFO dialog.
        String message = error.getMessage();
        if (message.contains("The user name or password provided is incorrect")) {
            ViewUtils.showError(txtError, com.obvetix.gmgapi.R.string.no_user, null);
        } else if (message.contains("API calls quota exceeded") || message.equals("")) {
            ViewUtils.showError(txtError, com.obvetix.gmgapi.R.string.signin_failed, null);
        } else if (message.contains("resend-account-verification-email")) {
            // The typed email is passed as the dialog's extra argument.
            new DialogHelper(this, message, DialogHelper.DialogType.RESEND_VERIFICATION, etxMail.getText().toString()).showDialog();
        } else if (message.contains(DialogStringPair.GREEN_GUARD.baseMessage)) {
            new DialogHelper(this, DialogStringPair.GREEN_GUARD.baseMessage, DialogHelper.DialogType.GREEN_GUARD_CODE_RESEND, null).showDialog();
        } else {
            new DialogHelper(this, error, DialogHelper.DialogType.INFO, null).showDialog();
        }
    }

    private boolean validateInput(String email, String password) {
        // Email is checked first and only the first failing field gets an error. An empty email
        // shows please_enter_email and the password is not checked. A malformed one shows
        // invalid_email_try_again.
        if (!AppUtils.isValidEmail(email)) {
            ViewUtils.showError(txtError, TextUtils.isEmpty(email) ? com.obvetix.gmgapi.R.string.please_enter_email : com.obvetix.gmgapi.R.string.invalid_email_try_again, etxMail);
            return false;
        } else {
            // A field that passes has its earlier error cleared, so a stale message does not
            // linger once corrected.
            ViewUtils.clearErrorEdit(txtError, etxMail);
        }
        if (TextUtils.isEmpty(password)) {
            ViewUtils.showError(txtError, com.obvetix.gmgapi.R.string.please_enter_password, etxPassword);
            return false;
        } else {
            ViewUtils.clearErrorEdit(txtError, etxPassword);
        }
        return true;
    }

    @Override
    public void showProgress() {
        showProgressOverlay();
    }

    @Override
    public void hideProgress() {
        hideProgressOverlay();
    }
}
