/*
 * Offers the MD5 and SHA-1 digests as functions from bytes to hash bytes. apply and the
 * DigestPayload helpers get a fresh MessageDigest from createDigest on each call, so no digest
 * state is shared between calls.
 */
package com.welrorel.protection.digest;

import com.welrorel.protection.encoding.EitherFunction;
import com.welrorel.protection.functional.ThrowingFunction;

import java.security.MessageDigest;

public enum DigestAlgorithm implements ThrowingFunction<byte[], byte[]> {
    MD5("MD5"),

    SHA1("SHA-1");

    private final String algorithmName;

    public static DigestAlgorithm md5() {
        return MD5;
    }

    public static DigestAlgorithm sha1() {
        return SHA1;
    }

    DigestAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    final MessageDigest createDigest() {
        return EitherFunction.applyUnchecked(DigestFactory.getInstance(), this.algorithmName);
    }

    @Override
    public final byte[] apply(byte[] bytes) {
        return this.createDigest().digest(bytes);
    }
}
