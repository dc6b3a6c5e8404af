/*
 * Wraps a Context so SystemInfo.createHashOfDataDir can be called later through the Provider
 * interface; each get recomputes the value from the stored Context rather than caching it.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.Provider;

final class ContextDataSupplier implements Provider<String> {
    private final Context context;

    private ContextDataSupplier(Context context) {
        this.context = context;
    }

    public static ContextDataSupplier create(Context context) {
        return new ContextDataSupplier(context);
    }

    @Override
    public final String get() {
        return SystemInfo.createHashOfDataDir(this.context);
    }
}
