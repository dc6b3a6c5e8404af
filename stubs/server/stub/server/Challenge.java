/*
 * Stand-in for the request-protection challenge on the store API host, in the wire format that
 * SessionResponseParser and SessionAnswerJsonBuilder (com.welrorel.protection.session) follow:
 * GET hands out a session and a nonce, POST takes the session's
 * answer (Base64 URL-safe JSON with the SHA-1 hex of the nonce), once, and issues a token with its
 * lifetime in seconds.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.server.StoreServer.str;

class Challenge {

    static final String PATH = "/rSa9Vzy3KajA9f9m/v1/challenge";
    static final int TOKEN_SECONDS = 600;

    private final StoreServer server;
    /** Open session id to its nonce, until answered. */
    private final Map<String, String> nonces = new HashMap<>();
    final List<String> issued = new ArrayList<>();
    boolean refused;

    Challenge(StoreServer server) {
        this.server = server;
    }

    StoreServer.Reply handle(StoreServer.Req r) {
        JsonObject out = new JsonObject();
        if (r.method.equals("GET")) {
            try {
                new JsonParser().parse(new String(Base64.getUrlDecoder().decode(r.query.getOrDefault("p", "")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new StoreServer.ApiError(400, "{\"error\":\"p is not a Base64 JSON object\"}");
            }
            String session = UUID.randomUUID().toString(), nonce = UUID.randomUUID().toString();
            nonces.put(session, nonce);
            out.addProperty("session", session);
            out.addProperty("challenge", nonce);
            return server.json(out);
        }
        if (!r.method.equals("POST")) return null;
        JsonObject answer;
        try {
            answer = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(r.raw.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StoreServer.ApiError(400, "{\"error\":\"the answer is not Base64 JSON\"}");
        }
        String nonce = nonces.remove(String.valueOf(str(answer, "session")));
        if (refused || nonce == null || !sha1(nonce).equals(str(answer, "solution"))) {
            throw new StoreServer.ApiError(403, "{\"error\":\"unknown session or wrong solution\"}");
        }
        issued.add(UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("token", issued.get(issued.size() - 1));
        out.addProperty("expiresIn", TOKEN_SECONDS);
        return server.json(out);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
