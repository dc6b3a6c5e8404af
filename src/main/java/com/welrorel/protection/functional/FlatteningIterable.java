package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Iterable which contains elements of each collection in given collection of
 * collections
 *
 * @param <E> the type of the elements routed to the iterator
 */
public final class FlatteningIterable<E> implements Iterable<E> {

  /**
   * Stateless shared instance, used to turn each inner Iterable into a fresh iterator.
   */
  private static final IterableToIterator TO_ITERATOR = IterableToIterator.instance();

  private final Iterable<? extends Iterable<E>> iterables;

  @SafeVarargs
  public static <E> FlatteningIterable<E> concat(Iterable<E>... sources) {
    // Arrays.asList wraps the varargs array without copying.
    return new FlatteningIterable<>(Arrays.asList(sources));
  }

  public static <E> FlatteningIterable<E> flatten(Iterable<? extends Iterable<E>> sources) {
    return new FlatteningIterable<>(sources);
  }

  private FlatteningIterable(Iterable<? extends Iterable<E>> iterables) {
    this.iterables = iterables;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Iterator<E> iterator() {
    // The raw cast matches the raw IterableToIterator; inner iterators are created lazily, one
    // when the previous is exhausted.
    return ConcatenatingIterator.of(TransformingIterable.of(TO_ITERATOR, (Iterable) iterables));
  }
}
