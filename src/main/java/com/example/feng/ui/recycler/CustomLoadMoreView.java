/*
 * Gives the adapter library's load-more footer this app's layout and the ids of its loading,
 * failed and ended child views, so the base class can switch between those three states.
 */
package com.example.feng.ui.recycler;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.feng.ui.AppResources;

/**
 * 自定义recyclerView底部view
 */

public final class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return AppResources.Layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return AppResources.Id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return AppResources.Id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return AppResources.Id.load_more_load_end_view;
    }
}
