package com.obvetix.gmgapi.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * This class checks for app lifecycle.
 */
public class LifecycleCounter implements Application.ActivityLifecycleCallbacks {

    // Tag for logging
    private static final String TAG = LifecycleCounter.class.getSimpleName();

    private static final int MSG_DELAY_ID = 1;

    private static final long CHECK_DELAY = 1 * 1000;

    private static final LifecycleCounter ourInstance = new LifecycleCounter();

    private boolean inForeground;

    /**
     * This counts activities that have been started and not yet stopped.
     */
    private int activeActivities = 0;

    /**
     * The Handler binds to the looper of the thread that first loads this class, and the delayed
     * checks run on that thread.
     */
    private final Handler handler = new Handler(new MyCallback(
            new WeakReference<>(LifecycleCounter.this)));

    /**
     * Method that specifies if application is currently in the foreground
     *
     * @return true if application is on the foreground, false otherwise
     */
    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * @return instance of this class
     */
    public static LifecycleCounter getInstance() {
        return ourInstance;
    }

    private LifecycleCounter() {
    }

    /**
     * Sets application state to foreground.
     */
    private void appInForeground() {
        Log.d(TAG, "inForeground() called");
        inForeground = true;
    }

    /**
     * Sets application state to background.
     */
    private void appInBackground() {
        Log.d(TAG, "appInBackground() called");
        // Pending checks are dropped so one background transition is reported only once.
        handler.removeMessages(MSG_DELAY_ID);
        inForeground = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after going to the background changes the flag.
        if (!inForeground) {
            appInForeground();
        }
        activeActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivities--;

        // Every stop schedules a check one second later. Moving from one activity to another
        // starts the next one within that window, so the count is back above zero and the app
        // stays in the foreground.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_DELAY_ID), CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * A handler callback that runs the delayed check whether the app went to background.
     */
    private static class MyCallback implements Handler.Callback {

        private final WeakReference<LifecycleCounter> weakReference;

        private MyCallback(WeakReference<LifecycleCounter> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == MSG_DELAY_ID) {
                LifecycleCounter lifecycleCounter = weakReference.get();

                if (lifecycleCounter == null) {
                    // the counter has already been garbage collected
                    return false;
                }

                // The check is made at delivery time, not when the message is scheduled, so starts
                // within the delay still count.
                if (lifecycleCounter.activeActivities == 0) {
                    lifecycleCounter.appInBackground();
                }
                return false;
            }

            return false;
        }
    }
}
