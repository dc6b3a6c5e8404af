/*
 * Adapts Conversions.stringToQuery to ThrowingFunction for String input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToQueryFn implements ThrowingFunction<String, Object> {
    private static final StringToQueryFn INSTANCE = new StringToQueryFn();
    public static StringToQueryFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToQuery(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToQueryFn() {}
}
