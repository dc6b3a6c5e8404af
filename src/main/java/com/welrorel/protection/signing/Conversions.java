/*
 * Maps each kind of collected fact to a value org.json can hold. Collections and iterables become
 * a JSONArray, an AuthRequest becomes a JSONObject, stack frames and queries become text, and
 * strings and numbers mostly pass through unchanged.
 */
package com.welrorel.protection.signing;

import com.welrorel.protection.model.AuthRequest;
import com.welrorel.protection.model.ModelQuery;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns collected facts into JSON values.
 */
final class Conversions {
    private Conversions() {}

    static Object collectionToValue(Collection input) {
        return new JSONArray(input);
    }

    static Object integerToValue(Integer input) {
        return input;
    }

    /**
     * JSONObject.wrap turns nested collections, arrays and maps into JSON values, one item at a
     * time.
     */
    static Object iterableToValue(Iterable input) {
        JSONArray array = new JSONArray();
        for (Object item : input) {
            array.put(JSONObject.wrap(item));
        }
        return array;
    }

    static Object longToRecord(Long input) {
        // Example: 5 gives [5]; a null Long fails on unboxing.
        return new JSONArray().put(input.longValue());
    }

    static Object longToValue(Long input) {
        return input;
    }

    static Object modelQueryToValue(ModelQuery input) {
        // ModelQuery does not override toString, so this gives Object's class name and hash text,
        // and null gives "null".
        return String.valueOf(input);
    }

    static Object modelToValue(AuthRequest input) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", input.getDisplayName().toNullable());
            json.put("addresses", new JSONArray(input.getAddresses()));
            json.put("mtu", input.getMtu());
        } catch (org.json.JSONException e) {
            // Wrapping the exception in IllegalArgumentException keeps the checked JSONException
            // out of the signature.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static Object stackTraceToValue(StackTraceElement input) {
        return input.toString();
    }

    static Object stringToFlag(String input) {
        // Only "true", in any letter case, gives TRUE; "yes", "1" and null give FALSE.
        return Boolean.valueOf(input);
    }

    static Object stringToKey(String input) {
        return input;
    }

    static Object stringToQuery(String input) {
        return input;
    }

    static Object stringToSegment(String input) {
        return input;
    }

    static Object stringToText(String input) {
        return input;
    }

    static Object stringToToken(String input) {
        return input;
    }

    static Object stringToValue(String input) {
        return input;
    }
}
