/*
 * Keeps one shared Retrofit instance and rebuilds it whenever a different base URL is requested.
 * Each build creates a new OkHttpClient with 20-second read, write and connect timeouts and the
 * ResponseInterceptor, plus a Gson converter that understands NewsPart.
 */
package com.obvetix.gmgapi.retrofit.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

	private static Retrofit retrofit;
	private static String urlHolder = "";
	/**
	 * The timeout in seconds, used for read, write and connect alike.
	 */
	private static final int defaultTimeout = 20;

	public static Retrofit getClient(String url) {
		return getClient(url, defaultTimeout);
	}

	/**
	 * Synchronized so that two threads cannot both build a client, or swap the URL, at the same
	 * moment.
	 */
	private static synchronized Retrofit getClient(String url, int timeOut) {
		// Calling this in turn with URL A, then B, then A rebuilds the client three times. Calls
		// with the same URL reuse it.
		if (retrofit == null || !urlHolder.equals(url)) {
			urlHolder = url;
			OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
			okHttpClientBuilder
					.readTimeout(timeOut, TimeUnit.SECONDS)
					.writeTimeout(timeOut, TimeUnit.SECONDS)
					.connectTimeout(timeOut, TimeUnit.SECONDS)
					.interceptors().add(new ResponseInterceptor());
			retrofit = new Retrofit.Builder()
					.baseUrl(url)
					.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGsonForParts()))
					.client(okHttpClientBuilder.build())
					.build();
		}
		return retrofit;
	}
}
