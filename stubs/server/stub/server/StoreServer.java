/*
 * Stand-in for the servers the app talks to and that cannot be had here: the store API
 * (/api/v1/..., the heartbeat sink /api/mobileapp, the request-protection challenge), the CMS
 * (/cms/api/...), Xbox Live sign-in (/user/authenticate, /xsts/authorize), the payment
 * provider's pages and the store's mail. One JDK HTTP server with Gson on 127.0.0.1; the store's
 * data comes from stubs/server/store-data.json and its state lives in memory.
 * This file holds the HTTP plumbing, sessions and cookies, the heartbeat sink, the mail outbox,
 * placeholder images and the calls a test may make (port, stop, heartbeats, mails, setProviderPaid,
 * requestTokens, issuedTokens, refuseChallenges).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StoreServer {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String SESSION_COOKIE = "ASP.NET_SessionId";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final String currency;
    final Map<String, Session> sessions = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Set<String> providerPaid = new HashSet<>();
    private final List<JsonObject> heartbeats = new ArrayList<>();
    private final List<String> mails = new ArrayList<>();
    private final List<String> requestTokens = new ArrayList<>();

    final Catalogue catalogue;
    final Accounts accounts;
    final Checkout checkout;
    final Cms cms;
    final XboxLive xbox;
    final Challenge challenge;
    private final HttpServer http;

    /** A signed-in or anonymous visitor, known by its session cookie. */
    static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String xsrf = UUID.randomUUID().toString().replace("-", "");
        final Set<String> offers = new LinkedHashSet<>();
        User user, guarded;
    }

    /** A store account: profile, wallet, basket, owned games and unlocked secret offers. */
    static final class User {
        String username, email, password, dateOfBirth, dateJoined, cloudNineId;
        boolean verified, newsletter, greenGuard, frozen;
        JsonObject billing, xbox;
        double credit, appliedCredit;
        final List<JsonObject> basket = new ArrayList<>();
        final List<JsonObject> giftCards = new ArrayList<>();
        final List<JsonObject> games = new ArrayList<>();
        final Set<String> offers = new LinkedHashSet<>();
    }

    /** One request as the handlers see it: path below the area's prefix, query, JSON body, session. */
    static final class Req {
        String method, path, raw, base;
        Map<String, String> query = new HashMap<>();
        JsonElement body;
        Session session;

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String str(String key) {
            return StoreServer.str(obj(), key);
        }
    }

    /** An answer: status, content type and body; a redirect when location is set. */
    static final class Reply {
        final int status;
        final String type, body;
        String location;
        byte[] binary;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with an error status and body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String body;

        ApiError(int status, String body) {
            super(body);
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Accounts are read from the data file into memory and never written back, so sign-ups,
     * baskets and credit changes are lost when the server stops, unlike the real store, which
     * keeps them.
     */
    private StoreServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.currency = str(data, "currency");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = str(o, "Username");
            u.email = str(o, "Email");
            u.password = str(o, "Password");
            u.dateOfBirth = str(o, "DateOfBirth");
            u.dateJoined = str(o, "DateJoined");
            u.credit = num(o, "Credit", 0);
            u.newsletter = bool(o, "NewsletterOptIn");
            u.billing = o.has("BillingAddress") ? o.getAsJsonObject("BillingAddress") : null;
            u.verified = !o.has("Verified") || bool(o, "Verified");
            u.greenGuard = bool(o, "GreenGuard");
            u.frozen = bool(o, "Frozen");
            if (o.has("Games")) for (JsonElement g : o.getAsJsonArray("Games")) u.games.add(g.getAsJsonObject());
            if (o.has("GiftCards")) for (JsonElement c : o.getAsJsonArray("GiftCards")) u.giftCards.add(c.getAsJsonObject());
            addUser(u);
        }
        catalogue = new Catalogue(this);
        accounts = new Accounts(this);
        checkout = new Checkout(this);
        cms = new Cms(this);
        xbox = new XboxLive(this);
        challenge = new Challenge(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the data file of store.data. */
    public static StoreServer start(int port) throws IOException {
        String file = System.getProperty("store.data", "stubs/server/store-data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new StoreServer(port, new JsonParser().parse(in).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws Exception {
        StoreServer server = start(Integer.getInteger("store.port", 8089));
        String base = "http://127.0.0.1:" + server.port();
        System.out.println("Store stand-in listening on " + base);
        System.out.println("App settings: -Dgmg.base.url=" + base + " -Dcms.base.url=" + base + "/cms/api/"
                + " -Dxbox.authenticate.url=" + base + "/user/authenticate -Dxbox.authorize.url=" + base + "/xsts/authorize");
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Everything the heartbeat sink was sent, oldest first. */
    public synchronized List<JsonObject> heartbeats() {
        return new ArrayList<>(heartbeats);
    }

    /** Every mail the store sent (verification and password links), oldest first. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** The X-D-Token header of each store API request, oldest first (null where none came). */
    public synchronized List<String> requestTokens() {
        return new ArrayList<>(requestTokens);
    }

    /** The tokens the protection challenge issued, oldest first. */
    public synchronized List<String> issuedTokens() {
        return new ArrayList<>(challenge.issued);
    }

    /** Makes the protection challenge refuse every answer, or take them again. */
    public synchronized void refuseChallenges(boolean refuse) {
        challenge.refused = refuse;
    }

    /** The payment provider's answer for an order: only a test's own call makes it paid. */
    public synchronized void setProviderPaid(String orderNumber) {
        providerPaid.add(orderNumber);
    }

    synchronized void mail(String to, String text) {
        // The mail is only recorded and printed to standard output. Unlike the store's real mail,
        // nothing is delivered to the address.
        String mail = "To: " + to + " | " + text;
        mails.add(mail);
        System.out.println("store stand-in mail: " + mail);
    }

    void addUser(User u) {
        u.cloudNineId = "C9-" + (1000 + users.size());
        users.add(u);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/api/v1/")) requestTokens.add(ex.getRequestHeaders().getFirst("X-D-Token"));
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                r.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            r.raw = new String(readAll(in), StandardCharsets.UTF_8);
        }
        Reply reply;
        try {
            try {
                r.body = r.raw.trim().isEmpty() ? null : new JsonParser().parse(r.raw);
            } catch (RuntimeException notJson) {
                r.body = null;
            }
            r.session = session(ex, path.startsWith("/api/v1/"));
            reply = route(r, path);
        } catch (ApiError e) {
            reply = new Reply(e.status, "application/json", e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json", error("Unknown error: " + e));
        }
        if (reply == null) {
            System.out.println("store stand-in: no answer for " + r.method + " " + ex.getRequestURI());
            reply = new Reply(404, "application/json", error("Not found: " + r.method + " " + path));
        }
        send(ex, reply, r.base);
    }

    private Reply route(Req r, String path) {
        if (path.startsWith("/api/v1/")) {
            r.path = path.substring("/api/v1/".length());
            Reply reply = accounts.handle(r);
            if (reply == null) reply = catalogue.handle(r);
            return reply != null ? reply : checkout.handle(r);
        }
        if (path.equals("/api/mobileapp") && r.method.equals("POST") && r.body != null && r.body.isJsonObject()) {
            synchronized (this) {
                heartbeats.add(r.obj());
            }
            JsonObject record = new JsonObject();
            record.addProperty("RecordId", UUID.randomUUID().toString());
            return json(record);
        }
        r.path = path;
        if (path.startsWith("/cms/api/")) {
            r.path = path.substring("/cms/api/".length());
            return cms.handle(r);
        }
        if (path.startsWith("/img/") && r.method.equals("GET")) return image(path);
        if (path.startsWith("/account/")) return accounts.page(r);
        if (path.startsWith("/checkout/") || path.startsWith("/paypal/")) return checkout.page(r);
        if (path.equals(Challenge.PATH)) return challenge.handle(r);
        return xbox.handle(r);
    }

    /** The session named by the request's cookie; a new one (with its cookies) when asked to. */
    private Session session(HttpExchange ex, boolean create) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv[0].equals(SESSION_COOKIE) && kv.length > 1 && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
            }
        }
        Session s = new Session();
        if (create) {
            sessions.put(s.id, s);
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + s.id + "; path=/; HttpOnly");
            ex.getResponseHeaders().add("Set-Cookie", "XSRF-TOKEN=" + s.xsrf + "; path=/");
        }
        return s;
    }

    private void send(HttpExchange ex, Reply reply, String base) throws IOException {
        byte[] bytes = reply.binary != null ? reply.binary : reply.body.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        if (reply.location != null) ex.getResponseHeaders().add("Location", reply.location.replace("{base}", base));
        ex.getResponseHeaders().add("Content-Type", reply.type + (reply.binary != null ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** A solid placeholder picture, its colour taken from the name, for the data's image URLs. */
    private Reply image(String path) {
        // Every /img/ path, even one the data never names, gets a 64×64 PNG in a single colour
        // instead of the store's real picture, so image requests never fail.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply reply = new Reply(200, "image/png", "");
        reply.binary = out.toByteArray();
        return reply;
    }

    // ---- helpers shared by the handlers ----

    Reply json(Object o) {
        return new Reply(200, "application/json", o instanceof JsonElement ? gson.toJson((JsonElement) o) : gson.toJson(o));
    }

    /** A JSON string body, which the client's Call<String> endpoints need. */
    Reply text(String s) {
        return json(new com.google.gson.JsonPrimitive(s));
    }

    static Reply html(int status, String title, String body) {
        return new Reply(status, "text/html", "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }

    static Reply redirect(String location) {
        Reply r = new Reply(302, "text/html", "");
        r.location = location;
        return r;
    }

    /** The error list the app's ErrorMessageParser reads. */
    static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorMessage", message);
        JsonArray a = new JsonArray();
        a.add(o);
        return a.toString();
    }

    static ApiError fail(int status, String message) {
        return new ApiError(status, error(message));
    }

    /** Request keys are matched without regard to case, as the client's beans vary. */
    static JsonElement get(JsonObject o, String key) {
        if (o == null) return null;
        if (o.has(key)) return o.get(key);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double def) {
        JsonElement e = get(o, key);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String money(double v) {
        return String.format(Locale.US, "%s%.2f", str(data, "currencySymbol"), v);
    }

    static Map<String, JsonElement> index(JsonArray a, String key) {
        Map<String, JsonElement> m = new LinkedHashMap<>();
        for (JsonElement e : a) m.put(str(e.getAsJsonObject(), key).toUpperCase(Locale.US), e);
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
