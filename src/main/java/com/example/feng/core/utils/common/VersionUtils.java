/*
 * Reads the app's versionName from the package manager and gives an empty string if its own
 * package is not found.
 */
package com.example.feng.core.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class VersionUtils {

    /**
     * @return versionName，取不到时为空串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
