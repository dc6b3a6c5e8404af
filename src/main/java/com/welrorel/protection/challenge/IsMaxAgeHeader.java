/*
 * Tests whether a Cache-Control value starts with "max-age=". The match is case-sensitive and
 * positional, so neither "MAX-AGE=5" nor "public, max-age=5" matches.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;

final class IsMaxAgeHeader implements ThrowingFunction<String, Boolean> {
  private static final IsMaxAgeHeader INSTANCE;

  static {
    INSTANCE = new IsMaxAgeHeader();
  }

  private IsMaxAgeHeader() {
    // do nothing
  }

  static IsMaxAgeHeader getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean apply(final String cacheControlHeader) {
    return cacheControlHeader.startsWith("max-age=");
  }
}
