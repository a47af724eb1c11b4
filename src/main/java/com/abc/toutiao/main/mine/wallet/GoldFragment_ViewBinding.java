/*
 * Connects GoldFragment's annotated fields to views found by id in the inflated layout and sends
 * clicks on the next button to onClickNext. unbind reverses this: it nulls every bound field,
 * removes the listener and drops the target, so a second unbind throws.
 */
package com.abc.toutiao.main.mine.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class GoldFragment_ViewBinding<T extends GoldFragment> implements Unbinder {
    protected T target;

    /**
     * The next view is kept so that unbind can remove its click listener after the fragment's
     * field has been cleared.
     */
    private View nextView;

    public GoldFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_gold_next, "field 'mTvNext' and method 'onClickNext'");
        target.mTvNext = Utils.castView(view, R.id.tv_gold_next, "field 'mTvNext'", TextView.class);
        nextView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // cannot start two result screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
        target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_gold_current, "field 'mTvCurrent'", TextView.class);
        target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_gold_all, "field 'mTvAll'", TextView.class);
        target.mTvCurrentDescribe = Utils.findRequiredViewAsType(source, R.id.tv_gold_current_describe, "field 'mTvCurrentDescribe'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_base, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvNext = null;
        target.mTvCurrent = null;
        target.mTvAll = null;
        target.mTvCurrentDescribe = null;
        target.mRecyclerView = null;
        target.mRefresh = null;

        // The listener holds the target, so it is removed here. Otherwise the view would keep the
        // cleared fragment reachable.
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
