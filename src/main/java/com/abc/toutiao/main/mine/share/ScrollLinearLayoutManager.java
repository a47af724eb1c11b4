/*
 * A linear layout manager whose smooth scrolls move at a fixed per-pixel speed derived from
 * speedFactor, which sets the pace of the share screen's auto-scroll. Each smoothScrollToPosition
 * call builds a new LinearSmoothScroller aimed at the requested position.
 */
package com.abc.toutiao.main.mine.share;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per density-independent pixel, used by calculateSpeedPerPixel.
     */
    private float speedFactor = 10;
    private Context context;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction comes from the manager itself, so scrolling up or down to
                        // the target works as it does in the base class.
                        return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Example: at density 3.0 this gives 10/3 ≈ 3.33 ms per pixel, so a 300 px
                        // scroll takes about one second.
                        return speedFactor / displayMetrics.density;  // 返回：滑过1px时经历的时间(ms)。
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
