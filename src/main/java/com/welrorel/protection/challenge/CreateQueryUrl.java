/*
 * A stateless singleton that builds a URL from a URI and query parameters by delegating to
 * HttpRequestFunction.buildUrl. @SneakyThrows lets checked exceptions escape undeclared.
 * BuildQueryUrl passes it to SafeCalls together with MalformedURLException.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingBiFunction;
import com.welrorel.protection.d.HttpRequestFunction;

import java.net.URI;
import java.net.URL;
import java.util.Map;

import lombok.SneakyThrows;

final class CreateQueryUrl implements ThrowingBiFunction<URI, Map<String, String>, URL> {

  private static final CreateQueryUrl INSTANCE;

  static {
    INSTANCE = new CreateQueryUrl();
  }

  private CreateQueryUrl() {
    // do nothing
  }

  static CreateQueryUrl getInstance() {
    return INSTANCE;
  }

  @Override
  @SneakyThrows
  public URL apply(final URI uri, final Map<String, String> queryParams) {
    return HttpRequestFunction.buildUrl(uri, queryParams);
  }
}
