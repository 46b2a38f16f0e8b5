/*
 * Animates rings that grow from the centre and fade as they go. A TimeAnimator adds elapsed time
 * times speed to a shared phase in [0, 1) and invalidates, and onDraw turns that phase into
 * CIRCLE_COUNT rings offset a quarter apart. The animator starts on attach and is cancelled on
 * detach; once stop() sets its flag, attaching no longer restarts it and onDraw draws nothing.
 */
package com.example.cleanappcoldmerge.view;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Concentric circles that spread from the centre and fade out at the edge, spaced evenly. The
 * animation runs while attached; slow() lowers the speed, stop() ends it for good.
 */
public class SpreadView extends View {

    private static final int CIRCLE_COUNT = 4;
    /** Fraction of the full spread covered per millisecond: one spread per 2 s, slow is 6 s. */
    private static final float NORMAL_SPEED = 1f / 2000;
    /**
     * Also a fraction per millisecond, a third of the normal speed.
     */
    private static final float SLOW_SPEED = 1f / 6000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TimeAnimator animator = new TimeAnimator();
    private float phase;
    private float speed = NORMAL_SPEED;
    private boolean stopped;

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // Example: at normal speed a 16 ms frame adds 0.008; the modulo keeps the phase
                // below 1, so each ring wraps back to the centre.
                phase = (phase + deltaTime * speed) % 1f;
                invalidate();
            }
        });
    }

    public void slow() {
        // Only the increment changes and the phase carries on, so the rings do not jump.
        speed = SLOW_SPEED;
    }

    public void stop() {
        stopped = true;
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped) {
            // Restarts only when stop() has not been called.
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stopped) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rings grow to the smaller half-dimension, so they stay inside the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            // Each ring is the phase plus i/4, wrapped; e.g. phase 0.9 gives 0.9, 0.15, 0.4 and
            // 0.65.
            float p = (phase + (float) i / CIRCLE_COUNT) % 1f;
            // Alpha falls from 0x50 at the centre to 0 at the edge.
            paint.setAlpha((int) (0x50 * (1 - p)));
            // The circles are filled, so where they stack the inner ones add to the alpha of the
            // outer ones.
            canvas.drawCircle(cx, cy, maxRadius * p, paint);
        }
    }
}
