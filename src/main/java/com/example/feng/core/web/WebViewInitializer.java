/*
 * Applies one fixed set of settings to a WebView and returns the same view, so calls can be
 * chained.
 */
package com.example.feng.core.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 页面WebView的设置
 */
public class WebViewInitializer {

    @SuppressLint("SetJavaScriptEnabled")
    public WebView init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setHorizontalScrollBarEnabled(false);
        return webView;
    }
}
