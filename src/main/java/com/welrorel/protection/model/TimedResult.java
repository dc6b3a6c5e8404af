/*
 * Pairs a value with its issue time and lifetime, so callers can ask how long it remains valid.
 */
package com.welrorel.protection.model;

/**
 * A value with the time it was issued at and how long it stays valid, both in milliseconds.
 */
public final class TimedResult<T> {
  private final T value;
  private final long issuedAt;
  private final long maxAge;

  public TimedResult(final T value, final long issuedAt, final long maxAge) {
    this.value = value;
    this.issuedAt = issuedAt;
    this.maxAge = maxAge;
  }

  public T value() {
    return value;
  }

  public long issuedAt() {
    return issuedAt;
  }

  public long maxAge() {
    return maxAge;
  }

  /**
   * Milliseconds left at now; zero or less means expired.
   */
  public long timeRemaining(final long now) {
    // Example: issuedAt 1000, maxAge 500 and now 1200 give 300; now 1600 gives -100, already
    // expired.
    return issuedAt + maxAge - now;
  }
}
