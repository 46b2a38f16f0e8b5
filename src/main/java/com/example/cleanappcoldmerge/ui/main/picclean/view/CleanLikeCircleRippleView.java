/*
 * One endless 1.5 s animator moves progress from 0 to 1. onDraw offsets each of the three rings by
 * a third of that cycle, so a new ring starts every 0.5 s. The showing flag is set by
 * startAnimation and cleared by cancelAnimation, and it decides whether anything is drawn. Pausing
 * leaves the flag set, so the rings stay frozen on screen.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water ripple behind the "like" icon: rings grow from a third of the size to the edge and fade.
 * startAnimation() starts, pauseAnimation() freezes the rings, cancelAnimation() stops and clears
 * them.
 */
public class CleanLikeCircleRippleView extends View {

    private static final int RING_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;
    private boolean showing;

    public CleanLikeCircleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted to pixels; on a density-2 screen that is 4 px.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startAnimation() {
        showing = true;
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
        showing = false;
        // Redraws at once so the cleared state removes the rings from the screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest ring is inset by the stroke width so it is not clipped at the edge. For a
        // 200 by 200 view with a 4 px stroke, max is 96 and min is 32.
        float max = Math.min(cx, cy) - paint.getStrokeWidth();
        float min = max / 3;
        for (int i = 0; i < RING_COUNT; i++) {
            // At progress 0.8 the rings sit at 0.8, 0.133 and 0.467 of the way out. Alpha drops as
            // each ring grows and reaches zero at the edge.
            float p = (progress + (float) i / RING_COUNT) % 1f;
            paint.setAlpha((int) (0xB0 * (1 - p)));
            canvas.drawCircle(cx, cy, min + (max - min) * p, paint);
        }
    }
}
