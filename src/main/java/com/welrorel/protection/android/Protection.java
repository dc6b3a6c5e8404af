/*
 * Issues and caches protection tokens for each store host. The constructor wires a ChallengeClient
 * to a preferences-backed store of the last token and to device facts, then builds an
 * ExpiringCache whose loader is fetch and starts it. getToken waits on that cache, hands the
 * result to a ConditionalReceiver built from ProtectionCallback, and returns current's token while
 * it still has time left on the shared clock. deliverOrLog, handleAccessToken and toListenerJson
 * are static steps that take their state as arguments, and instances are registered by base URL
 * for toProtection.
 */
package com.welrorel.protection.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrorel.protection.android.async.ExpiringCache;
import com.welrorel.protection.android.logging.CallerLog;
import com.welrorel.protection.android.storage.preferences.PrefsStringStore;
import com.welrorel.protection.bridge.ReceiverBridge;
import com.welrorel.protection.challenge.ChallengeClient;
import com.welrorel.protection.d.HttpConnector;
import com.welrorel.protection.digest.DigestPayload;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.AccessToken;
import com.welrorel.protection.model.ChallengeSolution;
import com.welrorel.protection.model.DebugInformation;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.Listener;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.TimedResult;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request-protection client: fetches a short-lived token from the challenge endpoint of the store
 * API host through ChallengeClient and keeps it in an ExpiringCache until it expires. The token
 * last issued is kept in the preferences and named in the next challenge.
 */
public final class Protection {
    /**
     * Keyed by the string form of the base URL and guarded by synchronizing on the map itself, as
     * HashMap is not thread-safe.
     */
    private static final Map<String, Protection> INSTANCES = new HashMap<>();

    private static final String PREFERENCES = "com.welrorel.protection";

    private static final String TOKEN_KEY = "token";

    private final ExpiringCache<Result<AccessToken, ProtectionException>> cache;

    /**
     * One time base shared by the cache, the client and every expiry check here, so issue times
     * and remaining times are comparable.
     */
    private final Provider<Long> clock = ElapsedRealtimeSupplier.getInstance();

    /**
     * True only in debuggable builds, where failed requests are logged.
     */
    private final boolean logFailures;

    /** The token string of the last good result that was handed out, with that result's times. */
    private volatile TimedResult<String> current = new TimedResult<>("", 0L, 0L);

