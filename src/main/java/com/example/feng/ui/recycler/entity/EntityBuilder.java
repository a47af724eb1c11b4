/*
 * Collects entries for an Entity; because build copies them, one builder can produce several
 * entities, each holding the entries present at its call.
 */
package com.example.feng.ui.recycler.entity;

import java.util.LinkedHashMap;

/**
 * 建造者
 */

public class EntityBuilder {

    /**
     * Each builder has its own map.
     */
    private final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();

    public EntityBuilder() {
        values.clear();
    }

    /**
     * Stored under the itemType key that Entity.getItemType reads.
     */
    public final EntityBuilder setItemType(int itemType) {
        values.put("itemType", itemType);
        return this;
    }

    public final EntityBuilder put(Object key, Object value) {
        values.put(key, value);
        return this;
    }

    public final Entity build() {
        return new Entity(values);
    }
}
