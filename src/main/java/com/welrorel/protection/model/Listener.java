/*
 * Wraps the previous AccessToken in an Option, so a client with no earlier token passes none
 * instead of null.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * What the challenge request tells the server: the token the client got last, if any.
 */
public class Listener {
  private final Option<AccessToken> previousToken;

  public Listener(final Option<AccessToken> previousToken) {
    this.previousToken = previousToken;
  }

  public Option<AccessToken> previousToken() {
    return previousToken;
  }
}
