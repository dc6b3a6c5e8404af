/*
 * Moves success into the return shape of ChallengeClient.apply. An accepted TimedResult of
 * AccessToken becomes a TimedResult holding Result.ok of the same token, with the same issue time
 * and max age. This matches the shape WrapProtectionException builds for failures.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.TimedResult;

final class UnwrapResult implements
    ThrowingFunction<TimedResult<AccessToken>, TimedResult<Result<AccessToken, ProtectionException>>> {

  private static final UnwrapResult INSTANCE;

  static {
    INSTANCE = new UnwrapResult();
  }

  private UnwrapResult() {
    // do nothing
  }

  static UnwrapResult getInstance() {
    return INSTANCE;
  }

  @Override
  public TimedResult<Result<AccessToken, ProtectionException>> apply(
      final TimedResult<AccessToken> input) {
    return new TimedResult<>(Result.ok(input.value()), input.issuedAt(), input.maxAge());
  }
}
