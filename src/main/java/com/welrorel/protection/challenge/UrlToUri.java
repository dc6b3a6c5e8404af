/*
 * Converts a URL to a URI, throwing URISyntaxException when the URL is not a valid URI.
 * BuildRequest applies it to the base URL each time it builds the GET.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

final class UrlToUri implements ThrowingFunction<URL, URI> {

  private static final UrlToUri INSTANCE;

  static {
    INSTANCE = new UrlToUri();
  }

  private UrlToUri() {
    // do nothing
  }

  static UrlToUri getInstance() {
    return INSTANCE;
  }

  @Override
  public URI apply(final URL url) throws URISyntaxException {
    return url.toURI();
  }

}
