/*
 * Maps a file to a content Uri through FileProvider; the authority must match the provider
 * declared in the manifest.
 */
package com.example.feng.core.utils.file;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件的content Uri（清单中的FileProvider）
 */
public class UriHelper {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.abc.toutiao.fileprovider", file);
    }
}
