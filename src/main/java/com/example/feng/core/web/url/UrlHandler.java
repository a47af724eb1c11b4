/*
 * Sends http and https links clicked in a web page to the listener registered under "htmlStart",
 * passing the URL as the event.
 */
package com.example.feng.core.web.url;

import android.webkit.URLUtil;

import com.example.feng.core.base.fragments.BaseWebFragment;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;

/**
 * 页面内点击的链接：有"htmlStart"监听时交给它打开新页面
 */
public class UrlHandler {

    private static final UrlHandler INSTANCE = new UrlHandler();

    public static UrlHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @return true 已处理，WebView不再加载该链接
     */
    @SuppressWarnings("unchecked")
    public boolean handle(BaseWebFragment fragment, String url) {
        Listener listener = ListenerRegistry.getInstance().getListener("htmlStart");
        // With no listener, or with a scheme other than http or https, returning false lets the
        // WebView load the link itself.
        if (listener == null || !URLUtil.isNetworkUrl(url)) return false;
        listener.onEvent(url);
        return true;
    }
}
