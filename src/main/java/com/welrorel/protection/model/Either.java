/*
 * Stores each side as an Option and is built only through left or right, each of which fills one
 * Option and leaves the other none. isLeft asks only whether the left Option holds a value.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;

/**
 * Holds either a left or a right value.
 */
public final class Either<L, R> {
  private final Option<L> left;
  private final Option<R> right;

  private Either(final Option<L> left, final Option<R> right) {
    this.left = left;
    this.right = right;
  }

  public static <L, R> Either<L, R> left(final L value) {
    return new Either<>(Option.of(value), Option.<R>none());
  }

  public static <L, R> Either<L, R> right(final R value) {
    return new Either<>(Option.<L>none(), Option.of(value));
  }

  public boolean isLeft() {
    return left.isSome();
  }

  public Option<L> left() {
    return left;
  }

  public Option<R> right() {
    return right;
  }
}
