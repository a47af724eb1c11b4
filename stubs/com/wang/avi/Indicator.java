// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): a Drawable that draws one loading
// figure and runs it in a loop; subclasses draw the figure at a point of the loop.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public abstract class Indicator extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public Indicator() {
        paint.setColor(Color.WHITE);
    }

    /**
     * Draws the figure inside the bounds, fraction running from 0 to 1 over one loop.
     */
    protected abstract void draw(Canvas canvas, Paint paint, float fraction);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint, fraction);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        // One shared one-second linear loop drives every figure, whereas in the library each
        // indicator builds its own animators in onCreateAnimators, with its own timings.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
