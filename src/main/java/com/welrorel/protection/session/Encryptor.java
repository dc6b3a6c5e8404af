/*
 * Builds functions that serialise a value, encode it as UTF-8 bytes, Base64 those bytes with FLAGS
 * and hand the string to wrap; an exception from serialize or wrap leaves the built function.
 */
package com.welrorel.protection.session;

import android.util.Base64;
import com.welrorel.protection.functional.ThrowingFunction;
import java.nio.charset.StandardCharsets;

/**
 * Encodes serialised text for the wire: Base64, URL-safe alphabet, no padding, no line breaks.
 */
public final class Encryptor {
  /**
   * "hi" becomes aGk instead of aGk=, and - and _ take the place of + and /.
   */
  static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

  private Encryptor() {
  }

  public static <A, R> ThrowingFunction<A, R> create(final ThrowingFunction<A, String> serialize,
      final ThrowingFunction<String, R> wrap) {
    return a -> wrap.apply(Base64.encodeToString(serialize.apply(a).getBytes(StandardCharsets.UTF_8), FLAGS));
  }
}
