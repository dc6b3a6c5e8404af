/*
 * Binds an HttpRequest to an opened connection and builds query URLs. apply hands the connection
 * and the bound request to HttpConnector.execute. buildUrl parses any existing query through
 * QueryParser, merges it with extra parameters and re-encodes every pair through EntryEncoder,
 * which calls back into encodePair.
 */
package com.welrorel.protection.d;

import com.welrorel.protection.data.Maps;
import java.nio.charset.StandardCharsets;
import com.welrorel.protection.functional.FlatteningIterable;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.ThrowingFunction;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class HttpRequestFunction implements ThrowingFunction<HttpURLConnection, HttpResponse> {

    private HttpRequest request;

    public HttpRequestFunction() {}

    private HttpRequestFunction(HttpRequest request) {
        this.request = request;
    }

    public static HttpRequestFunction create(HttpRequest request) {
        return new HttpRequestFunction(request);
    }

    @Override
    public final HttpResponse apply(HttpURLConnection connection) throws IOException {
        return HttpConnector.execute(connection, this.request);
    }

    public static URL buildUrl(URI url, Map<String, String> extraParameters) throws MalformedURLException {
        // parse the current query parameters into query parameters
        Option<Iterable<Map.Entry<String, String>>> possibleQueryParameters = Option.ofNullable(url.getRawQuery())
                    .map(QueryParser.getInstance());

        // add the extra parameters to the query parameters
        Map<String, String> allQueryParameters = Maps.entriesToMap(FlatteningIterable.flatten(FlatteningIterable.concat(possibleQueryParameters, Collections.singleton(extraParameters.entrySet()))));

        // encode the parameters
        EntryEncoder encoder = EntryEncoder.getInstance();
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = allQueryParameters.entrySet().iterator();
        // Pairs are joined by & with no trailing separator; when there are no parameters the
        // builder stays empty and the URL gets no ?.
        if (iterator.hasNext()) {
            builder.append(encoder.apply(iterator.next()));
            while (iterator.hasNext()) {
                builder.append("&");
                builder.append(encoder.apply(iterator.next()));
            }
        }
        // Scheme, authority, raw path and raw fragment are reused as they stand, so only the query
        // pairs are decoded and re-encoded.
        String query = builder.toString();

        // add the query parameter to the url, and return it
        return new URL(url.getScheme() + "://" + url.getAuthority() + url.getRawPath() + ((allQueryParameters.isEmpty()) ? "" : "?" + query) + ((url.getRawFragment() != null) ? "#" + url.getRawFragment() : ""));
    }

    static String encodePair(Map.Entry<String, String> entry) {
        try {
            // URLEncoder applies form encoding: key a b with value x&y becomes a+b=x%26y.
            return URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name()) + "=" + URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException exception) {
            // UTF-8 is always available, so this only satisfies the checked exception.
            throw new RuntimeException(exception);
        }
    }

}
