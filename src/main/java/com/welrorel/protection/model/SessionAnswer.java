package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * The answer to a challenge: its session, the solution and the device facts, if any.
 */
public class SessionAnswer {
  private final String session;
  private final ChallengeSolution solution;
  private final Option messagePack;

  public SessionAnswer(final String session, final ChallengeSolution solution, final Option messagePack) {
    this.session = session;
    this.solution = solution;
    this.messagePack = messagePack;
  }

  public String getSession() {
    return session;
  }

  public ChallengeSolution getSolution() {
    return solution;
  }

  public Option getMessagePack() {
    return messagePack;
  }
}
