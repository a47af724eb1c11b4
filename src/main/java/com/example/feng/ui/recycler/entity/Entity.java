/*
 * Holds one list row as an ordered key-value map, including the itemType key that multi-type
 * adapters read. Values go through a soft reference to the map, while a strong field points at the
 * same map, so the reference stays set as long as the entity lives. put returns this for chaining,
 * and typed reads cast without checks.
 */
package com.example.feng.ui.recycler.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 多类型item的javabean
 * 用LinkedHashMap存储数据，并用软引用包裹
 */

public class Entity implements MultiItemEntity {

    private final ReferenceQueue<LinkedHashMap<Object, Object>> queue = new ReferenceQueue<>();
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
    private final SoftReference<LinkedHashMap<Object, Object>>
            softMap = new SoftReference<>(this.map, queue);

    /**
     * Copies the given entries, so later changes to the builder's map do not reach this entity.
     */
    public Entity(LinkedHashMap<Object, Object> map) {
        this.softMap.get().putAll(map);
    }

    public static EntityBuilder builder() {
        return new EntityBuilder();
    }

    @Override
    public int getItemType() {
        // Throws when no itemType was set, because the null cannot unbox to int.
        return (Integer) this.softMap.get().get("itemType");
    }


    public final <T> T getValue(Object key) {
        return (T) this.softMap.get().get(key);
    }

    public final String getString(String key) {
        return (String) this.softMap.get().get(key);
    }

    public final Entity put(Object key, Object value) {
        this.softMap.get().put(key, value);
        return this;
    }

}
