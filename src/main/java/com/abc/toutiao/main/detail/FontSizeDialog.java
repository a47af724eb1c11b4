/*
 * Lets the reader pick one of three text sizes (16, 20 or 24) and applies it on confirm. show()
 * lets the base dialog set up the window, finds the three option views and the confirm view in it,
 * and marks the option that matches the stored size. Each option click moves the selection and
 * updates fontSize. The confirm click hands the value to the optional listener, stores it through
 * TokenUtil, posts it as an IntValue on the default EventBus so open lists can restyle, then
 * cancels the dialog.
 */
package com.abc.toutiao.main.detail;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.abc.toutiao.R;
import com.abc.toutiao.entity.IntValue;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.ui.dialog.BaseDialog;
import com.example.feng.ui.dialog.IntListener;

import org.greenrobot.eventbus.EventBus;

public class FontSizeDialog extends BaseDialog implements View.OnClickListener {

    private TextView smallView, mediumView, bigView;

    private int fontSize;

    private IntListener listener;

    public static FontSizeDialog newInstance(AppCompatActivity activity) {
        return new FontSizeDialog(activity);
    }

    protected FontSizeDialog(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void show() {
        super.show();

        // Views are looked up only after super.show(), once the window holds the layout; they are
        // fetched again on every show.
        smallView = window.findViewById(R.id.tv_dialog_font_small);
        mediumView = window.findViewById(R.id.tv_dialog_font_in);
        bigView = window.findViewById(R.id.tv_dialog_font_big);

        // Any stored size other than 20 or 24 selects the small option. For example, 18 shows
        // small as selected while fontSize keeps 18, and confirming without a click saves 18.
        fontSize = TokenUtil.getFontSize();

        if (20 == fontSize) {
            mediumView.setSelected(true);

        } else if (24 == fontSize) {
            bigView.setSelected(true);

        } else {
            smallView.setSelected(true);
        }

        smallView.setOnClickListener(this);
        mediumView.setOnClickListener(this);
        bigView.setOnClickListener(this);
        window.findViewById(R.id.tv_dialog_font_sure).setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_headline_font_size;
    }


    @Override
    public void onClick(View v) {
        // The three option cases keep exactly one option selected, and none of them closes the
        // dialog.
        switch (v.getId()) {
            case R.id.tv_dialog_font_small:
                smallView.setSelected(true);
                mediumView.setSelected(false);
                bigView.setSelected(false);
                fontSize = 16;
                break;

            case R.id.tv_dialog_font_in:
                smallView.setSelected(false);
                mediumView.setSelected(true);
                bigView.setSelected(false);
                fontSize = 20;
                break;

            case R.id.tv_dialog_font_big:
                smallView.setSelected(false);
                mediumView.setSelected(false);
                bigView.setSelected(true);
                fontSize = 24;
                break;

            case R.id.tv_dialog_font_sure:
                // The listener is optional and is set through setListener; without it the size is
                // still saved and broadcast.
                if (listener != null) {
                    listener.onSelected(fontSize);
                }

                TokenUtil.saveFontSize(fontSize);
                EventBus.getDefault().post(new IntValue(fontSize));

                dialog.cancel();
                break;

            default:
                break;
        }
    }


    /**
     * Returns this so it can be chained after newInstance.
     */
    public FontSizeDialog setListener(IntListener listener) {
        this.listener = listener;
        return this;
    }
}
