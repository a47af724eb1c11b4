/*
 * Butter Knife view binding for MineInfoActivity: the constructor finds each view by id in the
 * source view, assigns it to the activity's package-private field and attaches debounced click
 * listeners that call the activity's @OnClick methods. Clickable views are kept in fields so
 * unbind can detach their listeners. unbind then clears every bound field and the target, and a
 * second unbind throws. The constructor must run before the activity uses any bound field or click
 * handler.
 */
package com.abc.toutiao.main.mine.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
    protected T target;

    private View headView;
    private View sexView;
    private View birthdayView;
    private View addressView;
    private View saveView;

    public MineInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming this description if the id is
        // absent from the layout.
        View view = Utils.findRequiredView(source, R.id.iv_info_head, "field 'mIvHead' and method 'onClickHead'");
        target.mIvHead = Utils.castView(view, R.id.iv_info_head, "field 'mIvHead'", ImageView.class);
        // The head view is both a field and a click target, so one lookup serves both and is kept
        // for unbind.
        headView = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still
        // pending, so a double tap does not open two dialogs or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHead();
            }
        });
        // These views have no click handler, so the typed lookup is used and no reference is kept
        // for unbind.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_info_name, "field 'mEtName'", EditText.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.et_info_mobile, "field 'mTvMobile'", TextView.class);

        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_info_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_info_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_info_address, "field 'mTvAddress'", TextView.class);

        // These layout rows only take clicks; no field on the activity holds them.
        sexView = Utils.findRequiredView(source, R.id.ly_info_sex, "method 'onClickSex'");
        sexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSex();
            }
        });
        birthdayView = Utils.findRequiredView(source, R.id.ly_info_birthday, "method 'onClickBirthday'");
        birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBirthday();
            }
        });
        addressView = Utils.findRequiredView(source, R.id.ly_info_address, "method 'onClickAddress'");
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddress();
            }
        });
        saveView = Utils.findRequiredView(source, R.id.tv_mine_info_save, "method 'onClickSave'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so a second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHead = null;
        target.mEtName = null;
        target.mTvMobile = null;
        target.mTvSex = null;
        target.mTvBirthday = null;
        target.mTvAddress = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        headView.setOnClickListener(null);
        headView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        // Cleared last, which makes the guard above trip on any later call.
        this.target = null;
    }
}
