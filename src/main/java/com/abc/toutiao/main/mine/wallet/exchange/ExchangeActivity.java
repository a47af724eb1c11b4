/*
 * Shows the gold amount passed in the starting intent, loads exchange offers into a three-column
 * grid, and posts an exchange for the offer the user picks. The grid's adapter and an
 * ExchangeParser share one item list, which is refilled when the list request succeeds.
 * onItemClick and submitExchange share selectedPosition, which starts at 0 to match the parser
 * selecting the first offer. After a successful exchange, the new amount is shown on screen and
 * placed in the activity result.
 */
package com.abc.toutiao.main.mine.wallet.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.wallet.WalletActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

/**
 * @description 我要兑换界面
 */


public class ExchangeActivity extends ToolbarActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_exchange_gold)
    TextView mTvGold;
    @BindView(R.id.tv_exchange_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_exchange_sure)
    TextView mTvSure;
    @BindView(R.id.rv_exchange)
    RecyclerView mRecyclerView;

    /**
     * Last known gold amount: first the "count" extra (0 if absent), later the amount returned by
     * a successful exchange.
     */
    private double gold;
    private ExchangeParser dataSource;
    private ExchangeAdapter adapter;
    private int selectedPosition = 0;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        gold = getIntent().getDoubleExtra("count", 0);
        setTitle("我要兑换");
        mTvGold.setText(String.valueOf(gold));
        //设置数据源
        initRecyclerView();

        // This must follow initRecyclerView, because the success callback uses the dataSource and
        // adapter that method creates.
        loadData();

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_exchange_list;
    }

    @OnClick(R.id.tv_exchange_sure)
    void onClickExchange() {
        submitExchange();
    }

    private void initRecyclerView() {
        //设置 layout manager
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        dataSource = new ExchangeParser();
        //设置 adapter
        adapter = new ExchangeAdapter(dataSource.items);
        //设置 adapter
        mRecyclerView.setAdapter(adapter);


        //设置 item 点击事件
        adapter.setOnItemClickListener(this);

    }

    private void loadData() {
        HttpRequest.create()
                .setUrl("/api/app/coin2balance/list")
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // getItems appends to the shared list and returns it, so clearing first
                        // stops rows from an earlier response from staying.
                        dataSource.clearItems();
                        adapter.setNewData(dataSource.setData(response).getItems());

                    }
                })
                .build()
                .get();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the offer that is already selected changes nothing.
        if (selectedPosition != position) {

            //设置 tag 为选中状态
            List<Entity> data = this.adapter.getData();
            // Example: with offer 0 selected, tapping offer 1 tags offer 1 "select" and offer 0
            // "normal", redraws both and sets selectedPosition to 1.
            data.get(position).put("tag", "select");
            data.get(selectedPosition).put("tag", "normal");

            this.adapter.notifyItemChanged(selectedPosition);
            this.adapter.notifyItemChanged(position);

            selectedPosition = position;
        }
    }


    /**
     * Sends nothing while the list has no items (not loaded, failed or empty). The selected
     * item's idOnly is sent as goods_id.
     */
    private void submitExchange() {
        if (this.adapter.getData().isEmpty()) {
            return;
        }
        //goodId
        String goodId = this.adapter.getData().get(selectedPosition).getString("idOnly");

        Logger.log("goodId: " + goodId);
        // Only a successful response is handled. The request carries just goods_id.
        HttpRequest.create()
                .setUrl("/api/app/coin2balance")
                .addParam("goods_id", goodId)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        //成功以后更新余额
                        JSONObject object = JSON.parseObject(result).getJSONObject("data");
                        gold = object.getDoubleValue("amount");
                        mTvGold.setText(String.valueOf(gold));
                        ToastUtils.show(ExchangeActivity.this, "兑换成功");
                        Intent intent = new Intent(ExchangeActivity.this, WalletActivity.class);
                        intent.putExtra("count", gold);
                        // The result, with code 200 and the new amount under "count", reaches the
                        // caller only when this activity finishes. A later exchange replaces it.
                        setResult(200, intent);
                    }
                })
                .build()
                .post();
    }
}
