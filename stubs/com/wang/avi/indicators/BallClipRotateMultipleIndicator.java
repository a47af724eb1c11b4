// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): two pairs of arcs turning opposite ways.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

public class BallClipRotateMultipleIndicator extends Indicator {
    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = bounds.width() / 2f;
        float stroke = radius / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The arcs only turn, whereas the library's figure also shrinks and grows back within each
        // loop.
        float angle = 360f * fraction;

        float outer = radius - stroke;
        RectF oval = new RectF(cx - outer, cy - outer, cx + outer, cy + outer);
        canvas.drawArc(oval, angle + 135, 90, false, paint);
        canvas.drawArc(oval, angle - 45, 90, false, paint);

        float inner = outer / 2f;
        oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
        canvas.drawArc(oval, -angle + 45, 90, false, paint);
        canvas.drawArc(oval, -angle + 225, 90, false, paint);
    }
}
