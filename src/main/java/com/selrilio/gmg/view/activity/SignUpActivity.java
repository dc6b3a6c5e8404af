/*
 * Shows the registration form, checks its fields locally and hands a RegistrationInfo to
 * RegisterPresenter, which reports back through the RegisterView methods showProgress,
 * hideProgress, showError and showRegistrationSuccess. onCreate binds the views with ButterKnife,
 * wires the click listeners and creates the presenter last, and onDestroy detaches it. The date of
 * birth is held in dobCalendar, which the date picker listener writes and the sign-up click reads.
 * The text of the dateOfBirth label only records whether a date was picked. The terms checkbox is
 * set from the result of TermsConditionsActivity, which the terms link starts for a result.
 */
package com.selrilio.gmg.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.RegistrationInfo;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.presenter.RegisterPresenter;
import com.selrilio.gmg.view.activity.views.RegisterView;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Class SignUpActivity.
 */
public class SignUpActivity extends ActivityBase implements RegisterView {

    /**
     * The username.
     */
    @BindView(R.id.name_editbox)
    CustomEditText username;

    /**
     * The email.
     */
    @BindView(R.id.mail_editbox)
    CustomEditText email;

    /**
     * The password.
     */
    @BindView(R.id.password_editbox)
    CustomEditText password;

    /**
     * The dob.
     */
    @BindView(R.id.dob_editbox)
    CustomTextView dateOfBirth;

    /**
     * The txt error.
     */
    @BindView(R.id.error_textview)
    CustomTextView txtError;

    /**
     * The terms and conditions.
     */
    @BindView(R.id.terms_condition)
    CheckBox termsConditions;

    /**
     * The news and offers.
     */
    @BindView(R.id.news_offers)
    CheckBox newsOffers;

    /**
     * The btn signup.
     */
    @BindView(R.id.btn_sign_up)
    CustomButton btnSignup;

    /**
     * The terms.
     */
    @BindView(R.id.link_terms)
    CustomTextView link_terms;

    /**
     * The goto signin.
     */
    @BindView(R.id.wanna_signin)
    CustomTextView gotoSignin;

    /**
     * The toolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stores information about date of birth.
     */
    private Calendar dobCalendar;