    private Protection(Context context, URL baseUrl) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Writes store the string unchanged and reads wrap it in an Option, which fetch maps into
        // the previous token.
        final ReceiverBridge<String, String, String> lastToken =
                PrefsStringStore.create(preferences, token -> token, Option::of, TOKEN_KEY);
        logFailures = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The challenge answer is SystemInfo.hash of the server nonce; the client shares clock and
        // lastToken with the rest of this object, and the device facts are gathered once, here.
        final ChallengeClient client = ChallengeClient.create(
                request -> HttpConnector.getInstance().apply(request).get(),
                baseUrl,
                (ThrowingFunction<String, ChallengeSolution>) nonce -> new ChallengeSolution(SystemInfo.hash(nonce)),
                (ThrowingFunction) ProtectionResultMapper.getInstance(),
                clock,
                lastToken,
                Option.of(deviceFacts(context)));
        // The first round trip starts at once; later ones when a caller finds the result expired.
        cache = new ExpiringCache<>(() -> fetch(client, lastToken), Executors.newSingleThreadExecutor(), clock).refresh();
    }

    /** Creates the client for the store API at baseUrl; it is also found by toProtection(baseUrl). */
    public static Protection protection(Context context, URL baseUrl) {
        // A second call for the same URL builds a new client and replaces the registry entry; the
        // earlier object keeps working on its own.
        Protection protection = new Protection(context, baseUrl);
        synchronized (INSTANCES) {
            INSTANCES.put(baseUrl.toString(), protection);
        }
        return protection;
    }

    /** The client made last for the given base URL, or null. */
    static Protection toProtection(String baseUrl) {
        synchronized (INSTANCES) {
            return INSTANCES.get(baseUrl);
        }
    }

    /**
     * The token for the X-D-Token header; waits for a round trip when none is kept. Never throws:
     * a failure gives an empty string.
     */
    public String getToken() {
        try {
            TimedResult<Result<AccessToken, ProtectionException>> result = cache.await();
            // current is private and written only by handleAccessToken, so this step decides
            // whether the value read next has been renewed.
            ConditionalReceiver.create(logFailures, ProtectionCallback.create(this, result), clock).accept(result);
            // current is read once into a local so that the value and its times come from the same
            // object even if another thread replaces current.
            TimedResult<String> token = current;
            // A token whose time has run out yields an empty string rather than a stale value.
            return token.timeRemaining(clock.get()) > 0 ? token.value() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Hands a good result's token to receiver while it has time left; a failure is logged if asked. */
    static void deliverOrLog(boolean logFailures, Receiver receiver, Provider clock, TimedResult result) {
        Result value = (Result) result.value();
        if (value.toOption().isNone()) {
            if (logFailures) {
                CallerLog.log("Protection token request failed: " + value);
            }
        } else if (result.timeRemaining((Long) clock.get()) > 0) {
            value.ifOk(receiver);
        }
    }

    static void handleAccessToken(Protection protection, TimedResult timedResult, AccessToken token) {
        String value = "";
        // Takes the last entry token() yields; if it yields none, current gets an empty string
        // with the result's times.
        for (DebugInformation information : token.token()) {
            value = information.getToken();
        }
        // current keeps the issue time and max age of the whole result, so getToken's expiry check
        // follows that result's lifetime.
        protection.current = new TimedResult<>(value, timedResult.issuedAt(), timedResult.maxAge());
    }

    /** The challenge request's listener JSON: {"previousToken":".."}, or {} without one. */
    static String toListenerJson(Listener listener) {
        JSONObject json = new JSONObject();
        try {
            // Nothing is put unless both the previous token and its inner entry are present; a
            // repeated entry would overwrite the same key.
            for (AccessToken token : listener.previousToken()) {
                for (DebugInformation information : token.token()) {
                    json.put("previousToken", information.getToken());
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    /** One round trip; an unexpected failure becomes a result that may be retried after a second. */
    private TimedResult<Result<AccessToken, ProtectionException>> fetch(ChallengeClient client,
            ReceiverBridge<String, String, String> lastToken) {
        try {
            // The stored string is rebuilt into an AccessToken, with 0 as its second value, to
            // serve as the previous token the client sends.
            Option<AccessToken> previous = lastToken.get()
                    .map(token -> new AccessToken(Option.of(new DebugInformation(token)), 0L));
            return client.apply(previous);
        } catch (Exception e) {
            long now = clock.get();
            return new TimedResult<Result<AccessToken, ProtectionException>>(
                    Result.err(new InternalFailureException(e, now, Option.of(1000L))), now, 1000L);
        }
    }

    /** The device facts sent with a challenge answer. */
    private static Object deviceFacts(Context context) {
        // The four context strings always go first, in this order, followed by the three package
        // values when the package is found.
        DigestPayload payload = DigestPayload.create()
                .addString(ContextIdSupplier.create(context).get())
                .addString(ContextSupplier.create(context).get())
                .addString(ContextPathSupplier.create(context).get())
                .addString(ContextDataSupplier.create(context).get());
        try {
            PackageInfo info = PackageInfoLookup.create(new SystemInfo(context)).apply(context.getPackageName());
            payload.addString((String) PackageInfoConverter.getInstance().apply(info))
                    .addInteger((Integer) PackageInfoFieldMapper.getInstance().apply(info))
                    .addLong((Long) PackageInfoTransform.getInstance().apply(info));
        } catch (PackageManager.NameNotFoundException ignored) {
            // An app that cannot find its own package sends the hashes alone.
        }
        return payload.getPayload();
    }
}
