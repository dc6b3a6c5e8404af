/*
 * Wraps a Context so SystemInfo.createHashOfContextPath can be called later through the Provider
 * interface; each get recomputes the value rather than caching it.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.Provider;

final class ContextSupplier implements Provider<String> {
    private final Context context;

    private ContextSupplier(Context context) {
        this.context = context;
    }

    public static ContextSupplier create(Context context) {
        return new ContextSupplier(context);
    }

    @Override
    public final String get() {
        return SystemInfo.createHashOfContextPath(this.context);
    }
}
