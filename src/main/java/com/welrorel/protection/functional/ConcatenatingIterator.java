package com.welrorel.protection.functional;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A lazy iterator built from an iterator of input iterators. Once there are no
 * more elements in the source iterator, concatenating iterator will try to
 * consume the next iterator of iterators in line. Once there is nothing left
 * from input iterators to consume, concatenating iterator will be exhausted.
 */
public final class ConcatenatingIterator<E> implements Iterator<E> {
  
  private final Iterator<Iterator<E>> iterators;
  /**
   * null until the first inner iterator is pulled, then the inner iterator last advanced into.
   */
  private Iterator<E> current;
  /**
   * The inner iterator that gave the element next() returned last; remove() acts on it.
   */
  private Iterator<E> lastReturned;

  public static <E> ConcatenatingIterator<E> of(Iterable<Iterator<E>> iterators) {
    return new ConcatenatingIterator<>(iterators);
  }

  private ConcatenatingIterator(Iterable<Iterator<E>> iterators) {
    this.iterators =  iterators.iterator();
  }

  @Override
  public final boolean hasNext() {
    if (current != null && current.hasNext()) {
      return true;
    }
    // Skips empty inner iterators; advancing current here lets the following next() read from it
    // directly.
    while (iterators.hasNext()) {
      current = iterators.next();
      if (current.hasNext()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final E next() {
    if (current != null && current.hasNext()) {
      lastReturned = current;
      return current.next();
    }
    // Repeats the skip from hasNext, so next works without a preceding hasNext.
    while (iterators.hasNext()) {
      current = iterators.next();
      if (current.hasNext()) {
        lastReturned = current;
        return current.next();
      }
    }
    throw new NoSuchElementException();
  }

  @Override
  public final void remove() {
    // Before any element has been returned there is nothing to remove.
    if (lastReturned == null) {
      throw new IllegalStateException();
    } else {
      // Delegates to the inner iterator that gave the last element, even if hasNext moved current on.
      lastReturned.remove();
    }
  }
}
