/*
 * Decodes a base64 image string, with or without a data-URI header, into a Bitmap.
 */
package com.example.feng.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片转换
 */
public class BitmapUtil {

    /**
     * base64（可带 data:image/...;base64, 前缀）转Bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        // indexOf gives -1 when there is no comma, so adding 1 starts at 0 and keeps the whole
        // string.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
