/*
 * Each start binds the server, points the facade at it through the base URL property only while
 * initialize runs, and then restores the property. The handler records every request before
 * calling the test's Reply, and tests read the records back through to. Callbacks that Retrofit
 * posts to the main looper run only inside await, and stop frees the port for the next start.
 */
package com.obvetix.gmgapi;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A loopback HTTP server for the library's tests, started with the facade pointed at it. The
 * library reads its base URL once per Robolectric sandbox, so these tests take a sandbox of their
 * own (see SANDBOX) and keep one port for it; the app's tests keep theirs at the store stand-in.
 * It keeps every request and answers each with the test's reply.
 */
public class Loopback {

    /** Names no class: giving it as instrumentedPackages only keys a sandbox apart. */
    public static final String SANDBOX = "com.obvetix.gmgapi.loopback";

    /**
     * Zero at first, so the first server takes a free port; later servers in the same sandbox bind
     * that same port, which the base URL read once still names. A server left running makes the
     * next bind fail.
     */
    private static int port;

    /** One request as the server saw it. */
    public static final class Request {
        public final String path;
        public final Headers headers;
        public final String body;

        Request(String path, Headers headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    public interface Reply {
        void reply(HttpExchange exchange) throws IOException;
    }

    /**
     * Copy-on-write because the server thread adds while the test thread reads; iteration works on
     * a snapshot.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private Loopback(Reply reply) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body one token; an empty body has no token and is
            // stored as "". The body is read before the reply runs.
            try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
                requests.add(new Request(exchange.getRequestURI().toString(), exchange.getRequestHeaders(),
                        scanner.useDelimiter("\\A").hasNext() ? scanner.next() : ""));
            }
            reply.reply(exchange);
        });
        server.start();
    }

    /** The requests whose path starts with the prefix, leaving out the protection's own calls. */
    public List<Request> to(String prefix) {
        List<Request> to = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.startsWith(prefix)) {
                to.add(request);
            }
        }
        return to;
    }

    /** Starts the server and initializes the facade with its address as the store base. */
    public static Loopback start(Reply reply) throws IOException {
        Loopback loopback = new Loopback(reply);
        // The old value is restored after initialize, or cleared when there was none, since
        // System.setProperty rejects null.
        String setting = System.getProperty("gmg.base.url");
        System.setProperty("gmg.base.url", "http://127.0.0.1:" + port);
        GreenManGamingAPI.getInstance().initialize(RuntimeEnvironment.getApplication(), "1.0");
        if (setting != null) {
            System.setProperty("gmg.base.url", setting);
        } else {
            System.clearProperty("gmg.base.url");
        }
        return loopback;
    }

    public void stop() {
        server.stop(0);
    }

    public static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // A zero length here asks for chunked encoding, which closing the stream ends with an
        // empty body.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper, where Retrofit hands its results, until the condition holds. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition first, then idles the main looper and sleeps 10 ms per round,
        // failing after 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
