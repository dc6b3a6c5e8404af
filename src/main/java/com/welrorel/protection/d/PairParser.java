/*
 * Turns one key=value piece of a query into a decoded entry, or none when it cannot. QueryParser
 * applies it to every &-separated piece and flattens away the empty results.
 */
package com.welrorel.protection.d;

import java.nio.charset.StandardCharsets;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.ThrowingFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.AbstractMap;
import java.util.Map;

final class PairParser implements ThrowingFunction<String, Option<Map.Entry<String, String>>> {

    private static final PairParser INSTANCE = new PairParser();

    private PairParser() {}

    public static PairParser getInstance() {
        return INSTANCE;
    }

    @Override
    public final Option<Map.Entry<String, String>> apply(String entry) {
        String[] keyValuePair = entry.split("=");

        // Only a split into exactly two parts qualifies: a=1 gives (a, 1), while a= and a=1=2
        // split into 1 and 3 parts and are dropped; =1 keeps an empty key.
        if (keyValuePair.length == 2) {
            try {
                String key = URLDecoder.decode(keyValuePair[0], StandardCharsets.UTF_8.name());
                String value = URLDecoder.decode(keyValuePair[1], StandardCharsets.UTF_8.name());

                return Option.of(new AbstractMap.SimpleEntry<String, String>(key, value));
            } catch (UnsupportedEncodingException | IllegalArgumentException exception) { /* Encoding is supported; a bad escape drops the pair */ }
        }

        return Option.none();
    }

}
