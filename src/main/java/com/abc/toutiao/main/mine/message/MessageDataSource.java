/*
 * Turns the JSON text held by the data source into list entities for the message screen, appending
 * one Entity per element of data.list to the shared items list.
 */
package com.abc.toutiao.main.mine.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class MessageDataSource extends EntityDataSource {

    @Override
    public ArrayList<Entity> getItems() {

        // Expects the text from getData to be an object holding a "data" object that carries the
        // "list" array.
        JSONObject data = JSON.parseObject(getData()).getJSONObject("data");
        JSONArray list = data.getJSONArray("list");

        // Without a "list" array nothing is appended and items is returned as it was, which is
        // empty after the activity's clearItems.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                JSONObject item = list.getJSONObject(i);

                String id = item.getString("id");
                String user_id = item.getString("user_id");
                String title = item.getString("title");
                String content = item.getString("content");
                String modify_time = item.getString("modify_time");
                String create_time = item.getString("create_time");

                // Only create_time is shown, passed through TimeFormatter.formatDate; content
                // becomes the entity's "info" key and id is stored as "idOnly".
                String time = TimeFormatter.formatDate(create_time);

                Entity entity = Entity.builder()
                        .put("idOnly", id)
                        .put("title", title)
                        .put("info", content)
                        .put("time", time)
                        .build();
                items.add(entity);
            }
        }

        return items;
    }
}
