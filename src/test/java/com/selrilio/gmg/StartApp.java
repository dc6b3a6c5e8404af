/*
 * Opens the app once, from the launcher or from a given link, using the same AppHost the tests
 * use. It keeps the app running, then prints the front activity's class, the texts on screen and
 * every intent that left the app.
 */
package com.selrilio.gmg;

import android.content.Intent;
import android.net.Uri;

import com.selrilio.gmg.commons.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a phone would: from the launcher, or from the deep link given as
 * -Durl=gmg://..., runs it for -Dseconds (default 10) and prints the activity in front and its texts. With
 * -Demail and -Dpassword the phone already holds a signed-in user's credentials, as after an earlier sign-in.
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String url = System.getProperty("url");
        // A missing or empty url property both fall back to the launcher intent.
        Intent intent = url == null || url.isEmpty() ? AppHost.launcher() : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (System.getProperty("email") != null) {
            PreferenceStore.setStoredUsername(System.getProperty("email"));
            PreferenceStore.setStoredPassword(System.getProperty("password"));
        }
        AppHost host = new AppHost();
        host.launch(intent);
        // Comes on top of the 1.5 s that launch already ran. The default of 10 therefore means
        // about 11.5 s in all.
        host.run(1000L * Integer.getInteger("seconds", 10));
        System.out.println("Front: " + host.front().getClass().getSimpleName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
        for (Intent outside : host.outside) {
            System.out.println("Outside the app: " + outside);
        }
    }
}
