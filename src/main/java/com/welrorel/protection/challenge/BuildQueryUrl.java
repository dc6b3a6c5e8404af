/*
 * Builds the query URL for the challenge GET from the stored URI. It puts the answer's value in a
 * one-entry map under the only query parameter, p. CreateQueryUrl is passed to
 * SafeCalls.wrapBiFunction together with MalformedURLException, and the returned value is cast to
 * a Result of URL or ProtectionException.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.SafeCalls;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.Answer;
import com.welrorel.protection.model.ProtectionException;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;

final class BuildQueryUrl implements ThrowingFunction<Answer<String>, Result<URL, ProtectionException>> {

  private final URI uri;

  private BuildQueryUrl(final URI uri) {
    this.uri = uri;
  }

  static BuildQueryUrl of(final URI uri) {
    return new BuildQueryUrl(uri);
  }

  @Override
  public Result<URL, ProtectionException> apply(final Answer<String> answer) {
    return (Result<URL, ProtectionException>) SafeCalls
        .wrapBiFunction(CreateQueryUrl.getInstance(), MalformedURLException.class)
        .apply(uri, Collections.singletonMap("p", answer.getValue()));
  }
}
