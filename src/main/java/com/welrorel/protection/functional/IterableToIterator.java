/*
 * Maps each Iterable to a new iterator over it, so that FlatteningIterable can hand its inner
 * Iterables to ConcatenatingIterator for chaining.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

/**
 * Transforms an Iterable into its own Iterator
 */
final class IterableToIterator implements ThrowingFunction<Iterable, Iterator> {

  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final IterableToIterator INSTANCE = new IterableToIterator();

  private IterableToIterator() {
  }

  public static IterableToIterator instance() {
    return INSTANCE;
  }

  @Override
  public final Iterator apply(Iterable it) {
    return it.iterator();
  }
}
