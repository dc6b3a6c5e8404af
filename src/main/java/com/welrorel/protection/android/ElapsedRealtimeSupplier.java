/*
 * Shared single instance that exposes SystemClock.elapsedRealtime, the milliseconds since boot
 * including deep sleep, as a Provider of Long, so callers read time through a replaceable clock.
 */
package com.welrorel.protection.android;

import android.os.SystemClock;

import com.welrorel.protection.functional.Provider;

final class ElapsedRealtimeSupplier implements Provider<Long> {
    private static final ElapsedRealtimeSupplier INSTANCE = new ElapsedRealtimeSupplier();

    private ElapsedRealtimeSupplier() {
        // Singleton
    }

    public static ElapsedRealtimeSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public final Long get() {
        return SystemClock.elapsedRealtime();
    }
}
