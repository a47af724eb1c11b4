/*
 * Shows one web page. It implements WebConfig and returns itself from getInitializer, supplying
 * the web view setup from WebViewInitializer, a PageWebViewClient and a TitleChromeClient.
 * initView loads getUrl() into the web view through the shared WebLoader.
 */
package com.abc.toutiao.main.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feng.core.base.fragments.BaseWebFragment;
import com.example.feng.core.web.WebConfig;
import com.example.feng.core.web.WebViewInitializer;
import com.example.feng.core.web.chrome.TitleChromeClient;
import com.example.feng.core.web.client.PageWebViewClient;
import com.example.feng.core.web.WebLoader;

/**
 * $我的-的网页详情$
 */
public class MineHtmlFragment extends BaseWebFragment implements WebConfig {

    public static MineHtmlFragment newInstance(String link) {
        Bundle bundle = new Bundle();
        // The link travels in the fragment arguments under "webUrl", which Android keeps when the
        // fragment is recreated. A null link is stored as null.
        bundle.putString("webUrl", link);
        MineHtmlFragment fragment = new MineHtmlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayout() {
        // The layout is the WebView object itself rather than a layout resource id.
        return getWebView();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        WebLoader.getInstance().load(getWebView(), getUrl());
    }

    @Override
    public WebView configureWebView(WebView webView) {
        return new WebViewInitializer().init(webView);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new PageWebViewClient(this, true);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return new TitleChromeClient();
    }

    @Override
    public WebConfig getInitializer() {
        return this;
    }
}
