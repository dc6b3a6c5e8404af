/*
 * A singleton that makes the first request of the challenge flow: a GET to the given URL, which by
 * then carries query parameter p, using ChallengeClient.DEFAULT_HEADERS.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.d.HttpRequest;

import java.net.URL;

final class CreateUrlRequest implements ThrowingFunction<URL, HttpRequest> {

  private static final CreateUrlRequest INSTANCE;

  static {
    INSTANCE = new CreateUrlRequest();
  }

  private CreateUrlRequest() {
    // do nothing
  }

  static CreateUrlRequest getInstance() {
    return INSTANCE;
  }

  @Override
  public HttpRequest apply(final URL url) {
    return HttpRequest.get(
        url,
        ChallengeClient.DEFAULT_HEADERS);
  }
}
