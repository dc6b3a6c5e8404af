package com.obvetix.gmgapi.heartbeat;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.obvetix.gmgapi.GreenManGamingAPI;
import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.Data;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.Demographic;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.Heartbeat;
import com.obvetix.gmgapi.retrofit.beans.heartbeat.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class used to generate the heartbeat for the tracking system
 */
public class HeartbeatManager {

    /**
     * Creates a new {@link Heartbeat} screen object.
     *
     * @return {@link Heartbeat}
     */
    public static Heartbeat newHeartbeatScreen(SCREEN heartbeatScreen, String forwardedTitle, String productID, String keyWord) {
        // Screen heartbeats fill in only the product ID and keyword. Link, credit code and payment
        // type are sent as empty strings.
        Data data = generateData(productID,"",keyWord,"","");

        if (heartbeatScreen == SCREEN.CMS) {
            // The CMS name ends in a space so the forwarded title follows it: "CMS " plus "Sale"
            // gives "CMS Sale". Every other screen sends its fixed name.
            return new Heartbeat(heartbeatScreen.type, heartbeatScreen.name + forwardedTitle, data);
        } else {
            return new Heartbeat(heartbeatScreen.type, heartbeatScreen.name, data);
        }
    }

    /**
     * Creates a new {@link Heartbeat} event object.
     *
     * @return {@link Heartbeat}
     */
    public static Heartbeat newHeartbeatEvent(EVENT heartbeatEvent ,String productID, String creditCode, String externalLink, String paymentType) {
        // Event heartbeats carry the product, link, credit code and payment type. The keyword is
        // left empty.
        Data data = generateData(productID,externalLink,"",creditCode,paymentType);
        return new Heartbeat(heartbeatEvent.type,heartbeatEvent.name, data);
    }

    /**
     * Creates a new {@link Heartbeat} Unregiser object.
     *
     * @return {@link Heartbeat}
     */
    public static Heartbeat newHeartbeatUnregiser(UNREGISTER heartbeatUnregister) {
        Data data = generateData("","","","","");
        return new Heartbeat(heartbeatUnregister.type, heartbeatUnregister.name, data);
    }

    /**
     * Creates a new {@link Heartbeat} token object.
     *
     * @return {@link Heartbeat}
     */
    public static Heartbeat newHeartbeatToken(TOKEN heartbeatToken,String firebaseToken) {
        Data data = generateData("","","","","");
        // The Firebase token goes where the name normally goes, so the enum constant's own name is
        // never sent.
        return new Heartbeat(heartbeatToken.type,firebaseToken,data);
    }

    /**
     * Creates a new {@link Heartbeat} empty object.
     *
     * @return {@link Heartbeat}
     */
    static Heartbeat newHeartbeatEmpty() {
        Data data = generateData("","","","","");
        // An empty type and name mark a bare check-in. It still carries the user fields and time
        // from generateData.
        return new Heartbeat("","",data);
    }

    /**
     * Creates a new {@link Data} object.
     *
     * @return new {@link Data} object
     */
    private static Data generateData(String productID,String externalLink,String keyWord,String creditCode,String paymentType){


        Data data = new Data();
        // The username and cloud nine id are read from preferences on every call, so each
        // heartbeat shows the login state at the time it was created.
        data.setUsername(PrefManagerAPI.getProfileUsername());

        data.setCloudNineId(PrefManagerAPI.getInfoCloudNineId());

        // The formatter uses the default time zone, so the offset is the device's current one.
        data.setTime(getTimeWithOffset());

        data.setProductID(productID);
        data.setCreditCode(creditCode);
        data.setKeyWord(keyWord);
        data.setExternalLink(externalLink);

        data.setPlatform("");
        data.setGenre("");
        data.setPaymentType(paymentType);

        return data;
    }

