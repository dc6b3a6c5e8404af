/*
 * Adapts Conversions.stringToValue to ThrowingFunction for String input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToValueFn implements ThrowingFunction<String, Object> {
    private static final StringToValueFn INSTANCE = new StringToValueFn();
    public static StringToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToValueFn() {}
}
