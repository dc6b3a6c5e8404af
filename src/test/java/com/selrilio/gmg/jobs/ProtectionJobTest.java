/*
 * Checks the protection header on store requests using StoreServer's records. requestTokens lists
 * the token each request carried, and issuedTokens lists those the challenge handed out. Tests
 * compare the slice recorded after launch with the issued tokens, and advance Robolectric's system
 * clock 601 seconds to force renewal. One test switches the store to refuse challenges inside
 * try/finally. The last test runs the signature checks on the Robolectric application.
 */
package com.selrilio.gmg.jobs;

import android.content.Context;
import android.widget.ExpandableListView;

import com.c.d.c.integrity.SignatureVerifier;
import com.c.d.c.integrity.SignatureVerifier2;
import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stub.server.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 34 and 35: store requests carry the protection token the challenge issued, and the integrity checks report
 * failure on this unsigned build.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectionJobTest {

    /**
     * Counts are taken as offsets into this store's lists because they may already hold requests
     * from earlier work.
     */
    private final StoreServer store = AppHost.store();

    @Test
    public void storeRequestsCarryTheIssuedTokenUntilItExpires() {
        AppHost host = AppHost.withStore();
        int from = store.requestTokens().size();
        MainActivity main = (MainActivity) host.launchSignedIn("player1@example.com", "Secret123");
        List<String> sent = store.requestTokens().subList(from, store.requestTokens().size());
        // The first token after launch must be one the store issued, and every later request in
        // the slice carries the same one.
        String token = sent.get(0);
        assertTrue(token, store.issuedTokens().contains(token));
        assertEquals(Collections.nCopies(sent.size(), token), sent);

        // After the clock moves 601 seconds, the next request must carry a newly issued token that
        // differs from the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(601));
        from = store.requestTokens().size();
        ((ExpandableListView) main.findViewById(R.id.drawer_option_list)).performItemClick(null, 0, 0);
        host.run(1500);
        String renewed = store.requestTokens().get(from);
        assertTrue(renewed, store.issuedTokens().contains(renewed) && !renewed.equals(token));
    }

    @Test
    public void refusedChallengeLeavesTheHeaderEmptyAndTheAppWorking() {
        AppHost host = AppHost.withStore();
        store.refuseChallenges(true);
        try {
            // Moving the clock first means no earlier token is still current when the app asks for
            // one.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(601));
            int from = store.requestTokens().size();
            host.launchSignedIn("player1@example.com", "Secret123");
            List<String> sent = store.requestTokens().subList(from, store.requestTokens().size());
            // Every request carries an empty header, yet the signed-in launch still completes.
            assertEquals(Collections.nCopies(sent.size(), ""), sent);
        } finally {
            // Refusal is switched off in finally so a failing assertion does not leave it on.
            store.refuseChallenges(false);
        }
    }

    @Test
    public void integrityChecksFailOnThisUnsignedBuild() {
        Context app = RuntimeEnvironment.getApplication();
        // Each check is asserted against the value the test expects on this build: checkSignature
        // non-zero, verifySignature zero, and getIntegrityStatus anything but 1.
        assertNotEquals(0, SignatureVerifier.checkSignature(app));
        assertEquals(0, SignatureVerifier2.verifySignature(app));
        assertNotEquals(1, SignatureVerifier2.getIntegrityStatus(app));
    }
}
