/*
 * Turns exceptions into Result values for callers that want failure as data, and reads a stream
 * fully into text. The wrapped functions test each exception against one class and let every other
 * exception propagate unchanged.
 */
package com.welrorel.protection.functional;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Wraps functions so that an expected exception becomes an Err instead of being thrown.
 */
public final class SafeCalls {
  private SafeCalls() {
  }

  /**
   * Runs the function; an exception of the given class becomes an Err, any other is rethrown.
   */
  public static <A, B, E extends Exception> ThrowingFunction<A, Result<B, E>> wrapFunction(
      final ThrowingFunction<A, B> function, final Class<E> expected) {
    return a -> {
      try {
        return Result.ok(function.apply(a));
      } catch (Exception e) {
        if (expected.isInstance(e)) {
          // isInstance matches subclasses too: with IOException expected, a FileNotFoundException
          // becomes an Err while an IllegalStateException is rethrown.
          return Result.err(expected.cast(e));
        }
        throw e;
      }
    };
  }

  /**
   * Same as wrapFunction for two arguments; the raw result is a Result holding the value or the
   * expected exception.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static ThrowingBiFunction wrapBiFunction(final ThrowingBiFunction function,
      final Class<? extends Exception> expected) {
    return (a, b) -> {
      try {
        return Result.ok(function.apply(a, b));
      } catch (Exception e) {
        if (expected.isInstance(e)) {
          // The exception goes into the Err uncast, since the raw types give no type to cast to.
          return Result.err(e);
        }
        throw e;
      }
    };
  }

  /**
   * Reads the whole stream as UTF-8 text.
   */
  public static String readAll(final InputStream in) throws IOException {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final byte[] buffer = new byte[4096];
    // Only the read count is copied, because the last read may fill just part of the buffer; an
    // empty stream gives an empty string.
    for (int read; (read = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, read);
    }
    // Decoding once at the end keeps whole a multi-byte character that falls across two reads. The
    // stream is left open for the caller.
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }
}
