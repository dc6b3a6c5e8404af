/*
 * Walks the sign-up screen, starting from the welcome screen. One helper types a name, an email
 * and a fixed password and picks a birth date in the DatePickerDialog; another opens the terms
 * page. Tests check the shown date format, and that accepting or leaving the terms ticks or clears
 * the checkbox. They also check the success dialog with its activation mail, and the store's
 * inline refusals for a taken username and an underage birth date.
 */
package com.selrilio.gmg.jobs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.activity.SignUpActivity;
import com.selrilio.gmg.view.activity.TermsConditionsActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 6: signing up from the welcome screen, with the terms read and accepted or left. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    /**
     * Starts from the launcher intent and taps sign up on the welcome screen.
     */
    private static SignUpActivity openSignUp(AppHost host) {
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class).findViewById(R.id.sign_up).performClick();
        return host.await(SignUpActivity.class);
    }

    /** Types the fields and picks the date of birth in the date picker. */
    private static void fill(AppHost host, SignUpActivity screen, String name, String email, int year) {
        ((EditText) screen.findViewById(R.id.name_editbox)).setText(name);
        ((EditText) screen.findViewById(R.id.mail_editbox)).setText(email);
        ((EditText) screen.findViewById(R.id.password_editbox)).setText("Rookie123");
        // Tapping the date field opens the DatePickerDialog, which the next line takes as the
        // latest dialog.
        screen.findViewById(R.id.dob_editbox).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. With year 2000 the field shows
        // 03/07/2000, as asserted below.
        picker.updateDate(year, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the host briefly so any work posted by the picker's confirm finishes before callers
        // read the field.
        host.run(100);
    }

    /**
     * Taps the terms link, awaits the terms screen and runs the host for 1000 so its text is there
     * before callers read it.
     */
    private static TermsConditionsActivity openTerms(AppHost host, SignUpActivity screen) {
        screen.findViewById(R.id.link_terms).performClick();
        TermsConditionsActivity terms = host.await(TermsConditionsActivity.class);
        host.run(1000);
        return terms;
    }

    @Test
    public void signUpWithAcceptedTermsRegistersAndReturnsToWelcome() {
        AppHost host = AppHost.withStore();
        SignUpActivity screen = openSignUp(host);
        fill(host, screen, "rookie4", "rookie4@example.com", 2000);
        assertEquals("03/07/2000", ((android.widget.TextView) screen.findViewById(R.id.dob_editbox)).getText().toString());
        TermsConditionsActivity terms = openTerms(host, screen);
        assertTrue(host.texts().toString(), host.texts().toString().contains("Store credit cannot be exchanged for cash."));
        terms.findViewById(R.id.accept_continue).performClick();
        host.await(SignUpActivity.class);
        // Accept and continue returns to the same sign-up screen with the terms box now ticked.
        assertTrue(((CheckBox) screen.findViewById(R.id.terms_condition)).isChecked());
        screen.findViewById(R.id.btn_sign_up).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(com.obvetix.gmgapi.R.string.registration_successful)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(WelcomeActivity.class);
        // Matches the activation mail only by its prefix; the rest of the line is not checked.
        assertTrue(AppHost.store().mails().toString(), AppHost.store().mails().stream()
                .anyMatch(m -> m.startsWith("To: rookie4@example.com | Activate your account: ")));
    }

    @Test
    public void storeRefusalsShowInline() {
        AppHost host = AppHost.withStore();
        SignUpActivity screen = openSignUp(host);
        // player1 is a username the store already holds, so the store's answer is the
        // username_already_exists message.
        fill(host, screen, "player1", "another4@example.com", 2000);
        ((CheckBox) screen.findViewById(R.id.terms_condition)).setChecked(true);
        screen.findViewById(R.id.btn_sign_up).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(R.string.username_already_exists)));
        // A birth year ten years back on 7 March gives an age of 9 or 10 today, which the store
        // refuses with the years_old message. The form is refilled on the same screen, and the
        // terms box stays ticked.
        fill(host, screen, "youngster4", "youngster4@example.com", java.time.Year.now().getValue() - 10);
        screen.findViewById(R.id.btn_sign_up).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(R.string.years_old)));
    }

    @Test
    public void leavingTermsWithoutAcceptingUnticksTheBox() {
        AppHost host = AppHost.withStore();
        SignUpActivity screen = openSignUp(host);
        ((CheckBox) screen.findViewById(R.id.terms_condition)).setChecked(true);
        // Going back from the terms without accepting clears the box, even though it was ticked
        // before.
        openTerms(host, screen).onBackPressed();
        host.await(SignUpActivity.class);
        assertFalse(((CheckBox) screen.findViewById(R.id.terms_condition)).isChecked());
    }
}
