/*
 * Drives the signed-in main screen through the test host. A shared helper signs in and opens the
 * drawer, and each test then reads the drawer texts, taps the header or a menu group, or answers
 * the location permission request. Every tap is followed by host.run so the posted work finishes
 * before any assertion. The page title TextView is how the tests learn which page the shell shows.
 */
package com.selrilio.gmg.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the main shell with its drawer and account header, and the location request of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobTest {

    /**
     * One account is used for every sign-in here, always with password Secret123. After sign-in
     * the drawer header must show the profile name Dana Shell.
     */
    static final String USER = "shell@example.com";

    /**
     * Signs in and opens the drawer without animation, so it is open at once. It then runs the
     * host for 1500 so the header and menu can fill from the store's answers before callers read
     * them.
     */
    static Activity openDrawer(AppHost host) {
        Activity main = host.launchSignedIn(USER, "Secret123");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        host.run(1500);
        return main;
    }

    /**
     * Reads the title of the current page; tests compare it to tell which page the shell displays.
     */
    static String page(Activity main) {
        return ((TextView) main.findViewById(R.id.page_name)).getText().toString();
    }

    @Test
    public void drawerShowsAccountHeaderAndStoreMenuAndHeaderOpensAccount() {
        AppHost host = AppHost.withStore();
        Activity main = openDrawer(host);
        // The failure message is the whole collected text list, so a missing entry can be spotted
        // in it.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Dana Shell", "Member since July 2016",
                "SECRET DISCOUNT", "PERSONALIZED FEED", "New", "Coming Soon", "Out Now", "Summer Sale", "GAME GIFT REDEMPTION", "BROWSE")));
        assertEquals("Personalized Feed", page(main));
        // Tapping the header switches the page title to My Account once the host has run.
        main.findViewById(R.id.real_nav_header).performClick();
        host.run(1500);
        assertEquals("My Account", page(main));
    }

    @Test
    public void tappingTheFeedGroupOnlyFoldsItsMenu() {
        AppHost host = AppHost.withStore();
        Activity main = openDrawer(host);
        ExpandableListView menu = main.findViewById(R.id.drawer_option_list);
        // performItemClick needs a flat position, which also counts the visible children of
        // expanded groups. So group 1's packed position is converted through getFlatListPosition
        // first.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        host.run(500);
        assertFalse(menu.isGroupExpanded(1));
        assertEquals("Personalized Feed", page(main));
        // A back stack count still at 1 shows the tap only folded the group and pushed no new
        // page.
        assertEquals(1, ((android.support.v7.app.AppCompatActivity) main).getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The location itself comes from Play services' fused client, which Robolectric's phone lacks (see README). */
    @Test
    public void mainScreenAsksForCoarseLocationUntilRefused() {
        // a grant answered earlier (a request left pending while the screen resumes again counts as refused)
        new MainActivity().onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant answered just before on a separate MainActivity does not stop this new screen
        // from asking for coarse location.
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn(USER, "Secret123");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        // Answers with the request's own code and a denial, which the next screens must remember.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        // After a refusal, a second main screen must not ask again.
        Activity again = host.launchSignedIn(USER, "Secret123");
        assertNull(shadowOf(again).getLastRequestedPermission());

        // granted later in the settings: the next main screen reads the location instead of asking
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the permission now held and a grant answered, the next main screen still makes no
        // request.
        again.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity granted = host.launchSignedIn(USER, "Secret123");
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
