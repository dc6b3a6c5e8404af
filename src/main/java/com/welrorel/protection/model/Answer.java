/*
 * Wraps an encoded string; decoder is just the constructor, so decoding never fails and never
 * checks the string.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.ThrowingFunction;

/**
 * An encoded value sent to the server; T only marks what was encoded, the value is always the
 * encoded string.
 */
public final class Answer<T> {
  private final String value;

  public Answer(final String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public static <T> ThrowingFunction<String, Answer<T>> decoder() {
    return Answer::new;
  }
}
