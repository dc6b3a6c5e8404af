/*
 * Shared stateless adapter that lets SystemInfo.transformPackageInfo be passed where a
 * ThrowingFunction from PackageInfo to Object is expected; apply only forwards each call.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.ThrowingFunction;

final class PackageInfoTransform implements ThrowingFunction<PackageInfo, Object> {
    private static final PackageInfoTransform INSTANCE = new PackageInfoTransform();

    private PackageInfoTransform() {
        // Singleton
    }

    public static PackageInfoTransform getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(PackageInfo packageInfo) {
        return SystemInfo.transformPackageInfo(packageInfo);
    }
}
