/*
 * Wraps a parsed AccessToken in a TimedResult. The TimedResult's issue time is the instant
 * ChallengeClient.apply started, and its max age is the token's expiresIn in milliseconds. The
 * token is rejected if no time is left at the client's current clock reading.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.TimedResult;

import java.util.concurrent.TimeUnit;

final class CheckExpiry implements
    ThrowingFunction<AccessToken, Result<TimedResult<AccessToken>, ProtectionException>> {

  private final ChallengeClient client;
  private final long issuedAt;

  private CheckExpiry(final ChallengeClient client, final long issuedAt) {
    this.client = client;
    this.issuedAt = issuedAt;
  }

  static CheckExpiry of(final ChallengeClient client, final long issuedAt) {
    return new CheckExpiry(client, issuedAt);
  }

  @Override
  public Result<TimedResult<AccessToken>, ProtectionException> apply(final AccessToken accessToken) {
    // expiresIn is in seconds, so 60 gives a max age of 60000 ms.
    final TimedResult<AccessToken> timedResult =
        new TimedResult<>(accessToken, this.issuedAt, TimeUnit.SECONDS.toMillis(accessToken.expiresIn()));

    if (timedResult.timeRemaining(client.nowMillis.get()) <= 0) {
      // An expired token becomes a NetworkFailureException around the shared EXPIRED_TOKEN_ERROR,
      // stamped with a fresh clock reading. Callers therefore see it as a network failure.
      return Result.err(new NetworkFailureException(ChallengeClient.EXPIRED_TOKEN_ERROR,
          client.nowMillis.get()));
    }
    return Result.ok(timedResult);
  }

}
