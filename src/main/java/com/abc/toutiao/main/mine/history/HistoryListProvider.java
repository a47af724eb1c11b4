/*
 * Parses one page of reading history into Entity rows. getItems reads data.list from the JSON set
 * on the provider, records data.total, and appends one Entity per article to the inherited items
 * list, with its create time formatted. getTotal then reports the server's total for
 * HistoryActivity's paging check.
 */
package com.abc.toutiao.main.mine.history;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class HistoryListProvider extends EntityDataSource{
    /**
     * Stays 0 until a non-empty page is parsed, since an empty page returns before total is read.
     */
    private int total = 0;
    private String defaultText = "";
    @Override
    public ArrayList<Entity> getItems() {
        JSONObject data = JSON.parseObject(getData()).getJSONObject("data");
        JSONArray list = data.getJSONArray("list");
        int count = list.size();
        if (count == 0) {
            return items;
        }
        total = data.getIntValue("total");

        for (int i = 0; i < count; i++) {
            // Each element is read as a string and parsed again, giving a separate JSONObject per
            // row.
            JSONObject item = JSON.parseObject(list.getString(i));
            String idOnly = item.getString("id");
            String userId = item.getString("user_id");
            String articleId = item.getString("article_id");
            String linkUrl = item.getString("article_url");
            String title = item.getString("article_title");
            String time = item.getString("create_time");
            String imageUrl = item.getString("article_img_url");

            time = TimeFormatter.formatTime(time);

            // These keys are the ones HistoryActivity and HistoryAdapter read back.
            Entity entity = Entity.builder()
                    .put("idOnly", idOnly)
                    .put("articleId", articleId)
                    .put("linkUrl", linkUrl)
                    .put("title", title)
                    .put("time", time)
                    .put("imageUrl", imageUrl)
                    .setItemType(11)
                    .build();
            items.add(entity);
        }
        return items;
    }
    public int getTotal() {
        return total;
    }
}
