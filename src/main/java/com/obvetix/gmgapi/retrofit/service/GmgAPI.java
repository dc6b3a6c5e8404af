/*
 * Builds store service proxies from the shared RetrofitClient, one rooted at the version 1 API
 * base and one at version 2. The same GmgService paths therefore resolve under either prefix.
 */
package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.base.RetrofitClient;

public class GmgAPI {

    public static GmgService getGMGService() {
        return RetrofitClient.getClient(GmgConstants.BASE_API_URL).create(GmgService.class);
    }

    public static GmgService getGMGServiceV2() {
        return RetrofitClient.getClient(GmgConstants.BASE_API_URL_VERSION_2).create(GmgService.class);
    }
}
