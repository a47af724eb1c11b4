/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively and shown in binary units, while clearing removes the contents but keeps both
 * directories.
 */
package com.example.feng.core.utils.common;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int i = -1;
        // The value divides by 1024 until it is under 1024 or has reached GB: 1,572,864 bytes
        // becomes 1.50MB, and anything larger than that stays in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(java.util.Locale.CHINA, "%.2f%s", value, units[i]);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        // A null external cache directory or a path that does not exist counts as zero.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getSize(child);
        }
        return size;
    }

    // 只删目录里的内容，缓存目录本身保留
    private static void delete(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) delete(child);
            // A directory's children are deleted first, because File.delete fails on a directory
            // that is not empty.
            child.delete();
        }
    }
}
