/*
 * Base for a data pool that holds raw text in data and built rows in items. setData returns this
 * for chaining, and getData refuses to hand out missing input.
 */
package com.example.feng.ui.recycler.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据池
 */
abstract public class EntityDataSource {

    public final ArrayList<Entity> items = new ArrayList<>();
    public final List<Entity> entityList = new ArrayList<>();
    private String data = null;

    /**
     * 清空数据
     */
    public void clearItems() {
        this.items.clear();
    }

    public abstract ArrayList<Entity> getItems();

    public EntityDataSource setData(String data) {
        this.data = data;
        return this;
    }

    public String getData() {
        if (data == null || data.isEmpty()) {
            // Null and empty text both raise a NullPointerException with the same message.
            throw new NullPointerException("DATA IS NULL");
        }
        return data;
    }


}
