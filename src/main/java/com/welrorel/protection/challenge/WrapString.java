/*
 * Wraps a plain string in an Answer. BuildRequest pairs it with the token mapper in Encryptor, and
 * the resulting Answer's value becomes query parameter p.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.Answer;

final class WrapString implements ThrowingFunction<String, Answer<String>> {

  private static final WrapString INSTANCE;

  static {
    INSTANCE = new WrapString();
  }

  private WrapString() {
    // do nothing
  }

  static WrapString getInstance() {
    return INSTANCE;
  }

  @Override
  public Answer<String> apply(final String input) {
    return new Answer<>(input);
  }

}
