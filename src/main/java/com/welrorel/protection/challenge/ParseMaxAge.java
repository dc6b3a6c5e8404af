/*
 * Parses the text after max-age= as a long and yields none instead of throwing. "30" gives 30,
 * while "30, public", an empty string or a number beyond the long range each give none.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.ThrowingFunction;

final class ParseMaxAge implements ThrowingFunction<String, Option<Long>> {

  private static final ParseMaxAge INSTANCE;

  static {
    INSTANCE = new ParseMaxAge();
  }

  private ParseMaxAge() {
    // do nothing
  }

  static ParseMaxAge getInstance() {
    return INSTANCE;
  }

  @Override
  public Option<Long> apply(final String maxAgeValue) {
    try {
      return Option.of(Long.parseLong(maxAgeValue));
    } catch (NumberFormatException ignored) {
      // gobble
    }

    return Option.none();
  }
}
