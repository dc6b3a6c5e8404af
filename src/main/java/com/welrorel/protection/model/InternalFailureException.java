/*
 * Passes its cause, time and optional max age unchanged to ProtectionException; unlike
 * NetworkFailureException, it may carry a max age.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * A failure inside the client or a refusal by the server.
 */
public class InternalFailureException extends ProtectionException {
  public InternalFailureException(final Exception cause, final long issuedAt, final Option<Long> maxAge) {
    super(cause, issuedAt, maxAge);
  }
}
