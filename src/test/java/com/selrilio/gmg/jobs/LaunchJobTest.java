package com.selrilio.gmg.jobs;

import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        host.run(1500);
        assertTrue(host.texts().toString(), host.front() instanceof MainActivity);
    }
}
