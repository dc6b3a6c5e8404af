/*
 * Keeps the signed-in user's profile, account flags, credit balance, search mode, stored
 * credentials and per-account secret offer codes in the app's default SharedPreferences. Every
 * method fetches the preferences from the application context afresh and writes with apply(),
 * which updates the in-memory copy at once and persists in the background, so a getter called
 * right after a setter sees the new value. Text setters turn the literal string "null" into an
 * empty string, credentials go through Java serialization and then Base64, and structured values
 * are stored as Gson JSON.
 */
package com.selrilio.gmg.commons;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.base.GsonUtils;
import com.obvetix.gmgapi.retrofit.beans.SearchMode;
import com.obvetix.gmgapi.retrofit.beans.SecretOffersCodes;
import com.google.gson.Gson;
import com.selrilio.gmg.GMGApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Holds only static accessors and no state of its own. Each key string appears in one setter and
 * its getter, so renaming a key orphans values saved under the old name.
 */
public class PreferenceStore {

    public static void setFrozenAccount(boolean isFrozen) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // apply() returns before the disk write finishes, but later reads in this process already
        // see the new flag.
        preferences.edit().putBoolean("frozen_acc", isFrozen).apply();
    }

    public static boolean isFrozenAccount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // An absent key reads as false, so a fresh install is treated as not frozen.
        return preferences.getBoolean("frozen_acc", false);
    }

    public static void setXboxStatus(boolean isXbox) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        preferences.edit().putBoolean("xbox_status", isXbox).apply();
    }

    public static boolean isXboxStatus() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Defaults to false when never set.
        return preferences.getBoolean("xbox_status", false);
    }

    public static void setProfileEmail(String profileEmail) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Only the exact four-character text "null" becomes empty. A real null is passed to
        // putString, which Android treats as removing the key, so getProfileEmail then returns the
        // default "" as well.
        profileEmail = profileEmail != null && profileEmail.equals("null") ? "" : profileEmail;
        preferences.edit().putString("profile_email", profileEmail).apply();
    }

    public static String getProfileEmail() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Returns "" both when nothing was saved and when "null" was saved.
        return preferences.getString("profile_email", "");
    }

    public static void setFirstName(String firstName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // This is the same "null" conversion as in the e-mail setter, and it is repeated in every
        // String setter below except the currency one.
        firstName = firstName != null && firstName.equals("null") ? "" : firstName;
        preferences.edit().putString("first_name", firstName).apply();
    }

    public static String getFirstName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("first_name", "");
    }

    public static void setLastName(String lastName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        lastName = lastName != null && lastName.equals("null") ? "" : lastName;
        preferences.edit().putString("last_name", lastName).apply();
    }

    public static String getLastName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("last_name", "");
    }

    public static void setTownName(String townName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        townName = townName != null && townName.equals("null") ? "" : townName;
        preferences.edit().putString("town_name", townName).apply();
    }

    public static String getTownName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("town_name", "");
    }

    public static void setPostcode(String postcode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        postcode = postcode != null && postcode.equals("null") ? "" : postcode;
        preferences.edit().putString("postcode", postcode).apply();
    }

    public static String getPostcode() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("postcode", "");
    }

    public static void setAddressLine1(String addressLine1) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        addressLine1 = addressLine1 != null && addressLine1.equals("null") ? "" : addressLine1;
        preferences.edit().putString("address_line1", addressLine1).apply();
    }

    public static String getAddressLine1() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("address_line1", "");
    }

    public static void setAddressLine2(String addressLine2) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        addressLine2 = addressLine2 != null && addressLine2.equals("null") ? "" : addressLine2;
        preferences.edit().putString("address_line2", addressLine2).apply();
    }

    public static String getAddressLine2() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("address_line2", "");
    }

    public static void setCountryName(String countryName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        countryName = countryName != null && countryName.equals("null") ? "" : countryName;
        preferences.edit().putString("country_name", countryName).apply();
    }

    public static String getCountryName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("country_name", "");
    }

    public static void setCountryCode(String countryCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        countryCode = countryCode != null && countryCode.equals("null") ? "" : countryCode;
        preferences.edit().putString("country_code", countryCode).apply();
    }

    public static String getCountryCode() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("country_code", "");
    }

    public static void setStateName(String stateName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        stateName = stateName != null && stateName.equals("null") ? "" : stateName;
        preferences.edit().putString("state_name", stateName).apply();
    }

    public static String getStateName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("state_name", "");
    }

    public static void setRegionName(String regionName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        regionName = regionName != null && regionName.equals("null") ? "" : regionName;
        preferences.edit().putString("state_name", regionName).apply();
    }

    public static void setUsernameProfile(String usernameProfile) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        usernameProfile = usernameProfile != null && usernameProfile.equals("null") ? "" : usernameProfile;
        preferences.edit().putString("username_profile", usernameProfile).apply();
    }

    public static String getUsernameProfile() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return preferences.getString("username_profile", "");
    }

    public static void setDateOfBirth(String dateOfBirth) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Stored verbatim apart from the "null" rule; the date text is not parsed or checked here.
        dateOfBirth = dateOfBirth != null && dateOfBirth.equals("null") ? "" : dateOfBirth;
        preferences.edit().putString("date_of_birth", dateOfBirth).apply();
    }

    public static String getDateOfBirth() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return prefs.getString("date_of_birth", "");
    }

    public static void setNewsletterOptIn(boolean opt) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        prefs.edit().putBoolean("newsletter_opt", opt).apply();
    }

    public static boolean isNewsletterOptIn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Defaults to false, so a user with no saved choice reads as not opted in.
        return prefs.getBoolean("newsletter_opt", false);
    }

    public static void setCreditInfo(double creditInfo) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // SharedPreferences has no double type, so the IEEE 754 bit pattern is stored as a long.
        // For example, 12.5 is saved as its 64-bit pattern, and getCreditInfo turns the same bits
        // back into exactly 12.5.
        prefs.edit().putLong("credit_info", Double.doubleToRawLongBits(creditInfo)).apply();
    }

    public static double getCreditInfo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // The default is the bit pattern of 0.0, so an account with no saved credit reads 0.0. The
        // raw and non-raw bit conversions differ only for NaN, which still reads back as NaN.
        return Double.longBitsToDouble(prefs.getLong("credit_info", Double.doubleToLongBits(0d)));
    }

    public static void setCurrencyInfo(String currencyInfo) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Unlike the other String setters, a literal "null" is replaced by "GBP" rather than "". A
        // real null removes the key, and the getter then falls back to "GBP" too.
        currencyInfo = currencyInfo != null && currencyInfo.equals("null") ? "GBP" : currencyInfo;
        preferences.edit().putString("currency_info", currencyInfo).apply();
    }

    public static String getCurrencyInfo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        return prefs.getString("currency_info", "GBP");
    }

    public static String getCookiesSaved() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Returns "" when nothing is saved or after clearCookiesSaved has removed the key.
        return prefs.getString("cookies_saved", "");
    }

    public static void clearCookiesSaved() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        prefs.edit().remove("cookies_saved").apply();
    }

    public static void setLimitRate(int limitRate) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        pref.edit().putInt("limit_rate", limitRate).apply();
    }

    public static int getLimitRate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Defaults to 5 when setLimitRate was never called.
        return prefs.getInt("limit_rate", 5);
    }

    // Credentials are stored as a Base64-encoded serialized String.
    public static String getStoredUsername() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // An absent key reads as "", which gives zero bytes, so the method returns null without
        // trying to decode anything.
        byte[] bytes = prefs.getString("CREDENTIALS__USER_", "").getBytes();
        if (bytes.length == 0) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        // Decoding is layered: the Base64 stream turns the stored text back into raw bytes, and
        // the ObjectInputStream reads the serialization header from those bytes. The Base64 flag
        // must therefore match the one used by the setter.
        Base64InputStream base64InputStream = new Base64InputStream(byteArrayInputStream, Base64.DEFAULT);
        ObjectInputStream objIn = null;
        try {
            objIn = new ObjectInputStream(base64InputStream);
        } catch (IOException e) {
            // If the header cannot be read, objIn stays null. The next block's requireNonNull then
            // throws a NullPointerException, which is caught, so the method returns null instead
            // of throwing.
            e.printStackTrace();
        }
        String obj = null;
        try {
            // The cast relies on setStoredUsername having written the value, since that setter
            // only ever serializes a String.
            obj = (String) Objects.requireNonNull(objIn).readObject();
        } catch (NullPointerException | ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void setStoredUsername(String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        ObjectOutput out = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        SharedPreferences.Editor editor = sp.edit();
        try {
            // The ObjectOutputStream constructor writes the stream header into bos immediately,
            // and writeObject then appends the String.
            out = new ObjectOutputStream(bos);
            out.writeObject(value);
            out.flush();
            // Closing the object stream before toByteArray ensures all its buffered block data has
            // reached bos. Reading the bytes earlier could give an incomplete stream that the
            // getter fails to parse.
            out.close();
            bos.flush();
            bos.close();
            byte[] bytes = bos.toByteArray();

            ByteArrayOutputStream byteOs = new ByteArrayOutputStream();
            // Base64.DEFAULT wraps lines at 76 characters and adds padding. The getter decodes
            // with the same flag, which accepts both.
            Base64OutputStream base64Os = new Base64OutputStream(byteOs, Base64.DEFAULT);
            base64Os.write(bytes);
            base64Os.flush();
            // close() emits the final partial group and its padding, so toByteArray must come
            // after it or the last characters would be lost.
            base64Os.close();
            byteOs.close();

            // Base64 output is ASCII only, so converting it with the platform charset keeps every
            // character intact.
            editor.putString("CREDENTIALS__USER_", new String(byteOs.toByteArray())).apply();

        } catch (IOException e) {
            // On failure nothing is written, and any previously stored username stays in place.
            e.printStackTrace();
        }
    }


    public static String getStoredPassword() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Works like getStoredUsername but with the password key: an absent key gives null, and
        // any decode failure is printed and also gives null.
        byte[] bytes = prefs.getString("CREDENTIALS__PWD_", "").getBytes();
        if (bytes.length == 0) {
            return null;
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Base64InputStream b64is = new Base64InputStream(bis, Base64.DEFAULT);

        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(b64is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String obj = null;
        try {
            obj = (String) Objects.requireNonNull(in).readObject();
        } catch (NullPointerException | ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void setStoredPassword(String value) {

        // Follows the same serialize-then-Base64 steps as setStoredUsername, stored under the
        // password key. An IOException leaves the old value untouched.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        ObjectOutput out = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        SharedPreferences.Editor editor = sp.edit();
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(value);
            out.flush();
            out.close();
            bos.flush();
            bos.close();
            byte[] bytes = bos.toByteArray();

            ByteArrayOutputStream byteOs = new ByteArrayOutputStream();
            Base64OutputStream base64Os = new Base64OutputStream(byteOs, Base64.DEFAULT);
            base64Os.write(bytes);
            base64Os.flush();
            base64Os.close();
            byteOs.close();

            editor.putString("CREDENTIALS__PWD_", new String(byteOs.toByteArray())).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearStoredCredentials() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Each remove uses its own editor and apply(), so the two keys are removed in separate
        // commits; afterwards both getters return null.
        sp.edit().remove("CREDENTIALS__PWD_").apply();
        sp.edit().remove("CREDENTIALS__USER_").apply();
    }

    public static synchronized void setSearchMode(SearchMode mode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Serialized with the Gson instance from GsonUtils.getGsonForParts. getSearchMode parses
        // with the same instance, so both sides share its settings, and both methods are
        // synchronized on the class.
        preferences.edit().putString("search_modes", GsonUtils.getGsonForParts().toJson(mode)).apply();
    }

    public static synchronized SearchMode getSearchMode() {
        SharedPreferences loader = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        String json = loader.getString("search_modes", null);

        // A missing key reads as null, and TextUtils.isEmpty covers both null and "", so either
        // case means no mode has been saved.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = GsonUtils.getGsonForParts();
        return gson.fromJson(json, SearchMode.class);
    }

    public static void removeSecretCode(String code) {
        // Works on the list saved for the id that PrefManagerAPI.getInfoCloudNineId returns now,
        // and saves it back under that same id.
        SecretOffersCodes list = getSecretCodes();
        if (list.getList() == null) {
            // No saved list means nothing to remove, so nothing is written back.
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException and drops every
        // occurrence, so all duplicates of code go.
        Iterator<String> itr = list.getList().iterator();
        while (itr.hasNext()) {
            String cloudId = itr.next();

            // The comparison is exact and case-sensitive, and a null code matches no entry.
            if (cloudId.equals(code)) {
                itr.remove();
            }
        }
        // The whole list is rewritten even when no entry matched.
        saveSecretCodes(PrefManagerAPI.getInfoCloudNineId(), list.getList());
    }

    public static void saveSecretCodes(final String id, final ArrayList<String> list) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // Each id gets its own key, "secret_codes" followed by the id, so codes for different
        // accounts stay apart. A null id makes String.concat throw NullPointerException.
        preferences.edit().putString("secret_codes".concat(id), new Gson().toJson(new SecretOffersCodes(list))).apply();
    }

    @NonNull
    public static SecretOffersCodes getSecretCodes() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GMGApplication.getAppContext());
        // The "{}" default makes an absent key parse into an empty SecretOffersCodes instead of
        // null, and removeSecretCode relies on that before calling getList.
        String json = preferences.getString("secret_codes".concat(PrefManagerAPI.getInfoCloudNineId()), "{}");

        SecretOffersCodes result = null;
        try {
            result = new Gson().fromJson(json, SecretOffersCodes.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON falls back to a fresh empty object, which keeps the @NonNull promise
            // in that case.
            result = new SecretOffersCodes();
        }
        return result;
    }


}
