/*
 * Covers the routes a launch can take. With no stored credentials the app lands on Welcome, and
 * launchSignedIn reaches MainActivity. A deep link while signed out passes through SignInActivity
 * and is handed on as the "url" extra. Rejected stored credentials raise an error dialog whose
 * confirmation clears them and returns to Welcome. Each test waits with host.await for the
 * activity it expects.
 */
package com.selrilio.gmg.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.SignInActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the launch routes a fresh install to Welcome and stored credentials through sign-in to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Test
    public void freshInstallShowsWelcome() {
        AppHost host = AppHost.withStore();
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class);
    }

    @Test
    public void storedCredentialsSignInToMain() {
        AppHost host = AppHost.withStore();
        host.launchSignedIn("player1@example.com", "Secret123");
        // The extra run lets the sign-in reply arrive before the front activity is checked; the
        // visible texts serve as the failure message.
        host.run(1500);
        assertTrue(host.texts().toString(), host.front() instanceof MainActivity);
    }

    @Test
    public void signedOutDeepLinkAsksForSignInAndHandsTheLinkToMain() {
        AppHost host = AppHost.withStore();
        // Launching with a VIEW intent instead of the launcher intent, and with nothing stored,
        // routes to sign-in first.
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gmg://news")));
        SignInActivity signIn = host.await(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.mail_editbox)).setText("newbie@example.com");
        ((EditText) signIn.findViewById(R.id.password_editbox)).setText("Secret123");
        signIn.findViewById(R.id.sign_in_button).performClick();
        // After sign-in the link reaches MainActivity as the "url" string extra on its intent.
        assertEquals("gmg://news", host.await(MainActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void storedPasswordNoLongerValidShowsErrorThenWelcome() {
        AppHost host = AppHost.withStore();
        // Credentials are stored before launch so the launcher takes the signed-in path, but the
        // store rejects this password.
        PreferenceStore.setStoredUsername("newbie@example.com");
        PreferenceStore.setStoredPassword("Outdated1");
        host.launch(AppHost.launcher());
        assertTrue(host.texts().toString(), host.texts().contains("The user name or password provided is incorrect."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(WelcomeActivity.class);
        // The stored username is cleared, so the next launch behaves like a fresh install.
        assertNull(PreferenceStore.getStoredUsername());
    }
}
