/*
 * Returns everything after the first '=': "max-age=30" gives "30". Without '=', indexOf gives -1
 * and the whole string comes back unchanged.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;

final class ExtractMaxAgeValue implements ThrowingFunction<String, String> {

  private static final ExtractMaxAgeValue INSTANCE;

  static {
    INSTANCE = new ExtractMaxAgeValue();
  }

  private ExtractMaxAgeValue() {
    // do nothing
  }

  static ExtractMaxAgeValue getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final String cacheControlHeader) {
    return cacheControlHeader.substring(cacheControlHeader.indexOf('=') + 1);
  }
}
