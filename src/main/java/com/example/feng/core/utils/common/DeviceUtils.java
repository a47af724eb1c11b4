/*
 * Gives device identifiers: the IMEI, falling back to ANDROID_ID, and the model name from Build.
 */
package com.example.feng.core.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * IMEI；没有权限或取不到时用ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager or a null device id leaves imei null, which then falls back to
            // ANDROID_ID, the same as a SecurityException does.
            if (tm != null) imei = tm.getDeviceId();
        } catch (SecurityException e) {
            // 没有READ_PHONE_STATE权限
        }
        return imei != null ? imei : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDevice() {
        return Build.MODEL;
    }
}
