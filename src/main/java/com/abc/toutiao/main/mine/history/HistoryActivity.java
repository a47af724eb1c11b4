/*
 * Lists the user's article reading history with pull-to-refresh and paged loading. A refresh or
 * the first load requests page 1 and replaces the adapter's data, while each load-more request
 * from the adapter asks for the next page and appends it. Every response is parsed by a fresh
 * HistoryListProvider, whose total helps decide whether paging stops. Tapping a row opens
 * HeadlineDetailActivity with the article's link, id and title.
 */
package com.abc.toutiao.main.mine.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.abc.toutiao.R;
import com.abc.toutiao.main.detail.HeadlineDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.ui.base.activitys.EmptyActivity;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

public class HistoryActivity extends EmptyActivity implements BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener{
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
        loadHistory(false);
    }

    private HistoryAdapter adapter;
    private HistoryListProvider provider;
    /**
     * Page number of the latest request, set before the request is sent; each page holds up to 10
     * items, as the pagesize parameter asks.
     */
    private int pageNum = 1;

    @Override
    public Object getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.mine_history));
        initRecyclerView();
        loadHistory(false);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDefaultDivider();
        provider = new HistoryListProvider();
        adapter = new HistoryAdapter(provider.items);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
    }

    private void loadHistory(boolean loadMore) {
        // A refresh starts again from the first page
        if (loadMore) {
            pageNum += 1;
        } else {
            pageNum = 1;
        }

        HttpRequest.create()
                .setUrl("/api/app/article/history/list")
                .addParam("sort", "")
                .addParam("order", "desc")
                .addParam("pagesize", 10)
                .addParam("pagenum", pageNum)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mRefresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                        // A new provider per response keeps earlier pages out of listData, so
                        // addData appends only this page and the adapter alone holds the
                        // accumulated list.
                        provider = new HistoryListProvider();
                        List<Entity> listData = provider.setData(response).getItems();

                        if (loadMore) {
                            adapter.addData(listData);
                        } else {
                            adapter.setNewData(listData);
                        }

                        // Paging ends once a page comes back empty and all items are shown
                        if (listData.size() <= 0 && adapter.getItemCount() >= provider.getTotal()) {
                            adapter.loadMoreEnd(!loadMore);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Any failure ends paging; on a refresh the argument true hides the
                        // load-more footer instead of showing its end state.
                        adapter.loadMoreEnd(!loadMore);
                        mRefresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener's adapter parameter shadows the field, so this.adapter is named; the extras
        // read the keys HistoryListProvider stored.
        Entity entity = this.adapter.getData().get(position);
        Intent intent = new Intent(HistoryActivity.this,
                HeadlineDetailActivity.class);
        intent.putExtra("link", entity.getString("linkUrl"));
        intent.putExtra("idOnly", entity.getString("articleId"));
        intent.putExtra("title", entity.getString("title"));
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        loadHistory(true);
    }
}
