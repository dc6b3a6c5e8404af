/*
 * Password-reset screen. The user types an email, which is checked locally and, if valid, wrapped
 * in a User and handed to ForgotPasswordPresenter. The presenter reports back through the
 * ForgotPasswordView methods, which show or hide the inherited touch-blocking overlay, confirm
 * that instructions were sent, or route an API error to an inline message or a dialog. The
 * presenter is created at the end of onCreate and detached in onDestroy.
 */
package com.selrilio.gmg.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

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
import com.selrilio.gmg.presenter.ForgotPasswordPresenter;
import com.selrilio.gmg.view.activity.views.ForgotPasswordView;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class ForgotPasswordActivity extends ActivityBase implements ForgotPasswordView {

    /**
     * Package-private so the view binding can assign these fields directly.
     */
    @BindView(R.id.sendEmail)
    CustomButton btnSubmit;
    @BindView(R.id.mail_editbox)
    CustomEditText etxMail;
    @BindView(R.id.wanna_register)
    CustomTextView gotoSignUp;
    @BindView(R.id.error_textview)
    CustomTextView txtError;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ForgotPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(v);
                // The keyboard is hidden first so it does not stay open over the previous screen.
                ForgotPasswordActivity.this.onBackPressed();
            }
        });

        gotoSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), SignUpActivity.class);
                startActivity(intent);
                // Finishing here means going back from sign-up does not return to this screen.
                finish();
            }
        });


        txtError.setVisibility(View.GONE);

        ViewUtils.attachNoCheck(etxMail, txtError);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = new User(etxMail.getText().toString());

                if (!validateEmail(user.getEmail())) {
                    return;
                }

                // presenter is assigned below this listener, which works because a click can only
                // arrive after onCreate has returned.
                presenter.requestPasswordReset(user);
            }
        });
        presenter = new ForgotPasswordPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A heartbeat and an analytics screen event are sent each time the screen comes back to
        // the foreground.
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Forgot_password, "", "", ""));
        AnalyticsTracker.trackScreen(ScreenName.forgotPassword.getLabel());
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showProgressOverlay();
    }

    @Override
    public void hideProgress() {
        hideProgressOverlay();
    }

    @Override
    public void showResetInstructionsSent() {

        DialogHelper dialog = new DialogHelper(ForgotPasswordActivity.this, getResources().getString(com.obvetix.gmgapi.R.string.instruction_to_reset_pass), DialogHelper.DialogType.INFO_FINISH, null);
        dialog.showDialog();

    }

    @Override
    public void showError(APIError apiError) {


        // The message must be non-null, or contains would throw.
        String message = apiError.getMessage();

        if (message.contains("API calls quota exceeded")) {

            // Quota errors are shown inline under the email field with the generic forgot_failed
            // text instead of the API's message.
            ViewUtils.showError(txtError, com.obvetix.gmgapi.R.string.forgot_failed, null);
        } else {
            if (message.contains(DialogStringPair.GREEN_GUARD.baseMessage)) {

                // Matched by substring; the dialog gets the base message rather than the full API
                // text.
                DialogHelper dialogHelper = new DialogHelper(ForgotPasswordActivity.this, DialogStringPair.GREEN_GUARD.baseMessage, DialogHelper.DialogType.GREEN_GUARD_CODE_RESEND, null);
                dialogHelper.showDialog();
            } else {
                // Any other error is passed whole to an INFO dialog.
                DialogHelper dialogHelper = new DialogHelper(ForgotPasswordActivity.this, apiError, DialogHelper.DialogType.INFO, null);
                dialogHelper.showDialog();
            }
        }
    }

    /**
     * An empty field shows email_empty; any other failing text, such as "abc", shows
     * invalid_email. On success the inline error is cleared before returning true.
     */
    private boolean validateEmail(String email) {
        if (!AppUtils.isValidEmail(email)) {
            ViewUtils.showError(txtError, TextUtils.isEmpty(email) ? com.obvetix.gmgapi.R.string.email_empty : com.obvetix.gmgapi.R.string.invalid_email, etxMail);
            return false;
        }

        ViewUtils.clearErrorEdit(txtError, etxMail);
        return true;
    }

}
