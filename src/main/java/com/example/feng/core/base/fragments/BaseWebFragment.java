package com.example.feng.core.base.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.web.WebConfig;
import com.example.feng.core.web.WebInterface;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * The WebView is built in onCreate() from the "webUrl" argument. getWebView() hides it until setup has
 * finished and again after onDestroy().
 */
public abstract class BaseWebFragment extends BaseFragment {
    private WebView webView = null;
    private final ReferenceQueue<WebView> refQueue = new ReferenceQueue<>();
    private String url = null;
    private boolean webReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without an arguments bundle no WebView is built and getWebView() returns null.
        if (null == bundle) return;
        this.url = bundle.getString("webUrl");
        Logger.log("webUrl: " + url);
        initWebView();
    }

    @JavascriptInterface
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {
        // When a WebView already exists, this only tears it down and builds no replacement.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        } else {
            WebConfig webConfig = getInitializer();
            if (webConfig == null)
                throw new NullPointerException("Initializer is null!");
            WeakReference<WebView> weakReference = new WeakReference<>(new WebView(getActivity()), refQueue);
            this.webView = weakReference.get();
            // configureWebView may return a different instance. The field takes whatever it returns,
            // and the clients and interface are set on that view.
            webView = webConfig.configureWebView(this.webView);
            webView.setWebViewClient(webConfig.getWebViewClient());
            webView.setWebChromeClient(webConfig.getWebChromeClient());
            // exposes WebInterface to page scripts under the name "toutiao"
            webView.addJavascriptInterface(WebInterface.create(this), "toutiao");
            // Only set after full setup, so getWebView() never hands out a half-configured view.
            webReady = true;
        }
    }

    public WebView getWebView() {
        if (webView == null) Logger.log("WebView IS NULL!");
        return webReady ? webView : null;
    }

    public String getUrl() {
        // This throws instead of returning null when no "webUrl" argument was given.
        if (url == null) throw new NullPointerException("url IS NULL!");
        return url;
    }

    public abstract WebConfig getInitializer();

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The flag is cleared first so getWebView() returns null from here on. The null field
            // also keeps onPause() and onResume() away from the destroyed view.
            webReady = false;
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
