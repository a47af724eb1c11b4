/*
 * Shows one channel's headline feed as a pull-to-refresh list that pages in more items at the
 * bottom. The channel type and id come from the arguments set in newInstance. loadData picks the
 * video or regular list URL, an action of down (refresh) or up (load more), and a key read from
 * TokenUtil. On success it parses the reply through HeadlineDataProvider, prepends or appends the
 * items, and stores the new first and last ids under per-channel keys for the next request. The
 * fragment also listens on EventBus for IntValue font events and opens HeadlineDetailActivity when
 * a row is tapped.
 */
package com.abc.toutiao.main.line;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.abc.toutiao.R;
import com.abc.toutiao.entity.IntValue;
import com.abc.toutiao.main.detail.HeadlineDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.NetworkUtils;
import com.example.feng.core.utils.common.DeviceUtils;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.VersionUtils;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.ui.base.fragments.EmptyFragment;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadlineChildFragment extends EmptyFragment
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Both views are filled by HeadlineChildFragment_ViewBinding and set back to null on unbind,
     * which the request callbacks check.
     */
    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;

    /**
     * Created in setupRecyclerView. Later responses each build their own provider and hand its
     * items to this adapter.
     */
    private HeadlineAdapter adapter;
    private HeadlineDataProvider dataProvider;

    private String channelType;


    /**
     * loadData reads back the two argument keys written here. A fragment made without arguments
     * makes no request.
     */
    public static HeadlineChildFragment newInstance(String channelType, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", channelType);
        bundle.putString("idOnly", channelId);
        HeadlineChildFragment fragment = new HeadlineChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefresh;
    }


    /**
     * A pull-to-refresh asks for newer items with action down.
     */
    @Override
    public void onRefresh() {
        loadData(false);
    }


    @Override
    public Object getLayout() {
        return R.layout.base_recycler_view;
    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // The check stops the same instance from registering twice when its view is built again;
        // EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // setupRecyclerView must run before loadData, because the request callbacks and the
        // refresh key choice both read the adapter.
        super.initView(savedInstanceState, view);

        setupRecyclerView();
        loadData(false);
    }


    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addDivider();

        dataProvider = new HeadlineDataProvider();
        adapter = new HeadlineAdapter(dataProvider.items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the list scrolls
        // to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Runs on the main thread for each IntValue posted, such as the one FontSizeDialog sends on
     * confirm. It writes the new size into every loaded entity, then redraws all rows. For
     * example, a value of 24 makes each title bind again at 24sp.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntValue intValue) {
        int value = intValue.getValue();
        List<Entity> entityList = adapter.getData();

        for (int i = 0; i < entityList.size(); i++) {
            entityList.get(i).put("fontSize", value);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Builds and sends one feed request. isLoadMore picks the direction and the stored key that
     * goes in last_key, and the callbacks merge the result into the adapter and update both keys.
     */
    @SuppressWarnings("unchecked")
    private void loadData(final boolean isLoadMore) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        String channelId = bundle.getString("idOnly");
        channelType = bundle.getString("type");

        String mainUrl = "https://s.feed.example/api/g/data/list";

        // Only the exact type "vedio" switches to the video list URL; any other type, or null,
        // uses the regular one.
        if ("vedio".equals(channelType)) {
            mainUrl = "https://s.feed.example/api/g/vedio/data/list";
        }

        String action;
        String lastKey;

        // Load more sends this channel's stored last id as last_key.
        if (isLoadMore) {
            action = "up";
            lastKey = TokenUtil.getString(channelId + "headlineLastKey");
            TokenUtil.remove("headlineTimestampSmall");

        } else {
            action = "down";
            // 列表还是空的（首次加载、页面重建）时不带key，取最新的内容
            lastKey = adapter.getData().isEmpty() ? "" : TokenUtil.getString(channelId + "headlineFirstKey");
            TokenUtil.remove("headlineTimestampBig");
        }

        // Besides channel, action and key, each request carries the app version, device and
        // network details, and the screen size.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channelId);
        params.put("action", action);
        params.put("last_key", lastKey);
        params.put("version", VersionUtils.getVersion(getActivity()));
        params.put("os", "android");
        params.put("imei", DeviceUtils.getImei(getActivity()));
        params.put("net", NetworkUtils.getNetType(getActivity()));
        params.put("mac", NetworkUtils.getMac());
        params.put("ip", NetworkUtils.getIp());
        params.put("screenHeight", DimenUtils.getScreenHeight(getActivity()));
        params.put("screenWidth", DimenUtils.getScreenWidth(getActivity()));
        params.put("device", DeviceUtils.getDevice());

        HttpRequest.create()
                .setUrl(mainUrl)
                .addParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // adapter is only set in setupRecyclerView, and the views are unbound
                        // when the pager destroys this page. A response arriving before the one
                        // or after the other is dropped.
                        if (adapter == null || mRefresh == null) {
                            return;
                        }

                        // The refresh spinner stops on every successful reply, empty ones
                        // included.
                        mRefresh.setRefreshing(false);

                        adapter.setEmptyView(emptyView);

                        // Each response gets a new provider. The channel type is set before
                        // getItems, so only a "news" type gets formatted times.
                        dataProvider = new HeadlineDataProvider();
                        dataProvider.setChannel(channelType);
                        List<Entity> headlineList = dataProvider.setData(response)
                                .getItems();

                        if (headlineList != null && headlineList.size() > 0) {
                            if (isLoadMore) {
                                adapter.addData(headlineList);
                            } else {
                                // A refresh puts the new items at the top, and
                                // notifyDataSetChanged then redraws the whole list.
                                adapter.addData(0, headlineList);
                                adapter.notifyDataSetChanged();
                            }

                            // After the merge, the first row's id becomes the refresh key and the
                            // row at getItemCount() - 2 gives the load-more key. Both are stored
                            // per channel; for channel id 5 they go under "5headlineFirstKey" and
                            // "5headlineLastKey".
                            String firstIdOnly = adapter.getData().get(0).getString("idOnly");
                            String lastIdOnly = adapter.getData().get(adapter.getItemCount() - 2).getString("idOnly");

                            Logger.log("第一个id：" + firstIdOnly + ", 最后一个id：" + lastIdOnly);

                            TokenUtil.putString(
                                    channelId + "headlineFirstKey",
                                    firstIdOnly
                            );
                            TokenUtil.putString(
                                    channelId + "headlineLastKey",
                                    lastIdOnly
                            );
                            // Called after any non-empty result, refresh included.
                            adapter.loadMoreComplete();

                        } else if (isLoadMore) {
                            // Only an empty load-more ends paging; an empty refresh leaves it as is.
                            adapter.loadMoreEnd();
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // The same guard as in onSuccess drops errors that arrive while the views
                        // are unbound.
                        if (adapter == null || mRefresh == null) {
                            return;
                        }

                        mRefresh.setRefreshing(false);

                        adapter.setEmptyView(emptyView);

                        // loadMoreFail is called whichever direction the request had.
                        adapter.loadMoreFail();
                    }
                })
                .build()
                .get();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, the same list the font event updates.
        Entity entity = this.adapter.getData().get(position);

        Intent intent = new Intent(getContext(), HeadlineDetailActivity.class);
        intent.putExtra("link", entity.getString("linkUrl"));
        intent.putExtra("idOnly", entity.getString("idOnly"));
        intent.putExtra("title", entity.getString("title"));

        // Only the first image URL is passed on; with no images the extra is left out.
        List<String> imageUrlList = entity.getValue("imageUrl");
        if (imageUrlList != null && imageUrlList.size() > 0) {
            intent.putExtra("imageUrl", imageUrlList.get(0));
        }

        startActivity(intent);
    }


    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }


    /**
     * Unregistering here pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
