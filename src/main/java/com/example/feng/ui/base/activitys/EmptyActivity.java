/*
 * Base list activity that prepares an empty-state view next to a RecyclerView and wires a
 * SwipeRefreshLayout to itself. Subclasses supply both widgets and implement onRefresh. initData
 * runs the setup in order: first the empty view, then the refresh layout. The divider helpers
 * decorate the same stored RecyclerView, so they work only after initEmptyView has run.
 */
package com.example.feng.ui.base.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.ui.AppResources;
import com.example.feng.ui.recycler.DividerDecoration;

/**
 * 带空视图和下拉刷新的列表Activity基类
 */

public abstract class EmptyActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    /**
     * Stays null when getRecyclerView returns null. Otherwise it is inflated here but not added to
     * any layout.
     */
    public View emptyView;

    public void initEmptyView() {
        this.recyclerView = getRecyclerView();
        if (this.recyclerView != null) {
            // 适配数据为空时的Empty空视图
            Log.d("TYPE", "baseInitEmptyView: recyclerView != null");
            // Inflating against the RecyclerView's parent with attach set to false gives the view
            // that parent's layout params without putting it in the hierarchy.
            emptyView = LayoutInflater.from(this)
                    .inflate(AppResources.Layout.empty_no_data,
                            (ViewGroup) (recyclerView.getParent()), false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceStates) {
        super.initData(savedInstanceStates);
        initEmptyView();
        setupSwipeRefresh(getSwipeRefreshLayout());
    }

    /**
     * layout must not be null, since it is used at once.
     */
    public void setupSwipeRefresh(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(
                com.example.feng.ui.AppResources.Color.main,
                com.example.feng.ui.AppResources.Color.main);
        // With scale on, the indicator grows as it moves from 0 to 200 pixels from the top.
        layout.setProgressViewOffset(true, 0, 200);
        //刷新的时候进行监听
        layout.setOnRefreshListener(this);
    }

    /**
     * 抽象方法，获取RecyclerView对象
     *
     * @return 返回要对此进行数据配置和显示的RecyclerView对象
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * 抽象方法，获取SwipeRefreshLayout刷新控件对象
     *
     * @return 返回刷新控件对象，需要刷新时使用
     */
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * 给RecyclerView添加分割线
     *
     * @param dp 分割线的大小
     */
    public void addDivider(int dp) {
        // dp is converted to pixels before it reaches DividerDecoration. recyclerView stays null
        // until initEmptyView has run, so an earlier call throws a NullPointerException.
        recyclerView.addItemDecoration(DividerDecoration.create(DimenUtils.dpToPx(this, dp),
                android.support.v4.content.ContextCompat.getColor(this, com.example.feng.ui.AppResources.Color.background_color)));
    }

    /**
     * 添加默认分割线
     */
    public void addDefaultDivider() {
        // Same as addDivider with a fixed 1 dp, using the background colour.
        recyclerView.addItemDecoration(DividerDecoration.create(
                DimenUtils.dpToPx(this, 1.0F),
                android.support.v4.content.ContextCompat.getColor(this, com.example.feng.ui.AppResources.Color.background_color)));
    }
}
