/*
 * Static wrappers for the proxy service's requests. Each one enqueues the call with a
 * RetrofitCallback built without a retry count, so only HTTP 429 replies are retried. Each
 * successful body goes to the matching method of the caller's listener. An error reply becomes an
 * APIError that holds the status code and the error body text. A transport failure, or an error
 * reply with no body, yields an empty APIError instead. getSearchCode is the one exception: it
 * drops errors entirely.
 */
package com.obvetix.gmgapi.retrofit;

import com.obvetix.gmgapi.retrofit.base.RetrofitCallback;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.GiftCardDetails;
import com.obvetix.gmgapi.retrofit.beans.NewsItem;
import com.obvetix.gmgapi.retrofit.beans.NewsList;
import com.obvetix.gmgapi.retrofit.beans.SearchMode;
import com.obvetix.gmgapi.retrofit.beans.Terms;
import com.obvetix.gmgapi.retrofit.service.ProxyAPI;

import java.util.Objects;

import retrofit2.Response;

public class ProxyRestAPI {

	/**
	 * getSearchCode - make the search code Rest API call, errors are ignored
	 *
	 * @param listener - SearchCode listener {@link SearchCodeListener}
	 */
	public static void getSearchCode(SearchCodeListener listener) {
		// The error callback is empty, so this request never calls listener.onError, and a failed
		// search-code request gives the caller no callback at all.
		ProxyAPI.getProxyService().getSearchCode().enqueue(new RetrofitCallback<>(
				new RetrofitCallback.SuccessListener<SearchMode>() {
					@Override
					public void onSuccess(SearchMode response) {
						listener.onSuccessSearchCode(response);
					}
				},
				new RetrofitCallback.ErrorListener<SearchMode>() {
					@Override
					public void onError(Response<SearchMode> response) {
					}
				}
		));
	}

	/**
	 * getTermsAndConditions - make the terms and conditions Rest API call
	 *
	 * @param listener - TermsConditions listener {@link TermsListener}
	 */
	public static void getTermsAndConditions(TermsListener listener) {
		ProxyAPI.getProxyService().getTermsAndConditions().enqueue(new RetrofitCallback<>(
				new RetrofitCallback.SuccessListener<Terms>() {
					@Override
					public void onSuccess(Terms response) {
						listener.onSuccessTermsConditions(response);
					}
				},
				new RetrofitCallback.ErrorListener<Terms>() {
					@Override
					public void onError(Response<Terms> response) {
						try {
							// A failure with no reply reaches this method as null, because
							// RetrofitCallback.onFailure passes null. Then response.code() throws,
							// the catch runs, and the listener gets the no-argument APIError. An
							// error reply with no body ends the same way, through requireNonNull.
							// string() reads the body stream once.
							listener.onError(new APIError(response.code(), Objects.requireNonNull(response.errorBody()).string()));
						} catch (Exception e) {
							e.printStackTrace();
							listener.onError(new APIError());
						}
					}
				}
		));
	}

	/**
	 * getNewsDetails - make the details Rest API call
	 *
	 * @param newsId   - the news Id which need the details for
	 * @param listener - newsDetails listener {@link NewsDetailsListener}
	 */
	public static void getNewsDetails(int newsId, NewsDetailsListener listener) {
		// newsId is passed straight to the service call, and no range check is made here.
		ProxyAPI.getProxyService().getNewsDetails(newsId).enqueue(new RetrofitCallback<>(
				new RetrofitCallback.SuccessListener<NewsItem>() {
					@Override
					public void onSuccess(NewsItem response) {
						listener.onSuccessNewsDetails(response);
					}
				},
				new RetrofitCallback.ErrorListener<NewsItem>() {
					@Override
					public void onError(Response<NewsItem> response) {
						try {
							// This has the same mapping as getTermsAndConditions: the code and
							// body text when they can be read, otherwise an empty APIError.
							listener.onError(new APIError(response.code(), Objects.requireNonNull(response.errorBody()).string()));
						} catch (Exception e) {
							e.printStackTrace();
							listener.onError(new APIError());
						}
					}
				}
		));
	}

	/**
	 * getNewsList - make the news feed rest API call
	 *
	 * @param url      - the news feed URL, relative to the CMS base
	 * @param listener - newsFeed listener {@link NewsFeedListener}
	 */
	public static void getNewsList(String url, NewsFeedListener listener) {
		// The url is handed to the service unchanged, and the service resolves it against its own
		// base.
		ProxyAPI.getProxyService().getNewsList(url).enqueue(new RetrofitCallback<>(
				new RetrofitCallback.SuccessListener<NewsList>() {
					@Override
					public void onSuccess(NewsList response) {
						listener.onSuccessNewsFeed(response);
					}
				},
				new RetrofitCallback.ErrorListener<NewsList>() {
					@Override
					public void onError(Response<NewsList> response) {
						try {
							listener.onError(new APIError(response.code(), Objects.requireNonNull(response.errorBody()).string()));
						} catch (Exception e) {
							e.printStackTrace();
							listener.onError(new APIError());
						}
					}
				}
		));
	}

	/**
	 * Each listener pairs a typed success method with onError(APIError). getSearchCode never calls
	 * its onError.
	 */
	public interface SearchCodeListener {

		void onSuccessSearchCode(SearchMode searchMode);

		void onError(APIError apiError);
	}

	public interface GiftCardDetailsListener {

		void onSuccessGiftCardDetails(GiftCardDetails giftCardDetails);

		void onError(APIError apiError);
	}

	public interface TermsListener {

		void onSuccessTermsConditions(Terms terms);

		void onError(APIError apiError);
	}

	public interface NewsFeedListener {

		void onSuccessNewsFeed(NewsList newsList);

		void onError(APIError apiError);
	}

	public interface NewsDetailsListener {

		void onSuccessNewsDetails(NewsItem newsItem);

		void onError(APIError apiError);
	}
}
