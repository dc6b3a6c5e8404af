package com.obvetix.gmgapi.retrofit.base;

import com.obvetix.gmgapi.GreenManGamingAPI;
import com.obvetix.gmgapi.commons.PrefManagerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;

/**
 * Singleton that holds the default request headers and the cookies taken from GMG responses.
 */
public class HeaderManager {

	private static final String XSRF_TOKEN = "XSRF-TOKEN";
	private volatile HashMap<String, String> cookies = new HashMap<>();
	private volatile HashMap<String, String> headers = new HashMap<>();

	private static volatile HeaderManager instance;

	public static synchronized HeaderManager getInstance() {
		if (instance == null) {
			instance = new HeaderManager();
		}
		return instance;
	}

	private HeaderManager() {
		// Default headers are fixed at construction. For version "1.2" the User-Agent is
		// "GMG/1.2(Android)", with no space.
		headers.putAll(basicHeaders());
		// Cookies saved before a restart or clearInstance join the merge map, so a response that
		// sets one cookie keeps the others. "a=b;c=d;" gives a -> "b;" and c -> "d;".
		for (String str : PrefManagerAPI.getCookies().split(";")) {
			String[] arr = str.split("=", 2);
			if (arr.length == 2) {
				cookies.put(arr[0], arr[1].concat(";"));
			}
		}
	}

	private static Map<String, String> basicHeaders() {
		Map<String, String> header = new HashMap<>();
		header.put("Content-Type", "application/json");
		header.put("Accept", "application/json");
		header.put("User-Agent", String.format(
				Locale.US,
				"%s%s%s",
				"GMG/",
				GreenManGamingAPI.getInstance().getVersion(),
				"(Android)"
		));
		return header;
	}

	void getCookiesFromHeaders(Headers headers) {
		synchronized (this) {
			String headerCookies = "";
			if (headers.values("Set-Cookie") != null && !headers.values("Set-Cookie").isEmpty()) {
				ArrayList<String> cookieList = new ArrayList<>();

				for (String str : headers.values("Set-Cookie")) {
					// Keeps only the name=value part and re-adds ';'. For example, "a=b; Path=/"
					// becomes "a=b;".
					cookieList.add(str.split(";")[0].concat(";"));
				}

				for (String str : cookieList) {
					if (str.contains(XSRF_TOKEN)) {
						this.headers.put("X-XSRF-TOKEN", getTokenFromCookie(str));
					}
					// Split at the first '=' only, so a value may hold '=' itself. A cookie with
					// no '=' carries no value and is skipped.
					String[] arr = str.split("=", 2);
					// The stored value keeps the trailing ';'. So a=b; and c=d; join below into
					// "a=b;c=d;".
					if (arr.length == 2) {
						cookies.put(arr[0], arr[1]);
					}
				}

				// Merged map: a new cookie with the same name replaces the old value, and other
				// cookies stay.
				for (Map.Entry<String, String> cookie : cookies.entrySet()) {
					headerCookies = headerCookies.concat(cookie.getKey()).concat("=").concat(cookie.getValue());
				}
				PrefManagerAPI.setCookies(headerCookies);
			}
		}
	}

	public synchronized HashMap<String, String> getHeaders() {
		// The Cookie header is reloaded from preferences on every read. The returned map is a copy,
		// so a response changing the headers meanwhile does not disturb the caller's iteration.
		headers.put("Cookie", PrefManagerAPI.getCookies());
		return new HashMap<>(this.headers);
	}

	public synchronized void clearInstance() {
		// The next getInstance builds fresh headers. Cookies saved in preferences remain, and it
		// loads them.
		instance = null;
	}

	private static synchronized String getTokenFromCookie(String token) {
		// The 6 skips "TOKEN=". For example, "XSRF-TOKEN=abc;" gives "abc".
		token = token.substring(token.lastIndexOf("TOKEN=") + 6);
		String[] cookie = token.split(";");
		return cookie[0];
	}
}
