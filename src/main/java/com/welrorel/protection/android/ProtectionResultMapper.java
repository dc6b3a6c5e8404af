package com.welrorel.protection.android;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.Listener;

/**
 * Stateless adapter so Protection.toListenerJson can be passed where a ThrowingFunction is
 * expected.
 */
final class ProtectionResultMapper implements ThrowingFunction<Listener, Object> {
    private static final ProtectionResultMapper INSTANCE = new ProtectionResultMapper();

    private ProtectionResultMapper() {
        // Singleton
    }

    public static ProtectionResultMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Listener listener) {
        return Protection.toListenerJson(listener);
    }
}
