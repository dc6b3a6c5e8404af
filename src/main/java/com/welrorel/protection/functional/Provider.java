package com.welrorel.protection.functional;

/**
 * A provider of some value.
 */
public interface Provider<T> {

  /**
   * Callers such as orElseGet invoke this only when a fallback is needed.
   */
  T get();
}
