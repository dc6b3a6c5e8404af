/*
 * Pulls the token string out of DebugInformation. ReceiveResult maps an AccessToken's optional
 * token through it before handing the string to tokenSink.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.DebugInformation;

final class GetTokenString implements ThrowingFunction<DebugInformation, String> {

  private static final GetTokenString INSTANCE;

  static {
    INSTANCE = new GetTokenString();
  }

  private GetTokenString() {
    // do nothing
  }

  static GetTokenString getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final DebugInformation debugInformation) {
    return debugInformation.getToken();
  }
}
