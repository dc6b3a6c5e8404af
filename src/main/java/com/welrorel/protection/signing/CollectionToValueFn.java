/*
 * Wraps Conversions.collectionToValue as a ThrowingFunction over a raw Collection, exposed through
 * one shared stateless object that callers reach through getInstance.
 */
package com.welrorel.protection.signing;

import java.util.Collection;

import com.welrorel.protection.functional.ThrowingFunction;

final class CollectionToValueFn implements ThrowingFunction<Collection, Object> {
    private static final CollectionToValueFn INSTANCE = new CollectionToValueFn();
    public static CollectionToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Collection input) {
        return Conversions.collectionToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE instead.
     */
    private CollectionToValueFn() {}
}
