/*
 * Answers the divider library's per-position lookups with one fixed divider: vertical and
 * horizontal calls both ignore the position and build a divider of the same size and color.
 */
package com.example.feng.ui.recycler;

import android.graphics.Color;

import com.choices.divider.Divider;
import com.choices.divider.DividerItemDecoration;

/**
 * 提供分割线参数
 */

public class DividerProvider implements DividerItemDecoration.DividerLookup {
    /**
     * These defaults apply only through the no-argument constructor: thickness 1 and the parsed
     * fixed color.
     */
    private int size = 1;
    private int color = Color.parseColor("#EEEEEE");

    public DividerProvider() {
    }

    public DividerProvider(int size, int color) {
        this.size = size;
        this.color = color;
    }

    /**
     * A new Divider is built on every call, so each position gets its own instance.
     */
    @Override
    public Divider getVerticalDivider(int position) {
        return new Divider.Builder()
                .size(size)
                .color(color)
                .build();
    }

    @Override
    public Divider getHorizontalDivider(int position) {
        return new Divider.Builder()
                .size(size)
                .color(color)
                .build();
    }
}
