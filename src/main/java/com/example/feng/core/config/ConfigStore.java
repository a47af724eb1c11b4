/*
 * Keeps app-wide settings in one static HashMap, shared through a single lazily created instance.
 * Setters return this so calls can chain, and markReady sets the configReady flag that every read
 * through get checks. getStore hands out the raw map, so writes made through it skip that check.
 */
package com.example.feng.core.config;

import retrofit2.Call;

import android.os.Handler;

import java.util.HashMap;

public class ConfigStore {

    /**
     * Keys are the string literals the setters use and values are of mixed types, so callers cast
     * whatever get returns.
     */
    private static final HashMap<Object, Object> store = new HashMap<>();
    /**
     * Built when the class initializes; it is put in the map under "handler" only when markReady
     * runs.
     */
    private static final Handler handler = new Handler();

    /**
     * Seeds configReady with false so checkReady can unbox a Boolean before markReady has run.
     */
    private ConfigStore() {
        store.put("configReady", false);
    }
    public void markReady() {
        store.put("handler", handler);
        store.put("configReady", true);
    }
    public HashMap<Object, Object> getStore() {
        return store;
    }

    public ConfigStore setApiHost(String apiHost) {
        store.put("apiHost", apiHost);
        return this;
    }

    public ConfigStore setAppId(String appId) {
        store.put("appId", appId);
        return this;
    }

    public ConfigStore setAppSecret(String appSecret) {
        store.put("appSecret", appSecret);
        return this;
    }

    public ConfigStore setWithIsResetLogin(boolean isReset) {
        store.put("withIsResetLogin", isReset);
        return this;
    }

    public ConfigStore setRetrofitCall(Call call) {
        store.put("retrofitCall", call);
        return this;
    }

    public ConfigStore setAddHeaderToken(boolean isAddToken) {
        store.put("isAddHeaderToken", isAddToken);
        return this;
    }

    public ConfigStore setWeChatAppId(String weChatAppId) {
        store.put("weChatAppId", weChatAppId);
        return this;
    }

    public ConfigStore setWeChatAppSecret(String weChatAppSecret) {
        store.put("weChatAppSecret", weChatAppSecret);
        return this;
    }

    public ConfigStore setWeChatShareType(String weChatShareType) {
        store.put("weChatShareType", weChatShareType);
        return this;
    }

    public ConfigStore setAutoRefresh(boolean autoRefresh) {
        store.put("autoRefresh", autoRefresh);
        return this;
    }

    public ConfigStore setLoggedIn(boolean loggedIn) {
        store.put("loggedIn", loggedIn);
        return this;
    }

    @SuppressWarnings(value = "unchecked")
    public <T> T get(Object key) {
        // Throws a RuntimeException until markReady has run; a key that was never set returns
        // null, and because the cast is unchecked a wrong T fails only where the caller uses the
        // value.
        checkReady();
        return (T) store.get(key);
    }
    private void checkReady() {
        boolean isReady = ((boolean) store.get("configReady"));
        if (!isReady) {
            throw new RuntimeException("Configuration is not ready" );
        }
    }
    public static ConfigStore getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * The holder class initializes on the first getInstance call, and class initialization runs
     * once, so only one instance is ever created.
     */
    private static final class InstanceHolder {
        private static final ConfigStore instance = new ConfigStore();
    }
}
