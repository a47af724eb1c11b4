// Stand-in for a RecyclerView divider library (com.a.a): an item decoration that leaves room for and
// draws the provider's divider under every row, and in a grid also at every cell's right.
package com.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class b extends RecyclerView.ItemDecoration {
    private b_2 provider;
    private final Paint paint = new Paint();

    protected void a(b_2 provider) {
        this.provider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (provider == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.set(0, 0, isGrid(parent) ? provider.b(position).size : 0, provider.a(position).size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (provider == null) {
            return;
        }
        boolean grid = isGrid(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            a_2 under = provider.a(position);
            paint.setColor(under.color);
            c.drawRect(left, bottom, right + (grid ? provider.b(position).size : 0), bottom + under.size, paint);
            if (grid) {
                a_2 side = provider.b(position);
                paint.setColor(side.color);
                c.drawRect(right, top, right + side.size, bottom, paint);
            }
        }
    }

    private static boolean isGrid(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * a(position): the divider under the row; b(position): the divider at its right (grids).
     */
    public interface b_2 {
        a_2 a(int position);

        a_2 b(int position);
    }
}
