/*
 * Shared stateless adapter that turns a base URL string into a Protection through
 * Protection.toProtection, for use where a ThrowingFunction is expected.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.ThrowingFunction;

final class ProtectionKeyMapper implements ThrowingFunction<String, Protection> {
    private static final ProtectionKeyMapper INSTANCE = new ProtectionKeyMapper();

    private ProtectionKeyMapper() {
        // Singleton
    }

    public static ProtectionKeyMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public final Protection apply(String baseUrl) {
        return Protection.toProtection(baseUrl);
    }
}
