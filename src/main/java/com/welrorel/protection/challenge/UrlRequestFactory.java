/*
 * Builds the second request of the flow: a POST to the challenge URL with DEFAULT_HEADERS and the
 * encoded answer's value as the body. ChallengeClient.createRequest calls it through a raw
 * ThrowingBiFunction, so the Answer's type is not checked at that call.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.ThrowingBiFunction;
import com.welrorel.protection.d.HttpRequest;
import com.welrorel.protection.model.Answer;

import java.net.URL;

final class UrlRequestFactory implements ThrowingBiFunction<URL, Answer<String>, HttpRequest> {

  private static final UrlRequestFactory INSTANCE;

  static {
    INSTANCE = new UrlRequestFactory();
  }

  private UrlRequestFactory() {
    // do nothing
  }

  static UrlRequestFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public HttpRequest apply(final URL url, final Answer<String> challengeResponse) {
    return HttpRequest.post(
        url,
        ChallengeClient.DEFAULT_HEADERS,
        challengeResponse.getValue());
  }
}
