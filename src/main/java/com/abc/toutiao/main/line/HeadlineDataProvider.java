/*
 * Turns a feed list response into Entity rows for HeadlineAdapter. getItems reads the current font
 * size from TokenUtil and walks data.list in the JSON held by the base class. For each item it
 * collects the id, title, source, link and image URLs, picks a view type from ctype and dtype, and
 * appends the entity to the inherited items list. The channel set through setChannel decides
 * whether a relative time is built from datetime, and only "news" gets one.
 */
package com.abc.toutiao.main.line;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.utils.storage.TokenUtil;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;
import java.util.List;

public class HeadlineDataProvider extends EntityDataSource {
    private String channel;
    private String cachePrefix;

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<Entity> getItems() {
        // The size is read once per call, so every item from one response gets the same size.
        int fontSize = TokenUtil.getFontSize();

        if (!TextUtils.isEmpty(cachePrefix)) {
            if ("news".equals(channel)) {
                TokenUtil.remove(cachePrefix + "headlineTimestampSmall");
                TokenUtil.remove(cachePrefix + "headlineTimestampBig");
            }
        }

        // A response without data.list (an empty body, an error reply) gives no items, and an item
        // without an "images" array gets no images.
        JSONObject body = JSON.parseObject(getData());
        JSONObject dataObject = body == null ? null : body.getJSONObject("data");
        JSONArray data = dataObject == null ? null : dataObject.getJSONArray("list");
        if (data == null) {
            return items;
        }

        int dataLength = data.size();

        for (int i = 0; i < dataLength; i++) {
            JSONObject headlineItem = data.getJSONObject(i);

            String idOnly = headlineItem.getString("id");
            String ctype = headlineItem.getString("ctype");
            String dtype = headlineItem.getString("dtype");
            JSONArray imageArray = headlineItem.getJSONArray("images");
            String title = headlineItem.getString("title");
            String author = headlineItem.getString("source");
            String linkUrl = headlineItem.getString("url");

            String formatTime = "";
            // datetime is read as seconds, the unit TimeFormatter compares with. Other channels
            // leave the time blank, so the time line is the source followed by four spaces.
            if ("news".equals(channel)) {
                long time = headlineItem.getLong("datetime");
                formatTime = TimeFormatter.formatTime(time);
            }

            List<String> imageUrlList = new ArrayList<>();
            for (int j = 0; imageArray != null && j < imageArray.size(); j++) {
                imageUrlList.add(imageArray.getString(j));
            }

            int viewType;
            // ctype is checked before dtype, so a "vedio" item with dtype "threepic" still gets
            // type 24. An unknown or missing type falls to 21, the one-image layout.
            if ("vedio".equals(ctype)) {
                viewType = 24;

            } else if ("threepic".equals(dtype)) {
                viewType = 22;

            } else if ("bigpic".equals(dtype)) {
                viewType = 23;

            } else {
                viewType = 21;
            }

            Entity headline = Entity.builder()
                    .put("title", title)
                    .put("imageUrl", imageUrlList)
                    .put("time", author +
                            "    " + formatTime)
                    .put("idOnly", idOnly)
                    .put("linkUrl", linkUrl)
                    .put("fontSize", fontSize)
                    .setItemType(viewType)
                    .build();

            // Rows are appended to the inherited list rather than to a new one.
            items.add(headline);
        }

        return items;
    }


    /**
     * Must be called before getItems to affect time formatting. Returns this for chaining.
     */
    public HeadlineDataProvider setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
