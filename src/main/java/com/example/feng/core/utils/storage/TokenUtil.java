/*
 * Wraps one private SharedPreferences file. The typed getters return fixed defaults (empty string,
 * 0, false) for absent keys, and every write goes through apply, which returns before the disk
 * write while later reads in the process already see the new value.
 */
package com.example.feng.core.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.feng.core.config.AppGlobals;

/**
 * 应用的SharedPreferences：token、登录状态、字号与其他键值
 */
public class TokenUtil {

    /**
     * Looked up on every call from the context held by AppGlobals, so that context must be set
     * before any read or write.
     */
    private static SharedPreferences getPreferences() {
        return AppGlobals.getAppContext().getSharedPreferences("toutiao", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return getString("token");
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static boolean hasToken() {
        // A token saved as an empty string counts the same as no token at all.
        return !TextUtils.isEmpty(getToken());
    }

    public static void setLoginState(boolean isLogin) {
        // No getter in this class reads this flag; getBoolean("isLogin") returns it.
        putBoolean("isLogin", isLogin);
    }

    /**
     * 字号，未设置时为16
     */
    public static int getFontSize() {
        // Its default of 16 differs from getInt's 0, so reading this key through getInt gives 0
        // when it is unset.
        return getPreferences().getInt("fontSizeType", 16);
    }

    public static void saveFontSize(int size) {
        putInt("fontSizeType", size);
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
