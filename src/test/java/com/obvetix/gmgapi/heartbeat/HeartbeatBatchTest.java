/*
 * Drives HeartbeatService through three create and destroy cycles against a server that always
 * answers 200, and counts the bodies sent to the mobile app path. Waiting after each cycle keeps
 * the batches in order. The second batch then holds the queued Link_clicked between App_started
 * and App_closed, and the third has only two entries because Link_clicked is not sent again.
 */
package com.obvetix.gmgapi.heartbeat;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvetix.gmgapi.Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Heartbeats queue up and go out together in one wrapper, App_started first; the closing flush
 * adds App_closed, and a sent heartbeat is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = Loopback.SANDBOX)
public class HeartbeatBatchTest {

    private Loopback server;

    @Before
    public void setUp() throws Exception {
        server = Loopback.start(exchange -> Loopback.send(exchange, 200, "{\"RecordId\":\"1\"}"));
        LifecycleCounter.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queuedHeartbeatsGoOutInOneBatch() throws Exception {
        // the first run flushes whatever an earlier run left in the shared queue
        Robolectric.buildService(HeartbeatService.class).create().destroy();
        // Waiting for the first batch empties the queue before Link_clicked is added, so
        // Link_clicked lands in the second batch.
        server.await(() -> sent().size() == 1);
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Link_clicked, "SKU1", "", "", ""));
        Robolectric.buildService(HeartbeatService.class).create().destroy();
        server.await(() -> sent().size() == 2);
        Robolectric.buildService(HeartbeatService.class).create().destroy();
        server.await(() -> sent().size() == 3);
        List<String> batch = names(sent().get(1));
        assertEquals(3, batch.size());
        assertEquals(HeartbeatManager.EVENT.App_started.name, batch.get(0));
        assertEquals(HeartbeatManager.EVENT.Link_clicked.name, batch.get(1));
        assertEquals(HeartbeatManager.EVENT.App_closed.name, batch.get(2));
        assertEquals(2, names(sent().get(2)).size());
    }

    private List<Loopback.Request> sent() {
        // Filtering by path leaves out the protection's own requests, so only heartbeat batches
        // are counted.
        return server.to("/api/mobileapp");
    }

    private static List<String> names(Loopback.Request request) {
        List<String> names = new ArrayList<>();
        // Each body is a JSON object whose Heartbeats array lists the heartbeats, read here by
        // their name field.
        JsonArray heartbeats = new JsonParser().parse(request.body).getAsJsonObject().getAsJsonArray("Heartbeats");
        for (JsonElement heartbeat : heartbeats) {
            names.add(heartbeat.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }
}
