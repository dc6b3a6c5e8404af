package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.retrofit.base.RetrofitClient;

public class ProxyAPI {

    public static ProxyService getProxyService() {
        return RetrofitClient.getClient(ProxyConstants.CMS_API_URL).create(ProxyService.class);
    }

}
