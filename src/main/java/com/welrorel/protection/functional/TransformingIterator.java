package com.welrorel.protection.functional;

import java.util.Iterator;

/**
 * {@code Iterator<T>} which transforms each element of given {@code Iterator<F>}
 * with provided {@code ThrowingFunction<F, T>} transforming function into element of
 * type {@code T}. Transformation of elements is lazy. Similar to
 * {@code TransformingIterable<F, T>} but with a single consumption capacity.
 *
 * @param <F> - source type parameter
 * @param <T> - target type parameter
 */
public final class TransformingIterator<F, T> implements Iterator<T> {

  private final Iterator<F> source;
  private final ThrowingFunction<F, T> function;

  public static <F, T> TransformingIterator<F, T> of(Iterator<F> source, ThrowingFunction<F, T> transformFunction) {
    return new TransformingIterator<>(source, transformFunction);
  }

  private TransformingIterator(Iterator<F> source, ThrowingFunction<F, T> transformFunction) {
    this.source = source;
    this.function = transformFunction;
  }

  @Override
  public final boolean hasNext() {
    // Delegates only; the function is never applied by hasNext.
    return source.hasNext();
  }

  @Override
  public final T next() {
    try {
      // The function is applied on each call with no caching of results.
      return function.apply(source.next());
    } catch (Exception e) {
      // Exceptions from the function escape unwrapped even if checked.
      throw rethrow(e);
    }
  }

  @Override
  public final void remove() {
    // Removes the source element behind the last returned value; fails if the source does not
    // support removal.
    source.remove();
  }

  /**
   * Rethrows the given throwable without having to declare it
   */
  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException rethrow(Throwable thrown) throws X {
    throw (X) thrown;
  }
}
