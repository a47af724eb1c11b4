/*
 * Writes a downloaded response body to a file in the background and broadcasts percentage progress
 * after each chunk. Back on the main thread it reports the path, signals lifecycle finish, and
 * opens the system package installer on the file. Its inputs arrive as an untyped Object array
 * whose order is fixed by DownloadRequest. A null File means failure: the success callback and
 * install are skipped, but onFinish still fires.
 */
package com.example.feng.core.download;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.callback.LifecycleCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.file.FileStorage;
import com.example.feng.core.utils.file.UriHelper;
import com.example.feng.core.utils.common.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载
 */
public class DownloadTask extends AsyncTask<Object, Integer, File> {
    private SuccessCallback callback;
    private LifecycleCallback lifecycleCallback;

    public DownloadTask(SuccessCallback callback, LifecycleCallback lifecycleCallback) {
        this.callback = callback;
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    protected File doInBackground(Object... params) {
        return downloadInBackground(params);
    }

    /**
     * contentLength may be -1 when the server gives no length. The file is always created under
     * the "down_load" directory with the given name.
     */
    protected File downloadInBackground(Object... params) {
        // 服务器返回的流
        String directory = (String) params[0];
        String extension = (String) params[1];
        ResponseBody body = (ResponseBody) params[2];
        String name = (String) params[3];
        InputStream is = body.byteStream();
        // 文件写入
        if (directory == null || directory.equals("")) {

        }
        if (extension == null || extension.equals("")) {
        }
        return writeStreamToFile(body.contentLength(), is, "down_load",name);
    }

    @Override
    protected void onPostExecute(File file) {
        handleResult(file);
    }

    /**
     * The order is fixed: success callback first, then onFinish, then the installer launch.
     */
    protected void handleResult(File file) {
        super.onPostExecute(file);
        // 下载失败时没有文件：不回调成功，也不安装
        if (callback != null && file != null) {
            callback.onSuccess(file.getPath());
        }
        if (lifecycleCallback != null) {
            lifecycleCallback.onFinish();
        }
        // 安装APK
        if (file != null) {
            installApk(file);
        }
    }

    /**
     * 文件写入
     *
     * @param length     文件总长度
     * @param stream     文件流
     * @param dir        目录名
     * @param fileName   文件名称
     * @return 写入的文件，读写出错时为 null
     */
    private File writeStreamToFile(long length, InputStream stream, String dir, String fileName) {
        InputStream is = null;
        // The stream is read in 4096-byte chunks, and each chunk produces one log line and one
        // broadcast.
        byte[] buf = new byte[4096];
        int len;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File file = FileStorage.createFile(dir, fileName);
        try {
            int currentLength = 0;
            is = new BufferedInputStream(stream);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
                currentLength += len;
                // 长度未知（-1）时进度记为0
                int progress = length > 0 ? (int) (currentLength * 100L / length) : 0;
                Logger.log("Task progress: " + progress + ",writeLength: " +
                        "" + currentLength + ",length:" + length);
                Intent intent = new Intent();
                // Receivers must register for this exact action string and read the 0–100 value
                // from the "count" extra.
                intent.setAction("broadcastActionDownload");
                intent.putExtra("count",progress);
                AppGlobals.getAppContext().sendBroadcast(intent);
            }
            // Pushes the remaining buffered bytes through to the file before the streams close.
            bos.flush();
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // 读写中断，文件不完整
            file = null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                // Also closes the response body's own stream, even if the buffered wrapper was
                // never created.
                stream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = UriHelper.getUriForFile(AppGlobals.getAppContext(), file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        AppGlobals.getAppContext().startActivity(intent);
    }
}
