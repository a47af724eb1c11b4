/*
 * Shows the bulletin list in a pull-to-refresh RecyclerView, reusing the message screen's layout.
 * initData sets the title, wires a NotifyAdapter to the items list of a NotifyDataSource, then
 * sends the GET, and each pull-to-refresh sends it again. On success the spinner stops, the empty
 * view is attached and the rows are rebuilt from NotifyDataSource.getItems. On error only the
 * spinner and empty view change.
 */
package com.abc.toutiao.main.mine.notify;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.abc.toutiao.R;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.ui.base.activitys.EmptyActivity;

/**
 * 通知页面
 */
public class NotifyActivity extends EmptyActivity {

    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;

    private NotifyDataSource dataSource;
    private NotifyAdapter adapter;

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefresh;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle(getString(R.string.mine_service_public));

        initRecyclerView();

        loadData();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDivider(10);

        dataSource = new NotifyDataSource();
        // Passing the data source's own items list means the adapter and the data source hold one
        // list.
        adapter = new NotifyAdapter(dataSource.items);
        mRecyclerView.setAdapter(adapter);

    }

    private void loadData() {
        HttpRequest.create()
                .setUrl("/api/app/bulletin/list")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mRefresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                        // Clear before getItems because getItems appends; skipping it would grow
                        // the list by another batch on every refresh.
                        dataSource.clearItems();
                        adapter.setNewData(dataSource.setData(response).getItems());
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefresh.setRefreshing(false);
                        // On failure the rows already shown stay in place.
                        adapter.setEmptyView(emptyView);
                    }
                })
                .build()
                .get();
    }
}
