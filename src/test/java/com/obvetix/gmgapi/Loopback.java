package com.obvetix.gmgapi;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A loopback HTTP server for the library's tests. It listens at the store base that the
 * gmg.base.url setting names, and sets that setting to itself when nothing has set it yet (the
 * library reads it once per run). It keeps every request and answers each with the test's reply.
 */
public class Loopback {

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

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private Loopback(Reply reply) throws IOException {
        String base = System.getProperty("gmg.base.url");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base == null ? 0 : URI.create(base).getPort()), 0);
        if (base == null) {
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("gmg.base.url", base);
            System.setProperty("cms.base.url", base + "/cms/api/");
        }
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
                requests.add(new Request(exchange.getRequestURI().toString(), exchange.getRequestHeaders(),
                        scanner.useDelimiter("\\A").hasNext() ? scanner.next() : ""));
            }
            reply.reply(exchange);
        });
        server.start();
    }

    public static Loopback start(Reply reply) throws IOException {
        return new Loopback(reply);
    }

    public void stop() {
        server.stop(0);
    }

    public static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper, where Retrofit hands its results, until the condition holds. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; DEBUG requests=" + requests.size() + " base=" + System.getProperty("gmg.base.url") + " facade=" + com.obvetix.gmgapi.GreenManGamingAPI.getInstance().getBaseGMGURL() + " v1=" + com.obvetix.gmgapi.retrofit.service.GmgConstants.BASE_API_URL);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
