/*
 * Adapts Conversions.modelQueryToValue to ThrowingFunction for a ModelQuery, holding no state, so
 * getInstance returns the same object on every call.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.ModelQuery;

final class ModelQueryToValueFn implements ThrowingFunction<ModelQuery, Object> {
    private static final ModelQueryToValueFn INSTANCE = new ModelQueryToValueFn();
    public static ModelQueryToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final ModelQuery input) {
        return Conversions.modelQueryToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE instead.
     */
    private ModelQueryToValueFn() {}
}
