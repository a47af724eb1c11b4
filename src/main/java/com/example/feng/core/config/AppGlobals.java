/*
 * Static shortcuts over the single ConfigStore: initContext stores the application context through
 * getStore with no ready check, while get and getAppContext read through ConfigStore.get, which
 * needs markReady first.
 */
package com.example.feng.core.config;

import android.content.Context;

public class AppGlobals {

    public static ConfigStore initContext (Context context) {
        getConfig().getStore().put("appContext", context.getApplicationContext());
        return ConfigStore.getInstance();
    }
    public static <T> T get(Object key) {
        return getConfig().get(key);
    }
    public static Context getAppContext() {
        return get("appContext");
    }
    public static ConfigStore getConfig() {
        return ConfigStore.getInstance();
    }
}
