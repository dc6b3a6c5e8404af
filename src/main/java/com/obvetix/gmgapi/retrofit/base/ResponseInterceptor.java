/*
 * OkHttp interceptor that RetrofitClient adds to each client it builds. For a request whose URL
 * starts with the GMG base URL, it adds the HeaderManager headers and an X-D-Token header. After
 * the reply arrives it passes the Set-Cookie headers back to HeaderManager. For every request it
 * reads the whole body into a string to log its length, then returns a copy of the reply with a
 * fresh body.
 */
package com.obvetix.gmgapi.retrofit.base;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obvetix.gmgapi.GreenManGamingAPI;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ResponseInterceptor implements Interceptor {

	public static final String TAG = "ResponseInterceptor";

	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		Request initialRequest = chain.request();
		// The route comes from the original request URL, and it decides both whether headers are
		// added and whether cookies are captured.
		String route = initialRequest.url().toString();

		// The token is fetched for every request, but addHeaders uses it only on GMG routes.
		Request changedRequest = addHeaders(
				initialRequest,
				getWelrorelToken(),
				isGMGService(route)
		);

		Response response = chain.proceed(changedRequest);
		if (isGMGService(route)) {
			// Cookies are stored before the body is read. The next getHeaders call reloads them
			// from preferences, so the following GMG request carries them.
			HeaderManager.getInstance().getCookiesFromHeaders(response.headers());
		}

		// string() reads and closes the original body, which is why a new body must be attached
		// below.
		String rawJson = response.body().string();

		// only header names are logged, values carry cookies and tokens
		Log.i(TAG, String.format("changedRequest cookies is: %s", changedRequest.headers().names().toString()));
		Log.i(TAG, String.format("response url is: %s", route));
		Log.i(TAG, String.format("raw JSON response length is: %d", rawJson.length()));

		// Without this rebuild, Retrofit would receive an already consumed body and could not
		// parse the reply.
		return response.newBuilder()
				.body(ResponseBody.create(response.body().contentType(), rawJson))
				.build();
	}

	private Request addHeaders(Request initialRequest, String welrorelToken, boolean isGMGService) {
		Request.Builder builder = initialRequest.newBuilder();

		if (isGMGService) {
			// addHeader appends, so these headers go alongside any headers of the same name the
			// request already carries.
			for (Map.Entry<String, String> header : HeaderManager.getInstance().getHeaders().entrySet()) {
				builder.addHeader(header.getKey(), header.getValue());
			}
			builder.addHeader("X-D-Token", welrorelToken);
		}

		return builder.build();
	}

	private boolean isGMGService(String route) {
		// This is a plain prefix check on the full URL string, so only URLs that begin with
		// exactly the configured base string match.
		return route.startsWith(GreenManGamingAPI.getInstance().getBaseGMGURL());
	}

	private String getWelrorelToken() {
		String welrorelToken = "";
		try {
			// Any exception, for example when getProtection() returns null, leaves the token as
			// the empty string.
			welrorelToken = GreenManGamingAPI.getInstance().getProtection().getToken();
		} catch (Exception e) {
			// Do nothing
		}
		// OkHttp refuses a null header value, so a null token goes out empty too.
		return welrorelToken == null ? "" : welrorelToken;
	}
}
