package com.welrorel.protection.functional;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

/**
 * A container which holds EITHER a successful value OR an error. Used for
 * immutable chains of conditionally executed operations which result may either
 * be a value or an error. Error is an Exception.
 *
 * @param <T> the type of the value held in this Result
 * @param <E> the type of the error held in this Result
 */
public final class Result<T, E extends Exception> implements Iterable<T> {

  /**
   * Exactly one of value and error is non-null; the factories reject null, so the methods below
   * test value alone to tell Ok from Err.
   */
  private final T value;
  private final E error;

  /**
   * Create a new Result holding a value
   */
  public static <T, E extends Exception> Result<T, E> ok(T value) {
    Objects.requireNonNull(value);
    return new Result<>(value, null);
  }

  /**
   * Create a new Result holding an error
   */
  public static <T, E extends Exception> Result<T, E> err(E error) {
    Objects.requireNonNull(error);
    return new Result<>(null, error);
  }

  private Result(T value, E error) {
    this.value = value;
    this.error = error;
  }

  /**
   * If this Result holds a value, apply given mapper to that value, otherwise
   * return this Result
   */
  public final <U> Result<U, E> map(ThrowingFunction<? super T, U> valueMapper) {
    try {
      // An Err holds no T, so returning it cast to the new value type keeps the same error.
      if (value != null) {
        // A null from the mapper throws NullPointerException rather than producing an Ok holding
        // null.
        return ok(Objects.requireNonNull(valueMapper.apply(value)));
      }
      //noinspection unchecked
      return (Result<U, E>) this;
    } catch (Exception e) {
      // Exceptions from the mapper, checked or not, escape unwrapped and undeclared; they are not
      // turned into an Err.
      throw rethrow(e);
    }
  }

  /**
   * If this Result holds an error, apply given mapper to that error, otherwise
   * return this Result
   */
  public final <F extends Exception> Result<T, F> mapError(ThrowingFunction<? super E, F> errorMapper) {
    try {
      if (error != null) {
        return err(Objects.requireNonNull(errorMapper.apply(error)));
      }
      //noinspection unchecked
      return (Result<T, F>) this;
    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  /**
   * If this Result holds a value, apply given mapper to that value, otherwise
   * return this Result. May change the type of held value T -> U
   */
  public final <U> Result<U, E> flatMap(ThrowingFunction<? super T, Result<U, E>> valueMapper) {
    try {
      if (value != null) {
        // The mapper's Result is returned as is; unlike map, a null return is not checked here.
        return valueMapper.apply(value);
      }
      //noinspection unchecked
      return (Result<U, E>) this;
    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  /**
   * Return the value held in this Result or the result of applying given
   * defaultValueProvider to the error held in this Result
   */
  public final T getOrElse(ThrowingFunction<? super E, ? extends T> defaultValueProvider) {
    try {
      if (value == null) {
        // Only reached for an Err, so the provider always receives a non-null error.
        return defaultValueProvider.apply(error);
      }
      return value;
    } catch (Exception e) {
      throw rethrow(e);
    }
  }

  /**
   * Transform this Result into an Option. Returned Option will hold no value if
   * this Result holds an error
   */
  public final Option<T> toOption() {
    if (value != null) {
      return Option.of(value);
    }
    return Option.none();
  }

  /**
   * If this Result holds a value, consume that value with given consumer and
   * return this Result. Otherwise return this Result
   */
  public final Result<T, E> ifOk(Receiver<? super T> receiver) {
    if (value != null) {
      receiver.accept(value);
    }
    return this;
  }

  /**
   * Return the value held in this Result or throw the error held in this
   * Result
   */
  public final T get() throws E {
    if (value != null) {
      return value;
    }
    // Throws the stored exception instance itself, so repeated get() calls throw the same object.
    throw error;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Result<?, ?> result = (Result<?, ?>) o;

    //noinspection EqualsReplaceableByObjectsCall
    if ((value != null) ? !value.equals(result.value) : result.value != null) {
      return false;
    }
    return error != null ? error.equals(result.error) : result.error == null;
  }

  @Override
  public final int hashCode() {
    int result = value != null ? value.hashCode() : 0;
    result = 31 * result + (error != null ? error.hashCode() : 0);
    return result;
  }

  /**
   * Create a new Result holding a value
   */
  public static <T, E extends Exception> Result<T, E> of(T value) {
    // Same as ok(): rejects null and builds an Ok.
    Objects.requireNonNull(value);
    return new Result<>(value, null);
  }

  @Override
  public final Iterator<T> iterator() {
    return (value == null ? Collections.<T>emptyList() : Collections.singletonList(value)).iterator();
  }

  @Override
  public final String toString() {
    return (value != null ? "Ok{" : "Err{") + (value != null ? value : error) + "}";
  }

  /**
   * Rethrows the given throwable without having to declare it
   */
  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException rethrow(Throwable thrown) throws X {
    // The cast is unchecked and erased, so the original throwable is thrown unchanged; the return
    // type only lets callers write throw rethrow(e).
    throw (X) thrown;
  }
}
