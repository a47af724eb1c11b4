/*
 * Shows one wallet tab, either gold coins or balance, with the current and historical totals and a
 * list of transactions. newInstance packs the type and amounts into arguments, and initView reads
 * them back, fills the totals, sets up the list and starts the first load. loadData picks the
 * endpoint and labels by type, then refills the shared WalletItemProvider list from the response.
 * The next button opens the exchange or withdrawal screen with the current amount, and
 * onActivityResult writes the returned amount back into count and the label.
 */
package com.abc.toutiao.main.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.wallet.balance.BalanceActivity;
import com.abc.toutiao.main.mine.wallet.exchange.ExchangeActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.ui.base.fragments.EmptyFragment;

public class GoldFragment extends EmptyFragment {
    @BindView(R.id.refresh_base)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_base)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_gold_next)
    TextView mTvNext;
    @BindView(R.id.tv_gold_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_gold_all)
    TextView mTvAll;
    @BindView(R.id.tv_gold_current_describe)
    TextView mTvCurrentDescribe;
    // 213: gold coins, 214: balance; also used as request codes
    private int type;
    /**
     * This is the amount passed as the "count" argument, then the one a result returns. It is
     * sent on to the next screen.
     */
    private double count;
    /**
     * The adapter is built on dataProvider.items, so the provider and the adapter hold the same
     * list.
     */
    private GoldAdapter adapter;
    private WalletItemProvider dataProvider;

    @OnClick(R.id.tv_gold_next)
    void onClickNext() {
        // A detached fragment has no context, and the Intent below cannot be aimed at an activity
        // without one.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        // The request code equals type, so onActivityResult can match each result to the tab
        // that started it.
        if (type == 214) {
            intent.setClass(getContext(), BalanceActivity.class);
            intent.putExtra("count", count);
            startActivityForResult(intent, 214);
        } else {
            intent.setClass(getContext(), ExchangeActivity.class);
            intent.putExtra("count", count);
            startActivityForResult(intent, 213);
        }
    }

    /**
     * countAll is stored under "countHistory", and initView reads it back under that key.
     */
    public static GoldFragment newInstance(int type, double count, double countAll) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putDouble("count", count);
        args.putDouble("countHistory", countAll);
        GoldFragment fragment = new GoldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_mine_gold;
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
    public void onRefresh() {
        loadData();
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);

        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and the list is never set up. A later onRefresh is still
        // harmless, because loadData returns before it touches the adapter for any type other than
        // 213 or 214.
        if (bundle == null) {
            return;
        }
        type = bundle.getInt("type");
        count = bundle.getDouble("count");
        double countAll = bundle.getDouble("countHistory");
        // String.valueOf on a double always shows a fraction, so a count of 12 shows as "12.0".
        mTvCurrent.setText(String.valueOf(count));
        mTvAll.setText(String.valueOf(countAll));

        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addDivider();
        dataProvider = new WalletItemProvider();
        adapter = new GoldAdapter(dataProvider.items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * The description label and the button text are set again on every load, including refreshes,
     * and always from type.
     */
    private void loadData() {
        String api;
        if (type == 213) {
            api = "/api/app/wallet/coin/list";
            mTvCurrentDescribe.setText("当前金币");
            mTvNext.setText("立即兑换");
        } else if (type == 214) {
            api = "/api/app/wallet/balance/list";
            mTvCurrentDescribe.setText("当前余额");
            mTvNext.setText("立即提现");
        } else {
            return;
        }

        HttpRequest.create()
                .setUrl(api)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The inherited emptyView is attached only once a response arrives, so an
                        // empty list shows no placeholder while the first request is in flight.
                        adapter.setEmptyView(emptyView);
                        mRefresh.setRefreshing(false);
                        // getItems appends to the shared list, so without this clear each refresh
                        // would add the rows a second time.
                        dataProvider.clearItems();
                        // setType must come before getItems, because type decides the unit and
                        // whether the amount is divided by 100.
                        adapter.setNewData(dataProvider.setType(type).setData(response).getItems());
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the list keeps the rows from the last successful load; only
                        // the spinner stops.
                        adapter.setEmptyView(emptyView);
                        mRefresh.setRefreshing(false);
                    }
                })
                .build()
                .get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 counts, so a cancelled screen or any other code leaves the amount
        // unchanged.
        if (resultCode != 200) {
            return;
        }
        if (data == null) {
            return;
        }
        // -1 is the default used when the extra is missing. As a result, a real returned amount of
        // -1 is also ignored.
        double result = data.getDoubleExtra("count", -1);
        if (result == -1) {
            return;
        }
        // The count field and the label both take the returned amount.
        if (requestCode == 214) {
            if (type == 214) {
                count = result;
                mTvCurrent.setText(String.valueOf(result));
            }
        } else if (requestCode == 213) {
            if (type == 213) {
                count = result;
                mTvCurrent.setText(String.valueOf(result));
            }
        }
    }
}
