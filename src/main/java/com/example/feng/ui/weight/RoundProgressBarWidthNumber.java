/*
 * Circular subclass that reuses the parent's paint, colors and progress but replaces measuring and
 * drawing with a square of 40dp by default, a grey ring, and a colored arc for the progress. No
 * number is drawn.
 */
package com.example.feng.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆环进度条（详情页的阅读进度），进度只看圆弧：中间留给阅读动画和奖励数字
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {
    private final RectF arcRect = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring uses a 3dp stroke, while the horizontal bar uses 2dp.
        barHeight = dp(3);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(40);
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // 取宽高中较小的一边，圆环保持正圆
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - barHeight;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barHeight);
        paint.setColor(unreachedColor);
        canvas.drawOval(arcRect, paint);
        paint.setColor(reachedColor);
        // 从顶部顺时针画已完成的弧
        canvas.drawArc(arcRect, -90, getProgress() * 360f / getMax(), false, paint);
    }
}
