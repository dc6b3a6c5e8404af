/*
 * Runs the sign-in flows end to end from the launcher intent. Helpers reach the sign-in screen
 * through the welcome screen, type credentials and tap. Tests then check screen changes, inline
 * errors, stored credentials and mails counted in the store. Each store-backed step is followed by
 * host.run so the answer is handled before assertions, and dialogs are answered by tapping a
 * button of the latest AlertDialog.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.ForgotPasswordActivity;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.SignInActivity;
import com.selrilio.gmg.view.activity.SignUpActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2, 3 and 5: the welcome screen's two ways in, signing in with its refusals, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * Launches from the launcher intent and follows the welcome screen's sign-in button; await
     * hands back the sign-in screen that the tap started.
     */
    private static SignInActivity openSignIn(AppHost host) {
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class).findViewById(R.id.sign_in).performClick();
        return host.await(SignInActivity.class);
    }

    /**
     * Fills both fields and taps sign in, then runs the host for 1500 so the store's answer is
     * handled. Callers then await the next screen or read the texts.
     */
    private static void signIn(AppHost host, Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.mail_editbox)).setText(email);
        ((EditText) screen.findViewById(R.id.password_editbox)).setText(password);
        screen.findViewById(R.id.sign_in_button).performClick();
        host.run(1500);
    }

    /**
     * Presses a button of whichever AlertDialog was shown last; button is a DialogInterface
     * constant such as BUTTON_POSITIVE.
     */
    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    private static long mailsTo(String email) {
        List<String> mails = AppHost.store().mails();
        return mails.stream().filter(m -> m.startsWith("To: " + email)).count();
    }

    @Test
    public void welcomeLeadsToSignUpAndFromThereToSignIn() {
        AppHost host = AppHost.withStore();
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class).findViewById(R.id.sign_up).performClick();
        host.await(SignUpActivity.class).findViewById(R.id.wanna_signin).performClick();
        // Going back from sign-in lands on the welcome screen, not on sign-up.
        host.await(SignInActivity.class).onBackPressed();
        host.await(WelcomeActivity.class);
    }

    @Test
    public void signInReachesMainAndStoresCredentials() {
        AppHost host = AppHost.withStore();
        signIn(host, openSignIn(host), "player1@example.com", "Secret123");
        host.await(MainActivity.class);
        // A successful sign-in stores the username; the wrong-password case below leaves it null.
        assertEquals("player1@example.com", PreferenceStore.getStoredUsername());
    }

    @Test
    public void wrongPasswordShowsInlineError() {
        AppHost host = AppHost.withStore();
        SignInActivity screen = openSignIn(host);
        signIn(host, screen, "newbie@example.com", "Wrong999");
        // The inline error is the no_user text, and no username has been stored.
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(com.obvetix.gmgapi.R.string.no_user)));
        assertEquals(null, PreferenceStore.getStoredUsername());
    }

    @Test
    public void unactivatedAccountResendsVerificationMail() {
        AppHost host = AppHost.withStore();
        SignInActivity screen = openSignIn(host);
        long before = mailsTo("pending@example.com");
        signIn(host, screen, "pending@example.com", "Secret123");
        assertTrue(host.texts().toString(), host.texts().contains("Account not activated"));
        // Accepting the not-activated dialog asks for a resend. After the host runs, a confirming
        // dialog appears, and its positive button closes it. Exactly one new mail reaches the
        // address.
        tap(DialogInterface.BUTTON_POSITIVE);
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(com.obvetix.gmgapi.R.string.we_resent_email)));
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(before + 1, mailsTo("pending@example.com"));
    }

    @Test
    public void greenGuardResendsCodeAndReturnsToWelcome() {
        AppHost host = AppHost.withStore();
        SignInActivity screen = openSignIn(host);
        long before = mailsTo("guarded@example.com");
        signIn(host, screen, "guarded@example.com", "Secret123");
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(com.obvetix.gmgapi.R.string.green_guard)));
        // The positive button resends the code. Dismissing the next dialog returns to welcome, and
        // two new mails in total reach the address across the attempt and the resend.
        tap(DialogInterface.BUTTON_POSITIVE);
        host.run(1500);
        tap(DialogInterface.BUTTON_POSITIVE);
        host.await(WelcomeActivity.class);
        assertEquals(before + 2, mailsTo("guarded@example.com"));
    }

    @Test
    public void forgotPasswordMailsResetLinkAndReturnsToSignIn() {
        AppHost host = AppHost.withStore();
        openSignIn(host).findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity screen = host.await(ForgotPasswordActivity.class);
        long before = mailsTo("newbie@example.com");
        ((EditText) screen.findViewById(R.id.mail_editbox)).setText("newbie@example.com");
        screen.findViewById(R.id.sendEmail).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains(screen.getString(com.obvetix.gmgapi.R.string.instruction_to_reset_pass)));
        // Dismissing the confirmation returns to sign-in, and exactly one new mail has reached the
        // address.
        tap(DialogInterface.BUTTON_POSITIVE);
        host.await(SignInActivity.class);
        assertEquals(before + 1, mailsTo("newbie@example.com"));
    }
}
