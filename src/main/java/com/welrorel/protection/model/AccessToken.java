/*
 * Holds what TokenParser reads from the token body: token is none when the body had no token
 * field, and expiresIn keeps the server's number unconverted.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * The token answer: the token, when the server gave one, and its lifetime in seconds.
 */
public class AccessToken {
  private final Option<DebugInformation> token;
  private final long expiresIn;

  public AccessToken(final Option<DebugInformation> token, final long expiresIn) {
    this.token = token;
    this.expiresIn = expiresIn;
  }

  public Option<DebugInformation> token() {
    return token;
  }

  public long expiresIn() {
    return expiresIn;
  }
}
