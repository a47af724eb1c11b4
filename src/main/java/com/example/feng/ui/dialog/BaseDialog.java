/*
 * Base for dialogs whose subclasses give only a layout id. show displays the dialog, then styles
 * its window full width and dimmed, placed by gravity, which defaults to bottom. setGravity and
 * setCallback return this for chaining, and gravity affects only later calls to show. callback is
 * stored for subclasses to call.
 */
package com.example.feng.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.feng.ui.AppResources;

/**
 * 封装App中弹窗的基类
 */

public abstract class BaseDialog {
    protected AppCompatActivity activity;
    protected AlertDialog dialog;
    /**
     * Null until show runs, and it stays null if the dialog has no window.
     */
    protected Window window;
    protected StringListener callback;//数据回调
    private int gravity = Gravity.BOTTOM;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
        this.dialog = new AlertDialog.Builder(activity).create();
    }

    public void show() {
        dialog.show();
        window = dialog.getWindow();
        if (window == null) return;
        //全局样式动画，居中显示时使用缩放动画
        int animId = AppResources.Animation.dialog_bottom_animation;
        // Only exactly CENTER switches to the scale animation. Any other gravity, such as TOP,
        // keeps the bottom animation.
        if (gravity == Gravity.CENTER) {
            animId = AppResources.Animation.dialog_scale_animation;
        }
        window.setContentView(getLayoutId());
        window.setWindowAnimations(animId);//样式动画
        window.setGravity(gravity);//显示位置
        // A ColorDrawable built with no colour is transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog setCallback(StringListener callback) {
        this.callback = callback;
        return this;
    }

    public abstract int getLayoutId();
}
