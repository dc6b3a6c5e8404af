/*
 * Adapts Conversions.stringToToken to ThrowingFunction for String input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToTokenFn implements ThrowingFunction<String, Object> {
    private static final StringToTokenFn INSTANCE = new StringToTokenFn();
    public static StringToTokenFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToToken(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToTokenFn() {}
}
