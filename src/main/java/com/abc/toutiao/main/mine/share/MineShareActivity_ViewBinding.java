/*
 * Connects MineShareActivity's views and click handlers to its layout. The constructor looks up
 * three views into the activity's fields and gives each of the four buttons a debouncing click
 * listener that calls the matching onClick method. unbind reverses this by clearing the fields and
 * listeners. It may run only once; a second call throws IllegalStateException.
 */
package com.abc.toutiao.main.mine.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class MineShareActivity_ViewBinding<T extends MineShareActivity> implements Unbinder {
    protected T target;

    /**
     * The button views are kept so unbind can detach their listeners.
     */
    private View viewWeChat;

    private View viewWeChatCircle;

    private View viewQrCode;

    private View viewCopyCode;

    public MineShareActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
        // string names the field in that error.
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_mine_share_invitation_code, "field 'mTvInviteCode'", TextView.class);
        target.mTvGold = Utils.findRequiredViewAsType(source, R.id.tv_mine_share_gold, "field 'mTvGold'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_mine_share, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_share_we_chat, "method 'onClickWeChat'");
        viewWeChat = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a double tap
        // does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_share_we_chat_circle, "method 'onClickWeChatCircle'");
        viewWeChatCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeChatCircle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_share_qr_code, "method 'onClickQrCode'");
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQrCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_share_copy_code, "method 'onClickCopyCode'");
        viewCopyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCopyCode();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag: it is nulled at the end, so a repeated unbind
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvInviteCode = null;
        target.mTvGold = null;
        target.mRecyclerView = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that capture target.
        viewWeChat.setOnClickListener(null);
        viewWeChat = null;
        viewWeChatCircle.setOnClickListener(null);
        viewWeChatCircle = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
        viewCopyCode.setOnClickListener(null);
        viewCopyCode = null;

        this.target = null;
    }
}
