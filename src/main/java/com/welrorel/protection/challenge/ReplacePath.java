/*
 * Replaces a URL's path and keeps its scheme, authority, query and fragment. It rebuilds the
 * string from the URI's raw parts, so escaped characters stay escaped. The path is inserted as
 * given, so it must begin with '/' to stay separate from the authority.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingBiFunction;

import java.net.URI;
import java.net.URL;

import lombok.SneakyThrows;

final class ReplacePath implements ThrowingBiFunction<URL, String, URL> {

  private static final ReplacePath INSTANCE;

  static {
    INSTANCE = new ReplacePath();
  }

  private ReplacePath() {
    // do nothing
  }

  static ReplacePath getInstance() {
    return INSTANCE;
  }

  @Override
  @SneakyThrows
  public URL apply(final URL url, final String path) {
    final URI uri = url.toURI();
    final String query = uri.getRawQuery();
    final String fragment = uri.getRawFragment();
    return new URL("" + uri.getScheme() + "://" + uri.getRawAuthority() + path
        + (query != null ? "?" + query : "") + (fragment != null ? "#" + fragment : ""));
  }

}
