/*
 * Runs a started service that queues heartbeats in one static list and sends them in batches
 * through GMGRestAPI.heartbeat, each batch wrapped with the device ID, location and demographic
 * data. onCreate puts an App_started event at the front of the queue and starts a worker thread.
 * onStartCommand puts a token heartbeat at index 0, so it goes out at the head of the next batch.
 * While LifecycleCounter reports the app in the foreground, the worker sends the queue and clears
 * it; otherwise it stops the service. onDestroy appends App_closed, sends what is left and
 * interrupts the worker, and each send happens under the HeartbeatService.class lock.
 */
package com.obvetix.gmgapi.heartbeat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.Heartbeat;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.HeartbeatWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeartbeatService extends Service {

    // Tag for logging
    private static final String TAG = HeartbeatService.class.getSimpleName();

    /**
     * Milliseconds the worker sleeps after each pass (15 * 1000 = 15000), so batches go out about
     * every 15 seconds plus the time each pass takes.
     */
    private static final int STATUS_UPDATE_INTERVAL = 15 * 1000; //15 sec

    /**
     * Intent extra key whose value becomes the name of the token heartbeat queued in
     * onStartCommand.
     */
    public static final String FIREBASE_TOKEN = "firebase_token";

    /**
     * This static queue is shared by the service callbacks and the worker thread, under the class's
     * lock. addNewHeartbeat creates it on first use, and it is cleared after each send.
     */
    private static List<Heartbeat> heartbeatList;

    private Thread updateThread;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "service created.");

        // heartbeat APP started
        addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.App_started,"","","",""),0);

        // start thread for heartbeat update
        updateThread = new UpdateThread(new WeakReference<>(HeartbeatService.this));
        updateThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // heartbeat with the firebase token
        addNewHeartbeat(HeartbeatManager.newHeartbeatToken(HeartbeatManager.TOKEN.Token,intent.getStringExtra(FIREBASE_TOKEN)),0);

        // START_NOT_STICKY tells the system not to recreate the service after killing it, so it
        // runs again only when started with a new intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "service destroyed.");

        // heartbeat APP closed and send remaining heartbeats to server
        addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.App_closed,"","","",""));

        // Sending and clearing under the class lock means no heartbeat is added between the send
        // and the clear, since both addNewHeartbeat methods are static synchronized and wait on
        // this same lock.
        synchronized (HeartbeatService.class) {
            GMGRestAPI.heartbeat(new HeartbeatWrapper(HeartbeatManager.generateDeviceID(), HeartbeatManager.generateLocation()
                            , HeartbeatManager.generateDemographic(),
                            heartbeatList),
                    null);
            getHeartbeatList().clear();
        }
        // Interrupting wakes the worker from its sleep, and the InterruptedException ends its
        // loop.
        updateThread.interrupt();
        updateThread = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static List<Heartbeat> getHeartbeatList() {
        return heartbeatList;
    }

    public static synchronized void addNewHeartbeat(Heartbeat heartbeat) {
        if (heartbeatList == null)
            heartbeatList = new ArrayList<>();
        heartbeatList.add(heartbeat);
    }

    /**
     * Index 0 is always valid and puts the heartbeat at the front; an index greater than the list
     * size would throw IndexOutOfBoundsException.
     */
    private static synchronized void addNewHeartbeat(Heartbeat heartbeat,int position) {
        if (heartbeatList == null)
            heartbeatList = new ArrayList<>();
        heartbeatList.add(position,heartbeat);
    }


    /**
     * Sends collected heartbeats on predefined interval while the application is in foreground.
     */
    private static class UpdateThread extends Thread {

        private final WeakReference<HeartbeatService> contextWeakReference;

        private UpdateThread(WeakReference<HeartbeatService> contextWeakReference) {
            this.contextWeakReference = contextWeakReference;
        }

        @Override
        public void run() {
            try {
                while (!interrupted()) {
                    // The reference is cleared once the service object is collected, and the loop
                    // then ends.
                    HeartbeatService context = contextWeakReference.get();

                    if (context == null) {
                        break;
                    }

                    if (LifecycleCounter.getInstance().isInForeground()) {
                        Log.d(TAG, "run: updating status...");

                        synchronized (HeartbeatService.class) {
                            // if there is no heartbeat for last 15sec,then we will send only check-in
                            if (heartbeatList.isEmpty()) {
                                // Calling this synchronized method while already holding the class
                                // lock works because Java monitors are reentrant.
                                addNewHeartbeat(HeartbeatManager.newHeartbeatEmpty());
                            }

                            GMGRestAPI.heartbeat(new HeartbeatWrapper(HeartbeatManager.generateDeviceID(), HeartbeatManager.generateLocation()
                                            , HeartbeatManager.generateDemographic(),
                                            heartbeatList),
                                    null);
                            getHeartbeatList().clear();
                        }
                    } else {
                        Log.d(TAG, "run: app is in background stopping service.");
                        // stopSelf leads to onDestroy, which sends the remaining heartbeats, and
                        // the interrupt flag makes the following sleep throw at once.
                        context.stopSelf();
                        interrupt();
                    }

                    Thread.sleep(STATUS_UPDATE_INTERVAL);
                }
            } catch (InterruptedException e) {
                // thread stopped
            }
        }
    }
}
