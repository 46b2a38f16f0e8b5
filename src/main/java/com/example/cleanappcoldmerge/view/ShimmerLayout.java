/*
 * Draws an expanding, fading circle over the children of this RelativeLayout. One repeating
 * animator grows the radius from 0 to just past the layout's half size, while a second lowers the
 * paint alpha from 128 to 30, and dispatchDraw paints the circle after the children on each
 * invalidate. startShimmerAnimation waits for a first layout pass if the width is still 0, then
 * measures the center and max radius and starts the cached animator set. stopShimmerAnimation,
 * which also runs on detach, tears the set down so the next start rebuilds it from fresh sizes.
 */
package com.example.cleanappcoldmerge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 对布局进行扩散动画
 */
public class ShimmerLayout extends RelativeLayout {

    private Paint sPaint;
    private AnimatorSet shimmerAnimatorSet;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private boolean animationRunning;
    /**
     * Current circle radius in pixels, written by the radius animator and read in dispatchDraw.
     */
    private int radius = 0;
    private int centerX;
    private int centerY;
    private int measuredWidth;
    private int measuredHeight;
    private int maxRadius;
    private int radiusStep;
    /**
     * Gates the circle in dispatchDraw; false until prepareShimmer runs and again after a stop.
     */
    private boolean drawShimmer = false;
    /**
     * Delay in ms before the redraw that clears the circle after stopping.
     */
    private int redrawDelay = 50;

    public ShimmerLayout(Context context) {
        super(context);
        init();
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Half-transparent white by default (alpha 128 of 255); setRippleColor replaces the color,
        // including its alpha, until the fade animator overwrites the alpha.
        sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setWillNotDraw(false);
        sPaint.setColor(Color.WHITE);
        sPaint.setAlpha(128);
    }

    public void setRippleColor(int color) {
        sPaint.setColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void startShimmerAnimation() {
        // A second start while running is ignored; only stopShimmerAnimation resets the flag.
        if (animationRunning) {
            return;
        }
        // Before the first layout there are no sizes to center on. The start is therefore retried
        // once from a one-shot pre-draw listener, which removes itself first.
        if (getWidth() == 0) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startShimmerAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        prepareShimmer();
        AnimatorSet animatorSet = getShimmerAnimation();
        animatorSet.start();
        animationRunning = true;
    }

    private AnimatorSet getShimmerAnimation() {
        // The set is built once and reused until a stop nulls it, so its range uses the maxRadius
        // computed just before the first build.
        if (shimmerAnimatorSet != null) {
            return shimmerAnimatorSet;
        }
        // radius is 0 here after prepareShimmer, so each 900 ms cycle grows the circle from 0 to
        // maxRadius.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(radius, maxRadius);
        valueAnimator.setDuration(900);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Resets the radius at each cycle boundary and keeps the circle enabled.
                radius = 0;
                drawShimmer = true;
            }
        });

        // Fades the circle from alpha 128 to 30 over the same 900 ms, so it is faintest at its
        // largest.
        ValueAnimator fadeValueAnimator = ValueAnimator.ofInt(128, 30);
        fadeValueAnimator.setDuration(900);
        fadeValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        fadeValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fadeValueAnimator.setInterpolator(new LinearInterpolator());
        fadeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sPaint.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        fadeValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                sPaint.setAlpha(128);
            }
        });

        shimmerAnimatorSet = new AnimatorSet();
        shimmerAnimatorSet.playTogether(valueAnimator, fadeValueAnimator);
        // Applies 900 ms to both children, keeping the growth and the fade in step.
        shimmerAnimatorSet.setDuration(900);
        return shimmerAnimatorSet;
    }

    public void stopShimmerAnimation() {
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        // Ending the set, removing its listeners and cancelling it leaves it stopped with no
        // callbacks; nulling it forces a rebuild with current sizes on the next start.
        if (shimmerAnimatorSet != null) {
            shimmerAnimatorSet.end();
            shimmerAnimatorSet.removeAllListeners();
            shimmerAnimatorSet.cancel();
        }
        shimmerAnimatorSet = null;
        drawShimmer = false;
        // Redraws after redrawDelay so the last circle disappears now that drawShimmer is false.
        postInvalidateDelayed(redrawDelay);
        animationRunning = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the circle on top of the children.
        super.dispatchDraw(canvas);
        if (drawShimmer) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, sPaint);
            canvas.restore();
        }
    }

    private void prepareShimmer() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Half the larger side plus 20 px, so the circle reaches past the edges; for example, 300
        // by 200 gives 150 + 20 = 170.
        maxRadius = Math.max(measuredWidth, measuredHeight) / 2 + 20;
        radius = 0;
        drawShimmer = true;
        radiusStep = maxRadius / 20;
    }
}
