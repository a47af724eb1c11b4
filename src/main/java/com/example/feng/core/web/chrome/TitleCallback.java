/*
 * Receives the page title string that TitleChromeClient forwards when the web view reports one.
 */
package com.example.feng.core.web.chrome;

/**
 * 页面标题回调
 */

public interface TitleCallback {
    void onTitle(String title);
}
