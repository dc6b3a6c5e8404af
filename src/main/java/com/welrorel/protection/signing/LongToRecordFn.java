/*
 * Adapts Conversions.longToRecord to ThrowingFunction for Long input, with one shared stateless
 * object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class LongToRecordFn implements ThrowingFunction<Long, Object> {
    private static final LongToRecordFn INSTANCE = new LongToRecordFn();
    public static LongToRecordFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Long input) {
        return Conversions.longToRecord(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private LongToRecordFn() {}
}
