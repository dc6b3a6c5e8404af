package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLogin;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both endpoints are absolute URLs, which override the client base. The authorize call therefore
 * reaches a different host through the same client, with the same body and response types.
 */
public interface XboxService {

    @POST("https://user.auth.xboxlive.com/user/authenticate")
    Call<XboxLoginResponse> xboxUserAuthenticate(@Body XboxLogin body);

    @POST("https://xsts.auth.xboxlive.com/xsts/authorize")
    Call<XboxLoginResponse> xboxUserAuthorize(@Body XboxLogin body);
}
