/*
 * Builds the ProxyService proxy from the shared RetrofitClient. The base is the proxy URL that the
 * API singleton holds at each call, not a value fixed once.
 */
package com.obvetix.gmgapi.retrofit.service;

import com.obvetix.gmgapi.GreenManGamingAPI;
import com.obvetix.gmgapi.retrofit.base.RetrofitClient;

public class ProxyAPI {

    public static ProxyService getProxyService() {
        return RetrofitClient.getClient(GreenManGamingAPI.getInstance().getBaseProxyURL()).create(ProxyService.class);
    }

}
