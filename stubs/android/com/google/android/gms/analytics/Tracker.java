// Stand-in for Google Analytics' Tracker (play-services-analytics, not served): sends nothing and
// writes each hit it is sent, with the current screen name, to the log (tag "Tracker").
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setAnonymizeIp(boolean anonymize) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only logs the hit; the real tracker queues it for dispatch to Google Analytics.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<>(hit);
        if (screenName != null) sent.put("screenName", screenName);
        Log.i("Tracker", trackingId + " " + sent);
    }
}
