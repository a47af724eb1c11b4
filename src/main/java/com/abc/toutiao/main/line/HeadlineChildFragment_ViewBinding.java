/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to views in the inflated layout
 * and clears them on unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.abc.toutiao.main.line;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class HeadlineChildFragment_ViewBinding<T extends HeadlineChildFragment> implements Unbinder {
    protected T target;

    public HeadlineChildFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when rv_base or refresh_base is missing from the layout or
        // has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_base, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fragment's request callbacks test for these nulls to drop late responses.
        target.mRecyclerView = null;
        target.mRefresh = null;

        this.target = null;
    }
}
