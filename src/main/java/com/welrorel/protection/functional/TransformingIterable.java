package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Lazy {@code Iterable<T>} which transforms each element of given
 * {@code Iterable<F>} with provided {@code ThrowingFunction<F, T>}
 * into element of type T. Transformation of elements is lazy.
 *
 * @param <F> - source type parameter
 * @param <T> - target type parameter
 */
public final class TransformingIterable<F, T> implements Iterable<T> {

  /**
   * The source is iterated anew for each iterator() call, so the function runs again on every pass
   * and later changes to the source show up.
   */
  private final Iterable<F> source;
  private final ThrowingFunction<F, T> function;

  public static <F, T> TransformingIterable<F, T> of(ThrowingFunction<F, T> transformFunction, Iterable<F> source) {
    return new TransformingIterable<>(source, transformFunction);
  }

  @SafeVarargs
  public static <F, T> TransformingIterable<F, T> ofArray(ThrowingFunction<F, T> transformFunction, F... source) {
    // Arrays.asList wraps the array without copying, so later writes to it are seen and remove()
    // is unsupported.
    return new TransformingIterable<>(Arrays.asList(source), transformFunction);
  }

  private TransformingIterable(Iterable<F> source, ThrowingFunction<F, T> function) {
    this.source = source;
    this.function = function;
  }

  @Override
  public final Iterator<T> iterator() {
    return TransformingIterator.of(source.iterator(), function);
  }
}
