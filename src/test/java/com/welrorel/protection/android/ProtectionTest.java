/*
 * Runs Protection under Robolectric with a plain Application, against a fresh ChallengeServer per
 * test. It checks that a token is reused until the server's 60-second expiresIn has passed on the
 * shadow clock. It also checks that a failed challenge gives an empty token without blocking a
 * later success.
 */
package com.welrorel.protection.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.welrorel.protection.ChallengeServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionTest {
  private ChallengeServer server;

  @Before
  public void start() throws Exception {
    server = new ChallengeServer();
  }

  @After
  public void stop() {
    server.stop();
  }

  @Test
  public void tokenIsReusedUntilItExpiresThenFetchedAgain() throws Exception {
    // Two calls but a single answer: the second getToken reuses t1 without a new round trip.
    Protection protection = Protection.protection(RuntimeEnvironment.getApplication(), server.baseUrl());
    assertEquals("t1", protection.getToken());
    assertEquals("t1", protection.getToken());
    assertEquals(1, server.answers.size());
    // The answer sent to the server carries a non-empty device array.
    assertTrue(server.answers.get(0).getJSONArray("device").length() > 0);

    // 61 seconds is past the expiresIn of 60, so the next call makes a new round trip.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
    assertEquals("t2", protection.getToken());
    // The second challenge request sends the previous token as its p value.
    assertEquals("{\"previousToken\":\"t1\"}", server.listeners.get(1));
  }

  @Test
  public void failedRoundTripGivesAnEmptyToken() throws Exception {
    server.challengeStatus = 503;
    Protection protection = Protection.protection(RuntimeEnvironment.getApplication(), server.baseUrl());
    // A 503 challenge gives the empty string. No answer was posted, so after status 200 returns
    // the next call gets t1.
    assertEquals("", protection.getToken());
    server.challengeStatus = 200;
    assertEquals("t1", protection.getToken());
  }
}
