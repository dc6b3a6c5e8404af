/*
 * Drives session actions from the drawer and from a frozen account. tapDrawer taps a drawer group
 * by its position. lastMail takes the last intent recorded in host.outside, requires it to be a
 * chooser and unwraps the mail inside it. The tests check credentials and profile after logout,
 * the address and subject of the feedback mail, and the frozen-account dialog. Confirming that
 * dialog marks the account frozen and mails customer service with the user's address in the body.
 */
package com.selrilio.gmg.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 32 and 33: logging out from the drawer, sending feedback, and asking support about a frozen account. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {

    /** Taps a drawer group by its place in the drawer (5 is Send feedback, 6 is Log out). */
    private static void tapDrawer(MainActivity main, int group) {
        ExpandableListView list = main.findViewById(R.id.drawer_option_list);
        // Group positions are converted to flat rows because expanded groups shift the rows below
        // them; the id passed is 0.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
    }

    /** The mail the app hands to the system's chooser, the last intent it sent outside. */
    private static Intent lastMail(AppHost host) {
        // host.outside must not be empty, since get(size - 1) would throw.
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself travels inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void logOutForgetsCredentialsAndProfileAndNextLaunchShowsWelcome() {
        AppHost host = AppHost.withStore();
        MainActivity main = (MainActivity) host.launchSignedIn("player1@example.com", "Secret123");
        // This lets the profile load so the member name is filled in.
        host.run(1000);
        assertEquals("Alex Player", ((TextView) main.findViewById(R.id.member_name)).getText().toString());
        tapDrawer(main, 6);
        // Logging out returns to Welcome and clears the stored username, so a later launcher start
        // stays on Welcome.
        host.await(WelcomeActivity.class);
        assertNull(PreferenceStore.getStoredUsername());
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class);
        // The next user, who has no billing address, inherits no name of the previous one and gets their own username.
        main = (MainActivity) host.launchSignedIn("newbie@example.com", "Secret123");
        host.run(1000);
        // The name field holds a single space, so nothing of the previous user's name remains.
        assertEquals(" ", ((TextView) main.findViewById(R.id.member_name)).getText().toString());
        // "newbie" matches the part before the @ of the address this user signed in with.
        assertEquals("newbie", PrefManagerAPI.getProfileUsername());
    }

    @Test
    public void sendFeedbackOpensMailChooser() {
        AppHost host = AppHost.withStore();
        MainActivity main = (MainActivity) host.launchSignedIn("newbie@example.com", "Secret123");
        host.run(1000);
        tapDrawer(main, 5);
        host.run(300);
        Intent mail = lastMail(host);
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void frozenAccountOnBuyOffersCustomerServiceMail() {
        AppHost host = AppHost.withStore();
        MainActivity main = (MainActivity) host.launchSignedIn("frozen@example.com", "Secret123");
        // The longer run lets the main screen and its buy card load before the tap.
        host.run(2500);
        main.findViewById(R.id.button_buy_card).performClick();
        host.run(2500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the frozen_acc string resource.
        assertTrue(host.texts().toString(), host.texts().contains(main.getString(R.string.frozen_acc)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        // Confirming the dialog records the frozen state in PreferenceStore and opens a chooser
        // for the customer-service mail.
        assertTrue(PreferenceStore.isFrozenAccount());
        Intent mail = lastMail(host);
        assertArrayEquals(new String[]{"helpdesk@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("frozen@example.com"));
    }
}
