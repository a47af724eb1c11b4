// Stand-in for the RecyclerView divider library (com.choices.divider): an item decoration that leaves room
// for and draws the lookup's horizontal divider under every row, and in a grid also its vertical divider at
// every cell's right.
package com.choices.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private DividerLookup dividerLookup;
    private final Paint paint = new Paint();

    public void setDividerLookup(DividerLookup dividerLookup) {
        this.dividerLookup = dividerLookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (dividerLookup == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.set(0, 0, isGrid(parent) ? dividerLookup.getVerticalDivider(position).size : 0, dividerLookup.getHorizontalDivider(position).size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerLookup == null) {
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
            Divider under = dividerLookup.getHorizontalDivider(position);
            Divider side = grid ? dividerLookup.getVerticalDivider(position) : null;
            paint.setColor(under.color);
            c.drawRect(left, bottom, right + (grid ? side.size : 0), bottom + under.size, paint);
            if (grid) {
                paint.setColor(side.color);
                c.drawRect(right, top, right + side.size, bottom, paint);
            }
        }
    }

    private static boolean isGrid(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * getHorizontalDivider(position): the divider under the row; getVerticalDivider(position): the divider
     * at its right (grids).
     */
    public interface DividerLookup {
        Divider getVerticalDivider(int position);

        Divider getHorizontalDivider(int position);
    }
}