    /**
     * Formats Dob date.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Sign up presenter
     */
    private RegisterPresenter signUpPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must run after setContentView because it looks up the views in the inflated layout;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(v);
                onBackPressed();
            }
        });

        // Starts at the current date, so the first picker opens on today. The calendar always
        // holds a date, which is why validation tests the label text instead of this calendar.
        dobCalendar = Calendar.getInstance();

        // Lets links inside the checkbox text respond to taps.
        termsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // The password is the last field, so its keyboard action is Done, shown with the go label.
        password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password.setImeActionLabel(getString(com.obvetix.gmgapi.R.string.go), EditorInfo.IME_ACTION_DONE);

        // These validators react while the user types and write to the same txtError view that
        // validateForm uses.
        ViewUtils.attachLengthValidator(username, txtError);
        ViewUtils.attachRequiredValidator(email, txtError);
        ViewUtils.attachPasswordValidator(password, txtError);

        btnSignup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The date argument is true only once the picker has written a date into the
                // label.
                boolean valid = validateForm(username.getText().toString(),
                        !dateOfBirth.getText().toString().equals(""), email.getText().toString(),
                        password.getText().toString());

                if (!valid) {
                    return;
                }

                // Calendar.MONTH is zero-based, hence the +1: picking 5 March 2000 stores month 2
                // and sends year 2000, month 3, day 5.
                signUpPresenter.register(new RegistrationInfo(username.getText().toString(), dobCalendar.get(Calendar.YEAR),
                        dobCalendar.get(Calendar.MONTH) + 1, dobCalendar.get(Calendar.DAY_OF_MONTH), email.getText().toString(),
                        password.getText().toString(), termsConditions.isChecked(), newsOffers.isChecked()));

                AppUtils.hideKeyboard(v);
            }
        });

        gotoSignin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityBase.setLocationEnabled(false);
                Intent intent = new Intent(getBaseContext(), SignInActivity.class);
                startActivity(intent);
                // Finishing removes sign-up from the back stack, so pressing back on sign-in does
                // not return here.
                finish();
            }
        });

        link_terms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), TermsConditionsActivity.class);
                // VIEW_ONLY false makes the terms screen show its accept button.
                intent.putExtra("VIEW_ONLY", false);
                // 979: request code for accepting the terms
                startActivityForResult(intent, 979);
            }
        });

        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                dobCalendar.set(Calendar.YEAR, year);
                dobCalendar.set(Calendar.MONTH, monthOfYear);
                dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The format puts the month first, so 5 March 2000 reads 03/05/2000; the label
                // being non-empty is what the sign-up click checks.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                dateOfBirth.setText(format.format(dobCalendar.getTime()));
                ViewUtils.clearErrorText(txtError, dateOfBirth);
            }
        };

        dateOfBirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens on the date already held, which is today's date the first time.
                new DatePickerDialog(SignUpActivity.this, dateSetListener, dobCalendar.get(Calendar.YEAR),
                        dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        signUpPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(ScreenName.signUp.getLabel());
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Sign_up, "", "", ""));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the presenter created at the end of onCreate and is called before the
        // activity itself is torn down.
        signUpPresenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 989: result code sent when the terms were accepted
        if (requestCode == 979) {
            // Any other result, such as leaving the terms screen with back, clears the box, so it
            // stays ticked only after an accept.
            termsConditions.setChecked(resultCode == 989);
        }
    }

    /**
     * Validate sign up form
     *
     * @param name the entered username
     * @param dateOfBirth whether a date of birth was picked
     * @param email the entered email
     * @param password the entered password
     * @return true if the form is valid
     */
    private boolean validateForm(String name, boolean dateOfBirth, String email, String password) {
        // Fields are checked in screen order and the method stops at the first failure, so only
        // one error shows at a time; each field that passes has its error cleared. The length is
        // read from the username view and must be 4 to 14 characters: 3 and 15 both fail. An empty
        // name gets the username_empty message and any other bad length gets error_min_length.
        if (username.length() <= 3 || username.length() >= 15) {
            ViewUtils.showError(txtError, TextUtils.isEmpty(name) ? com.obvetix.gmgapi.R.string.username_empty
                    : com.obvetix.gmgapi.R.string.error_min_length, username);
            return false;
        }
        ViewUtils.clearErrorEdit(txtError, username);

        if (!dateOfBirth) {
            ViewUtils.showErrorOnText(txtError, com.obvetix.gmgapi.R.string.error_dob, this.dateOfBirth);
            return false;
        }
        ViewUtils.clearErrorText(txtError, this.dateOfBirth);

        // When the email fails, an empty one gets the email_empty message and any other gets
        // invalid_email.
        if (!AppUtils.isValidEmail(email)) {
            ViewUtils.showError(txtError, TextUtils.isEmpty(email) ? com.obvetix.gmgapi.R.string.email_empty
                    : com.obvetix.gmgapi.R.string.invalid_email, this.email);
            return false;
        }
        ViewUtils.clearErrorEdit(txtError, this.email);

        // Only emptiness is tested here.
        if (TextUtils.isEmpty(password)) {
            ViewUtils.showError(txtError, com.obvetix.gmgapi.R.string.password_empty, this.password);
            return false;
        }
        ViewUtils.clearErrorEdit(txtError, this.password);

        // The terms error has no field to highlight, hence the null view.
        if (!termsConditions.isChecked()) {
            ViewUtils.showErrorOnText(txtError, com.obvetix.gmgapi.R.string.terms_error, null);
            return false;
        }
        ViewUtils.clearErrorEdit(txtError, null);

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

    /**
     * Matches substrings of the server message in a fixed order. Three known texts become inline
     * messages under the form, and any other message opens an INFO dialog with the whole error.
     */
    @Override
    public void showError(APIError error) {
        String errorMessage = error.getMessage();
        if (errorMessage.contains("Username already exist")) {
            ViewUtils.showErrorOnText(txtError, R.string.username_already_exists, null);
        } else if (errorMessage.contains("API calls quota exceeded")) {
            ViewUtils.showErrorOnText(txtError, com.obvetix.gmgapi.R.string.failed_register, null);
        } else if (errorMessage.contains("13 years old")) {
            ViewUtils.showErrorOnText(txtError, R.string.years_old, null);
        } else {
            new DialogHelper(this, error, DialogHelper.DialogType.INFO, null).showDialog();
        }
    }

    /**
     * Reports success in a dialog of type INFO_LOGOUT_TO_WELCOME showing the
     * registration_successful text.
     */
    @Override
    public void showRegistrationSuccess() {
        // success registration
        new DialogHelper(this, getString(com.obvetix.gmgapi.R.string.registration_successful),
                DialogHelper.DialogType.INFO_LOGOUT_TO_WELCOME, null).showDialog();
    }
}
