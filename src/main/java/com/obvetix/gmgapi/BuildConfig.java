package com.obvetix.gmgapi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.storeapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CMS_BASE_URL = System.getProperty("cms.base.url", "https://mcms.store.example/api/");
  public static final String GMG_BASE_URL = System.getProperty("gmg.base.url", "https://api.store.example");
}
