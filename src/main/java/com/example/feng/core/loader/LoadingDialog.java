package com.example.feng.core.loader;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.feng.core.R;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.core.utils.common.Logger;

import java.util.ArrayList;

/**
 * At most one dialog created here is on screen at a time. Every created dialog is kept in the
 * static list that both show and dismissAll scan, until dismissAll.
 */
public class LoadingDialog {
    private static final String defaultStyle = LoaderStyle.BallClipRotateMultipleIndicator.name();
    private static final ArrayList<AppCompatDialog> dialogs = new ArrayList<>();


    public static void show(Context context, String style) {
        // If any listed dialog is still showing, the request is dropped, so repeated calls do not
        // stack spinners.
        boolean showed = false;
        for (AppCompatDialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                showed = true;
            }
        }
        if (showed) {
            Logger.log("dialog已经在显示了");
            return;
        }
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog_loader);
        dialog.setContentView(IndicatorFactory.createLoader(style, context));
        int deviceWidth = DimenUtils.getScreenWidth(context);
        int deviceHeight = DimenUtils.getScreenHeight(context);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // On a 1080x1920 screen the width is 135 px and the height is 240 + 192 = 432 px.
            lp.width = deviceWidth / 8;
            lp.height = deviceHeight / 8;
            lp.height = lp.height + deviceHeight / 10;
            lp.gravity = Gravity.CENTER;
        }
        dialogs.add(dialog);
        dialog.show();
    }

    public static void show(Context context) {
        show(context, defaultStyle);
    }


    /**
     * Dialogs are cancelled and the list let go of, so no dialog keeps its activity.
     */
    public static void dismissAll() {
        for (AppCompatDialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
        dialogs.clear();
    }
}
