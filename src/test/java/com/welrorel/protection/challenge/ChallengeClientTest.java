/*
 * Runs ChallengeClient end to end against a ChallengeServer that is created before each test and
 * stopped after it, and checks the timed result of one round trip. Every round trip builds a
 * client with a clock fixed at 5000, a solver that answers each nonce with ChallengeServer.sha1 of
 * that nonce, and a sink that adds each string it gets to sunk, then applies the client to no
 * earlier token. Tests set the server's fields, stop the server, or swap in a reader that never
 * reaches it, to choose which failure comes back and how long it may be kept.
 */
package com.welrorel.protection.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrorel.protection.ChallengeServer;
import com.welrorel.protection.d.HttpConnector;
import com.welrorel.protection.d.HttpRequest;
import com.welrorel.protection.d.HttpResponse;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.ChallengeSolution;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.TimedResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChallengeClientTest {
  private ChallengeServer server;
  /**
   * Records what the client hands its sink. JUnit makes a new test object for each test, so this
   * list starts empty every time.
   */
  private final List<String> sunk = new ArrayList<>();

  @Before
  public void start() throws Exception {
    server = new ChallengeServer();
  }

  @After
  public void stop() {
    server.stop();
  }

  private TimedResult<Result<AccessToken, ProtectionException>> roundTrip() throws Exception {
    // Sends the request over real HTTP to the server created in start.
    return roundTrip(request -> HttpConnector.getInstance().apply(request).get());
  }

  private TimedResult<Result<AccessToken, ProtectionException>> roundTrip(
      ThrowingFunction<HttpRequest, HttpResponse> reader) throws Exception {
    return ChallengeClient.create(
        reader,
        server.baseUrl(),
        (ThrowingFunction<String, ChallengeSolution>) nonce -> new ChallengeSolution(ChallengeServer.sha1(nonce)),
        listener -> "{}",
        () -> 5000L,
        sunk::add,
        Option.none()).apply(Option.<AccessToken>none());
  }

  /**
   * Gets the exception by calling get, which must throw for a failed result; a success fails the
   * test with an AssertionError.
   */
  private static ProtectionException error(TimedResult<Result<AccessToken, ProtectionException>> result) {
    try {
      result.value().get();
    } catch (ProtectionException e) {
      return e;
    }
    throw new AssertionError("expected a failure");
  }

  @Test
  public void tokenLivesForExpiresInFromTheChallenge() throws Exception {
    TimedResult<Result<AccessToken, ProtectionException>> result = roundTrip();
    assertEquals("t1", result.value().get().token().get().getToken());
    // issuedAt is the clock value passed to create.
    assertEquals(5000L, result.issuedAt());
    assertEquals(60000L, result.maxAge());
    assertEquals("[t1]", sunk.toString());
  }

  @Test
  public void tokenIssuedAlreadyExpiredIsANetworkFailureWithNoMaxAge() throws Exception {
    server.expiresIn = 0;
    TimedResult<Result<AccessToken, ProtectionException>> result = roundTrip();
    assertTrue(error(result) instanceof NetworkFailureException);
    assertEquals(0L, result.maxAge());
  }

  @Test
  public void refusalIsAnInternalFailureKeptForItsMaxAge() throws Exception {
    TimedResult<Result<AccessToken, ProtectionException>> result = roundTrip(refusal("no-cache", "max-age=30"));
    assertTrue(error(result) instanceof InternalFailureException);
    assertEquals(30000L, result.maxAge());
    // When the same directives are joined into one header value, maxAge is 0 instead of the 30000
    // they give as two separate values.
    assertEquals(0L, roundTrip(refusal("no-cache, max-age=30")).maxAge());
  }

  /**
   * Answers every request with a 503 whose Cache-Control header holds the given values, one list
   * entry each, so the server is never contacted.
   */
  private static ThrowingFunction<HttpRequest, HttpResponse> refusal(String... cacheControl) {
    return request -> new HttpResponse(503, false,
        Collections.singletonMap("Cache-Control", Arrays.asList(cacheControl)), "");
  }

  @Test
  public void unreadableChallengeIsAnInternalFailureForOneSecond() throws Exception {
    server.challengeBody = "not json";
    TimedResult<Result<AccessToken, ProtectionException>> result = roundTrip();
    assertTrue(error(result) instanceof InternalFailureException);
    assertEquals(1000L, result.maxAge());
  }

  @Test
  public void unreachableServerIsANetworkFailure() throws Exception {
    server.stop();
    TimedResult<Result<AccessToken, ProtectionException>> result = roundTrip();
    assertTrue(error(result) instanceof NetworkFailureException);
    assertEquals(5000L, result.issuedAt());
    assertEquals(0L, result.maxAge());
  }
}
