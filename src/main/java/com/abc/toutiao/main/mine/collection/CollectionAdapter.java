/*
 * Renders the collection list's two row kinds: type 11 article rows show a title and time, and
 * type 12 header rows show only a date.
 */
package com.abc.toutiao.main.mine.collection;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.adapter.BaseMultipleEntityAdapter;

import java.util.List;

/**
 * $收藏的adapter$
 */
public class CollectionAdapter extends BaseMultipleEntityAdapter {
    public CollectionAdapter(List<Entity> data) {
        super(data);
        addItemType(11, R.layout.item_mine_collection);
        addItemType(12, R.layout.item_mine_collection_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, Entity entity) {
        // Any view type other than 11 is drawn as a header, so a new type needs its own branch
        // here.
        if (helper.getItemViewType() == 11) {
            helper.setText(R.id.tv_collection_item_title, entity.getString("title"))
                    .setText(R.id.tv_collection_item_time, entity.getString("time"));
        } else {
            helper.setText(R.id.tv_collection_item_head_time, entity.getString("time"));
        }
    }
}
