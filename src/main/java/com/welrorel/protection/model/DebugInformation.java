/*
 * Holds the token text that TokenParser takes from the body's "token" field.
 */
package com.welrorel.protection.model;

/**
 * The token string sent as X-D-Token.
 */
public class DebugInformation {
  private final String token;

  public DebugInformation(final String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
