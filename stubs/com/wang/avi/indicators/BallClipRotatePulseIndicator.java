// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): a pulsing ball inside two turning arcs.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

public class BallClipRotatePulseIndicator extends Indicator {
    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = bounds.width() / 2f;
        // the ball shrinks and grows back once per loop
        float scale = 0.3f + 0.7f * Math.abs(1f - 2f * fraction);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius / 3f * scale, paint);

        float stroke = radius / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
        // The arcs only turn, whereas in the library they also shrink and grow back each loop.
        float angle = 360f * fraction;
        canvas.drawArc(oval, angle + 45, 90, false, paint);
        canvas.drawArc(oval, angle + 225, 90, false, paint);
    }
}
