/*
 * A FrameLayout whose only behaviour is a 2 dp elevation, converted by the screen density, e.g. 4
 * px at density 2.
 */
package com.example.cleanappcoldmerge.view.yzcardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Card container of the speed page: its layout gives the background, the card a small elevation.
 */
public class YzCardView extends FrameLayout {

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(2 * getResources().getDisplayMetrics().density);
    }
}
