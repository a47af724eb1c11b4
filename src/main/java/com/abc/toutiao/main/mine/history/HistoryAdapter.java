/*
 * Renders each history Entity into item_mine_history, setting the article title and loading its
 * image through the base adapter's loadImage with a default image as fallback.
 */
package com.abc.toutiao.main.mine.history;

import android.widget.ImageView;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;

import java.util.List;

public class HistoryAdapter extends BaseEntityAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Entity item) {
        bindItem(helper, item);
    }

    public HistoryAdapter(List<Entity> list){
        super(R.layout.item_mine_history,list);
    }

    protected void bindItem(BaseViewHolder helper, Entity entity) {
        // The keys title and imageUrl match those HistoryListProvider puts into each Entity.
        helper.setText(R.id.tv_history_item,entity.getString("title"));
        ImageView icon = helper.getView(R.id.iv_history_item);
        loadImage(entity.getString("imageUrl"),icon,R.mipmap.icon_image_default);
    }

}
