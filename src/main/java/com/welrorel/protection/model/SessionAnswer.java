/*
 * Gathers what SessionAnswerJsonBuilder serialises: the session string, the ChallengeSolution and
 * an untyped Option of device facts, which the builder writes under "device" only when present.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * The answer to a challenge: its session, the solution and the device facts, if any.
 */
public class SessionAnswer {
  private final String session;
  private final ChallengeSolution solution;
  private final Option deviceFacts;

  public SessionAnswer(final String session, final ChallengeSolution solution, final Option deviceFacts) {
    this.session = session;
    this.solution = solution;
    this.deviceFacts = deviceFacts;
  }

  public String getSession() {
    return session;
  }

  public ChallengeSolution getSolution() {
    return solution;
  }

  public Option getDeviceFacts() {
    return deviceFacts;
  }
}
