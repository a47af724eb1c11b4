/*
 * Shows the balance passed in the starting intent, loads withdrawal options into a three-column
 * grid, and posts a withdrawal request for the option the user picks. initData connects the grid
 * to a BalanceParser and a BalanceAdapter that share the parser's item list, then fetches the
 * options. The success callback refills that shared list. onItemClick and applyWithdraw share
 * selectedPosition, which starts at 0 to match the parser marking the first item as selected.
 */
package com.abc.toutiao.main.mine.wallet.balance;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.feng.core.base.activitys.ToolbarActivity;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

/**
 * @description 我要提现界面
 */

public class BalanceActivity extends ToolbarActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_exchange_gold)
    TextView mTvGold;
    @BindView(R.id.tv_exchange_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_exchange_sure)
    TextView mTvSure;
    @BindView(R.id.rv_exchange)
    RecyclerView mRecyclerView;

    private BalanceParser dataSource;
    private BalanceAdapter adapter;
    /**
     * Index of the row whose tag is "select". It starts at 0 because the parser marks the first
     * row as selected on every load.
     */
    private int selectedPosition = 0;
    private String listUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The amount arrives as the "count" double extra. Without that extra the view shows 0.0.
        double balance = getIntent().getDoubleExtra("count", 0);

        setTitle("我要提现");

        mTvDescribe.setText("当前余额");
        mTvSure.setText("立即提现");

        //设置list url
        listUrl = "/api/app/withDraw/list";
        //设置余额
        mTvGold.setText(String.valueOf(balance));
        //设置数据源
        initRecyclerView();

        // This runs after initRecyclerView because the success callback uses dataSource and
        // adapter, which that method creates.
        loadData();

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_exchange_list;
    }

    @OnClick(R.id.tv_exchange_sure)
    void onClickWithdraw() {
        applyWithdraw();
    }

    private void initRecyclerView() {
        //设置 layout manager
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        dataSource = new BalanceParser();
        //设置 adapter
        adapter = new BalanceAdapter(dataSource.items);
        //设置 adapter
        mRecyclerView.setAdapter(adapter);


        //设置 item 点击事件
        adapter.setOnItemClickListener(this);

    }

    private void loadData() {
        HttpRequest.create()
                .setUrl("/api/app/withDraw/list")
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // clearItems comes first because getItems appends to the parser's list and
                        // returns it. Without clearing, a second response would add its rows after
                        // the old ones.
                        dataSource.clearItems();
                        adapter.setNewData(dataSource.setData(response).getItems());

                    }
                })
                .build()
                .get();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already selected does nothing, so exactly one row stays
        // selected.
        if (selectedPosition != position) {

            //设置 tag 为选中状态
            List<Entity> data = this.adapter.getData();
            // Example: with row 0 selected, tapping row 2 tags row 2 "select" and row 0 "normal",
            // redraws both rows and sets selectedPosition to 2.
            data.get(position).put("tag", "select");
            data.get(selectedPosition).put("tag", "normal");

            this.adapter.notifyItemChanged(selectedPosition);
            this.adapter.notifyItemChanged(position);

            selectedPosition = position;
        }
    }


    /**
     * Sends nothing while the list has no items (not loaded, failed or empty). Sends the selected
     * item's "field" with the current time.
     */
    private void applyWithdraw() {
        if (this.adapter.getData().isEmpty()) {
            return;
        }
        //field
        String field = this.adapter.getData().get(selectedPosition).getString("field");
        //apply_date 申请提现时间
        String apply_date = TimeFormatter.now();
        Logger.log("filed: " + field);
        // Only a successful response is handled, with a toast. The balance shown on screen is left
        // unchanged.
        HttpRequest.create()
                .setUrl("/api/app/withDraw")
                .addParam("field", field)
                .addParam("apply_date", apply_date)
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(BalanceActivity.this, "已发起提现申请");
                    }
                })
                .build()
                .post();
    }
}
