/*
 * Supplies item_mine_message_notify rows for each entity in the list it is given.
 */
package com.abc.toutiao.main.mine.notify;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

/**
 * 通知页面适配器
 */
public class NotifyAdapter extends BaseEntityAdapter {

    public NotifyAdapter(List<Entity> data) {
        super(R.layout.item_mine_message_notify, data);
    }

    /**
     * Binds nothing, so every row shows the layout as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, final Entity data) {

    }
}
