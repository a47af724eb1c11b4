/*
 * Renders each Entity of the message list into an item_mine_message row.
 */
package com.abc.toutiao.main.mine.message;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

public class MessageAdapter extends BaseEntityAdapter {

    public MessageAdapter(List<Entity> data) {
        super(R.layout.item_mine_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Entity data) {
        // Reads the title, info and time keys that MessageDataSource.getItems stores, so renaming
        // a key there needs the same change here.
        helper.setText(R.id.tv_mine_message_item_title, data.getString("title"))
                .setText(R.id.tv_mine_message_item_info, data.getString("info"))
                .setText(R.id.tv_mine_message_item_time, data.getString("time"));
    }
}
