/*
 * Wraps the divider library's item decoration so every divider comes from a DividerProvider;
 * callers build one through create with a size and a color.
 */
package com.example.feng.ui.recycler;

import com.choices.divider.DividerItemDecoration;

/**
 * 自定义分割线
 */
public class DividerDecoration extends DividerItemDecoration {
    private DividerDecoration() {
        setDividerLookup(new DividerProvider());
    }

    private DividerDecoration(int size, int color) {
        setDividerLookup(new DividerProvider(size, color));
    }

    public static DividerDecoration create(int size, int color) {
        return new DividerDecoration(size, color);
    }
}
