/*
 * Binds one wallet transaction row: the adapter copies the title, info, time and price strings of
 * an Entity into the row's text views and colours the price. The keys it reads match the ones
 * WalletItemProvider puts into each Entity.
 */
package com.abc.toutiao.main.mine.wallet;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

public class GoldAdapter extends BaseEntityAdapter {
    public GoldAdapter(List<Entity> entityList) {
        super(R.layout.item_mine_wallet_gold, entityList);
    }

    @Override
    protected void convert(BaseViewHolder holder, Entity item) {
        bindGoldItem(holder, item);
    }

    /**
     * The "color" value is a colour resource id, not a colour, so it must be resolved against
     * mContext before use. WalletItemProvider stores either R.color.main or R.color.green there.
     */
    protected void bindGoldItem(BaseViewHolder holder, Entity item) {
        holder.setText(R.id.tv_gold_item_title, item.getString("title"))
                .setText(R.id.tv_gold_item_info, item.getString("info"))
                .setText(R.id.tv_gold_item_time, item.getString("time"));

        TextView priceTv = holder.getView(R.id.tv_gold_item_price);
        priceTv.setText(item.getString("price"));
        priceTv.setTextColor(ContextCompat.getColor(mContext, (Integer) item.getValue("color")));
    }
}
