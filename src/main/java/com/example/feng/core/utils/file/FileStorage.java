/*
 * Resolves files under the app's external files directory, creating parent folders when needed,
 * builds timestamped file names and reads asset text. All paths come from the application context
 * held by AppGlobals.
 */
package com.example.feng.core.utils.file;

import com.example.feng.core.config.AppGlobals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用的文件目录（外部存储中的应用目录）与assets读取
 */
public class FileStorage {

    /**
     * Set once when the class loads; getFile looks the directory up again on every call instead.
     */
    public static final File directory = AppGlobals.getAppContext().getExternalFilesDir(null);

    /**
     * 应用外部文件目录下dir目录中的文件，目录不存在时创建（每次取当前的目录）
     */
    public static File getFile(String dir, String name) {
        File parent = new File(AppGlobals.getAppContext().getExternalFilesDir(null), dir);
        // mkdirs does nothing when the folder already exists, so repeated calls do no harm.
        parent.mkdirs();
        return new File(parent, name);
    }

    public static File createFile(String dir, String name) {
        File file = getFile(dir, name);
        try {
            // createNewFile leaves an existing file untouched; an IOException is only printed and
            // the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 前缀_时间.后缀，如 IMG_20190101_120000.jpg
     */
    public static String generateName(String prefix, String extension) {
        return prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
                + "." + extension;
    }

    /**
     * 读取assets中的文本文件
     */
    public static String read(String assetName) {
        try (InputStream is = AppGlobals.getAppContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) out.write(buf, 0, len);
            // The whole asset is buffered in 4 KB reads before it is decoded as UTF-8, so
            // multi-byte characters split across two reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
