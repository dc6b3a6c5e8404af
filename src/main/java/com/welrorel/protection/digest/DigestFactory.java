package com.welrorel.protection.digest;

import com.welrorel.protection.functional.ThrowingFunction;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared stateless adapter that looks up a MessageDigest by algorithm name through
 * MessageDigest.getInstance, giving a new object per call; an unsupported name throws
 * NoSuchAlgorithmException to the caller.
 */
final class DigestFactory implements ThrowingFunction<String, MessageDigest> {
    private static final DigestFactory INSTANCE = new DigestFactory();

    private DigestFactory() {
        // Singleton
    }

    public static DigestFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final MessageDigest apply(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }
}
