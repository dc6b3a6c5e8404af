package com.welrorel.protection.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrorel.protection.functional.ThrowingFunction;

/**
 * Bound to one SystemInfo. apply looks up the named package through it and lets
 * NameNotFoundException reach the caller.
 */
final class PackageInfoLookup implements ThrowingFunction<String, PackageInfo> {
    private final SystemInfo source;

    private PackageInfoLookup(SystemInfo supplier) {
        this.source = supplier;
    }

    public static PackageInfoLookup create(SystemInfo supplier) {
        return new PackageInfoLookup(supplier);
    }

    @Override
    public final PackageInfo apply(String appPackage) throws PackageManager.NameNotFoundException {
        return SystemInfo.getPackageInfo(this.source, appPackage);
    }
}
