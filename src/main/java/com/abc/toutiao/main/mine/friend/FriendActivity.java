/*
 * Shows the member's friend list in a pull-to-refresh RecyclerView. initData creates a
 * FriendListProvider and a FriendAdapter that starts on the provider's items list, then posts to
 * the pupil list endpoint, and onRefresh repeats that request. On success the same provider clears
 * its items, parses the response, and hands the result to the adapter. Both callbacks stop the
 * refresh spinner and attach the inherited emptyView.
 */
package com.abc.toutiao.main.mine.friend;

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

public class FriendActivity extends EmptyActivity {
    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;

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
        loadFriends();
    }

    /**
     * Both are created in initRecyclerView, which must run before the first loadFriends because
     * the callbacks use them.
     */
    private FriendAdapter adapter;
    private FriendListProvider provider;

    @Override
    public Object getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.mine_friend));
        initRecyclerView();
        loadFriends();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDefaultDivider();
        provider = new FriendListProvider();
        adapter = new FriendAdapter(provider.items);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadFriends() {
        HttpRequest.create()
                .setUrl("/api/app/member/pupil/list")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mRefresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                        // The provider appends parsed entries to its items list, so clearing first
                        // keeps a refresh from duplicating the previous friends.
                        provider.clearItems();
                        adapter.setNewData(provider.setData(response).getItems());
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failed request leaves the current list in place; only the spinner and
                        // the empty view are updated.
                        mRefresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                    }
                })
                .build()
                .post();
    }
}
