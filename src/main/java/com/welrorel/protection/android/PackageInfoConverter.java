/*
 * Shared stateless adapter that lets SystemInfo.convertPackageInfo be passed where a
 * ThrowingFunction from PackageInfo to Object is expected; apply only forwards each call.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.ThrowingFunction;

final class PackageInfoConverter implements ThrowingFunction<PackageInfo, Object> {
    private static final PackageInfoConverter INSTANCE = new PackageInfoConverter();

    private PackageInfoConverter() {
        // Singleton
    }

    public static PackageInfoConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(PackageInfo packageInfo) {
        return SystemInfo.convertPackageInfo(packageInfo);
    }
}
