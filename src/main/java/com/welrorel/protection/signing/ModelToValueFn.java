/*
 * Adapts Conversions.modelToValue to ThrowingFunction for an AuthRequest, holding no state, so
 * getInstance returns the same object on every call.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AuthRequest;

final class ModelToValueFn implements ThrowingFunction<AuthRequest, Object> {
    private static final ModelToValueFn INSTANCE = new ModelToValueFn();
    public static ModelToValueFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final AuthRequest input) {
        return Conversions.modelToValue(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private ModelToValueFn() {}
}
