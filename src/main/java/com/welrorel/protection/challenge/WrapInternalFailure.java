/*
 * Maps an exception from a parsing or encoding step into an InternalFailureException. The
 * exception is stamped with the clock's current time and a fixed max age of ONE_SECOND_MILLIS,
 * 1000 ms, which WrapProtectionException later copies into the failed TimedResult.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.InternalFailureException;

final class WrapInternalFailure implements ThrowingFunction<Exception, InternalFailureException> {

  private final Provider<Long> clock;

  private WrapInternalFailure(final Provider<Long> clock) {
    this.clock = clock;
  }

  static WrapInternalFailure of(final Provider<Long> clock) {
    return new WrapInternalFailure(clock);
  }

  @Override
  public InternalFailureException apply(final Exception exception) {
    return new InternalFailureException(exception, clock.get(),
        Option.of(ChallengeClient.ONE_SECOND_MILLIS));
  }
}
