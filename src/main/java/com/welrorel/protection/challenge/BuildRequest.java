package com.welrorel.protection.challenge;

import com.welrorel.protection.encoding.EitherFunction;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.d.HttpRequest;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.Listener;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.session.Encryptor;

import java.net.URI;
import java.net.URL;

/**
 * Builds the GET request that fetches a challenge for a listener.
 */
final class BuildRequest implements ThrowingFunction<Listener, Result<HttpRequest, ProtectionException>> {

  private final ThrowingFunction<URL, HttpRequest> requestFactory;
  private final ThrowingFunction<Listener, String> mapper;
  private final ThrowingFunction<Exception, InternalFailureException> handler;
  private final URL baseUrl;

  private BuildRequest(
      final ThrowingFunction<URL, HttpRequest> requestFactory,
      final ThrowingFunction<Listener, String> mapper,
      final ThrowingFunction<Exception, InternalFailureException> handler,
      final URL baseUrl) {
    this.requestFactory = requestFactory;
    this.mapper = mapper;
    this.handler = handler;
    this.baseUrl = baseUrl;
  }

  static BuildRequest of(
      final ThrowingFunction<URL, HttpRequest> requestFactory,
      final ThrowingFunction<Listener, String> mapper,
      final ThrowingFunction<Exception, InternalFailureException> handler,
      final URL baseUrl) {
    return new BuildRequest(requestFactory, mapper, handler, baseUrl);
  }

  @Override
  public Result<HttpRequest, ProtectionException> apply(final Listener listener) {
    // Converted once per call, before the Result chain starts.
    final URI uri = EitherFunction.applyUnchecked(UrlToUri.getInstance(), baseUrl);

    // The steps run in order. Encryptor, built from mapper and WrapString, turns the listener into
    // an Answer. BuildQueryUrl adds that Answer as query parameter p. Then requestFactory builds the
    // request. Exceptions in the first step are mapped through handler; BuildQueryUrl gives its
    // own Result.
    return Result.<Listener, ProtectionException>ok(listener)
        .flatMap(
            EitherFunction.of(
                Encryptor.create(this.mapper, WrapString.getInstance()),
                handler))
        .flatMap(BuildQueryUrl.of(uri))
        .map(requestFactory);
  }
}
