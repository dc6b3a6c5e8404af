/*
 * Maps an IOException from reading a response into a NetworkFailureException stamped with the
 * clock's current time. Unlike WrapInternalFailure, it passes no max age to the exception.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.NetworkFailureException;

import java.io.IOException;

final class WrapNetworkFailure implements ThrowingFunction<IOException, NetworkFailureException> {

  private final Provider<Long> clock;

  private WrapNetworkFailure(final Provider<Long> clock) {
    this.clock = clock;
  }

  static WrapNetworkFailure of(final Provider<Long> clock) {
    return new WrapNetworkFailure(clock);
  }

  @Override
  public NetworkFailureException apply(final IOException ioException) {
    return new NetworkFailureException(ioException, clock.get());
  }
}
