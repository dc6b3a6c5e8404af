/*
 * Shared stateless adapter that lets SystemInfo.mapPackageInfoField be passed where a
 * ThrowingFunction from PackageInfo to Object is expected; apply only forwards each call.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.ThrowingFunction;

final class PackageInfoFieldMapper implements ThrowingFunction<PackageInfo, Object> {
    private static final PackageInfoFieldMapper INSTANCE = new PackageInfoFieldMapper();

    private PackageInfoFieldMapper() {
        // Singleton
    }

    public static PackageInfoFieldMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(PackageInfo packageInfo) {
        return SystemInfo.mapPackageInfoField(packageInfo);
    }
}
