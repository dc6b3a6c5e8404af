package com.welrorel.protection.functional;

/**
 * A function of two arguments.
 *
 * @param <A> type of the first argument
 * @param <B> type of the second argument
 * @param <T> type of the result of this operation
 */
public interface ThrowingBiFunction<A, B, T> {

  /**
   * apply declares no exception, so implementations may throw only unchecked ones.
   */
  T apply(A a, B b);
}
