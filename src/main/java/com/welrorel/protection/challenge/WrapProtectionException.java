/*
 * Turns a failure in ChallengeClient.apply into the same shape as a success: a TimedResult holding
 * Result.err, with the exception's issue time and its max age, or 0 when it has none. For example,
 * a readBody failure with max-age=30 gives 30000, and a failure without that header gives 0.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.TimedResult;

final class WrapProtectionException implements
    ThrowingFunction<ProtectionException, TimedResult<Result<AccessToken, ProtectionException>>> {

  private static final WrapProtectionException INSTANCE;

  static {
    INSTANCE = new WrapProtectionException();
  }

  private WrapProtectionException() {
    // do nothing
  }

  static WrapProtectionException getInstance() {
    return INSTANCE;
  }

  @Override
  public TimedResult<Result<AccessToken, ProtectionException>> apply(
      final ProtectionException exception) {
    return new TimedResult<Result<AccessToken, ProtectionException>>(Result.err(exception),
        exception.getIssuedAt(), exception.getMaxAge().orElse(0L));
  }
}
