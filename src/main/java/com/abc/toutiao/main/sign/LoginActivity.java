/*
 * Phone-and-password login screen. Login runs submitLogin, which checks the phone, the password
 * and the agreement box before posting. On success it passes the response and the loginType from
 * the launching intent to LoginNavigator, which saves the token and picks the next screen. The
 * forget and register links open ForgetPwdActivity with type 211 or 210, the eye icon toggles
 * isPwdVisible and applies it, and the agreement link opens the stored agreement URL.
 */
package com.abc.toutiao.main.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.MineHtmlActivity;
import com.example.feng.core.base.activitys.BaseActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.core.utils.storage.TokenUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_name)
    EditText mEtMobile;
    @BindView(R.id.et_login_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_login_pwd_change)
    ImageView mIvVisible;
    @BindView(R.id.cb_login_agreement)
    CheckBox mCbAgreement;

    // 登录跳转类型
    private int loginType;
    // 密码是否可见
    private boolean isPwdVisible = false;
    // 是否已经同意协议
    private boolean isCheckAgreement = true;
    // 协议链接
    private String agreementUrl;

    @OnClick(R.id.tv_login_sure)
    void onClickLogin() {
        submitLogin();
    }

    @OnClick(R.id.tv_login_forget)
    void onClickForget() {
        // 忘记密码
        openForgetPwdPage(211);
    }

    @OnClick(R.id.tv_login_register)
    void onClickRegister() {
        // 注册
        openForgetPwdPage(210);
    }

    @OnClick(R.id.iv_login_pwd_change)
    void onClickChangeVisible() {
        // The flag flips first and showPwdVisible then applies it, so the icon and the text show
        // the same state.
        isPwdVisible = !isPwdVisible;
        showPwdVisible();
    }

    @OnCheckedChanged(R.id.cb_login_agreement)
    void onCheckedAgreement(boolean isCheck) {
        Logger.log("isCheck: " + isCheck);
        isCheckAgreement = isCheck;
    }

    @OnClick(R.id.tv_login_agreement)
    void onClickAgreement() {
        final Intent intent = new Intent(this, MineHtmlActivity.class);
        intent.putExtra("title", getString(R.string.mine_setting_agreement));
        // agreementUrl is read once in initData, so a link stored later is not seen until the
        // screen is created again.
        intent.putExtra("link", agreementUrl);
        startActivity(intent);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Below, the box is checked to match isCheckAgreement's starting value of true, and
        // loginType is -1 when the launcher gives no "type"; loginType is only passed on to
        // LoginNavigator after a successful login.
        agreementUrl = TokenUtil.getString("mineAgreement");

        // 初始化登录协议
        mCbAgreement.setChecked(true);
        // 获取登录页面跳转类型
        loginType = getIntent().getIntExtra("type", -1);
    }

    /**
     * 提交登录
     */
    private void submitLogin() {

        // Unlike the reset screen, the number is not trimmed, so leading or trailing spaces count
        // toward the 11 characters.
        final String phone = mEtMobile.getText().toString();

        if (phone.length() != 11) {
            ToastUtils.show(this, getString(R.string.edit_sign_mobile));
            return;
        }

        final String password = mEtPwd.getText().toString();

        // Same 6 to 20 inclusive length rule as the reset screen, checked before the agreement
        // box.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(this, getString(R.string.edit_password));
            return;
        }

        if (!isCheckAgreement) {
            ToastUtils.show(this, "请勾选同意闪电头条用户协议");
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);

        HttpRequest.create()
                .setUrl("api/app/member/login")
                .addParams(params)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        LoginNavigator.obtain()
                                .setLoginType(loginType)
                                .saveToken(response)
                                .navigateAfterLogin(LoginActivity.this);
                    }
                })
                .build()
                .post();
    }

    /**
     * 显示或隐藏密码
     */
    private void showPwdVisible() {
        // The visible state uses HideReturnsTransformationMethod, which shows the plain text, and
        // swaps the icon to the hide image; the hidden state masks the text again. Until the first
        // toggle, the field keeps whatever masking the layout set.
        if (isPwdVisible) {
            mIvVisible.setImageResource(R.mipmap.icon_sign_pwd_gone);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvVisible.setImageResource(R.mipmap.icon_sign_pwd_visible);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 开启找回密码或注册页面
     */
    private void openForgetPwdPage(final int type) {
        final Intent intent = new Intent(this, ForgetPwdActivity.class);
        // ForgetPwdActivity reads this as pageType: 211 gives the reset flow and 210 the register
        // flow.
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
