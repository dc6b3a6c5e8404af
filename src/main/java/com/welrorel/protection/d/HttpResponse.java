/*
 * Value holding what HttpConnector.execute reads back: the status code, a success flag computed
 * there for 2xx codes, the connection's header map and the full body text.
 */
package com.welrorel.protection.d;

import java.util.List;
import java.util.Map;

public final class HttpResponse {

    private final int statusCode;

    /**
     * This flag is not derived from statusCode here; the constructor's caller supplies it, so the
     * two can disagree.
     */
    private final boolean successful;

    private final Map<String, List<String>> headers;

    private final String body;

    public HttpResponse(int statusCode, boolean successful, Map<String, List<String>> headers, String body) {
        this.statusCode = statusCode;
        this.successful = successful;
        this.headers = headers;
        this.body = body;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public final String getBody() {
        return this.body;
    }

    public final boolean isSuccessful() {
        return successful;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpResponse that = (HttpResponse) o;

        if (statusCode != that.statusCode) return false;
        if (successful != that.successful) return false;
        // getHeaderFields keys the status line under null, and map equality treats that entry like
        // any other.
        if (!headers.equals(that.headers)) return false;
        return body.equals(that.body);

    }

    @Override
    public final int hashCode() {
        // Mirrors equals field by field so equal responses hash alike; the flag contributes 1 or
        // 0.
        int result = statusCode;
        result = 31 * result + (successful ? 1 : 0);
        result = 31 * result + headers.hashCode();
        result = 31 * result + body.hashCode();
        return result;
    }

}
