/*
 * Renders each friend Entity into item_mine_friend, setting the nickname text and loading the
 * avatar through the base adapter's loadImage with the round logo as fallback.
 */
package com.abc.toutiao.main.mine.friend;

import android.widget.ImageView;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;

import java.util.List;

public class FriendAdapter extends BaseEntityAdapter{
    @Override
    protected void convert(BaseViewHolder helper, Entity item) {
        bindItem(helper, item);
    }

    public FriendAdapter(List<Entity> list){
        super(R.layout.item_mine_friend,list);
    }

    protected void bindItem(BaseViewHolder helper, Entity entity) {
        // The keys name and imageUrl are those FriendListProvider puts into each Entity.
        helper.setText(R.id.tv_mine_friend_name_item,entity.getString("name"));
        ImageView icon = helper.getView(R.id.iv_mine_friend_head_item);
        loadImage(entity.getString("imageUrl"),icon,R.mipmap.icon_logo_round);
    }

}
