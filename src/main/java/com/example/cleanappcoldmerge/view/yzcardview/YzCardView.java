package com.example.cleanappcoldmerge.view.yzcardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Card container: white rounded background (unless the layout gives one) and a small elevation.
 */
public class YzCardView extends FrameLayout {

    public YzCardView(Context context) {
        this(context, null);
    }

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            setBackground(bg);
        }
        setElevation(2 * density);
        setClipToOutline(true);
    }
}
