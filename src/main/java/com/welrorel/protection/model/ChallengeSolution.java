/*
 * Holds the solution text that SessionAnswerJsonBuilder writes under "solution".
 */
package com.welrorel.protection.model;

/**
 * The solved challenge.
 */
public class ChallengeSolution {
  private final String value;

  public ChallengeSolution(final String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
