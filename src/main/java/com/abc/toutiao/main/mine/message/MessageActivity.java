/*
 * Shows either the bulletin list or the member's message list in a pull-to-refresh RecyclerView,
 * chosen by the int extra "type" when the screen starts. initData picks the request path and
 * title, builds the list from a MessageDataSource whose items list the MessageAdapter shares, and
 * then fetches. Each pull-to-refresh repeats the same GET. Both callbacks stop the spinner and
 * attach the empty view, and success also replaces the rows with freshly parsed ones.
 */
package com.abc.toutiao.main.mine.message;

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

public class MessageActivity extends EmptyActivity {

    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;

    /**
     * Request path fixed once in initData; loadData reuses it on every refresh.
     */
    private String url;

    private MessageDataSource dataSource;
    private MessageAdapter adapter;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_message;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefresh;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 217 selects the bulletin path; any other value, including -1 when the extra is absent,
        // selects the message path.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 217) {
            setTitle(getString(R.string.mine_service_public));
            //公告列表
            url = "/api/app/bulletin/list";
        } else {
            setTitle(getString(R.string.mine_message_title));
            //消息列表
            url = "/api/app/member/message/list";
        }

        initRecyclerView();

        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDivider(10);

        dataSource = new MessageDataSource();
        // The adapter is handed the data source's own items list, so later clearItems and getItems
        // calls change the same list the adapter holds.
        adapter = new MessageAdapter(dataSource.items);
        mRecyclerView.setAdapter(adapter);

    }

    private void loadData() {
        HttpRequest.create()
                .setUrl(url)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        mRefresh.setRefreshing(false);

                        adapter.setEmptyView(emptyView);

                        // Clearing first is needed because getItems appends to the existing items;
                        // without it every refresh would add the new rows after the old ones.
                        dataSource.clearItems();
                        adapter.setNewData(dataSource.setData(response).getItems());
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                        mRefresh.setRefreshing(false);

                        adapter.setEmptyView(emptyView);
                    }
                })
                .build()
                .get();
    }
}
