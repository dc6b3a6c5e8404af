/*
 * Checks the local validation of the sign-up, sign-in and forgotten-password screens, and how they
 * word store errors, with no host or store involved. Each screen is set up directly with
 * Robolectric. A helper types values and taps the button, and the shown error line is compared to
 * a string resource. The order of the cases shows which check wins when several fields are wrong.
 */
package com.selrilio.gmg.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.obvetix.gmgapi.retrofit.beans.APIError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The checks the sign-up, sign-in and forgotten-password forms make before and after the store answers. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    /**
     * Message resource ids shared by several forms, taken from the gmgapi module's resources.
     */
    private static final int
            USERNAME_EMPTY = com.obvetix.gmgapi.R.string.username_empty,
            USERNAME_LENGTH = com.obvetix.gmgapi.R.string.error_min_length,
            NO_DOB = com.obvetix.gmgapi.R.string.error_dob,
            EMAIL_EMPTY = com.obvetix.gmgapi.R.string.email_empty,
            EMAIL_INVALID = com.obvetix.gmgapi.R.string.invalid_email;

    /** Types the values into the fields, in order, taps the button and returns the error line. */
    private static String submit(Activity screen, int button, int[] fields, String... values) {
        // fields and values pair by index, so values must be at least as long as fields or this
        // throws.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(button).performClick();
        // The error line is read right after the click, with no looper run in between.
        return ((TextView) screen.findViewById(R.id.error_textview)).getText().toString();
    }

    /**
     * Field order for the sign-up submit: name, email, password.
     */
    private static final int[] SIGN_UP = {R.id.name_editbox, R.id.mail_editbox, R.id.password_editbox};

    @Test
    public void signUpAcceptsUsernamesOf4To14AndNeedsTheDateOfBirthNext() {
        SignUpActivity screen = Robolectric.setupActivity(SignUpActivity.class);
        // An empty username is reported first, before the email or date are looked at.
        assertEquals(screen.getString(USERNAME_EMPTY), submit(screen, R.id.btn_sign_up, SIGN_UP, "", "", ""));
        // Both 3 and 15 characters get the length message, while 4 and 14 pass on to the date
        // check, so the accepted range is 4 to 14.
        assertEquals(screen.getString(USERNAME_LENGTH), submit(screen, R.id.btn_sign_up, SIGN_UP, "abc", "", ""));
        assertEquals(screen.getString(USERNAME_LENGTH), submit(screen, R.id.btn_sign_up, SIGN_UP, "abcdefghijklmno", "", ""));
        // A valid username with no date picked gets the date-of-birth error even though the email
        // is empty, so the date is checked before the email.
        assertEquals(screen.getString(NO_DOB), submit(screen, R.id.btn_sign_up, SIGN_UP, "abcd", "", ""));
        assertEquals(screen.getString(NO_DOB), submit(screen, R.id.btn_sign_up, SIGN_UP, "abcdefghijklmn", "", ""));
    }

    @Test
    public void signUpThenNeedsEmailPasswordAndTheTerms() {
        SignUpActivity screen = Robolectric.setupActivity(SignUpActivity.class);
        // Accepting the picker's default date fills in the birth date so the later checks can be
        // reached; idling the main looper runs the work the picker posted.
        screen.findViewById(R.id.dob_editbox).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(EMAIL_EMPTY), submit(screen, R.id.btn_sign_up, SIGN_UP, "rookie", "", ""));
        // rookie@ has nothing after the @, so it is refused as invalid rather than empty.
        assertEquals(screen.getString(EMAIL_INVALID), submit(screen, R.id.btn_sign_up, SIGN_UP, "rookie", "rookie@", ""));
        assertEquals(screen.getString(com.obvetix.gmgapi.R.string.password_empty),
                submit(screen, R.id.btn_sign_up, SIGN_UP, "rookie", "rookie@example.com", ""));
        // With every field valid but the terms box unticked, the last check gives terms_error.
        assertEquals(screen.getString(com.obvetix.gmgapi.R.string.terms_error),
                submit(screen, R.id.btn_sign_up, SIGN_UP, "rookie", "rookie@example.com", "Rookie123"));
    }

    @Test
    public void signInNeedsAWellFormedEmailThenAPassword() {
        SignInActivity screen = Robolectric.setupActivity(SignInActivity.class);
        int[] fields = {R.id.mail_editbox, R.id.password_editbox};
        // An empty email is reported even with a password typed.
        assertEquals(screen.getString(com.obvetix.gmgapi.R.string.please_enter_email), submit(screen, R.id.sign_in_button, fields, "", "x"));
        // player1 with no @ counts as malformed.
        assertEquals(screen.getString(com.obvetix.gmgapi.R.string.invalid_email_try_again), submit(screen, R.id.sign_in_button, fields, "player1", "x"));
        assertEquals(screen.getString(com.obvetix.gmgapi.R.string.please_enter_password),
                submit(screen, R.id.sign_in_button, fields, "player1@example.com", ""));
    }

    @Test
    public void forgotPasswordTellsAnEmptyEmailFromAMalformedOne() {
        ForgotPasswordActivity screen = Robolectric.setupActivity(ForgotPasswordActivity.class);
        int[] fields = {R.id.mail_editbox};
        assertEquals(screen.getString(EMAIL_EMPTY), submit(screen, R.id.sendEmail, fields, ""));
        // newbie@example, with no dotted domain, counts as malformed rather than empty.
        assertEquals(screen.getString(EMAIL_INVALID), submit(screen, R.id.sendEmail, fields, "newbie@example"));
    }

    @Test
    public void quotaAndEmptyStoreErrorsShowOnTheFormItself() {
        String quota = "[{\"ErrorMessage\":\"API calls quota exceeded, please try again later.\"}]";
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        // A 429 quota error and a 500 with an empty body both put the screen's own failure text
        // into its error line.
        signIn.showError(new APIError(429, quota));
        assertEquals(signIn.getString(com.obvetix.gmgapi.R.string.signin_failed), error(signIn));
        ((TextView) signIn.findViewById(R.id.error_textview)).setText("");
        signIn.showError(new APIError(500, ""));
        assertEquals(signIn.getString(com.obvetix.gmgapi.R.string.signin_failed), error(signIn));
        SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
        signUp.showError(new APIError(429, quota));
        assertEquals(signUp.getString(com.obvetix.gmgapi.R.string.failed_register), error(signUp));
        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        forgot.showError(new APIError(429, quota));
        assertEquals(forgot.getString(com.obvetix.gmgapi.R.string.forgot_failed), error(forgot));
    }

    private static String error(Activity screen) {
        return ((TextView) screen.findViewById(R.id.error_textview)).getText().toString();
    }
}
