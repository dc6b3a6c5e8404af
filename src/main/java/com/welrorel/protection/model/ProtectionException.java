/*
 * Keeps a failure's time and optional max age beside its cause. The package-private constructor
 * limits subclasses to this package, as InternalFailureException and NetworkFailureException are,
 * and the accessors return the stored values.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * A failure of the token round trip, with the time it happened and how long it stands before the
 * next try.
 */
public abstract class ProtectionException extends Exception {
  private final long issuedAt;
  private final Option<Long> maxAge;

  ProtectionException(final Exception cause, final long issuedAt, final Option<Long> maxAge) {
    super(cause);
    this.issuedAt = issuedAt;
    this.maxAge = maxAge;
  }

  public long getIssuedAt() {
    return issuedAt;
  }

  public Option<Long> getMaxAge() {
    return maxAge;
  }
}
