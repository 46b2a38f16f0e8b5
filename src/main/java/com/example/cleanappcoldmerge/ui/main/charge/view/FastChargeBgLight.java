/*
 * Draws a fixed-length stroke that runs around the edge of the view along a rounded rectangle,
 * looping without end. onSizeChanged builds the rectangle, inset by half the stroke width. It also
 * sets size to the shorter side, which becomes the corner radius source, and sets the dash length.
 * readDrawView rebuilds the paint with a rotated sweep gradient, and it reads getWidth/getHeight,
 * so calling it before layout centres the gradient at 0,0. startAnim drives progress from 0 to 1
 * on a loop, each update invalidates, and onDraw cuts the stroke out of the path ending at
 * progress times the path length.
 */
package com.example.cleanappcoldmerge.ui.main.charge.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;

/**
 * 流动灯带
 */
public class FastChargeBgLight extends View {
    float dashLength = 0.0f;
    private Path rectPath = new Path();
    private Path segmentPath = new Path();
    private Path tailPath = new Path();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PathMeasure pathMeasure = new PathMeasure();

    private RectF rect;
    private ValueAnimator animator;
    private int size;
    private float progress = 0f;

    private int strokeWidth = 18;
    private int duration = 3000;

    public FastChargeBgLight(Context context) {
        super(context);
    }

    public FastChargeBgLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastChargeBgLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each side is halved and doubled again, which rounds odd sizes down to even; a 301x200
        // view gives width 150 and heightorig 100, so size is 200.
        int width = this.getMeasuredWidth() / 2;
        int heightorig = this.getMeasuredHeight() / 2;
        size = (width > heightorig) ? heightorig * 2 : width * 2;
        rect = new RectF();
        // The inset uses whatever strokeWidth holds when the size changes, so a later readDrawView
        // does not move the rectangle.
        rect.set(strokeWidth/2, strokeWidth/2, this.getMeasuredWidth() - strokeWidth/2, this.getMeasuredHeight() - strokeWidth/2);
        dashLength = 500;
    }

    public void readDrawView() {
        strokeWidth = DisplayUtil.dip2px(5);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The gradient is centred on the view centre, and both colour stops use the same resource.
        SweepGradient sweepGradient = new SweepGradient(getWidth()/2, getHeight()/2, getContext().getResources().getColor(R.color.as), getContext().getResources().getColor(R.color.as));

        Matrix matrix = new Matrix();
        // The shader is rotated 130 degrees about a point derived from the measured size minus 40
        // pixels, each halved.
        matrix.setRotate(130, (this.getMeasuredWidth() - 40) / 2, (this.getMeasuredHeight() - 40) / 2);
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            rectPath.reset();
            // The corner radius is size/25, so a size of 200 gives 8-pixel corners.
            rectPath.addRoundRect(rect, size / 25.0f, size / 25.0f, Path.Direction.CW);
            // forceClosed is true, so the measured length includes the closing edge and a segment
            // can run right up to the starting corner.
            pathMeasure.setPath(rectPath, true);
            float pathLength = pathMeasure.getLength();
            segmentPath.reset();
            tailPath.reset();
            float dis = progress * pathLength;
            // With pathLength 2000, dashLength 500 and progress 0.1, dis is 200 and start clamps
            // to 0, so only 0..200 is drawn here.
            float start = dis < dashLength ? 0 : dis - dashLength;

            pathMeasure.getSegment(start, dis, segmentPath, true);
            canvas.drawPath(segmentPath, paint);
            // The dash wraps past the path's start: draw the remaining part at the end
            if (dis < dashLength) {
                // Continuing that example, gap is 300, so the tail covers 1700..2000 and the
                // visible dash stays 500 long.
                float gap = dashLength - dis;
                start = pathLength - gap;
                pathMeasure.getSegment(start, pathLength, tailPath, true);
                canvas.drawPath(tailPath, paint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void startAnim() {
        // Repeated calls while an animator exists do nothing; stopAnim must null it before a new
        // one is built.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateProgress(animation);
                }
            });

            // The flag is read only when the animator is created, and it overrides any duration
            // set earlier, giving a 1500 ms loop.
            if (AppSpMmkv.getBoolean("hasOpenSpeedCharge")) {
                duration = 1500;
            }
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    private void updateProgress(ValueAnimator animation) {
        // The linear interpolator maps elapsed time straight to a 0..1 fraction of the path.
        progress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * This also retimes a running animator, but startAnim replaces the value with 1500 when the
     * flag is on at creation.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference lets the next startAnim build a fresh animator and read the
            // flag again.
            animator = null;
        }
    }

}
