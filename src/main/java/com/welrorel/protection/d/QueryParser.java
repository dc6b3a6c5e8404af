/*
 * Splits a raw query on & and maps each piece through PairParser, flattening the Option results
 * into one sequence of decoded entries; buildUrl uses it on the existing query.
 */
package com.welrorel.protection.d;

import com.welrorel.protection.functional.FlatteningIterable;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.functional.TransformingIterable;

import java.util.Map;

final class QueryParser implements ThrowingFunction<String, Iterable<Map.Entry<String, String>>> {

    private static final QueryParser INSTANCE = new QueryParser();

    public static QueryParser getInstance() {
        return INSTANCE;
    }

    private QueryParser() {}

    @Override
    public final Iterable<Map.Entry<String, String>> apply(String rawQuery) {
        return FlatteningIterable.flatten(TransformingIterable.ofArray(PairParser.getInstance(), rawQuery.split("&")));
    }

}
