/*
 * Routes the user after a successful login. A fresh instance from obtain() is set up with chained
 * calls: setLoginType picks the route, saveToken stores the session token from the login response,
 * and navigateAfterLogin sends the user on and closes the calling activity. openMain is a separate
 * route that restarts the app on the main screen.
 */
package com.abc.toutiao.main.sign;

import android.app.Activity;
import android.content.Intent;

import com.abc.toutiao.MainActivity;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.storage.TokenUtil;

/**
 * 登陆后的导航控制
 */
public class LoginNavigator {
    /**
     * Chooses the branch in navigateAfterLogin; if setLoginType is never called it stays 0 and
     * falls to the default branch.
     */
    private int loginType;

    private LoginNavigator() {
    }

    public static LoginNavigator obtain() {
        return new LoginNavigator();
    }

    public LoginNavigator setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public LoginNavigator saveToken(String loginResp) {
        final JSONObject jsonObject = JSONObject.parseObject(loginResp);
        // Expects the response to hold a data object with a token string; both the token and the
        // logged-in flag are stored.
        String token = jsonObject.getJSONObject("data").getString("token");
        TokenUtil.setToken(token);
        TokenUtil.setLoginState(true);
        return this;
    }

    public void navigateAfterLogin(Activity activity) {
        Logger.log("login：" + loginType);
        // Every branch ends with the activity finished. 301 only closes it, 303 first sends
        // "openMine" to the listener registered as "mainChangeFragmentType" if one exists, and any
        // other value first opens MainActivity.
        switch (loginType) {
            case 301:
                break;
            case 303:
                Listener listener = ListenerRegistry.getInstance().getListener("mainChangeFragmentType");
                if (listener != null) {
                    listener.onEvent("openMine");
                }
                break;
            default:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
        }
        activity.finish();
    }

    /**
     * 打开首页
     */
    public void openMain(Activity context) {
        final Intent intent = new Intent(context, MainActivity.class);
        // Clearing the task together with a new task leaves MainActivity as the only activity, so
        // back cannot return to the screen that called this.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
