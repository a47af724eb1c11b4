/*
 * Process-wide holder for the WeChat SDK API. The app id and secret are read from AppGlobals when
 * the class loads, and init builds and registers an IWXAPI for a given activity. getApi hands that
 * API to callers such as ShareDialog, and a ResultCallback can be parked here for later retrieval.
 * init must run before getApi or sendAuthRequest is used, since api stays null until then.
 */
package com.abc.toutiao.wechat;

import android.app.Activity;

import com.example.feng.core.config.AppGlobals;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {
    public static final String appId = AppGlobals.get("weChatAppId");
    public static final String appSecret = AppGlobals.get("weChatAppSecret");

    private ResultCallback callback = null;

    private WeChatShare() {
    }


    /**
     * The holder class is loaded on the first getInstance call, so INSTANCE is created once and
     * only when first needed.
     */
    public static WeChatShare getInstance() {
        return SingletonHolder.INSTANCE;// 单例
    }

    // 懒汉式，全称 静态内部类单例模式
    private static final class SingletonHolder {
        // 静态初始化器，由JVM来保证线程安全
        private final static WeChatShare INSTANCE = new WeChatShare();
    }

    private IWXAPI api;

    /**
     * Each call replaces api with a new one bound to the given activity and registers the app id
     * again.
     */
    public WeChatShare init(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        return this;
    }

    public final IWXAPI getApi() {
        return api;
    }

    public WeChatShare setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    /**
     * Builds an authorization request with the userinfo scope and sends it through the current
     * api.
     */
    public final void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "random_state_abcd";

        api.sendReq(req);
    }
}
