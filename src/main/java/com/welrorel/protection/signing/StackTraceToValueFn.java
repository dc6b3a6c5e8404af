/*
 * Adapts Conversions.stackTraceToValue to ThrowingFunction for a single StackTraceElement, with
 * one shared stateless object returned by getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StackTraceToValueFn implements ThrowingFunction<StackTraceElement, Object> {
    private static final StackTraceToValueFn INSTANCE = new StackTraceToValueFn();
    public static StackTraceToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final StackTraceElement input) {
        return Conversions.stackTraceToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE instead.
     */
    private StackTraceToValueFn() {}
}
