/*
 * Chrome client that passes each title the web view reports on to an optional TitleCallback.
 * setCallback returns this, so the callback can be chained onto construction.
 */
package com.example.feng.core.web.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 收到页面标题时通知TitleCallback
 */
public class TitleChromeClient extends WebChromeClient {

    private TitleCallback callback;

    public TitleChromeClient setCallback(TitleCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // With no callback set, titles are dropped.
        if (callback != null) {
            callback.onTitle(title);
        }
    }
}
