/*
 * Produces list items for the notify screen without reading the response text.
 */
package com.abc.toutiao.main.mine.notify;

import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

/**
 * 通知页面数据源
 */
public class NotifyDataSource extends EntityDataSource {

    @Override
    public ArrayList<Entity> getItems() {
        // Each call appends ten field-less entities, so the caller clears items first to keep the
        // count at ten.
        for (int i = 0; i < 10; i++) {
            Entity entity = Entity.builder()
                    .build();
            items.add(entity);
        }

        return items;
    }
}
