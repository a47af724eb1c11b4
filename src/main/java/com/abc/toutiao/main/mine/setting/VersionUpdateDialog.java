/*
 * Shows a centred update prompt built on BaseDialog, with a message line and cancel and confirm
 * buttons. Callers set the message before show(). Confirming runs the callback with an empty
 * string and then closes the dialog, while cancelling only closes it.
 */
package com.abc.toutiao.main.mine.setting;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.abc.toutiao.R;
import com.example.feng.ui.dialog.BaseDialog;

public class VersionUpdateDialog extends BaseDialog implements View.OnClickListener {

    private String message;

    public static VersionUpdateDialog create(AppCompatActivity context) {
        return new VersionUpdateDialog(context);
    }

    protected VersionUpdateDialog(AppCompatActivity context) {
        super(context);
    }

    @Override
    public void show() {
        setGravity(Gravity.CENTER);
        super.show();
        TextView tvMessage = window.findViewById(R.id.tv_dialog_version_update_message);
        // A null or empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        // Both buttons are wired after super.show() and share onClick, which tells them apart by
        // view id.
        window.findViewById(R.id.tv_dialog_version_update_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_dialog_version_update_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_version_update_cancel:
                dialog.cancel();
                break;

            case R.id.tv_dialog_version_update_sure:
                // The callback may be unset and the dialog still closes. The value passed is
                // always empty, so a listener can treat the call only as a confirmation.
                if (callback != null) {
                    callback.onResult("");
                }
                dialog.cancel();
                break;
        }
    }

    public VersionUpdateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_version_update;
    }
}
