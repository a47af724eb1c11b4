/*
 * Takes an invitation code from the user and submits it. A click on the submit view goes through
 * onClickSubmit to submitInvitationCode, which toasts a prompt for an empty field and otherwise
 * posts the code, closing the screen once the server reports success. initData also sizes the red
 * RelativeLayout from the screen dimensions.
 */
package com.abc.toutiao.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.core.utils.common.ToastUtils;

public class InvitationCodeActivity extends ToolbarActivity {
    @BindView(R.id.et_invitation_code)
    EditText mEtCode;
    @BindView(R.id.rl_invitation_red)
    RelativeLayout mRlRed;

    @OnClick(R.id.tv_invitation_code)
    void onClickSubmit() {
        submitInvitationCode();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_invitation_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.mine_code));

        adjustRedLayout();
    }

    private void submitInvitationCode() {
        String code = mEtCode.getText().toString();
        // Only a zero-length field is rejected; a code made of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.mine_invitation_code));
            return;
        }
        HttpRequest.create().setUrl("/api/app/reward/pupil")
                .addParam("icode", code)
                .withDefaultLoader(this)
                .enableLoading()
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        finish();
                    }
                })
                .build().post();
    }

    private void adjustRedLayout() {
        // 适配屏幕尺寸
        int height = DimenUtils.getScreenHeight(this);
        int width = DimenUtils.getScreenWidth(this);
        // With a 1080x1920 screen: bottomMargin 120, side 154, finalWidth 1080/14=77 then 770,
        // finalHeight 1920/24=80 then 720; dividing first truncates, so 154+770+154 comes to 1078,
        // just under the width.
        int bottomMargin = height / 16;
        int side = width / 7;
        int finalWidth = width / 14 * 10;
        int finalHeight = height / 24 * 9;

        // The cast holds only while mRlRed's parent is a RelativeLayout; setLayoutParams
        // afterwards applies the edited values.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlRed.getLayoutParams();
        layoutParams.leftMargin = side;
        layoutParams.rightMargin = side;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        mRlRed.setLayoutParams(layoutParams);
    }
}
