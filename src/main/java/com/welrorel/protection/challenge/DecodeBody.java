/*
 * Parses the body of the second, POST response into an AccessToken via TokenParser.parseToken. In
 * ChallengeClient.create, exceptions it throws are mapped to InternalFailureException.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.session.TokenParser;

final class DecodeBody implements ThrowingFunction<String, AccessToken> {

  private static final DecodeBody INSTANCE;

  static {
    INSTANCE = new DecodeBody();
  }

  private DecodeBody() {
    // do nothing
  }

  static DecodeBody getInstance() {
    return INSTANCE;
  }

  @Override
  public AccessToken apply(final String body) {
    return TokenParser.parseToken(body);
  }

}
