package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLogin;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Both endpoints are absolute URLs, which override the client base. The authorize call therefore
 * reaches a different host through the same client, with the same body and response types.
 * The system properties xbox.authenticate.url and xbox.authorize.url replace them.
 */
public interface XboxService {

    String AUTHENTICATE_URL = System.getProperty("xbox.authenticate.url", "https://user.auth.xboxlive.com/user/authenticate");
    String AUTHORIZE_URL = System.getProperty("xbox.authorize.url", "https://xsts.auth.xboxlive.com/xsts/authorize");

    @POST
    Call<XboxLoginResponse> xboxUserAuthenticate(@Url String url, @Body XboxLogin body);

    @POST
    Call<XboxLoginResponse> xboxUserAuthorize(@Url String url, @Body XboxLogin body);
}
