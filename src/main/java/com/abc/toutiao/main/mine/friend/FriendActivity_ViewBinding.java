/*
 * Binds FriendActivity's RecyclerView and SwipeRefreshLayout fields by looking up rv_base and
 * refresh_base in the source view, and fails if either is absent or of the wrong type; unbind
 * clears both fields and the held target.
 */
package com.abc.toutiao.main.mine.friend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.toutiao.R;

public class FriendActivity_ViewBinding<T extends FriendActivity> implements Unbinder {
    protected T target;

    public FriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_base, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefresh = null;

        this.target = null;
    }
}
