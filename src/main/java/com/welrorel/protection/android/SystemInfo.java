/*
 * Derives install facts for the running app. Each createHashOf method reads one path or name from
 * the Context and passes it through hash, which gives a lowercase hex string. The PackageInfo
 * helpers each pull one field out of a PackageInfo, and getPackageInfo looks that PackageInfo up
 * through the Context held by a SystemInfo instance.
 */
package com.welrorel.protection.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrorel.protection.digest.DigestAlgorithm;

import java.nio.charset.StandardCharsets;

/**
 * Facts about the app and its install: SHA-1 hashes of its paths and names, and package info.
 */
final class SystemInfo {
    private final Context context;

    SystemInfo(Context context) {
        this.context = context;
    }

    static String createHashOfDataDir(Context context) {
        return hash(context.getApplicationInfo().dataDir);
    }

    static String createHashOfContextId(Context context) {
        return hash(context.getPackageName());
    }

    static String createHashOfContextData(Context context) {
        // getFilesDir returns a File, so String.valueOf hashes its path text.
        return hash(String.valueOf(context.getFilesDir()));
    }

    static String createHashOfContextPath(Context context) {
        return hash(context.getPackageCodePath());
    }

    static Object convertPackageInfo(PackageInfo packageInfo) {
        // A null versionName becomes the text "null" here rather than null.
        return String.valueOf(packageInfo.versionName);
    }

    static Object mapPackageInfoField(PackageInfo packageInfo) {
        return packageInfo.versionCode;
    }

    static Object transformPackageInfo(PackageInfo packageInfo) {
        return packageInfo.firstInstallTime;
    }

    static PackageInfo getPackageInfo(SystemInfo systemInfo, String appPackage) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra sections; a package that is not installed makes the
        // PackageManager throw NameNotFoundException.
        return systemInfo.context.getPackageManager().getPackageInfo(appPackage, 0);
    }

    /** Lowercase hex SHA-1 of the text's UTF-8 bytes. */
    static String hash(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : DigestAlgorithm.sha1().apply(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
            // Masking gives an int from 0 to 255, so each byte prints as exactly two digits: a
            // byte of -1 becomes 255 and then "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
