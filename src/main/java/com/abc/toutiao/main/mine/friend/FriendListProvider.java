/*
 * Turns a pupil list response into Entity rows for FriendAdapter. getItems reads data.list from
 * the JSON set on the provider and appends one Entity per element to the inherited items list,
 * which it returns. Each Entity keeps only the nickname and the head image URL.
 */
package com.abc.toutiao.main.mine.friend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class FriendListProvider extends EntityDataSource {

    @Override
    public ArrayList<Entity> getItems() {
        JSONArray list = JSON.parseObject(getData())
                .getJSONObject("data")
                .getJSONArray("list");
        // With no list in the response, the items list is returned as it is, which is an empty
        // list after FriendActivity's clearItems.
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                JSONObject item = list.getJSONObject(i);
                String userTeacherId = item.getString("user_teacher_id");
                String id = item.getString("id");
                String phone = item.getString("mobile");
                String nickName = item.getString("nickname");
                String sex = item.getString("sex");
                String headPic = item.getString("headimgurl");
                String province = item.getString("province");
                String city = item.getString("city");
                String status = item.getString("status");
                String pupilTotal = item.getString("pupil_total");
                String createTime = item.getString("create_time");
                String balanceAmount = item.getString("balance_amount");
                String balanceHistoryAmount = item.getString("balance_history_amount");
                String coinHistory = item.getString("coin_history_amount");

                Entity entity = Entity.builder()
                        .put("name", nickName)
                        .put("imageUrl", headPic)
                        .build();
                // Appending, not replacing, means each call adds to earlier results unless items
                // is cleared first.
                items.add(entity);
            }
        }
        return items;
    }
}
