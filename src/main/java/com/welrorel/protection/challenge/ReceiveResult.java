/*
 * Hands a parsed token's string to the client's tokenSink, and does nothing when token() is none.
 * It runs before CheckExpiry, so a token later rejected as expired still reaches the sink.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.AccessToken;

final class ReceiveResult implements Receiver<AccessToken> {

  private final ChallengeClient client;

  private ReceiveResult(final ChallengeClient client) {
    this.client = client;
  }

  static ReceiveResult of(final ChallengeClient client) {
    return new ReceiveResult(client);
  }

  @Override
  public void accept(final AccessToken accessToken) {
    accessToken.token()
        .map(GetTokenString.getInstance())
        .ifSome(client.tokenSink);
  }

}
