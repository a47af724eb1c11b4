/*
 * Writes debug messages under one fixed tag; a null message prints as "null" through
 * String.valueOf.
 */
package com.example.feng.core.utils.common;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    private static final String TAG = "toutiao";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
