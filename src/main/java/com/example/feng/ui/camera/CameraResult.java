/*
 * App-wide holder for the last camera target. CameraDialog writes it before launching the camera,
 * and PermissionActivity reads it when request 11 returns. Both values are null until the first
 * photo and stay until they are overwritten.
 */
package com.example.feng.ui.camera;

import android.net.Uri;

/**
 * 相机返回值单例
 */
public final class CameraResult {

    private static final CameraResult instance = new CameraResult();
    private Uri uri = null;
    private String path = null;

    public static CameraResult getInstance() {
        return instance;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
