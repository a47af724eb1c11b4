/*
 * Shows the user's withdrawal records as a pull-to-refresh list. initData titles the page, then
 * initRecyclerView creates the parser and an adapter that starts on the parser's item list, then
 * loadWithdrawList fetches the records; a pull-down runs the same load through onRefresh. Each
 * response is turned into rows by WithdrawListParser and handed to WithdrawAdapter, and both
 * callbacks stop the refresh spinner. initRecyclerView must run before any load because the
 * callbacks use the fields it sets.
 */
package com.abc.toutiao.main.mine.withdraw;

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
 * @description: 提现记录
 */
public class WithdrawActivity extends EmptyActivity {

    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;

    private WithdrawAdapter adapter;
    private WithdrawListParser listParser;

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefresh;
    }

    /**
     * A pull-down reloads the whole list; the request carries no page parameter, so each refresh
     * replaces every row.
     */
    @Override
    public void onRefresh() {
        loadWithdrawList();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 初始化Toolbar
        setTitle(getString(R.string.mine_withdraw));
        // 初始化列表
        initRecyclerView();
        // 加载数据
        loadWithdrawList();
    }

    /**
     * 初始化列表
     *
     */
    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        addDefaultDivider();

        listParser = new WithdrawListParser();
        // The adapter starts on the parser's own item list, which stays empty until the first
        // response is parsed.
        adapter = new WithdrawAdapter(listParser.items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * 加载提现记录
     */
    private void loadWithdrawList() {

        HttpRequest.create()
                .setUrl("/api/app/member/withDraw/list")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // The empty view is attached only once a request has finished, so no
                        // empty-state view shows while the first load is still running.
                        adapter.setEmptyView(emptyView);
                        mRefresh.setRefreshing(false);

                        // getItems appends to the parser's list, so clearing it first keeps a
                        // refresh from repeating every row.
                        listParser.clearItems();
                        adapter.setNewData(listParser.setData(response).getItems());
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                        // On failure the rows already shown stay in place; only the empty view and
                        // the spinner change.
                        adapter.setEmptyView(emptyView);
                        mRefresh.setRefreshing(false);
                    }
                })
                .build()
                .get();
    }
}
