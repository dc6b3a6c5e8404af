/*
 * Adapts Conversions.iterableToValue to ThrowingFunction for a raw Iterable, keeping no state, so
 * the one object from getInstance can be shared.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class IterableToValueFn implements ThrowingFunction<Iterable, Object> {
    private static final IterableToValueFn INSTANCE = new IterableToValueFn();
    public static IterableToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Iterable input) {
        return Conversions.iterableToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private IterableToValueFn() {}
}
