/*
 * Turns one collection-list response into list entities. Each record in data.list becomes a type
 * 11 article row, preceded by a type 12 header whenever its formatted date differs from the one
 * before. lastTime carries that date from record to record and, through setLastTime and
 * getLastTime, from page to page. totalCount keeps the server's data.total.
 */
package com.abc.toutiao.main.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

/**
 * $收藏页面的数据写实类$
 */
@SuppressWarnings("unchecked")
public class CollectionDataProvider extends EntityDataSource {
    private int totalCount = 0;
    private String lastTime = "";

    @Override
    public ArrayList<Entity> getItems() {
        JSONObject data = JSON.parseObject(getData()).getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("list");
        final int dataSize = jsonArray.size();
        // An empty list returns before total is read, leaving totalCount at 0.
        if (dataSize == 0) return items;
        totalCount = data.getIntValue("total");
        for (int i = 0; i < dataSize; i++) {
            JSONObject item = JSON.parseObject(jsonArray.getString(i));
            String idOnly = item.getString("id");
            String userId = item.getString("user_id");
            String articleId = item.getString("article_id");
            String articleUrl = item.getString("article_url");
            String articleTitle = item.getString("article_title");
            String createTime = item.getString("create_time");
            String time = TimeFormatter.formatTime(createTime);
            // Example: records dated D, D, E after a fresh load give header D, row, row, header E,
            // row. When the provider is seeded with D from the previous page, the leading header D
            // is left out.
            addDateHeader(createTime);
            if (i == dataSize - 1) {
                lastTime = TimeFormatter.formatDate(createTime);
                Logger.log("最后一条数据时间：" + lastTime);
            }
            Entity entity = Entity.builder()
                    .put("idOnly", idOnly)
                    .put("articleId", articleId)
                    .put("linkUrl", articleUrl)
                    .put("title", articleTitle)
                    .put("time", time)
                    .setItemType(11)
                    .build();
            // items comes from the base class and each call appends to it, so calling getItems
            // twice on one provider would repeat every row.
            items.add(entity);
        }
        return items;
    }

    private void addDateHeader(String createTime) {
        String time = TimeFormatter.formatDate(createTime);
        // A null lastTime skips the header for the next record only, because it is overwritten
        // with that record's date just below.
        if (lastTime != null && !lastTime.equals(time)) {
            Entity entity = Entity.builder()
                    .put("time", time)
                    .setItemType(12)
                    .build();
            items.add(entity);
        }
        lastTime = time;
    }

    public String getLastTime() {
        return lastTime;
    }

    public CollectionDataProvider setLastTime(String lastTime) {
        this.lastTime = lastTime;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
