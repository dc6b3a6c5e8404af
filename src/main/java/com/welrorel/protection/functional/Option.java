package com.welrorel.protection.functional;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A container which either holds a not null value of type T or does not hold a
 * value. Used for immutable chains of conditionally executed operations.
 *
 * @param <T> the type of the value held in this Option
 */
public final class Option<T> implements Iterable<T> {

  /**
   * null marks the empty Option; of rejects null, so only NONE holds null.
   */
  private final T value;

  public static <T> Option<T> of(T value) {
    Objects.requireNonNull(value);
    return new Option<>(value);
  }

  @SuppressWarnings("unchecked")
  public static <T> Option<T> none() {
    // All empty Options share one instance; it holds no T, so the unchecked cast cannot yield a
    // wrongly typed value.
    return (Option<T>) NONE;
  }

  private Option(T value) {
    this.value = value;
  }

  /**
   * Return true is this Option holds some value of type T, return false if not
   */
  public final boolean isSome() {
    if (value != null) {
      return true;
    }
    return false;
  }

  /**
   * Return true is this Option does NOT hold some value of type T, return false
   * if it does hold some value of type T
   */
  public final boolean isNone() {
    if (value == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Return an option with value transformed with given transformFunction if
   * value is held in this Option or an empty Option
   */
  public final <U> Option<U> map(ThrowingFunction<? super T, ? extends U> transformFunction) {
    try {
      if (value != null) {
        // A null from the function throws NullPointerException instead of becoming None; use
        // flatMap with ofNullable to map to empty.
        return of(Objects.requireNonNull(transformFunction.apply(value)));
      }
      //noinspection unchecked
      return (Option<U>) this;
    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  /**
   * Return an option with value transformed with given transformFunction if
   * value is held in this Option or an empty Option
   */
  public final <U> Option<U> flatMap(ThrowingFunction<? super T, Option<U>> transformFunction) {
    try {
      if (value != null) {
        // The function's Option is returned as is, with no null check.
        return transformFunction.apply(value);
      }
      //noinspection unchecked
      return (Option<U>) this;
    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  /**
   * Return the value held in this Option if this Option holds a value, otherwise
   * return given fallback value
   */
  public final T orElse(T fallback) {
    if (value == null) {
      // fallback may be null, in which case this behaves like toNullable.
      return fallback;
    }
    return value;
  }

  /**
   * Return the value held in this Option if this Option holds a value, otherwise
   * return value provided by given fallback value Provider
   */
  @SuppressWarnings("WeakerAccess")
  public final T orElseGet(Provider<? extends T> fallback) {
    if (value != null) {
      return value;
    }
    // The provider is called only when this Option is empty.
    return fallback.get();
  }

  /**
   * Get the value held in this Option which can be null
   */
  public final T toNullable() {
    return value;
  }

  /**
   * Pass the value held in this Option to given {@code Consumer<T>} and return
   * this Option
   */
  public final Option<T> ifSome(Receiver<? super T> action) {
    if (value != null) {
      action.accept(value);
    }
    return this;
  }

  /**
   * Return the value held in this Option or throw NoSuchElementException
   */
  public final T get() throws NoSuchElementException {
    if (value == null) {
      // A single shared exception is thrown, so its stack trace points to class initialization,
      // not to the caller.
      throw NO_SUCH_ELEMENT;
    }
    return value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Option<?> option = (Option<?>) o;

    if (value != null) {
      return value.equals(option.value);
    }
    if (option.value != null) {
      return false;
    }
    // Both values are null, so both are empty; the shared NONE usually returns earlier through the
    // identity check.
    return true;
  }

  @Override
  public final int hashCode() {
    return value != null ? value.hashCode() : 0;
  }

  public static <T> Option<T> ofNullable(T value) {
    // Bridges nullable inputs: null gives the shared NONE, anything else an Option holding it.
    return value != null ? Option.of(value) : Option.none();
  }

  @Override
  public final Iterator<T> iterator() {
    return (value != null ? Collections.singletonList(value) : Collections.<T>emptyList()).iterator();
  }

  @Override
  public final String toString() {
    return (value != null ? "Some{" + value + "}" : "None");
  }

  /**
   * Rethrows the given throwable without having to declare it
   */
  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException rethrow(Throwable thrown) throws X {
    throw (X) thrown;
  }

  /**
   * Static initialization finishes before any factory can be called from outside, so none() never
   * returns null.
   */
  private static final Option <Object> NONE = new Option<>(null);
  private static final NoSuchElementException NO_SUCH_ELEMENT = new NoSuchElementException();
}
