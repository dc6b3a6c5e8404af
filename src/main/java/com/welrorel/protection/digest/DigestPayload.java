/*
 * Hashes files and string sets with a chosen DigestAlgorithm, and separately builds an ordered
 * JSON array through chained add calls. The static digest helpers and the instance builder share
 * no state; instances come only from create, and getPayload hands out the live array, so later
 * adds still appear in it.
 */
package com.welrorel.protection.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DigestPayload {
    private final JSONArray payload = new JSONArray();

    /**
     * The digest sees the whole file as it is read. The stream is closed after the last read, or when a read fails.
     */
    public static byte[] digestFile(DigestAlgorithm algorithm, File file) throws IOException {
        FileInputStream fileStream = new FileInputStream(file);
        MessageDigest digest = algorithm.createDigest();
        DigestInputStream digestStream = new DigestInputStream(fileStream, digest);
        byte[] buffer = new byte[4096];
        // Reading feeds the digest; the buffer content itself is not used.
        try {
            while (digestStream.read(buffer) != -1) {
            }
        } finally {
            digestStream.close();
        }
        // The MessageDigest is local to this call, so each call hashes exactly one file; an empty
        // file yields the hash of no input.
        return digest.digest();
    }

    /**
     * Each string's UTF-8 bytes are fed in the set's iteration order with no separator, so the
     * result depends on that order and {"ab","c"} hashes the same as {"a","bc"}; an empty set
     * yields the hash of no input.
     */
    public static byte[] digestStrings(DigestAlgorithm algorithm, Set<String> values) {
        MessageDigest digest = algorithm.createDigest();
        Iterator<String> iterator = values.iterator();

        while (iterator.hasNext()) {
            digest.update(iterator.next().getBytes(StandardCharsets.UTF_8));
        }

        return digest.digest();
    }

    public static DigestPayload create() {
        return new DigestPayload();
    }

    public final DigestPayload addObject(JSONObject value) {
        // JSONArray.put appends at the end, so entries keep the order of the add calls.
        this.payload.put(value);
        return this;
    }

    public final DigestPayload addArray(JSONArray value) {
        this.payload.put(value);
        return this;
    }

    public final DigestPayload addString(String value) {
        this.payload.put(value);
        return this;
    }

    public final DigestPayload addInteger(Integer value) {
        this.payload.put(value);
        return this;
    }

    public final DigestPayload addLong(Long value) {
        this.payload.put(value);
        return this;
    }

    /**
     * Each string is appended as its own element rather than as one nested array as addArray would
     * do; an empty iterable adds nothing.
     */
    public final DigestPayload addStrings(Iterable<String> values) {
        Iterator<String> iterator = values.iterator();

        while (iterator.hasNext()) {
            this.payload.put(iterator.next());
        }

        return this;
    }

    /**
     * Each array becomes one nested element in iteration order; an empty iterable leaves the
     * payload unchanged.
     */
    public final DigestPayload addArrays(Iterable<JSONArray> values) {
        Iterator<JSONArray> iterator = values.iterator();

        while (iterator.hasNext()) {
            this.payload.put(iterator.next());
        }

        return this;
    }

    public final JSONArray getPayload() {
        return this.payload;
    }

    private DigestPayload() {
    }
}
