/*
 * Builds the XboxService proxy from the shared RetrofitClient, using the authentication address
 * plus a slash as the base, because Retrofit rejects a base URL whose path lacks a trailing slash.
 */
package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.base.RetrofitClient;

public class XboxAPI {

    public static XboxService getXboxService() {
        return RetrofitClient.getClient("https://user.auth.xboxlive.com/user/authenticate".concat("/")).create(XboxService.class);
    }
}
