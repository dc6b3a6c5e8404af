/*
 * Caches cookies, location and profile values in the application's default SharedPreferences. Each
 * method fetches that store from the context held by GreenManGamingAPI, so calling any of them
 * before initialize passes a null context. Setters write one key with apply(), and getters return
 * a fixed default when the key is absent: an empty string for text and 0.0 for coordinates.
 */
package com.obvetix.gmgapi.commons;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvetix.gmgapi.GreenManGamingAPI;

public class PrefManagerAPI {

    /**
     * These key strings are what is saved on the device; renaming one leaves earlier values
     * unreadable, and the getter falls back to its default.
     */
    private static final String GMG_COOKIES = "cookies_saved";
    private static final String GMG_LOCATION_LAT = "GMG_locationLatitude";
    private static final String GMG_LOCATION_LON = "GMG_locationlongitude";
    private static final String GMG_LOCATION_CITY = "GMG_locationCity";
    private static final String GMG_LOCATION_POSTAL_CODE = "GMG_locationPostalCode";
    private static final String GMG_LOCATION_CONTRY = "GMG_locationContry";
    private static final String GMG_LOCATION_REGION = "GMG_locationRegion";

    private static final String GMG_USERNAME = "GMG_username_api";
    private static final String GMG_CLOUDNINEID = "GMG_cloudnineid_api";


    /**
     * Throws so that the class, which has only static members, cannot be instantiated, even
     * through reflection.
     */
    private PrefManagerAPI() {
        throw new AssertionError();
    }

    /* COOKIES */
    public static void setCookies(String cookies) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        // apply() writes to disk in the background but updates the in-memory map at once, so a
        // getCookies call right after sees the new value.
        sharedPreferences.edit().putString(GMG_COOKIES, cookies).apply();
    }

    public static String getCookies() {
        // Gives an empty string when nothing was stored or after clearCookies.
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_COOKIES, "");
    }

    public static void clearCookies() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().remove(GMG_COOKIES).apply();
    }

    public static void setLocationLatitude(double locationLatitude) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        // Preferences have no double type, so the value is stored as its raw 64-bit pattern in a
        // long; getLocationLatitude turns it back with longBitsToDouble, giving exactly the same
        // double.
        sharedPreferences.edit().putLong(GMG_LOCATION_LAT, Double.doubleToRawLongBits(locationLatitude)).apply();
    }

    public static double getLocationLatitude(){
        // The default is the bit pattern of 0.0, so a latitude that was never stored reads back as
        // 0.0.
        return Double.longBitsToDouble(PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getLong(GMG_LOCATION_LAT, Double.doubleToLongBits(0)));
    }

    public static void setLocationLongitude(double locationLongitude) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        // Uses the same raw-bits encoding as latitude, under its own key.
        sharedPreferences.edit().putLong(GMG_LOCATION_LON, Double.doubleToRawLongBits(locationLongitude)).apply();
    }

    public static double getLocationLongitude(){
        return Double.longBitsToDouble(PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getLong(GMG_LOCATION_LON, Double.doubleToLongBits(0)));
    }

    public static void setLocationCity(String locationCity) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().putString(GMG_LOCATION_CITY, locationCity).apply();
    }

    public static String getLocationCity() {
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_LOCATION_CITY, "");
    }

    public static void setLocationPostalCode(String locationPostalCode) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().putString(GMG_LOCATION_POSTAL_CODE, locationPostalCode).apply();
    }

    public static String getLocationPostalCode() {
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_LOCATION_POSTAL_CODE, "");
    }

    public static void setLocationContry(String locationContry) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().putString(GMG_LOCATION_CONTRY, locationContry).apply();
    }

    public static String getLocationContry() {
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_LOCATION_CONTRY, "");
    }

    public static void setLocationRegion(String locationRegion) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().putString(GMG_LOCATION_REGION, locationRegion).apply();
    }

    public static String getLocationRegion() {
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_LOCATION_REGION, "");
    }

    public static void setProfileUsername(String profileUsername) {
        // The four-letter text "null" is stored as an empty string so the getter never returns it.
        // A real null reference is passed on, and for SharedPreferences putString(key, null)
        // removes the key, so the getter returns "" again.
        if (profileUsername != null && profileUsername.equals("null")) {
            profileUsername = "";
        }
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().putString(GMG_USERNAME, profileUsername).apply();
    }

    public static String getProfileUsername() {
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_USERNAME, "");
    }

    public static void setInfoCloudNineId(String infoCloudNineId) {
        // Same handling of "null" and null as the username.
        if (infoCloudNineId != null && infoCloudNineId.equals("null")) {
            infoCloudNineId = "";
        }
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext());
        sharedPreferences.edit().putString(GMG_CLOUDNINEID, infoCloudNineId).apply();
    }

    public static String getInfoCloudNineId() {
        return PreferenceManager.getDefaultSharedPreferences(GreenManGamingAPI.getInstance().getAppContext()).getString(GMG_CLOUDNINEID, "");
    }
}
