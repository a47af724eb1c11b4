/*
 * Receives the results the WeChat app sends back after a login or a share and acts on them. The
 * SDK's handleIntent passes the launching intent to onResp. For a successful login, onResp runs a
 * three-step chain: it swaps the auth code for an access token and openid, fetches the user
 * profile, and hands the raw profile JSON to the callback held by WeChatShare. For a successful
 * share, it posts a reward request chosen by the share type stored in AppGlobals. The activity
 * shows no screen of its own and closes on its first resume.
 */
package com.abc.toutiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.abc.toutiao.wechat.WeChatShare;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init(this) runs before getApi, so the API is ready when WeChat starts this activity
        // directly; handleIntent then calls onReq or onResp on this object.
        WeChatShare.getInstance().init(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it the intent from the first
        // launch would be handled again.
        setIntent(intent);
        WeChatShare.getInstance().init(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing in onResume with no transition animation keeps this pass-through screen from
        // being seen.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log(baseResp.errCode + baseResp.errStr);
        // Only ERR_OK leads to any request; cancel, denied and every other code just finish the
        // activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The response type tells a login from a share, so the same success code leads to
                // different requests.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    requestAuthToken(baseResp);
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { // 获取分享类型。分享成功
                    // An unrecognised or missing share type posts no reward request.
                    final String shareType = AppGlobals.get("weChatShareType");
                    Logger.log("微信分享type： " + shareType);
                    if ("weChatShareArticle".equals(shareType)) {
                        shareArticle();
                    } else if ("weChatShareApp".equals(shareType)) {
                        shareApp();
                    } else if ("weChatCircleShareApp".equals(shareType)) {
                        shareCircleApp();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    // 分享文章
    private void shareArticle() {
        // Reports the article share to the server with the header token; the article id sent is
        // always "1".
        HttpRequest.create()
                .setUrl("/api/app/reward/share/timeline/article")
                .setAddHeaderToken(true)
                .addParam("article_id", "1")
                .setAddHeaderToken(true)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show(WXEntryActivity.this, "分享成功");
                    }
                })
                .build()
                .post();
    }

    // 分享应用
    private void shareApp() {
        // Same pattern as shareArticle, but with no article id and the endpoint for sharing the
        // app in a message.
        HttpRequest.create()
                .setUrl("/api/app/reward/share/message/app")
                .setAddHeaderToken(true)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show(WXEntryActivity.this, "分享成功");
                    }
                })
                .build()
                .post();
    }

    // 分享应用
    private void shareCircleApp() {
        // Same again for sharing the app to the timeline; the three share methods differ only in
        // endpoint and parameters.
        HttpRequest.create()
                .setUrl("/api/app/reward/share/timeline/app")
                .setAddHeaderToken(true)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show(WXEntryActivity.this, "分享成功");
                    }
                })
                .build()
                .post();
    }

    /**
     * 登录后获取用户的授权 Token
     */
    private void requestAuthToken(BaseResp baseResp) {
        // The cast holds because onResp only calls this for COMMAND_SENDAUTH responses; code is
        // the one-time code from the WeChat authorisation.
        final String code = ((SendAuth.Resp) baseResp).code;
        String authUrl = new StringBuilder()
                .append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=")
                .append(WeChatShare.appId)
                .append("&secret=")
                .append(WeChatShare.appSecret)
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code")
                .toString();
        // The URL goes to fetchAccessToken, which leads on to fetchUserInfo, so the whole login
        // chain starts here.
        fetchAccessToken(authUrl);
    }

    /**
     * 获取用户授权信息 Token 、openid
     */
    private void fetchAccessToken(String authUrl) {
        // These calls go to WeChat's own host with the header-token flag off, and they use GET
        // where the app's own endpoints use POST.
        HttpRequest.create()
                .setUrl(authUrl)
                .setAddHeaderToken(false)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // access_token and openid are read from the JSON reply and become the
                        // query of the profile request; lang is always zh_CN.
                        final JSONObject authObj = JSON.parseObject(response);
                        final String accessToken = authObj.getString("access_token");
                        final String openid = authObj.getString("openid");
                        final String lang = "zh_CN";
                        String userInfoUrl = new StringBuilder()
                                .append("https://api.weixin.qq.com/sns/userinfo?access_token=")
                                .append(accessToken)
                                .append("&openid=")
                                .append(openid)
                                .append("&lang=")
                                .append(lang)
                                .toString();
                        fetchUserInfo(userInfoUrl);
                    }
                })
                .build()
                .get();
    }

    /**
     *  通过获取到的 Token 调用接口获取用户个人信息
     */
    private void fetchUserInfo(String userInfoUrl) {
        HttpRequest.create()
                .setUrl(userInfoUrl)
                .setAddHeaderToken(false)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.log("WeChat userInfo" + response);
                        // 回调以处理
                        WeChatShare.getInstance().getCallback().onResult(response);
                    }
                })
                .build()
                .get();
    }
}