    /**
     * Returns the device's Android ID.
     *
     * @return The device ID string
     */
    @SuppressLint("HardwareIds")
    static String generateDeviceID() {
        return Settings.Secure.getString(GreenManGamingAPI.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Generate timezone ID and convert it to String.
     *
     * @return a formatted timezone String.
     */
    private static String getTimezoneID() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Returns the current time with its offset from UTC, falling back to the +hhmm offset
     * format where the ISO 8601 pattern is not supported.
     *
     * @return String current time in correct format with offset
     */
    private static String getTimeWithOffset(){

        Calendar cal = Calendar.getInstance();

        SimpleDateFormat formatter;
        try {
            // The XXX pattern gives an offset with a colon, such as "+01:00". Where the X letter
            // is not recognised, the constructor throws IllegalArgumentException and the catch
            // below takes over.
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        } catch (IllegalArgumentException e) {
            // The fallback Z pattern drops the colon, so the same offset appears as "+0100". A
            // receiver should accept both forms.
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US);
        }

        return formatter.format(cal.getTime());
    }

    /**
     * Generate a request demographic object.
     *
     * @return a {@link Demographic} object
     */
    static Demographic generateDemographic() {
        Demographic demographic = new Demographic();
        demographic.setModel(Build.MODEL);
        demographic.setMake(Build.MANUFACTURER);
        demographic.setModelVersion("");
        demographic.setTimezone(getTimezoneID());
        // This is always "US", whatever the device's locale is.
        demographic.setLocale(Locale.US.getCountry());
        demographic.setPlatform("Android");
        demographic.setPlatformVersion(Build.VERSION.RELEASE);
        // If the package lookup fails, the app version stays unset and the demographic is still
        // returned.
        try {
            demographic.setAppVersion(GreenManGamingAPI.getInstance().getAppContext().getPackageManager()
                    .getPackageInfo(GreenManGamingAPI.getInstance().getAppContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return demographic;
    }

    /**
     * Generate a request location object.
     *
     * @return a {@link Location} object
     */
    static Location generateLocation() {
        Location location = new Location();
        location.setLatitude(PrefManagerAPI.getLocationLatitude());
        location.setLongitude(PrefManagerAPI.getLocationLongitude());
        location.setCountry(PrefManagerAPI.getLocationContry());
        location.setRegion(PrefManagerAPI.getLocationRegion());
        location.setPostalCode(PrefManagerAPI.getLocationPostalCode());
        location.setCity(PrefManagerAPI.getLocationCity());
        return location;
    }


    /**
     * enum class used to store values about the screen types [TYPE , NAME]
     */
    public enum SCREEN {

        Splash("Splash"),
        Welcome("Welcome"),
        Sign_in("Sign in"),
        Sign_up("Sign up"),
        Interests("Interests"),
        Profile("Profile"),

        Games("Games"),
        Wallet("Wallet"),
        Browse("Browse"),
        /**
         * The trailing space separates the title that is appended for CMS screens.
         */
        CMS("CMS "),
        News_feed("News feed"),
        News_feed_details("News feed details"),
        Detail_product_info("Detail product info"),
        Search("Search"),
        Forgot_password("Forgot password"),
        Terms_and_Conditions("Terms & Conditions");


        /**
         * Every constant shares this type. The type and name strings are sent as they are, so
         * renaming a constant's label changes what gets tracked.
         */
        String type = "SCREEN";
        String name;

        SCREEN(String name) {
            this.name = name;
        }

    }


    /**
     * enum class used to store values about the event types [TYPE , NAME]
     */
    public enum EVENT {

        User_logout("User logout"),
        App_closed("App closed"),
        Payment_started("Payment started"),
        Payment_finished("Payment finished"),
        Description("Description"),
        App_started("App started"),
        Watching_trailer("Watching trailer"),
        Requirements("Requirements"),
        Platform_selected("Platform selected"),
        Edit_billing("Edit billing"),
        Edit_profile("Edit profile"),
        Add_credit("Add credit"),
        Link_clicked("Link clicked");


        String type = "EVENT";
        String name;

        EVENT(String name) {
            this.name = name;
        }

    }

    /**
     * enum class used to store values about the unregister types [TYPE , NAME]
     */
    public enum UNREGISTER {

        True("TRUE");


        String type = "UNREGISTER";
        String name;

        UNREGISTER(String name) {
            this.name = name;
        }

    }



    /**
     * enum class used to store values about the token types [TYPE , NAME]
     */
    public enum TOKEN {

        /**
         * The name is not used, because newHeartbeatToken sends the token in its place.
         */
        Token("");

        String type = "TOKEN";
        String name;

        TOKEN(String name) {
            this.name = name;
        }

    }
}
