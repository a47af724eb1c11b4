/*
 * Binds WalletActivity's tab layout and view pager from the layout by id, and throws if either is
 * missing. unbind clears both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.abc.toutiao.main.mine.wallet;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    protected T target;

    public WalletActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_mine_wallet, "field 'mTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_mine_wallet, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTab = null;
        target.mViewPager = null;

        this.target = null;
    }
}
