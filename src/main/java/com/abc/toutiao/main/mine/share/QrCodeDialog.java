/*
 * Builds a centered, square popup that shows a QR image loaded from a URL. create makes the dialog
 * at once; setQrCodeUrl must be called before show. When the URL is null or empty, show only
 * toasts an error and returns without opening anything.
 */
package com.abc.toutiao.main.mine.share;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.abc.toutiao.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.core.utils.image.ImageLoader;

public class QrCodeDialog {

    private AlertDialog dialog;
    private String qrCodeUrl;
    private AppCompatActivity activity;

    public static QrCodeDialog create(AppCompatActivity activity) {
        return new QrCodeDialog(activity);
    }

    private QrCodeDialog(AppCompatActivity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    public void show() {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            ToastUtils.show(activity, "获取二维码失败");
            return;
        }
        // The window's content and attributes are set after show, so the QR layout replaces the
        // AlertDialog's own content.
        dialog.show();
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_mine_show_qr_code);
            window.setWindowAnimations(R.style.dialog_scale_animation);
            window.setGravity(Gravity.CENTER);
            // 去掉Dialog默认的padding
            window.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams lp = window.getAttributes();
            // Integer math: a 1080 px screen gives 1080/5*3 = 648 px, and the height copies this
            // value, so the dialog is square.
            lp.width = DimenUtils.getScreenWidth(activity) / 5 * 3; // 宽度
            // This assignment leaves FLAG_DIM_BEHIND as the only flag; with dimAmount 0.5 it
            // half-darkens the screen behind the dialog.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.height = lp.width; //高度
            lp.dimAmount = 0.5f; // 黑暗度
            window.setAttributes(lp);

            // Looked up only after setContentView, because the image view is part of that layout.
            ImageView qrImage = window.findViewById(R.id.iv_dialog_show_qr_code);
            // DiskCacheStrategy.ALL caches both the source and the transformed image, so reopening
            // the dialog skips the download.
            ImageLoader.with(activity)
                    .load(qrCodeUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(qrImage);
        }
    }

    public QrCodeDialog setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
        return this;
    }
}
