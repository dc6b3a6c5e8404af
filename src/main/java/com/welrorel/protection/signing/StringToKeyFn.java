/*
 * Adapts Conversions.stringToKey to ThrowingFunction for String input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToKeyFn implements ThrowingFunction<String, Object> {
    private static final StringToKeyFn INSTANCE = new StringToKeyFn();
    public static StringToKeyFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToKey(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToKeyFn() {}
}
