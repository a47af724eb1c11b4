/*
 * Lets the user change the password. Tapping tv_change_pwd_sure checks the three fields in order
 * and, when none is empty, posts them to the password update endpoint. The first empty field stops
 * the attempt with a toast naming it. Success shows a toast and closes the screen, and no error
 * callback is registered here.
 */
package com.abc.toutiao.main.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.ToastUtils;

public class ChangePwdActivity extends ToolbarActivity {

    @BindView(R.id.et_change_pwd_old)
    EditText mEtPwdOld;
    @BindView(R.id.et_change_pwd_new)
    EditText mEtPwdNew;
    @BindView(R.id.et_change_pwd_new_second)
    EditText mEtPwdNewSecond;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_change_pwd;
    }

    @OnClick(R.id.tv_change_pwd_sure)
    void onClickChangePwd() {
        attemptChangePwd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle(getString(R.string.mine_change_pwd));
    }

    private void attemptChangePwd() {

        // Values are read at click time, so the latest edits are the ones sent.
        String oldPwd = mEtPwdOld.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show(this, getString(R.string.mine_change_pwd_old));
            return;
        }
        String newPwd = mEtPwdNew.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(this, getString(R.string.mine_change_pwd_new));
            return;
        }
        String newPwdSecond = mEtPwdNewSecond.getText().toString();
        if (TextUtils.isEmpty(newPwdSecond)) {
            ToastUtils.show(this, getString(R.string.mine_change_pwd_second));
            return;
        }

        // The two new-password entries go out as password and repassword, and the current one as
        // oldpassword.
        HttpRequest.create()
                .setUrl("/api/app/member/update/password")
                .addParam("password", newPwd)
                .addParam("repassword", newPwdSecond)
                .addParam("oldpassword", oldPwd)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show(ChangePwdActivity.this, "修改成功");
                        // finish leaves the screen only after the success callback; in every other
                        // case the user stays here with the fields as typed.
                        finish();
                    }
                })
                .build()
                .post();

    }
}
