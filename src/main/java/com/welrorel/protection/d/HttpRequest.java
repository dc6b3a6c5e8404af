/*
 * Value describing an HTTP request: URL, headers, method and an optional body. Instances come only
 * from get, which has no body, or post, which wraps its body in an Option. The package-private
 * getters feed HttpConnector.execute.
 */
package com.welrorel.protection.d;

import com.welrorel.protection.functional.Option;

import java.net.URL;
import java.util.Map;

public final class HttpRequest {

    public static HttpRequest get(URL url, Map<String, String> headers) {
        return new HttpRequest(url, headers, HttpMethod.GET, Option.<String>none());
    }

    public static HttpRequest post(URL url, Map<String, String> headers, String body) {
        return new HttpRequest(url, headers, HttpMethod.POST, Option.of(body));
    }

    private final URL url;

    /**
     * The map is stored as given, not copied, so later changes by the caller show up in the
     * request and in its hash.
     */
    private final Map<String, String> headers;

    private final HttpMethod method;

    private final Option<String> body;

    private HttpRequest(URL url, Map<String, String> headers, HttpMethod method, Option<String> body) {
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.body = body;
    }

    final URL getUrl() {
        return this.url;
    }

    final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final HttpMethod getMethod() {
        return this.method;
    }

    final Option<String> getBody() {
        return this.body;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        // Requests are equal only when all four fields match; note that URL.equals may resolve
        // host names over the network.
        return url.equals(that.url) && headers.equals(that.headers) && method == that.method && body.equals(that.body);
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields with the usual 31 multiplier, so equal requests hash
        // alike.
        int result = url.hashCode();
        result = 31 * result + headers.hashCode();
        result = 31 * result + method.hashCode();
        result = 31 * result + body.hashCode();
        return result;
    }

}
