/*
 * Parses the challenge body into an Envelope whose identifier is the session and whose payload is
 * the challenge. Invalid JSON or a missing field throws IllegalArgumentException wrapping the
 * JSONException.
 */
package com.welrorel.protection.session;

import com.welrorel.protection.util.Envelope;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the challenge body {"session":"..","challenge":".."}.
 */
public final class SessionResponseParser {
  private SessionResponseParser() {
  }

  public static Envelope parseSession(final String body) {
    try {
      final JSONObject json = new JSONObject(body);
      return new Envelope(json.getString("session"), json.getString("challenge"));
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
