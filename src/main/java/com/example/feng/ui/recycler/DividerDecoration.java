package com.example.feng.ui.recycler;

/**
 * 自定义分割线
 */
public class DividerDecoration extends com.a.a.b {
    /**
     * Uses the provider's default size and color.
     */
    private DividerDecoration() {
        a(new DividerProvider());
    }

    private DividerDecoration(int size, int color) {
        a(new DividerProvider(size, color));
    }

    /**
     * Only way to build one from outside; size and color go straight to DividerProvider.
     */
    public static DividerDecoration create(int size, int color) {
        return new DividerDecoration(size, color);
    }
}
