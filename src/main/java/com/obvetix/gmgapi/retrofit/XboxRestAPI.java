/*
 * Static wrappers for the two Xbox login requests. Both send the XboxLogin object to an endpoint
 * constant taken from XboxService and pass the callback a XboxLoginResponse. Each uses a
 * RetrofitCallback without a retry count, so only HTTP 429 replies are retried. An error reply
 * becomes an APIError holding the status code and the error body text, or an empty APIError when
 * there is no reply or no body.
 */
package com.obvetix.gmgapi.retrofit;

import com.obvetix.gmgapi.retrofit.base.RetrofitCallback;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLogin;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLoginResponse;
import com.obvetix.gmgapi.retrofit.service.XboxAPI;
import com.obvetix.gmgapi.retrofit.service.XboxService;

import java.util.Objects;

import retrofit2.Response;

public class XboxRestAPI {

	/**
	 * xboxUserAuthenticate - make Xbox user authenticate call
	 *
	 * @param xboxLogin - the xbox login object sent with the request
	 * @param listener  - XboxAuthenticate listener {@link XboxAuthenticateListener}
	 */
	public static void xboxUserAuthenticate(XboxLogin xboxLogin, XboxAuthenticateListener listener) {
		// The endpoint is passed in as XboxService.AUTHENTICATE_URL, not chosen in this class, so
		// changing the target means changing that constant.
		XboxAPI.getXboxService().xboxUserAuthenticate(XboxService.AUTHENTICATE_URL, xboxLogin).enqueue(new RetrofitCallback<>(
				new RetrofitCallback.SuccessListener<XboxLoginResponse>() {
					@Override
					public void onSuccess(XboxLoginResponse response) {
						listener.onSuccessXboxAuthenticate(response);
					}
				},
				new RetrofitCallback.ErrorListener<XboxLoginResponse>() {
					@Override
					public void onError(Response<XboxLoginResponse> response) {
						try {
							// A transport failure reaches this method with a null response.
							// response.code() then throws, and the catch sends an empty APIError.
							// A missing error body takes the same path through requireNonNull.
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
	 * xboxUserAuthorize - make Xbox user authorize call
	 *
	 * @param xboxLogin xboxLogin - the xbox login object sent with the request
	 * @param listener  XboxAuthorize listener {@link XboxAuthorizeListener}
	 */
	public static void xboxUserAuthorize(XboxLogin xboxLogin, XboxAuthorizeListener listener) {
		// The request has the same shape as authenticate, but it goes to XboxService.AUTHORIZE_URL
		// and reports through XboxAuthorizeListener.
		XboxAPI.getXboxService().xboxUserAuthorize(XboxService.AUTHORIZE_URL, xboxLogin).enqueue(new RetrofitCallback<>(
				new RetrofitCallback.SuccessListener<XboxLoginResponse>() {
					@Override
					public void onSuccess(XboxLoginResponse response) {
						listener.onSuccessXboxAuthorize(response);
					}
				},
				new RetrofitCallback.ErrorListener<XboxLoginResponse>() {
					@Override
					public void onError(Response<XboxLoginResponse> response) {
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
	 * Each listener gets either the parsed XboxLoginResponse or a single APIError, never both.
	 */
	public interface XboxAuthenticateListener {

		void onSuccessXboxAuthenticate(XboxLoginResponse xboxLoginResponse);

		void onError(APIError apiError);
	}

	public interface XboxAuthorizeListener {

		void onSuccessXboxAuthorize(XboxLoginResponse xboxLoginResponse);

		void onError(APIError apiError);
	}
}
