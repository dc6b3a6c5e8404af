package com.welrorel.protection.functional;

/**
 * Similar to {@code Supplier<T>} but with the possibility to throw an exception.
 *
 * @param <T> type of the Result
 * @param <E> type of the Exception
 */
public interface ThrowingSupplier<T, E extends Exception> {

  /**
   * Get the value
   *
   * @return the value
   */
  T get() throws E;
}
