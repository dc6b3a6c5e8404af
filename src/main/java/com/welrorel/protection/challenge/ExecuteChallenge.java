/*
 * Bridges the response of the first, GET request to ChallengeClient.readBody. A non-success status
 * becomes an InternalFailureException that can carry the response's max-age. A success yields the
 * body for ParseUrl.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.d.HttpResponse;
import com.welrorel.protection.model.ProtectionException;

final class ExecuteChallenge implements ThrowingFunction<HttpResponse, Result<String, ProtectionException>> {

  private final ChallengeClient client;

  private ExecuteChallenge(final ChallengeClient client) {
    this.client = client;
  }

  static ExecuteChallenge of(final ChallengeClient client) {
    return new ExecuteChallenge(client);
  }

  @Override
  public Result<String, ProtectionException> apply(final HttpResponse response) throws Exception {
    return client.readBody(response);
  }

}
