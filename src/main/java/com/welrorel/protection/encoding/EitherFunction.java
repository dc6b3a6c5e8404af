/*
 * Adapts ThrowingFunction calls for callers that cannot declare checked exceptions. applyUnchecked
 * lets any exception escape unwrapped through rethrow, while of builds a function that reports
 * failure as a Result instead of throwing.
 */
package com.welrorel.protection.encoding;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingBiFunction;
import com.welrorel.protection.functional.ThrowingFunction;

/**
 * Runs throwing functions either unchecked or with their failure turned into an Err.
 */
public final class EitherFunction {
  private EitherFunction() {
  }

  public static <A, B> B applyUnchecked(final ThrowingFunction<A, B> function, final A a) {
    try {
      return function.apply(a);
    } catch (Exception e) {
      // rethrow never returns; the throw here only satisfies the compiler, and the original
      // exception, checked or not, leaves unwrapped.
      throw rethrow(e);
    }
  }

  public static <A, B, T> T applyBiUnchecked(final ThrowingBiFunction<A, B, T> function, final A a, final B b) {
    return function.apply(a, b);
  }

  /**
   * Runs the function; an exception it throws becomes an Err made by onError. The exception is
   * expected to be an X; onError fails on any other.
   */
  @SuppressWarnings("unchecked")
  public static <A, B, X extends Exception, E extends Exception> ThrowingFunction<A, Result<B, E>> of(
      final ThrowingFunction<A, B> function, final ThrowingFunction<X, ? extends E> onError) {
    return a -> {
      final B value;
      try {
        value = function.apply(a);
      } catch (Exception e) {
        return Result.<B, E>err(onError.apply((X) e));
      }
      // Result.ok stays outside the try, so only the function's own exceptions reach onError; an
      // exception thrown by onError itself leaves the returned function.
      return Result.ok(value);
    };
  }

  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException rethrow(final Throwable thrown) throws X {
    // X is inferred as RuntimeException at the call site, so no throws clause is needed, and the
    // cast, erased at run time, lets a checked exception through.
    throw (X) thrown;
  }
}
