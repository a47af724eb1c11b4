/*
 * Lists the user's collected articles, ten per page and newest first, with a date header row
 * before each new day. initData sets up the list and requests page one. Pull-to-refresh starts
 * over with loadData(false), and reaching the end of the list fetches the next page with
 * loadData(true). A fresh CollectionDataProvider parses each response, seeded with the previous
 * page's last date so that a day split across pages gets only one header. Tapping an article row
 * opens its detail screen.
 */
package com.abc.toutiao.main.mine.collection;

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
import com.example.feng.core.utils.common.Logger;
import com.example.feng.ui.base.activitys.EmptyActivity;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

/**
 * $收藏页面$
 */
public class CollectionActivity extends EmptyActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;
    private CollectionAdapter adapter;
    private CollectionDataProvider dataProvider;

    private String lastLoadTime;
    /**
     * One-based page number sent as pagenum. Every fresh load resets it to 1, and each load-more
     * request advances it before the request is sent.
     */
    private int pageIndex = 1;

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
        loadData(false);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.mine_collection));
        setupRecyclerView();
        loadData(false);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDefaultDivider();
        dataProvider = new CollectionDataProvider();
        // The adapter starts on this provider's empty items list. Later pages replace or extend
        // its data through setNewData and addData.
        adapter = new CollectionAdapter(dataProvider.items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
    }

    private void loadData(boolean isLoadMore) {
        if (isLoadMore) pageIndex++;
        else pageIndex = 1;
        HttpRequest.create().setUrl("/api/app/article/collection/list")
                .addParam("order", "desc")
                .addParam("pagesize", 10)
                .addParam("pagenum", pageIndex)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The empty view is attached only once a response or error arrives, so it
                        // cannot show while the first request is still pending.
                        mRefresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                        // a fresh load starts a new list, so its first date header must not be suppressed
                        lastLoadTime = isLoadMore ? dataProvider.getLastTime() : "";
                        Logger.log("loadData 最后一条数据时间：" + lastLoadTime);
                        // getLastTime above must read the old provider before it is replaced here.
                        // If the two were swapped, a load-more would seed the new page without the
                        // previous date and repeat the header of a day that spans the page break.
                        dataProvider = new CollectionDataProvider();
                        List<Entity> pageItems = dataProvider.setLastTime(lastLoadTime).setData(response).getItems();
                        if (isLoadMore) adapter.addData(pageItems);
                        else adapter.setNewData(pageItems);
                        // A page with no rows leaves the provider's totalCount at 0, so any empty
                        // page ends paging. A non-empty page always reports completion, even the
                        // last one, and the next request, which comes back empty, ends paging.
                        // loadMoreEnd's argument hides the end footer after a refresh and shows it
                        // after paging.
                        if (pageItems.size() <= 0 && adapter.getItemCount() >= dataProvider.getTotalCount()) {
                            adapter.loadMoreEnd(!isLoadMore);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // A failed request ends paging instead of leaving the load-more footer spinning.
                adapter.loadMoreEnd(!isLoadMore);
                mRefresh.setRefreshing(false);
                adapter.setEmptyView(emptyView);
            }
        }).build().post();
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions index the adapter's data, header rows included. A header carries only "time",
        // so it opens nothing.
        Entity entity = this.adapter.getData().get(position);
        // 12 is the header type that CollectionAdapter registers.
        if (entity.getItemType() == 12) {
            return;
        }
        Intent intent = new Intent(this, HeadlineDetailActivity.class);
        intent.putExtra("link", entity.getString("linkUrl"));
        // The "idOnly" extra carries the article id, not the collection record's own id.
        intent.putExtra("idOnly", entity.getString("articleId"));
        intent.putExtra("title", entity.getString("title"));
        startActivity(intent);
    }
}
