/*
 * Serialises a SessionAnswer to JSON text. The checked JSONException is rethrown as an unchecked
 * IllegalArgumentException, so callers need no throws clause.
 */
package com.welrorel.protection.session;

import com.welrorel.protection.model.SessionAnswer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a SessionAnswer as {"session":..,"solution":..,"device":..}; device only when present.
 */
public final class SessionAnswerJsonBuilder {
  private SessionAnswerJsonBuilder() {
  }

  public static String toJson(final SessionAnswer answer) {
    try {
      // putOpt skips a null value, so an answer without device facts gives
      // {"session":"s","solution":"x"}.
      return new JSONObject()
          .put("session", answer.getSession())
          .put("solution", answer.getSolution().getValue())
          .putOpt("device", answer.getDeviceFacts().toNullable())
          .toString();
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
