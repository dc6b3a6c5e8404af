/*
 * Adapts a store of encoded values to plain T: get reads a D from the provider and decodes it, and
 * accept encodes a T and hands the result to the receiver. Nothing is cached here, so every get
 * asks the provider again.
 */
package com.welrorel.protection.bridge;

import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.ThrowingFunction;

/**
 * Puts an encoder in front of a receiver and a decoder behind a provider, so that values of T are
 * stored as E and read back from D.
 */
public class ReceiverBridge<T, E, D> implements Provider<Option<T>>, Receiver<T> {
  private final Provider<Option<D>> provider;
  private final Receiver<E> receiver;
  private final ThrowingFunction<T, E> encoder;
  private final ThrowingFunction<D, Option<T>> decoder;

  public ReceiverBridge(final Provider<Option<D>> provider, final Receiver<E> receiver,
      final ThrowingFunction<T, E> encoder, final ThrowingFunction<D, Option<T>> decoder) {
    this.provider = provider;
    this.receiver = receiver;
    this.encoder = encoder;
    this.decoder = decoder;
  }

  @Override
  public Option<T> get() {
    // An empty provider stays none, and because the decoder answers with its own Option, it can
    // also turn a stored value into none.
    return provider.get().flatMap(decoder);
  }

  @Override
  public void accept(final T value) {
    // The receiver is called only when the wrapped and encoded value is present.
    Option.of(value).map(encoder).ifSome(receiver);
  }
}
