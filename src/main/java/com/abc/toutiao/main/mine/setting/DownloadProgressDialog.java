/*
 * Wraps an AlertDialog that shows a numbered horizontal progress bar for a download. show() builds
 * the window and finds the bar. setProgress() then feeds values to that bar and closes the dialog
 * itself when the value reaches 100, so callers must call show() before the first setProgress().
 */
package com.abc.toutiao.main.mine.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.abc.toutiao.R;
import com.example.feng.ui.weight.HorizontalProgressBarWithNumber;

public class DownloadProgressDialog {
    private Context context;
    private AlertDialog dialog;

    private HorizontalProgressBarWithNumber progressBar;

    public static DownloadProgressDialog create(Context context) {
        return new DownloadProgressDialog(context);
    }

    private DownloadProgressDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {

            // The custom layout is applied only after dialog.show(), because AlertDialog installs
            // its own content on first show and would replace anything set earlier.
            window.setContentView(R.layout.dialog_download_progress);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_scale_animation);
            // A ColorDrawable with no color is transparent, so only the layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable());

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = .5f;
            window.setAttributes(params);

            progressBar = window.findViewById(R.id.progressbar_dialog_download);
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Only exactly 100 closes the dialog: 99 leaves it open, and a value above 100 is handed
        // to the bar but never cancels.
        if (progress == 100) {
            dialog.cancel();
        }
    }
}
