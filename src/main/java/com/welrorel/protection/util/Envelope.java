/*
 * Holds the parsed challenge: SessionResponseParser sets the identifier to the session and the
 * payload to the challenge string, although the field accepts any Object.
 */
package com.welrorel.protection.util;

/**
 * The challenge as the server sends it: its session id and the challenge itself.
 */
public final class Envelope {
  private final String identifier;
  private final Object payload;

  public Envelope(final String identifier, final Object payload) {
    this.identifier = identifier;
    this.payload = payload;
  }

  public String getIdentifier() {
    return identifier;
  }

  public Object getPayload() {
    return payload;
  }
}
