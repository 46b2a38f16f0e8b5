/*
 * Draws a horizontal battery icon inside the padding box: a head bar on the right, a rounded
 * outline for the body, and a fill whose width is power percent of the space inside the outline.
 * Each setter only stores a value in its Paint or field and calls invalidate, so onDraw reads all
 * of the state on the next frame.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal battery: outline, head on the right and a fill whose width follows the power percent.
 */
public class MobileBatteryView extends View {

    /**
     * The outline is stroked, while the head and the fill use the default fill style; each keeps
     * Paint's default colour until its setter is called.
     */
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect is reused for all three shapes, so onDraw allocates nothing per frame.
     */
    private final RectF rect = new RectF();
    private int power;

    public MobileBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 1.5 dp converted by the screen density, e.g. 3 px at density 2.
        outlinePaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
    }

    public void setPower(int percent) {
        // Stored as given; onDraw draws no fill for zero or less.
        power = percent;
        invalidate();
    }

    public void setBatteryHeadPaintColor(int color) {
        headPaint.setColor(color);
        invalidate();
    }

    public void setBatteryOutlinesPaintColor(int color) {
        outlinePaint.setColor(color);
        invalidate();
    }

    public void setBatteryPaintColor(int color) {
        batteryPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float stroke = outlinePaint.getStrokeWidth();
        // The head takes 8% of the inner width; e.g. w = 100 gives an 8 px head and a body ending
        // at left + 92.
        float headWidth = w * 0.08f;
        float bodyRight = left + w - headWidth;
        // The body corner is 15% of the height; the head and the fill use half of it.
        float corner = h * 0.15f;

        // Head: a small bar centred on the right edge of the body.
        rect.set(bodyRight, top + h * 0.3f, left + w, top + h * 0.7f);
        canvas.drawRoundRect(rect, corner / 2, corner / 2, headPaint);

        // Body outline, inset by half the stroke so it is not clipped.
        rect.set(left + stroke / 2, top + stroke / 2, bodyRight - stroke / 2, top + h - stroke / 2);
        canvas.drawRoundRect(rect, corner, corner, outlinePaint);

        // Fill inside the outline, its width proportional to the power.
        float gap = stroke * 2;
        float fullWidth = bodyRight - left - 2 * gap;
        if (power > 0) {
            // Example: a body from 0 to 92 with a 3 px stroke gives gap 6 and fullWidth 80; power
            // 50 ends the fill at 6 + 40 = 46.
            rect.set(left + gap, top + gap, left + gap + fullWidth * power / 100f, top + h - gap);
            canvas.drawRoundRect(rect, corner / 2, corner / 2, batteryPaint);
        }
    }
}
