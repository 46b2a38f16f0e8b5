/*
 * An endless linear animator turns angle from 0 to 360 every 3 s and redraws the view. onDraw
 * places each piece from the PIECES and COLORS entries at the same index. The animator starts when
 * the view is attached and only destroy cancels it.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Pile of junk pieces under the broom. The pieces are placed by fractions of the view size, so
 * they squash and stretch with the height CleanBrashView animates, and each one spins slowly.
 */
public class CleanJunkIconView extends View {

    /** x, y (fractions of width/height) and size (fraction of the smaller side); colours in COLORS. */
    private static final float[][] PIECES = {
            {0.20f, 0.75f, 0.22f}, {0.45f, 0.60f, 0.28f}, {0.72f, 0.78f, 0.20f},
            {0.33f, 0.35f, 0.16f}, {0.62f, 0.30f, 0.18f}, {0.85f, 0.50f, 0.12f}};
    /**
     * Must have at least as many entries as PIECES, because onDraw indexes both arrays with the
     * same i.
     */
    private static final int[] COLORS = {0xFFFFA834, 0xFFFFFFFF, 0xFFFFD54F, 0xCCFFFFFF, 0xFFFF7043, 0xFFB0BEC5};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator spinAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public CleanJunkIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinAnimator.setDuration(3000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts on every attach to a window.
        spinAnimator.start();
    }

    /** Stops the spinning; called when the scan layer goes away. */
    public void destroy() {
        spinAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Piece sizes use the smaller side, while positions use width and height separately. For a
        // 300 by 100 view, piece 1 has half-size 0.28 × 100 / 2 = 14 and is centred at (135, 60).
        float side = Math.min(w, h);
        for (int i = 0; i < PIECES.length; i++) {
            float cx = PIECES[i][0] * w;
            float cy = PIECES[i][1] * h;
            float half = PIECES[i][2] * side / 2;
            paint.setColor(COLORS[i]);
            // save and restore keep each piece's rotation from carrying over to the next piece.
            canvas.save();
            // Even pieces turn one way and odd pieces the other, each around its own centre, so
            // every piece spins in place.
            canvas.rotate(i % 2 == 0 ? angle : -angle, cx, cy);
            // Pieces 0 and 3 are circles, so their turning cannot be seen. The rest are rounded
            // rectangles 0.7 times as tall as they are wide, with a corner radius of a third of
            // the half-size.
            if (i % 3 == 0) {
                canvas.drawCircle(cx, cy, half, paint);
            } else {
                canvas.drawRoundRect(cx - half, cy - half * 0.7f, cx + half, cy + half * 0.7f, half / 3, half / 3, paint);
            }
            canvas.restore();
        }
    }
}
