/*
 * A single shared instance that loads a URL into whichever WebView it is given and keeps no state.
 */
package com.example.feng.core.web;

import android.webkit.WebView;

/**
 * 把页面加载到WebView中
 */
public class WebLoader {

    private static final WebLoader INSTANCE = new WebLoader();

    public static WebLoader getInstance() {
        return INSTANCE;
    }

    public void load(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
