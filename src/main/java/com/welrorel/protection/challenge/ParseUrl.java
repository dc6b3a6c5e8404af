/*
 * Parses the first, GET response body into an Envelope via SessionResponseParser.parseSession.
 * ChallengeClient then reads the envelope's identifier and payload to build the SessionAnswer.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.util.Envelope;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.session.SessionResponseParser;

final class ParseUrl implements ThrowingFunction<String, Envelope> {

  private static final ParseUrl INSTANCE;

  static {
    INSTANCE = new ParseUrl();
  }

  private ParseUrl() {
    // do nothing
  }

  static ParseUrl getInstance() {
    return INSTANCE;
  }

  @Override
  public Envelope apply(final String body) {
    return SessionResponseParser.parseSession(body);
  }

}
