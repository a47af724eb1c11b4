/*
 * Shows a web page and acts as its own WebConfig. BaseWebFragment builds the WebView in onCreate()
 * through configureWebView() and the two client getters here. getLayout() then hands that WebView
 * to BaseFragment as the root view, and initView() loads the URL and applies the stored font size.
 * When a page finishes loading, the client callback reapplies the day or night colours read from
 * TokenUtil.
 */
package com.example.feng.core.base.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.core.web.WebConfig;
import com.example.feng.core.web.WebViewInitializer;
import com.example.feng.core.web.chrome.TitleChromeClient;
import com.example.feng.core.web.client.FinishCallback;
import com.example.feng.core.web.client.PageWebViewClient;
import com.example.feng.core.web.WebLoader;

public class WebFragmentImpl extends BaseWebFragment implements WebConfig {
    private TouchListener touchListener;

    /**
     * The URL is stored under "webUrl", the key that BaseWebFragment.onCreate() reads before it
     * builds the WebView.
     */
    public static WebFragmentImpl newInstance(final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        WebFragmentImpl webFragment = new WebFragmentImpl();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public Object getLayout() {
        // Returns null if the WebView was never set up, for example when no arguments were given,
        // and BaseFragment then throws ClassCastException.
        return getWebView();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        WebLoader.getInstance().load(getWebView(), getUrl());
        setTextSize(TokenUtil.getInt("fontSizeType"));
        if (getWebView() != null) {
            getWebView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchListener != null) {
                        touchListener.onTouchEvent(event);
                    }
                    // Returning false leaves the event to the WebView, so scrolling and taps still
                    // work while the listener only observes.
                    return false;
                }
            });
        }
    }

    @Override
    public WebConfig getInitializer() {
        return this;
    }

    @Override
    public WebView configureWebView(WebView webView) {
        return new WebViewInitializer().init(webView);
    }

    @Override
    public WebViewClient getWebViewClient() {
        PageWebViewClient webViewClient = new PageWebViewClient(this, true);
        webViewClient.setFinishCallback(new FinishCallback() {
            @Override
            public void onFinished() {
                // Runs after each finished page so the injected colours apply to the new document.
                updateTheme();
            }
        });
        return webViewClient;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return new TitleChromeClient();
    }


    //设置字体的大小
    public void setTextSize(int size) {
        if (getWebView() == null) return;
        // Any value other than 20 or 24 is treated as 16. For example, 18 becomes 16 and gives
        // 100% zoom, 20 gives 125% and 24 gives 150%.
        if (size != 20 && size != 24) size = 16;
        WebSettings webSettings = getWebView().getSettings();
        if (20 == size) {
            webSettings.setTextZoom(125);
        } else if (24 == size) {
            webSettings.setTextZoom(150);
        } else {
            webSettings.setTextZoom(100);
        }
    }

    private void updateTheme() {
        WebView webView = getWebView();
        // true selects a black background with white text, and false selects the reverse.
        boolean nightTheme = TokenUtil.getBoolean("themeTag");
        if (nightTheme) {
            // evaluateJavascript() exists from KITKAT on, so older versions run the same script
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("document.body.style.backgroundColor=\"" + "black" + "\";document" +
                        ".body.style.color=\"" + "white" + "\";", null);
            } else {
                webView.loadUrl("javascript:document.body.style.backgroundColor=\"" + "black" + "\";document" +
                        ".body.style.color=\"" + "white" + "\";");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("document.body.style.backgroundColor=\"" + "white" + "\";document" +
                        ".body.style.color=\"" + "black" + "\";", null);
            } else {
                webView.loadUrl("javascript:document.body.style.backgroundColor=\"" + "white" + "\";document" +
                        ".body.style.color=\"" + "black" + "\";");
            }
        }
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }
}
