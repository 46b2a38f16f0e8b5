/*
 * Paints a rounded pill the size of the first child, with a blurred shadow layer, before the
 * children draw. The padding set in the constructor leaves room for the blur around the child.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws a soft coloured shadow behind its first child (a pill shape of the child's bounds).
 */
public class MyShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius;

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The blur radius is 8 dp in pixels; the shadow is also moved down by a third of it.
        shadowRadius = 8 * getResources().getDisplayMetrics().density;
        // Shadow layers on shapes need software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        // Room for the shadow around the child.
        int p = (int) shadowRadius;
        // Replaces any padding given in the layout with the same value on all four sides.
        setPadding(p, p, p, p);
        setShadowColor(Color.parseColor("#66000000"));
    }

    public void setShadowColor(int color) {
        shadowPaint.setColor(color);
        // The shadow uses the pill's own colour; at density 2 the radius is 16 px and the downward
        // offset about 5.3 px.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View child = getChildAt(0);
        rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        // A corner of half the child's height makes both ends semicircles.
        float corner = rect.height() / 2;
        canvas.drawRoundRect(rect, corner, corner, shadowPaint);
        // The pill is drawn first, so the children paint over it.
        super.dispatchDraw(canvas);
    }
}
