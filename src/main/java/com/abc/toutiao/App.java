/*
 * Fills the global configuration (API host, app id and app secret) when the process starts and
 * marks it ready. It then applies the saved night-mode flag before any activity is created.
 */
package com.abc.toutiao;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.utils.storage.TokenUtil;

/**
 * 启动时填好全局配置，之后 AppGlobals.get 才可用
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // markReady is called last, after every setter in the chain has run.
        AppGlobals.initContext(this)
                .setApiHost("https://s.app-server.example/")
                .setWeChatAppId("wx-stand-in-app-id")
                .setWeChatAppSecret("stand-in-secret")
                .markReady();
        // 沿用上次保存的夜间模式
        AppCompatDelegate.setDefaultNightMode(TokenUtil.getBoolean("themeTag")
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
