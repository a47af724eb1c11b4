// Stand-in for a RecyclerView divider library (com.a.a): one divider's size in pixels and colour.
package com.a.a;

public class a_2 {
    final int size;
    final int color;

    private a_2(int size, int color) {
        this.size = size;
        this.color = color;
    }

    public static class a_3 {
        private int size;
        private int color;

        public a_3 b(int size) {
            this.size = size;
            return this;
        }

        public a_3 a(int color) {
            this.color = color;
            return this;
        }

        public a_2 a() {
            return new a_2(size, color);
        }
    }
}
