/*
 * A one-method sink that ReceiverBridge hands each encoded value to.
 */
package com.welrorel.protection.functional;

/**
 * A receiver of some value.
 */
public interface Receiver<T> {
  void accept(T value);
}
