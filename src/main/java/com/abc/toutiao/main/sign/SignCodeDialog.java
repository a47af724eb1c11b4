/*
 * Shows an image captcha in a dialog before an SMS code is sent to a phone number. show stores the
 * phone and action, fills the window and then calls loadCaptcha to fetch the image. Tapping the
 * image fetches a new one, and the confirm button passes the typed code to verifyCode. Only when
 * the server accepts the code does sendSms request the text message, after which the dialog is
 * cancelled. All three requests read the phone and action fields, so show must run before any of
 * them.
 */
package com.abc.toutiao.main.sign;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.abc.toutiao.R;
import com.alibaba.fastjson.JSON;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.utils.BitmapUtil;
import com.example.feng.core.utils.common.ToastUtils;

/**
 * 图形验证码弹窗
 */
public class SignCodeDialog implements View.OnClickListener {
    private AlertDialog dialog;
    /**
     * Sent with both the captcha fetch and the verify request, so the image and the check refer to
     * the same action.
     */
    private String captchaAction;
    private ImageView captchaImage;
    private String phone;
    private EditText codeInput;
    private AppCompatActivity activity;

    private SignCodeDialog(AppCompatActivity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    public static SignCodeDialog create(AppCompatActivity activity) {
        return new SignCodeDialog(activity);
    }

    public void show(String phone, String action) {
        // The dialog is shown before its window is set up, so that setContentView replaces the
        // content AlertDialog puts in place when shown. The fields are set before loadCaptcha,
        // which reads captchaAction.
        dialog.show();
        this.phone = phone;
        captchaAction = action;
        final Window window = dialog.getWindow();
        // With no window the views are never bound, so no captcha loads and no click is handled.
        if (window != null) {
            window.setContentView(R.layout.dialog_sign_show_code);
            window.setWindowAnimations(R.style.dialog_scale_animation);
            window.setGravity(Gravity.CENTER);
            // A ColorDrawable with no colour makes the window background transparent, so only the
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable());
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Assigning flags replaces any existing window flags with dim-behind alone, which is
            // what makes the 0.5 dim amount take effect.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            codeInput = window.findViewById(R.id.et_dialog_sign_code);
            captchaImage = window.findViewById(R.id.iv_dialog_sign_code);
            captchaImage.setOnClickListener(this);
            window.findViewById(R.id.tv_dialog_sign_code_sure).setOnClickListener(this);
            loadCaptcha();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_sign_code:
                loadCaptcha();
                break;
            case R.id.tv_dialog_sign_code_sure:
                String code = codeInput.getText().toString();
                // An empty code is rejected here with a toast and never reaches the server.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(activity, activity.getString(R.string.edit_sign_code));
                } else {
                    verifyCode(code);
                }
                break;
            default:
                return;
        }
    }

    private void verifyCode(String code) {
        // No failure callback is set, so a rejected code leaves the dialog open for another try;
        // success chains straight into sendSms.
        HttpRequest.create()
                .setUrl("/api/app/captcha/verify")
                .addParam("mobile", phone)
                .addParam("code", code)
                .addParam("action", captchaAction)
                .withDefaultLoader(activity)
                .setAddHeaderToken(true)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        sendSms(phone);
                    }
                })
                .build()
                .post();
    }

    private void sendSms(String phone) {
        HttpRequest.create()
                .setUrl("/api/app/sms/send")
                .addParam("mobile", phone)
                .setAddHeaderToken(true)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show(activity, "\u53d1\u9001\u6210\u529f");
                        // The dialog closes only after the SMS request succeeds.
                        dialog.cancel();
                    }
                })
                .build()
                .post();
    }

    private void loadCaptcha() {
        HttpRequest.create()
                .setUrl("https://s.app-server.example/api/g/captcha")
                .addParam("action", captchaAction)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Reads the base64image string from the data object of the response and
                        // decodes it into the bitmap shown in the dialog.
                        final String base64Image = JSON.parseObject(response).getJSONObject("data").getString("base64image");
                        captchaImage.setImageBitmap(BitmapUtil.base64ToBitmap(base64Image));
                    }
                })
                .build()
                .post();
    }
}
