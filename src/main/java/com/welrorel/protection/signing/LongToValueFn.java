/*
 * Adapts Conversions.longToValue to ThrowingFunction for Long input, handing out one shared
 * stateless object through getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class LongToValueFn implements ThrowingFunction<Long, Object> {
    private static final LongToValueFn INSTANCE = new LongToValueFn();
    public static LongToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Long input) {
        return Conversions.longToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private LongToValueFn() {}
}
