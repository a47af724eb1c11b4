/*
 * Sets up a fragment base that pairs a RecyclerView with a SwipeRefreshLayout, both supplied by
 * the subclass. initView first inflates the empty-data view against the RecyclerView's parent,
 * then styles the refresh layout and registers the fragment itself as its refresh listener, so
 * subclasses handle onRefresh. addDivider reuses the RecyclerView cached by initEmptyView, so it
 * belongs after initView.
 */
package com.example.feng.ui.base.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.feng.core.base.fragments.BaseFragment;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.ui.AppResources;
import com.example.feng.ui.recycler.DividerDecoration;

public abstract class EmptyFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cached by initEmptyView; stays null until then, or when getRecyclerView returns null.
     */
    private RecyclerView recyclerView = null;
    /**
     * Left null when there is no RecyclerView, so callers check it before use.
     */
    public View emptyView = null;

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public abstract RecyclerView getRecyclerView();

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        this.initEmptyView();
        // getSwipeRefreshLayout must return a layout here, since setupRefreshLayout uses it
        // without a null check.
        this.setupRefreshLayout(this.getSwipeRefreshLayout());
    }

    public void initEmptyView() {
        this.recyclerView = this.getRecyclerView();
        if (recyclerView != null) {
            Log.d("TYPE", "baseInitEmptyView: recyclerView != null");
            // The parent only supplies layout params; passing false leaves the view unattached, so
            // the subclass decides where it is shown.
            emptyView = LayoutInflater
                    .from(getActivity())
                    .inflate(AppResources.Layout.empty_no_data,
                            (ViewGroup) recyclerView.getParent(),
                            false);
        }
    }

    /**
     * All three scheme slots get the same color, so the spinner stays one color; passing this as
     * listener routes each pull to the fragment's onRefresh.
     */
    public void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        //设置刷新栏颜色
        swipeRefreshLayout.setColorSchemeResources(
                AppResources.Color.main,
                AppResources.Color.main,
                AppResources.Color.main);
        //设置刷新栏出现的位置
        swipeRefreshLayout.setProgressViewOffset(true, 0, 200);
        //为刷新栏添加监听器
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    public void addDivider() {
        // Skipped when the fragment has no activity, since both the pixel thickness (1 dp
        // converted) and the color need it as context.
        if (this.getActivity() != null) {
            //添加自定义分割线
            recyclerView.addItemDecoration(DividerDecoration
                    .create(DimenUtils.dpToPx(getActivity(), 1.0F),
                            ContextCompat.getColor(getActivity(),
                                    AppResources.Color.background_color)));

        }
    }
}
