/*
 * Adapts Conversions.stringToFlag to ThrowingFunction for String input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToFlagFn implements ThrowingFunction<String, Object> {
    private static final StringToFlagFn INSTANCE = new StringToFlagFn();
    public static StringToFlagFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToFlag(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToFlagFn() {}
}
