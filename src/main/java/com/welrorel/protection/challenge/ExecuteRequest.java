/*
 * Bridges the response of the second, POST request to ChallengeClient.readBody, with the same
 * logic as ExecuteChallenge. A successful body goes on to DecodeBody, and a non-success status
 * becomes an Err.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.d.HttpResponse;
import com.welrorel.protection.model.ProtectionException;

final class ExecuteRequest implements ThrowingFunction<HttpResponse, Result<String, ProtectionException>> {

  private final ChallengeClient client;

  private ExecuteRequest(final ChallengeClient client) {
    this.client = client;
  }

  static ExecuteRequest of(final ChallengeClient client) {
    return new ExecuteRequest(client);
  }

  @Override
  public Result<String, ProtectionException> apply(final HttpResponse response) throws Exception {
    return client.readBody(response);
  }
}
