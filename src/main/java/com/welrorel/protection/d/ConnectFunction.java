/*
 * Singleton function that opens a connection for a URL and casts it to HttpURLConnection;
 * HttpConnector wraps it as its connect step.
 */
package com.welrorel.protection.d;

import com.welrorel.protection.functional.ThrowingFunction;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ConnectFunction implements ThrowingFunction<URL, HttpURLConnection> {

    private static final ConnectFunction INSTANCE = new ConnectFunction();

    public static ConnectFunction getInstance() {
        return INSTANCE;
    }

    private ConnectFunction() {}

    @Override
    public final HttpURLConnection apply(URL url) throws IOException {
        // A URL with a non-HTTP scheme makes this cast throw ClassCastException.
        return (HttpURLConnection) url.openConnection();
    }

}
