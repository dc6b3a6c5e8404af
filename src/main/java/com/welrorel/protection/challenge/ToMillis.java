/*
 * Converts a value in the stored unit to milliseconds: readBody uses SECONDS, so max-age 30
 * becomes 30000. TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;

import java.util.concurrent.TimeUnit;

final class ToMillis implements ThrowingFunction<Long, Long> {

  private final TimeUnit unit;

  private ToMillis(final TimeUnit unit) {
    this.unit = unit;
  }

  static ToMillis of(final TimeUnit unit) {
    return new ToMillis(unit);
  }

  @Override
  public Long apply(final Long value) {
    return unit.toMillis(value);
  }
}
