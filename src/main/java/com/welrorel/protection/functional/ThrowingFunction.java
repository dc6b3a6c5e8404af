package com.welrorel.protection.functional;

/**
 * A functional interface which has access to a single argument and returns a
 * value. Unlike its counterpart from standard library, this one offers the
 * possibility to throw an exception of its implementation.
 *
 * @param <F> the type of the single argument to which operation has access
 * @param <T> the type of the singular result of the operation
 */
public interface ThrowingFunction<F, T> {

  /**
   * Apply this operation to the given argument potentially throwing an
   * exception of the implementations preference
   * @param t the argument on which the operation must be executed
   * @return result of this operation on given arguments
   * @throws Exception which is thrown when operation is executed
   */
  T apply(F t) throws Exception;
}
