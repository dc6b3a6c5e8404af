/*
 * Singleton adapter that exposes HttpRequestFunction.encodePair as a function, turning one map
 * entry into a URL-encoded key=value string for buildUrl.
 */
package com.welrorel.protection.d;

import com.welrorel.protection.functional.ThrowingFunction;

import java.util.Map;

final class EntryEncoder implements ThrowingFunction<Map.Entry<String, String>, String> {

    private static final EntryEncoder INSTANCE = new EntryEncoder();

    public static EntryEncoder getInstance() {
        return INSTANCE;
    }

    private EntryEncoder() {}

    @Override
    public final String apply(Map.Entry<String, String> entry) {
        return HttpRequestFunction.encodePair(entry);
    }

}
