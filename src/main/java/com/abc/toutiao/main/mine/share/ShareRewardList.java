/*
 * Turns the reward-list response held by the data source into Entity rows, each storing one reward
 * string under "info".
 */
package com.abc.toutiao.main.mine.share;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class ShareRewardList extends EntityDataSource {
    @Override
    public ArrayList<Entity> getItems() {
        JSONObject res = JSON.parseObject(this.getData());
        JSONObject data = res.getJSONObject("data");
        JSONArray list = data.getJSONArray("list");
        // When the response has no "list", items is returned unchanged, for example empty after
        // clearItems.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                String rewardText = list.getString(i);
                Entity item = Entity.builder().put("info", rewardText).build();
                items.add(item);
            }
        }

        return items;
    }
}
