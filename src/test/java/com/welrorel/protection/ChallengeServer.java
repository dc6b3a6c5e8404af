/*
 * Serves one HTTP challenge path on a loopback port the system picks. A GET records the
 * base64url-decoded p query value and returns a numbered session and challenge. A POST carries a
 * base64url JSON answer, which is checked against the SHA-1 hex of its challenge and gets a
 * numbered token. Tests read listeners and answers, and can set challengeStatus, challengeBody and
 * expiresIn between calls. handle is synchronized, so the counters stay consistent under parallel
 * requests.
 */
package com.welrorel.protection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrorel.protection.functional.SafeCalls;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.json.JSONObject;

/** A loopback challenge endpoint in the format of the protection client, for tests. */
public final class ChallengeServer {
  /**
   * Decoded p values of each GET, in arrival order; the list size gives the n in session s<n> and
   * challenge n<n>.
   */
  public final List<String> listeners = new ArrayList<>();
  /**
   * Every POSTed answer, right or wrong; the list size gives the token number, so the first answer
   * gets t1.
   */
  public final List<JSONObject> answers = new ArrayList<>();
  /**
   * Status of GET replies only; the status of a POST reply depends on the solution.
   */
  public volatile int challengeStatus = 200;
  /**
   * Sent as expiresIn in every token reply, whatever the status.
   */
  public volatile long expiresIn = 60;
  /**
   * When set, replaces the generated GET body.
   */
  public volatile String challengeBody;
  private final HttpServer server;

  public ChallengeServer() throws IOException {
    // Port 0 lets the system pick a free port; baseUrl reads it back.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/rSa9Vzy3KajA9f9m/v1/challenge", this::handle);
    server.start();
  }

  public URL baseUrl() throws IOException {
    return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
  }

  public void stop() {
    // A delay of 0 stops the server at once, without waiting for open exchanges.
    server.stop(0);
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    try {
      if (exchange.getRequestMethod().equals("GET")) {
        // The greedy .* removes everything up to the last "p=", so the value is the query's tail.
        // A GET without a query makes getQuery return null, which ends in the 500 reply below.
        String p = exchange.getRequestURI().getQuery().replaceFirst(".*p=", "");
        listeners.add(decode(p));
        int n = listeners.size();
        // For example, the third GET gets {"session":"s3","challenge":"n3"} unless challengeBody
        // is set.
        reply(exchange, challengeStatus, challengeBody != null ? challengeBody
            : "{\"session\":\"s" + n + "\",\"challenge\":\"n" + n + "\"}");
        return;
      }
      // Any method other than GET is treated as an answer, with a base64url-encoded JSON body.
      JSONObject answer = new JSONObject(decode(SafeCalls.readAll(exchange.getRequestBody())));
      answers.add(answer);
      // Session s3 maps back to challenge n3 by dropping its first letter; the expected solution
      // is the sha1 hex of that challenge.
      String nonce = "n" + answer.getString("session").substring(1);
      boolean solved = answer.getString("solution").equals(sha1(nonce));
      // A wrong solution still gets a token body, but with status 403.
      reply(exchange, solved ? 200 : 403,
          "{\"token\":\"t" + answers.size() + "\",\"expiresIn\":" + expiresIn + "}");
    } catch (Exception e) {
      // Any failure, such as bad base64, bad JSON or a missing field, becomes a 500 whose body is
      // the exception text.
      reply(exchange, 500, e.toString());
    }
  }

  private static String decode(String b64) {
    return new String(Base64.getUrlDecoder().decode(b64), StandardCharsets.UTF_8);
  }

  public static String sha1(String text) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
      // Masking keeps each byte in 0..255, so it prints as two lowercase hex digits; for example,
      // -1 becomes ff.
      hex.append(String.format("%02x", b & 0xff));
    }
    return hex.toString();
  }

  private static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    // The length is sent before the body is written, so the body must be complete beforehand.
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
