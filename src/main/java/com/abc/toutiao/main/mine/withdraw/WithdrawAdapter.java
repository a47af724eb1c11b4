/*
 * Binds each record Entity to one item_mine_wallet_gold row by copying its title, info, time and
 * price strings into the matching text views; these keys are the ones WithdrawListParser puts into
 * each Entity.
 */
package com.abc.toutiao.main.mine.withdraw;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

/**
 * @description: 提现记录adapter
 */
public class WithdrawAdapter extends BaseEntityAdapter {

    public WithdrawAdapter(List<Entity> data) {
        super(R.layout.item_mine_wallet_gold,
                data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Entity item) {
        holder.setText(R.id.tv_gold_item_title, item.getString("title"))
                .setText(R.id.tv_gold_item_info, item.getString("info"))
                .setText(R.id.tv_gold_item_time, item.getString("time"))
                .setText(R.id.tv_gold_item_price, item.getString("price"));
    }
}
