/*
 * Adapts Conversions.stringToSegment to the ThrowingFunction interface for String input, with one
 * shared stateless object that callers obtain from getInstance.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.functional.ThrowingFunction;

final class StringToSegmentFn implements ThrowingFunction<String, Object> {
    private static final StringToSegmentFn INSTANCE = new StringToSegmentFn();
    public static StringToSegmentFn getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final String input) {
        return Conversions.stringToSegment(input);
    }

    /**
     * Private, so callers reuse INSTANCE.
     */
    private StringToSegmentFn() {}
}
