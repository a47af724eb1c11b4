/*
 * Centred dialog shown by PermissionActivity when a permission is denied. It offers a way to reach
 * the app's system settings. show styles the window after the dialog appears. Confirm opens this
 * package's app details page and then closes the dialog, and cancel only closes it.
 */
package com.example.feng.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.ui.AppResources;

/**
 * 提示用户前往应用设置页的弹窗
 */

public class HintDialog implements View.OnClickListener {

    private AlertDialog dialog;
    private Activity activity;

    public HintDialog(Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    public static HintDialog create(Activity activity) {
        return new HintDialog(activity);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(AppResources.Layout.dialog_hint);
            window.setWindowAnimations(AppResources.Animation.dialog_scale_animation);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The integer division comes first. For a 1080 px screen: 1080 / 7 = 154, times 5 =
            // 770 px. Multiplying first would give 771.
            params.width = DimenUtils.getScreenWidth(activity) / 7 * 5;
            params.gravity = Gravity.CENTER;
            // Replaces every window flag with dim-behind alone, darkening the content behind by
            // half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            //修改背景
            window.setBackgroundDrawableResource(AppResources.DrawableIds.white_solid_radius_shape);
            window.findViewById(AppResources.Id.tv_dialog_hint_cancel).setOnClickListener(this);
            window.findViewById(AppResources.Id.tv_dialog_hint_sure).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.tv_dialog_hint_cancel) {
            dialog.cancel();
        } else if (id == AppResources.Id.tv_dialog_hint_sure) {
            openAppSettings();
            dialog.cancel();
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: uri tells the settings screen which app's details to open. Here that is
        // this app.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
