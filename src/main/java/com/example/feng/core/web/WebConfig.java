package com.example.feng.core.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web加载Url时的配置接口
 */
public interface WebConfig {

    /**
     * 对WebView进行配置
     * @param webView
     */
    WebView configureWebView(WebView webView);

    /**
     * 实现WebViewClient抽象类
     * @return
     */
    WebViewClient getWebViewClient();

    /**
     * 实现WebChromeClient抽象类
     * @return
     */
    WebChromeClient getWebChromeClient();
}
