/*
 * Keeps the library's shared settings in one lazily created instance. initialize stores the
 * context and version, copies both base URLs from BuildConfig, parses the GMG URL and builds a
 * Protection object from it. The getters return these values and give null until initialize has
 * run, so the other classes need initialize to be called first.
 */
package com.obvetix.gmgapi;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welrorel.protection.android.Protection;

import java.net.MalformedURLException;
import java.net.URL;

public class GreenManGamingAPI {

  private static GreenManGamingAPI instance = null;
  @NonNull
  private URL WELROREL_PROTECTION_ENDPOINT;
  private Protection protection = null;

  private Context context;
  private String gmgUrl;
  private String proxyUrl;
  private String version;

  private GreenManGamingAPI() {
    // Exists only to defeat instantiation.
  }

  public static GreenManGamingAPI getInstance() {
    if (instance == null) {
      instance = new GreenManGamingAPI();
    }
    return instance;
  }

  public void initialize(Context context, String version) {
    this.context = context;
    this.gmgUrl = BuildConfig.GMG_BASE_URL;
    this.proxyUrl = BuildConfig.CMS_BASE_URL;
    this.version = version;

    try {
      WELROREL_PROTECTION_ENDPOINT = new URL(gmgUrl);
    } catch (MalformedURLException e) {
      // A malformed gmg.base.url value fails here as an unchecked exception, before protection is
      // assigned.
      throw new RuntimeException(e);
    }

    protection = Protection.protection(context, WELROREL_PROTECTION_ENDPOINT);
  }

  public Protection getProtection() {
    return protection;
  }

  public Context getAppContext() {
    return context;
  }

  public String getBaseProxyURL() {
    return proxyUrl;
  }

  public String getBaseGMGURL() {
    return gmgUrl;
  }

  public String getVersion() {
    return version;
  }
}
