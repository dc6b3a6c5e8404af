package com.selrilio.gmg;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obvetix.gmgapi.GreenManGamingAPI;
import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.heartbeat.LifecycleCounter;
import com.obvetix.gmgapi.retrofit.base.HeaderManager;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.dialog.DialogHelper;

/**
 * The app's start: keeps the one instance, sets up the store API facade and the foreground counter the
 * heartbeats rely on, and keeps which dialog message is on screen so that one message is not shown twice.
 */
public class GMGApplication extends Application {

    private static GMGApplication instance;

    private static boolean dialogShowing;
    private static String dialogMessage = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Before anything loads GmgConstants, whose URLs are read once from the facade.
        GreenManGamingAPI.getInstance().initialize(this, getVersionName());
        registerActivityLifecycleCallbacks(LifecycleCounter.getInstance());
    }

    public static GMGApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context a() {
        return instance;
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Forgets the signed-in user: stored credentials, cookies and the API headers.
     */
    public static void clearSession() {
        PreferenceStore.clearCookiesSaved();
        PrefManagerAPI.clearCookies();
        PreferenceStore.clearStoredCredentials();
        HeaderManager.getInstance().clearInstance();
    }

    public static boolean isDialogShowing(String message) {
        return dialogShowing && dialogMessage.equals(message);
    }

    public static void setDialogShowing(boolean showing, String message, DialogHelper dialog) {
        dialogShowing = showing;
        dialogMessage = message == null ? "" : message;
    }
}
