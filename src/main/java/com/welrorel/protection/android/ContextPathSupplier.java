/*
 * Wraps a Context so SystemInfo.createHashOfContextData can be called later through the Provider
 * interface; each get recomputes the value from the stored Context rather than caching it.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.Provider;

final class ContextPathSupplier implements Provider<String> {
    private final Context context;

    private ContextPathSupplier(Context context) {
        this.context = context;
    }

    public static ContextPathSupplier create(Context context) {
        return new ContextPathSupplier(context);
    }

    @Override
    public final String get() {
        return SystemInfo.createHashOfContextData(this.context);
    }
}
