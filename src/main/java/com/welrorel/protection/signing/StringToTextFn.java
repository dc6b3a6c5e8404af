/*
 * Adapts Conversions.stringToText to ThrowingFunction for String input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToTextFn implements ThrowingFunction<String, Object> {
    private static final StringToTextFn INSTANCE = new StringToTextFn();
    public static StringToTextFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToText(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToTextFn() {}
}
