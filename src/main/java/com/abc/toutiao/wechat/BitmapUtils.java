/*
 * Encodes a bitmap as a JPEG byte array at full quality, optionally recycling the bitmap once it
 * has been encoded.
 */
package com.abc.toutiao.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toJpegBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Recycling must follow compress because the pixels are released; with needRecycle true
        // the caller must not use the bitmap again.
        if (needRecycle) {
            bitmap.recycle();
        }
        //将bitmap表为数据
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
