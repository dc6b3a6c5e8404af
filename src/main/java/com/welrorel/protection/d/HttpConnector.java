/*
 * Sends an HTTP request and yields its outcome as a Result. apply lifts the request URL into a
 * Result, flatMaps it through the wrapped connect step, then through an HttpRequestFunction that
 * calls back into execute. execute sets timeouts, method and headers, writes any body, reads the
 * response or error stream and disconnects in a finally block.
 */
package com.welrorel.protection.d;

import java.nio.charset.StandardCharsets;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.SafeCalls;
import com.welrorel.protection.functional.ThrowingFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HttpConnector implements ThrowingFunction<HttpRequest, Result<HttpResponse, IOException>> {

    private static final HttpConnector instance = new HttpConnector(SafeCalls.wrapFunction(ConnectFunction.getInstance(), IOException.class));

    /**
     * 75 seconds is 75000 ms, well inside the int these setters take.
     */
    private static final int readTimeoutMs = (int) TimeUnit.SECONDS.toMillis(75);

    private static final int connectTimeoutMs = (int) TimeUnit.SECONDS.toMillis(75);

    private final ThrowingFunction<URL, Result<HttpURLConnection, IOException>> connector;

    @Override
    public final Result<HttpResponse, IOException> apply(HttpRequest request) {
        // A fresh HttpRequestFunction is bound on each call and wrapped like the connector, so
        // both steps share the Result shape.
        return Result.<URL, IOException>of(request.getUrl()).flatMap(connector).flatMap(SafeCalls.wrapFunction(HttpRequestFunction.create(request), IOException.class));
    }

    public static HttpConnector getInstance() {
        return instance;
    }

    private HttpConnector(ThrowingFunction<URL, Result<HttpURLConnection, IOException>> connector) {
        this.connector = connector;
    }

    /**
     * The method and header setters must run before any stream is opened, because
     * HttpURLConnection rejects them once the connection is made.
     */
    static HttpResponse execute(HttpURLConnection connection, HttpRequest request) throws IOException {
        connection.setReadTimeout(readTimeoutMs);
        connection.setConnectTimeout(connectTimeoutMs);

        try {
            connection.setRequestMethod(request.getMethod().name());

            for (Map.Entry<String, String> toSet : request.getHeaders().entrySet()) {
                connection.setRequestProperty(toSet.getKey(), toSet.getValue());
            }

            if (request.getBody().isSome()) {
                // enable output for the request body
                connection.setDoOutput(true);

                // write the body to the connection
                byte[] bytes = request.getBody().get().getBytes(StandardCharsets.UTF_8);
                // Fixed-length mode sends Content-Length from the byte count instead of buffering
                // the body, and it must be set before getOutputStream.
                connection.setFixedLengthStreamingMode(bytes.length);

                OutputStream os = connection.getOutputStream();
                try {
                    os.write(bytes);
                } finally {
                    os.close();
                }
            }

            // get the inputStream
            InputStream response;
            // For error statuses getInputStream throws, so the error stream supplies that body;
            // null there means there is no readable response.
            try {
                response = connection.getInputStream();
            } catch (IOException exception) {
                // fall back to the error stream
                response = connection.getErrorStream();
                if (response == null) {
                    throw new IOException("No connection or server did not give an error response");
                }
            } catch (SecurityException exception) {
                throw new IOException("Failed to connect to server due to a security exception", exception);
            }

            // try to get the data from the server
            try {
                int code = connection.getResponseCode();

                // Only 2xx counts as success: 204 is successful, 301 and 404 are not, yet each
                // still returns an HttpResponse.
                boolean success = code >= 200 && code < 300;

                return new HttpResponse(code, success, connection.getHeaderFields(), SafeCalls.readAll(response));
            } finally {
                response.close();
            }
        } finally {
            // clean up the connection
            connection.disconnect();
        }
    }

}
