/*
 * Callback with a single no-argument start notification.
 */
package com.example.feng.core.callback;

/** 开始下载监听 **/
public interface StartCallback {
    void onStart();
}
