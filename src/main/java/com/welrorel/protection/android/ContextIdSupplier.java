/*
 * Wraps a Context so SystemInfo.createHashOfContextId can be called later through the Provider
 * interface; each get recomputes the value from the stored Context rather than caching it.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.Provider;

final class ContextIdSupplier implements Provider<String> {
    private final Context context;

    private ContextIdSupplier(Context context) {
        this.context = context;
    }

    public static ContextIdSupplier create(Context context) {
        return new ContextIdSupplier(context);
    }

    @Override
    public final String get() {
        return SystemInfo.createHashOfContextId(this.context);
    }
}
