/*
 * Binds a SystemInfo instance so package lookups by name can run as a ThrowingFunction; apply
 * forwards the package name to SystemInfo.getPackageInfo, and a NameNotFoundException for an
 * unknown package propagates to the caller.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrorel.protection.functional.ThrowingFunction;

final class PackageInfoLookup implements ThrowingFunction<String, PackageInfo> {
    private final SystemInfo systemInfo;

    private PackageInfoLookup(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public static PackageInfoLookup create(SystemInfo systemInfo) {
        return new PackageInfoLookup(systemInfo);
    }

    @Override
    public final PackageInfo apply(String appPackage) throws PackageManager.NameNotFoundException {
        return SystemInfo.getPackageInfo(this.systemInfo, appPackage);
    }
}
