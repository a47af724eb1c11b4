/*
 * Shows reward Entity items in a RecyclerView, one mine_share_vp_item row per item, each
 * displaying the item's "info" string.
 */
package com.abc.toutiao.main.mine.share;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

public class MineShareAdapter extends BaseEntityAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Entity item) {
        // Binding is delegated to bindItem, so overriding that method alone changes how a row is
        // filled.
        this.bindItem(helper, item);
    }

    public MineShareAdapter(List<Entity> data) {
        super(R.layout.mine_share_vp_item, data);
    }

    protected void bindItem(BaseViewHolder helper, Entity item) {
        helper.setText(R.id.tv_mine_share_item, item.getString("info"));
    }
}
