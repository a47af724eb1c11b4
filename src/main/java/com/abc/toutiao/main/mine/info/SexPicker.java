/*
 * Bottom-sheet dialog that asks for sex and reports 1 for men or 2 for women to an int listener.
 * The constructor creates an empty AlertDialog. show stores the listener, shows the dialog, then
 * replaces its window content with the selection layout and hooks the three options to onClick.
 * onClick reports the choice and closes the dialog.
 */
package com.abc.toutiao.main.mine.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.abc.toutiao.R;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.ui.dialog.IntListener;

/**
 * 性别选择器
 */

public class SexPicker implements View.OnClickListener {

    private IntListener listener;
    private AlertDialog dialog;

    private SexPicker(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .create();
    }

    public static SexPicker of(Activity activity) {
        return new SexPicker(activity);
    }

    public void show(IntListener listener) {
        this.listener = listener;

        // The window is configured after show(); if getWindow() returns null, no layout or click
        // handlers are installed.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_sex_select);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_animation);

            // A ColorDrawable with no color set is transparent, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assignment, not a bitwise OR, so dim-behind becomes the only flag set; dimAmount 0.5
            // darkens the screen behind by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            window.findViewById(R.id.tv_dialog_sex_men).setOnClickListener(this);
            window.findViewById(R.id.tv_dialog_sex_women).setOnClickListener(this);
            window.findViewById(R.id.tv_dialog_sex_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_sex_men:
                if (listener != null) {
                    // The listener is called before the dialog is cancelled.
                    listener.onSelected(1);
                    Logger.log("男");
                }
                dialog.cancel();
                break;
            case R.id.tv_dialog_sex_women:
                Logger.log("女");
                if (listener != null) {
                    listener.onSelected(2);
                }
                dialog.cancel();
                break;
            // Cancel closes the dialog without calling the listener, so the caller's value stays
            // unchanged.
            case R.id.tv_dialog_sex_cancel:
                dialog.cancel();
                break;
        }
    }
}
