/*
 * Parses the token body into an AccessToken. A missing token field gives none, while invalid JSON
 * or a missing expiresIn throws IllegalArgumentException wrapping the JSONException.
 */
package com.welrorel.protection.session;

import com.welrorel.protection.functional.Option;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.DebugInformation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the token body {"token":"..","expiresIn":seconds}; the token may be missing.
 */
public final class TokenParser {
  private TokenParser() {
  }

  public static AccessToken parseToken(final String body) {
    try {
      final JSONObject json = new JSONObject(body);
      final Option<DebugInformation> token = json.has("token")
          ? Option.of(new DebugInformation(json.getString("token")))
          : Option.<DebugInformation>none();
      // Example: {"expiresIn":3600} gives no token and 3600, which is passed on as seconds without
      // conversion.
      return new AccessToken(token, json.getLong("expiresIn"));
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
