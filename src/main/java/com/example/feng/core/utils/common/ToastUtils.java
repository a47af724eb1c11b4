/*
 * Shows a short-duration toast with the given text in the given context.
 */
package com.example.feng.core.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
