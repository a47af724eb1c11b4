/*
 * Horizontal determinate progress bar that draws itself: a thin colored bar up to the current
 * progress, the percentage right after it, and a grey bar for the rest. Subclasses reuse its
 * paint, colors, bar height and dp helper.
 */
package com.example.feng.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 水平进度条，百分比数字画在已完成部分的末端（下载对话框）
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int reachedColor = 0xFFF44336;
    protected int unreachedColor = 0xFFD3D6DA;
    protected float barHeight;
    protected float textOffset;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // 水平样式才是确定进度，setProgress 才生效
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        barHeight = dp(2);
        textOffset = dp(6);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected String getNumber() {
        // Integer division truncates: progress 37 of max 200 gives 3700/200 = 18%.
        return getProgress() * 100 / getMax() + "%";
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the taller of the bar and the text line, plus vertical padding; the
        // width takes whatever size the parent offers.
        int height = (int) (Math.max(barHeight, paint.descent() - paint.ascent()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String number = getNumber();
        float textWidth = paint.measureText(number);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 已完成部分的终点，数字紧跟其后
        float reachedEnd = left + (right - left - textWidth - textOffset * 2) * getProgress() / getMax();
        paint.setColor(reachedColor);
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        // Subtracting half of descent plus ascent centers the glyphs on centerY, because ascent is
        // negative.
        canvas.drawText(number, reachedEnd + textOffset, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        float unreachedStart = reachedEnd + textWidth + textOffset * 2;
        // At 100% the text reaches the right edge and no grey part is drawn.
        if (unreachedStart < right) {
            paint.setColor(unreachedColor);
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, paint);
        }
    }
}
