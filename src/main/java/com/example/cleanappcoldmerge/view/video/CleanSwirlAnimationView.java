/*
 * Draws ARMS arcs on concentric rings, each thinner and more transparent towards the centre. The
 * sweep and part of the angle come from progress / maxProgress; the rest of the angle comes from
 * the uptime clock, so the picture changes only when something calls invalidate, here the setters.
 * setProvidable(false) saves the current progress in fadeFrom, and onDraw then lowers the alpha
 * linearly from 255 at fadeFrom to 0 at maxProgress.
 */
package com.example.cleanappcoldmerge.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A swirl of three arcs on rings of shrinking radius. Each arc sweeps in proportion to
 * progress / maxProgress and turns with time, the inner rings faster; each setProgress redraws,
 * so calling it every frame keeps the swirl turning. While providable the arcs are fully drawn;
 * once set not providable they fade out over the rest of the progress.
 */
public class CleanSwirlAnimationView extends View {
    private static final int ARMS = 3;
    /**
     * The sweep grows linearly from 30° at zero progress to 300° at full progress.
     */
    private static final float MIN_SWEEP = 30f;
    private static final float MAX_SWEEP = 300f;
    /**
     * The clock part of the angle makes one full turn every 1.2 s.
     */
    private static final long TURN_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int maxProgress = 100;
    private boolean providable = true;
    /** Progress at the moment providable was switched off; the fade starts there. */
    private int fadeFrom;

    public CleanSwirlAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public boolean isProvidable() {
        return providable;
    }

    public void setProvidable(boolean providable) {
        this.providable = providable;
        // Saved on every call, including when providable is turned back on; onDraw reads it only
        // while providable is false.
        fadeFrom = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Float division, so progress 25 of 100 gives 0.25 rather than the integer 0.
        float fraction = progress / (float) maxProgress;
        int alpha = 255;
        if (!providable) {
            // Example: fadeFrom 60, maxProgress 100 and progress 80 give 255 × (1 − 20/40) = 127.
            alpha = (int) (255 * (1f - (progress - fadeFrom) / (float) (maxProgress - fadeFrom)));
        }
        // At fraction 0.5 the sweep is 30 + 270 × 0.5 = 165°.
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * fraction;
        // The time part wraps every TURN_MS, and progress adds two extra turns over its whole
        // range.
        float baseAngle = (SystemClock.uptimeMillis() % TURN_MS) * 360f / TURN_MS + fraction * 720f;
        float stroke = size / 24f;
        for (int i = 0; i < ARMS; i++) {
            // Each ring's radius is size/7 smaller than the last, and the outer ring is inset one
            // stroke from the edge.
            float radius = size / 2f - stroke - i * size / 7f;
            // The rings get 100%, 75% and 50% of the base stroke width.
            paint.setStrokeWidth(stroke * (1f - i * 0.25f));
            // Integer arithmetic: at alpha 255 the three rings get 255, 170 and 85.
            paint.setAlpha(alpha * (ARMS - i) / ARMS);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The inner rings multiply the angle by 1.5 and 2, and the rings start 120° apart.
            float start = baseAngle * (1f + i * 0.5f) + i * 360f / ARMS;
            canvas.drawArc(oval, start % 360f, sweep, false, paint);
        }
    }
}
