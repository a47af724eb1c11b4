// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): instead of WeChat, sendReq hands the request
// to the app's own wxapi.WXEntryActivity, and handleIntent there answers it as WeChat would: sign-in with
// a fresh auth code ("stand-in-wx-code-" + 32 hex digits, which the stand-in WeChat server accepts),
// a share with success; a pay result WeChat hands to wxapi.WXPayEntryActivity ("wx_command" 5) carries
// its code in "wx_err_code".
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.UUID;

public class WXAPIFactory {
    public static final String CODE_PREFIX = "stand-in-wx-code-";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, whereas in the SDK it decides whether WeChat's app
        // signature is checked.
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            // Always true here, whereas the SDK's registerApp can fail and return false.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_app_id", appId)
                    .putExtra("wx_command", req.getType())
                    .putExtra("wx_transaction", req.transaction);
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                intent.putExtra("wx_scope", auth.scope).putExtra("wx_state", auth.state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                intent.putExtra("wx_scene", share.scene);
                if (share.message != null) {
                    intent.putExtra("wx_title", share.message.title)
                            .putExtra("wx_thumb_data", share.message.thumbData);
                    if (share.message.mediaObject instanceof WXWebpageObject) {
                        intent.putExtra("wx_webpage_url", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
                    }
                }
            }
            context.startActivity(intent);
            // Never fails here, whereas the SDK's sendReq returns false when the request's
            // checkArgs fails.
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int command = intent == null ? 0 : intent.getIntExtra("wx_command", 0);
            BaseResp resp;
            if (command == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = CODE_PREFIX + UUID.randomUUID().toString().replace("-", "");
                auth.state = intent.getStringExtra("wx_state");
                resp = auth;
            } else if (command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                resp = new SendMessageToWX.Resp();
            } else if (command == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // A bare BaseResp, whereas the SDK hands back a PayResp carrying the order's
                // prepayId and extData.
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return ConstantsAPI.COMMAND_PAY_BY_WX;
                    }
                };
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra("wx_transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
