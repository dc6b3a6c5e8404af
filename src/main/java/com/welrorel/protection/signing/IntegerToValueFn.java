/*
 * Adapts Conversions.integerToValue to the ThrowingFunction interface for Integer input, with a
 * single shared stateless object handed out by getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class IntegerToValueFn implements ThrowingFunction<Integer, Object> {
    private static final IntegerToValueFn INSTANCE = new IntegerToValueFn();
    public static IntegerToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Integer input) {
        return Conversions.integerToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private IntegerToValueFn() {}
}
