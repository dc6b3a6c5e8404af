/*
 * Takes only an IOException as its cause and fixes the max age to none, so callers cannot supply
 * one.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;
import java.io.IOException;

/**
 * A transport failure; it has no max age.
 */
public class NetworkFailureException extends ProtectionException {
  public NetworkFailureException(final IOException cause, final long issuedAt) {
    super(cause, issuedAt, Option.<Long>none());
  }
}
