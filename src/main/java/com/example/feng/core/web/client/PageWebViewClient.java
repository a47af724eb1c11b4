/*
 * Web view client that sends every link navigation through the UrlHandler singleton, can show a
 * loading dialog from page start to page finish, and then notifies a FinishCallback. The fragment
 * is both the context handed to the handler and the context for the dialog.
 */
package com.example.feng.core.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feng.core.base.fragments.BaseWebFragment;
import com.example.feng.core.loader.LoadingDialog;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.web.url.UrlHandler;

/**
 * 拦截页面加载过程的回调：链接跳转交给UrlHandler处理，加载时可显示加载动画，加载完成后通知FinishCallback。
 */

public class PageWebViewClient extends WebViewClient {

    //该WebView所依附的Fragment对象
    private BaseWebFragment fragment;
    private boolean showLoading;
    private FinishCallback finishCallback;

    public PageWebViewClient(BaseWebFragment fragment, boolean showLoading) {
        this.showLoading = showLoading;
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The boolean from handle decides navigation: true stops the web view from loading the url
        // itself, and false lets it load as usual.
        Logger.log("shouldOverrideUrlLoading: " + url);
        //对跳转之间的链接进行拦截分析，并进行逻辑处理
        return UrlHandler.getInstance().handle(fragment, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        //页面加载开始时显示加载动画
        if (showLoading) {
            // This runs on every page start, including redirects, and the finish step clears all
            // loading dialogs together.
            LoadingDialog.show(fragment.getContext());
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //页面加载结束时取消加载动画
        if (showLoading) {
            LoadingDialog.dismissAll();
        }
        // The callback is optional and may be set at any time, because it is checked again on each
        // finish.
        if (finishCallback != null) {
            finishCallback.onFinished();
        }
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }
}
