/*
 * Application subclass whose onCreate runs before any activity: it publishes the instance,
 * initialises the GreenManGamingAPI facade with the version name and registers LifecycleCounter
 * for activity callbacks. The static getters all read that one instance, so getInstance and
 * getAppContext give null, and getVersionName throws, if used before onCreate. clearSession tears
 * down sign-in state across the preference store, the API's cookie store, the header manager and
 * the default preferences. The dialog pair is a process-wide flag shared by every screen.
 */
package com.selrilio.gmg;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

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
        // This must come before the next line, because getVersionName reads instance and would
        // throw a NullPointerException without it.
        instance = this;
        // Before anything loads GmgConstants, whose URLs are read once from the facade.
        GreenManGamingAPI.getInstance().initialize(this, getVersionName());
        // From here on the counter receives every activity's lifecycle callbacks for the life of
        // the process.
        registerActivityLifecycleCallbacks(LifecycleCounter.getInstance());
    }

    public static GMGApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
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
     * Forgets the signed-in user: stored credentials, cookies, the API headers and the stored profile.
     */
    public static void clearSession() {
        PreferenceStore.clearCookiesSaved();
        PrefManagerAPI.clearCookies();
        PreferenceStore.clearStoredCredentials();
        HeaderManager.getInstance().clearInstance();
        SharedPreferences.Editor profile = PreferenceManager.getDefaultSharedPreferences(instance).edit();
        // Only these profile keys are removed; any other default preference survives sign-out.
        for (String key : new String[]{"profile_email", "first_name", "last_name", "town_name", "postcode", "address_line1",
                "address_line2", "country_name", "country_code", "state_name", "username_profile", "date_of_birth",
                "newsletter_opt", "GMG_username_api"}) {
            profile.remove(key);
        }
        profile.apply();
    }

    /**
     * This matches only the exact message that is up; a null argument never matches, as
     * equals(null) is false.
     */
    public static boolean isDialogShowing(String message) {
        return dialogShowing && dialogMessage.equals(message);
    }

    public static void setDialogShowing(boolean showing, String message, DialogHelper dialog) {
        dialogShowing = showing;
        // Null is stored as the empty string so that dialogMessage.equals above never runs on
        // null.
        dialogMessage = message == null ? "" : message;
    }
}
