/*
 * Exposes a bridge object whose annotated methods page script can call: one logs a message, one
 * finishes the hosting activity and one returns the stored user token. Instances are built only
 * through create, which keeps the fragment that goBack uses to reach its activity.
 */
package com.example.feng.core.web;

import android.webkit.JavascriptInterface;

import com.example.feng.core.base.fragments.BaseWebFragment;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.storage.TokenUtil;

/**
 * Web和Android交互类
 */

public class WebInterface {

    private BaseWebFragment fragment;

    private WebInterface(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public static WebInterface create(BaseWebFragment fragment) {
        return new WebInterface(fragment);
    }

    /**
     * 供Web调用的方法，不要删除@JavascriptInterface注解
     */

    @JavascriptInterface
    public void showToast(String str) {
        Logger.log(str);
    }

    @JavascriptInterface
    public void goBack() {
        // getActivity returns null once the fragment is detached, and then the call does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @JavascriptInterface
    public String userToken() {
        String token = TokenUtil.getToken();
        // Only a fixed placeholder is logged, never the token itself.
        Logger.log("user_token: ***");
        return token;
    }

}
