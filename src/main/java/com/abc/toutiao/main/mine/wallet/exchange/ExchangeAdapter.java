/*
 * Renders each exchange offer as a text cell, marked as selected when its tag is "select". convert
 * passes each row to convertItem.
 */
package com.abc.toutiao.main.mine.wallet.exchange;

import android.widget.TextView;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.core.utils.StringUtils;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;

import java.util.List;

public class ExchangeAdapter extends BaseEntityAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Entity item) {
        convertItem(helper, item);
    }

    public ExchangeAdapter(List<Entity> dataSource) {
        super(R.layout.item_mine_exchange, dataSource);
    }

    protected void convertItem(BaseViewHolder helper, Entity item) {
        TextView tv = helper.getView(R.id.tv_exchange_item);

        // The name holds the offer name and its price line joined by a newline, as ExchangeParser
        // builds it. It is passed to StringUtils.appendWithSize along with the newline and 12sp
        // converted to pixels.
        tv.setText(StringUtils.appendWithSize(item.getString("name"),"\n", DimenUtils.spToPx(mContext, 12.0F)));

        // Tags other than "select" reset the selected state, which is needed because cells are
        // recycled.
        if ("select".equals(item.getString("tag"))){
            tv.setSelected(true);
        }else{
            tv.setSelected(false);
        }
    }

}
