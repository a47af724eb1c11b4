/*
 * One screen that either resets a password or registers an account, chosen by the integer "type"
 * extra that is read into pageType: 211 means reset and any other value means register. That value
 * picks the title, the captcha type sent to SignCodeDialog, and the URL that submitForm posts to
 * after it checks the phone, code and passwords in turn. On success, type 210 saves the returned
 * token and opens the main screen, while every other type only shows a toast; in both cases the
 * page then closes.
 */
package com.abc.toutiao.main.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.ToastUtils;

import java.util.LinkedHashMap;

/**
 * @description: 找回/注册密码
 */
public class ForgetPwdActivity extends ToolbarActivity {

    /**
     * Read once in initData from the "type" extra, and -1 when the extra is absent.
     */
    private int pageType;

    @BindView(R.id.et_forget_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_forget_code)
    EditText mEtCode;
    @BindView(R.id.et_forget_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_forget_pwd_sure)
    EditText mEtPwdSure;
    @BindView(R.id.tv_forget_sure)
    TextView mTvSure;

    @OnClick(R.id.tv_forget_sure)
    void onClickForget() {
        submitForm();
    }

    @OnClick(R.id.tv_forget_sign_code)
    void onClickImageCode() {
        final String phone = mEtMobile.getText().toString().trim();
        // The trimmed number must be exactly 11 characters before a captcha can be requested; the
        // same check guards submitForm.
        if (phone.length() != 11) {
            ToastUtils.show(this, getString(R.string.edit_sign_mobile));
            return;
        }

        // The captcha type follows the same 211 / non-211 split as the submit URL, so the code is
        // requested for the flow that later submits it.
        // 图像验证码弹窗
        SignCodeDialog.create(this).show(phone, getRequestType());
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        pageType = getIntent().getIntExtra("type", -1);

        String title;

        if (pageType == 211) {
            // 忘记密码
            title = getString(R.string.forget_pwd);
        } else {
            // 注册
            title = getString(R.string.register);
            // Only the register variant relabels the confirm button; the reset variant keeps the
            // text from the layout.
            mTvSure.setText("立即注册");
        }
        setTitle(title);
    }

    /**
     * 点击确定
     */
    private void submitForm() {

        String url;

        // 验证手机号
        final String phone = mEtMobile.getText().toString().trim();
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        if (phone.length() != 11) {
            ToastUtils.show(this, getString(R.string.edit_sign_mobile));
            return;
        }
        // 验证验证码
        final String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.edit_sign_code));
            return;
        }
        // 验证密码
        final String password = mEtPwd.getText().toString();
        // The password is not trimmed and must be 6 to 20 characters inclusive, so 5 characters
        // fail and 20 pass.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(this, getString(R.string.edit_password));
            return;
        }
        // 确认密码
        final String passwordSure = mEtPwdSure.getText().toString();
        // The confirmation must match exactly, including case and spaces.
        if (!password.equals(passwordSure)) {
            ToastUtils.show(this, "两次输入的密码不一致");
            return;
        }

        if (pageType == 211) {
            // 忘记密码
            url = "api/app/member/fotgetpwd";
        } else {
            // 注册
            url = "api/app/member/register";
        }

        // Insertion order is kept, so the parameters go out as mobile, password, repassword, code.
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("repassword", passwordSure);
        params.put("code", code);

        HttpRequest.create()
                .setUrl(url)
                .addParams(params)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // Only 210 takes the token path; a reset, or any other type, only shows
                        // the change toast.
                        if (pageType == 210) {
                            // 注册
                            ToastUtils.show(ForgetPwdActivity.this, "注册成功");
                            LoginNavigator.obtain()
                                    .saveToken(response)
                                    .openMain(ForgetPwdActivity.this);
                        } else {
                            ToastUtils.show(ForgetPwdActivity.this, "修改成功");
                        }
                        // The page closes after either branch, returning to whichever screen
                        // opened it.
                        finish();
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取图像验证码所需要的type
     */
    private String getRequestType() {

        String type = "";

        if (pageType == 211) {
            // 忘记密码
            type = "fotpwd";
        } else {
            // 注册
            type = "reg";
        }

        return type;
    }
}
