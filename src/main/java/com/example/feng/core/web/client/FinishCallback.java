/*
 * Called once per finished page load by PageWebViewClient, after any loading dialog is dismissed.
 */
package com.example.feng.core.web.client;

/**
 * 页面加载完成回调
 */

public interface FinishCallback {
    void onFinished();
}
