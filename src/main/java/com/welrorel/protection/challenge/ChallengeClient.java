/*
 * Gets an access token in two HTTP round trips and returns it with timing data. apply first sends
 * a GET to the challenge URL carrying the previous token, parses the response body into an
 * Envelope and solves it into a SessionAnswer. It then encodes that answer and POSTs it to the
 * same URL, and parses the second body into an AccessToken. Every step yields a Result, so the
 * first failure skips the rest and ends as a TimedResult holding the error. create wires the step
 * functions, and helpers such as ExecuteChallenge, ReceiveResult and CheckExpiry call back into
 * the instance for readBody, tokenSink and nowMillis.
 */
package com.welrorel.protection.challenge;

import com.welrorel.protection.util.Envelope;
import com.welrorel.protection.data.Maps;
import com.welrorel.protection.encoding.EitherFunction;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingBiFunction;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.d.HttpRequest;
import com.welrorel.protection.d.HttpResponse;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.Answer;
import com.welrorel.protection.model.ChallengeSolution;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.Listener;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.SessionAnswer;
import com.welrorel.protection.model.TimedResult;
import com.welrorel.protection.session.Encryptor;

import java.io.IOException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ChallengeClient implements
    ThrowingFunction<Option<AccessToken>, TimedResult<Result<AccessToken, ProtectionException>>> {

  /**
   * Equals 1000 ms. WrapInternalFailure gives each internal failure this value as its max age.
   */
  static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

  /**
   * Headers sent on both requests of the flow: CreateUrlRequest adds them to the GET and
   * UrlRequestFactory adds them to the POST.
   */
  static final Map<String, String> DEFAULT_HEADERS = Maps.entriesToMap(
      new AbstractMap.SimpleEntry<>("User-Agent", "Densimeter Axiom Android"),
      new AbstractMap.SimpleEntry<>("X-Densimeter-Axiom", "")
  );

  /**
   * A single instance made at class load, so its stack trace points there and not at the expiry
   * check. CheckExpiry wraps it in a NetworkFailureException.
   */
  static final IOException EXPIRED_TOKEN_ERROR = new IOException("Returned token already expired");

  private final ThrowingFunction<String, Result<AccessToken, ProtectionException>> bodyParser;
  private final ThrowingFunction<HttpRequest, Result<HttpResponse, ProtectionException>> responseReader;
  private final ThrowingFunction<Answer<SessionAnswer>, HttpRequest> requestBuilder;
  private final ThrowingFunction<SessionAnswer, Result<Answer<SessionAnswer>, ProtectionException>> answerEncoder;
  private final ThrowingFunction<Listener, Result<HttpRequest, ProtectionException>> challengeBuilder;
  private final ThrowingFunction<Envelope, SessionAnswer> answerBuilder;
  private final ThrowingFunction<String, Result<Envelope, ProtectionException>> challengeParser;
  /**
   * Package-private so ReceiveResult can pass it the string of each parsed token.
   */
  final Receiver<String> tokenSink;
  /**
   * Package-private because CheckExpiry and readBody read it. apply also reads it once to get the
   * start time.
   */
  final Provider<Long> nowMillis;

  /**
   * challengeSolver and deviceFacts are raw types, so their types are checked only by the cast in
   * createSessionAnswer. Errors from responseReader are mapped by WrapNetworkFailure. Errors from
   * parsing and encoding are mapped by WrapInternalFailure.
   */
  public static ChallengeClient create(
      final ThrowingFunction<HttpRequest, HttpResponse> responseReader,
      final URL baseUrl,
      final ThrowingFunction challengeSolver,
      final ThrowingFunction<Listener, String> tokenMapper,
      final Provider<Long> nowMillis,
      final Receiver<String> tokenSink,
      final Option deviceFacts
  ) {
    final ThrowingFunction<URL, HttpRequest> getRequestFactory = CreateUrlRequest.getInstance();
    final UrlRequestFactory postRequestFactory = UrlRequestFactory.getInstance();
    final WrapInternalFailure internalFailureWrapper = WrapInternalFailure.of(nowMillis);
    final URL challengeUrl = EitherFunction.applyBiUnchecked(ReplacePath.getInstance(), baseUrl,
        "/rSa9Vzy3KajA9f9m/v1/challenge");

    // The arguments are positional and must follow the private constructor's order, which differs
    // from the order of the fields.
    return new ChallengeClient(
        envelope -> createSessionAnswer(challengeSolver, deviceFacts, envelope),
        nowMillis,
        EitherFunction.of(
            Encryptor.create(ExtractToken.getInstance(), Answer.decoder()),
            internalFailureWrapper
        ),
        EitherFunction.of(responseReader, WrapNetworkFailure.of(nowMillis)),
        EitherFunction.of(DecodeBody.getInstance(), internalFailureWrapper),
        EitherFunction.of(ParseUrl.getInstance(), internalFailureWrapper),
        answer -> createRequest(postRequestFactory, challengeUrl, answer),
        BuildRequest.of(
            getRequestFactory,
            tokenMapper,
            internalFailureWrapper,
            challengeUrl),
        tokenSink
    );
  }

  /**
   * challengeSolver is raw, so its result is cast to ChallengeSolution. A solver returning another
   * type fails here with ClassCastException.
   */
  static SessionAnswer createSessionAnswer(
      final ThrowingFunction challengeSolver,
      final Option deviceFacts,
      final Envelope envelope) throws Exception {
    return new SessionAnswer(envelope.getIdentifier(),
        (ChallengeSolution) challengeSolver.apply(envelope.getPayload()), deviceFacts);
  }

  /**
   * requestFactory is raw. With UrlRequestFactory, the answer's value becomes the POST body sent
   * to url.
   */
  static HttpRequest createRequest(
      final ThrowingBiFunction requestFactory,
      final URL url,
      final Answer answer) {
    return (HttpRequest) requestFactory.apply(url, answer);
  }

  private ChallengeClient(
      final ThrowingFunction<Envelope, SessionAnswer> answerBuilder,
      final Provider<Long> nowMillis,
      final ThrowingFunction<SessionAnswer, Result<Answer<SessionAnswer>, ProtectionException>> answerEncoder,
      final ThrowingFunction<HttpRequest, Result<HttpResponse, ProtectionException>> responseReader,
      final ThrowingFunction<String, Result<AccessToken, ProtectionException>> bodyParser,
      final ThrowingFunction<String, Result<Envelope, ProtectionException>> challengeParser,
      final ThrowingFunction<Answer<SessionAnswer>, HttpRequest> requestBuilder,
      final ThrowingFunction<Listener, Result<HttpRequest, ProtectionException>> challengeBuilder,
      final Receiver<String> tokenSink
  ) {
    this.answerBuilder = answerBuilder;
    this.nowMillis = nowMillis;
    this.answerEncoder = answerEncoder;
    this.responseReader = responseReader;
    this.bodyParser = bodyParser;
    this.challengeParser = challengeParser;
    this.requestBuilder = requestBuilder;
    this.challengeBuilder = challengeBuilder;
    this.tokenSink = tokenSink;
  }

  @Override
  public TimedResult<Result<AccessToken, ProtectionException>> apply(
      final Option<AccessToken> previousToken) {
    // Read before any request goes out, so CheckExpiry counts the token's lifetime from the start
    // of the flow and not from when the response arrived.
    final long issuedAt = nowMillis.get();

    // ifOk hands the token to tokenSink before CheckExpiry runs, so the sink also receives a token
    // that is then rejected as expired. getOrElse turns any Err from any step into a failed
    // TimedResult.
    return Result.<Listener, ProtectionException>ok(new Listener(previousToken))
        .flatMap(this.challengeBuilder)
        .flatMap(this.responseReader)
        .flatMap(ExecuteChallenge.of(this))

        .flatMap(this.challengeParser)
        .map(this.answerBuilder)
        .flatMap(this.answerEncoder)
        .map(this.requestBuilder)
        .flatMap(this.responseReader)
        .flatMap(ExecuteRequest.of(this))

        .flatMap(this.bodyParser)
        .ifOk(ReceiveResult.of(this))
        .flatMap(CheckExpiry.of(this, issuedAt))
        .map(UnwrapResult.getInstance())
        .getOrElse(WrapProtectionException.getInstance());
  }

  Result<String, ProtectionException> readBody(final HttpResponse response) throws Exception {
    if (response.isSuccessful()) {
      return Result.ok(response.getBody());
    }

    // A missing Cache-Control header becomes an empty list, so the loop finds nothing and the
    // error carries no max age.
    final Iterable<String> cacheControlHeaders = Option.ofNullable(response.getHeaders().get("Cache-Control"))
        .orElse(Collections.<String>emptyList());
    final ThrowingFunction<String, Boolean> isMaxAgeHeader = IsMaxAgeHeader.getInstance();

    // Only the first value that starts with max-age= is kept. Values ["no-cache", "max-age=30"]
    // give "max-age=30". A single value "no-cache, max-age=30" does not start with max-age=, so it
    // is ignored.
    Option<String> maxAgeHeader = Option.none();
    for (final String header : cacheControlHeaders) {
      if (isMaxAgeHeader.apply(header)) {
        maxAgeHeader = Option.of(header);
        break;
      }
    }

    // max-age of the failed response, in milliseconds
    final Option<Long> maxAgeValue = maxAgeHeader.map(ExtractMaxAgeValue.getInstance())
        .flatMap(ParseMaxAge.getInstance())
        .map(ToMillis.of(TimeUnit.SECONDS));

    // For max-age=30 the error carries 30000 ms. For max-age=abc, ParseMaxAge gives none and so
    // does the error.
    return Result.err(
        new InternalFailureException(
            new IOException("Unsuccessful response: " + response.getStatusCode()),
            nowMillis.get(),
            maxAgeValue));
  }
}
