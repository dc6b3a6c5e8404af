/*
 * Turns a SessionAnswer into its JSON string via SessionAnswerJsonBuilder. ChallengeClient.create
 * pairs it with Answer.decoder() in Encryptor to produce the answer sent as the POST body.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.SessionAnswer;
import com.welrorel.protection.session.SessionAnswerJsonBuilder;

final class ExtractToken implements ThrowingFunction<SessionAnswer, String> {

  private static final ExtractToken INSTANCE;

  static {
    INSTANCE = new ExtractToken();
  }

  private ExtractToken() {
    // do nothing
  }

  static ExtractToken getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final SessionAnswer sessionAnswer) {
    return SessionAnswerJsonBuilder.toJson(sessionAnswer);
  }

}
