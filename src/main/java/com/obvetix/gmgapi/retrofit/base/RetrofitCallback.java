/*
 * Adapts a Retrofit Callback to two listeners and adds retries. A retry re-enqueues a clone of the
 * call with this same callback object, so retryCount builds up over every attempt. Even retries
 * wait 1500 ms each, up to totalRetries. An HTTP 429 reply with no even retries left waits 1000,
 * 2000, 4000 and then 8000 ms. Retries are scheduled with new Handler(), which needs a Looper on
 * the thread that delivers the callback.
 */
package com.obvetix.gmgapi.retrofit.base;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallback<T> implements Callback<T> {

	private SuccessListener<T> successListener;
	private ErrorListener<T> errorListener;
	/**
	 * Zero, the value the two-argument constructor leaves, turns off even retries.
	 */
	private int totalRetries = 0;
	private int retryCount = 0;
	/**
	 * Delays in milliseconds, indexed by retryCount when a 429 retry is scheduled.
	 */
	private int[] gmgRetryPolicy = {1000, 2000, 4000, 8000};

	public RetrofitCallback(int totalRetries, SuccessListener<T> successListener, ErrorListener<T> errorListener) {
		this.successListener = successListener;
		this.errorListener = errorListener;
		this.totalRetries = totalRetries;
	}

	public RetrofitCallback(SuccessListener<T> successListener, ErrorListener<T> errorListener) {
		this.successListener = successListener;
		this.errorListener = errorListener;
	}

	public interface SuccessListener<T> {

		void onSuccess(T response);
	}

	public interface ErrorListener<T> {

		void onError(Response<T> errorResponse);
	}

	@Override
	public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
		// A 2xx reply with a null successListener also takes the error path, so it may be retried.
		if (!response.isSuccessful() || successListener == null) {
			// With totalRetries 2, the first two failures retry every 1500 ms. If the next reply
			// is a 429, retryCount is 2, so it waits gmgRetryPolicy[2] = 4000 ms. With
			// totalRetries 0, a 429 waits 1000, 2000, 4000 and 8000 ms, and the fifth 429 goes to
			// errorListener.
			if (totalRetries > 0 && retryCount < totalRetries) {
				retryEvenly(call);
			} else if (response.code() == 429 && retryCount < gmgRetryPolicy.length) {
				retryUnevenly(call);
			} else if (errorListener != null) {
				errorListener.onError(response);
			}
		} else {
			successListener.onSuccess(response.body());
		}
	}

	@Override
	public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
		// A canceled call reaches neither listener. It is only logged.
		if (call.isCanceled()) {
			Log.i(ResponseInterceptor.TAG, "Call is canceled");
		} else {
			if (totalRetries > 0 && retryCount < totalRetries) {
				retryEvenly(call);
			} else if (errorListener != null) {
				// No reply exists here, so the listener receives null and must allow for it.
				errorListener.onError(null);
			}
		}
	}

	private void retryEvenly(final Call<T> call) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.v(ResponseInterceptor.TAG, "Retrying API Call - " + " (" + retryCount + " / " + totalRetries + ")");
				// retryCount rises when the retry is actually sent, not when it is scheduled. The
				// log therefore shows how many retries were sent before this one.
				call.clone().enqueue(RetrofitCallback.this);
				retryCount++;
			}
		}, 1500);
	}

	private void retryUnevenly(final Call<T> call) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.v(ResponseInterceptor.TAG, "Retrying API Call - " + " (" + retryCount + " / " + totalRetries + ")");
				call.clone().enqueue(RetrofitCallback.this);
				retryCount++;
			}
		}, gmgRetryPolicy[retryCount]);
	}
}
