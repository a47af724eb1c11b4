package com.example.feng.ui.recycler;

import android.graphics.Color;

/**
 * 提供分割线参数
 */

public class DividerProvider implements com.a.a.b.b_2 {
    /**
     * Defaults used by the no-arg constructor: size 1 and color #EEEEEE.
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
     * Every position gets the same size and color, and a new object is built on each call.
     */
    @Override
    public com.a.a.a_2 a(int position) {
        return new com.a.a.a_2.a_3()
                .b(size)
                .a(color)
                .a();
    }

    @Override
    public com.a.a.a_2 b(int position) {
        return new com.a.a.a_2.a_3()
                .b(size)
                .a(color)
                .a();
    }
}
