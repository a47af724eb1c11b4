/*
 * Receives WeChat payment results, shows a toast for the outcome and closes itself. Intents reach
 * onResp through the same WeChatShare API that the login and share entry activity uses.
 */
package com.abc.toutiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.abc.toutiao.wechat.WeChatShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.getInstance().init(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent comes first so that handleIntent dispatches the new intent rather than the one
        // that created the activity.
        WeChatShare.getInstance().init(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and leave the activity open, since there is no
        // finish in onResume here.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("TYPE", "onResp: "+resp.errCode);
            // Success, -1 and cancel each get a toast; any other code shows nothing but still
            // reaches the finish below.
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this,"支付取消",Toast.LENGTH_SHORT).show();
                    break;
            }

            // Closing with no transition animation hides this screen from the user.
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
