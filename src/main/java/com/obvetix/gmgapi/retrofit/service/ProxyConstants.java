/*
 * Holds two fixed content-management base addresses, one for its API and one for uploaded files.
 */
package com.obvetix.gmgapi.retrofit.service;

public class ProxyConstants {

    public static final String CMS_API_URL = "https://cms.store.example/api/";

    public static final String CMS_API_URL_UPLOADS = "https://cms.store.example/uploads/";

}
