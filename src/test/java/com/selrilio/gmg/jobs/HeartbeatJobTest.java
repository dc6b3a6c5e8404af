/*
 * Checks that heartbeats reach the store's sink by polling the batches StoreServer records. Each
 * test notes how many batches already exist, drives the app and calls awaitHeartbeat. That helper
 * flattens the later batches into "type name" strings until the wanted entry shows up or 20
 * seconds of wall time pass. The second test also reads Robolectric's log for the Tracker tag to
 * confirm the same screen was reported to analytics.
 */
package com.selrilio.gmg.jobs;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.firebase.MyFirebaseInstanceIDService;
import com.selrilio.gmg.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Jobs 29 and 31: the device's messaging token and the screens the user sees reach the store's heartbeat sink in
 * batches while the app is in front; the analytics tracker is sent the same screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatJobTest {

    @Test
    public void newTokenReachesTheSinkAsATokenHeartbeat() {
        AppHost host = AppHost.withStore();
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class);
        // The token comes from the messaging library in the test environment, and the heartbeat
        // must carry exactly this value.
        String token = FirebaseInstanceId.getInstance().getToken();
        // A start of 0 scans every batch the store holds.
        List<String> sent = awaitHeartbeat(host, 0, "TOKEN " + token);
        assertTrue(sent.toString(), sent.contains("TOKEN " + token));
        // host.services lists the services the app started, which shows the token service ran.
        assertTrue(host.services.stream().anyMatch(service -> service instanceof MyFirebaseInstanceIDService));
    }

    @Test
    public void screensReachTheSinkInBatchesAndTheTrackerWhileInFront() {
        AppHost host = AppHost.withStore();
        // Counting batches before launch means only heartbeats sent after this point are examined.
        int from = AppHost.store().heartbeats().size();
        host.launchSignedIn("player1@example.com", "Secret123");
        List<String> sent = awaitHeartbeat(host, from, "SCREEN CMS Show all");
        assertTrue(sent.toString(), sent.contains("EVENT App started") && sent.contains("SCREEN CMS Show all"));
        // Two or more batches since from shows the heartbeats went out in more than one send, not
        // all at once.
        assertTrue(AppHost.store().heartbeats().size() - from >= 2);
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(hit -> hit.msg.contains("screenName=Feed/Show all")));
    }

    /** The heartbeats the sink got from batch {@code from} on, as "type name", once the wanted one is among them (20 s at most). */
    private static List<String> awaitHeartbeat(AppHost host, int from, String wanted) {
        List<String> sent = new ArrayList<>();
        // Each pass rebuilds the list from scratch, and host.run(500) advances the app half a
        // second between passes. The loop stops once wanted is present or the deadline passes; in
        // that case the caller's assertion fails with the list as its message.
        for (long end = System.currentTimeMillis() + 20000; !sent.contains(wanted) && System.currentTimeMillis() < end; host.run(500)) {
            sent.clear();
            List<JsonObject> batches = AppHost.store().heartbeats();
            // subList(from, size) skips the batches that existed before the test began, so from
            // must not exceed the current count.
            for (JsonObject batch : batches.subList(from, batches.size())) {
                for (JsonElement heartbeat : batch.getAsJsonArray("Heartbeats")) {
                    sent.add(heartbeat.getAsJsonObject().get("type").getAsString() + " " + heartbeat.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return sent;
    }
}
