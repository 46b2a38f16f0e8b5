/*
 * Works out the sticky threshold once in the constructor as 120 dp in pixels. onScrollChanged
 * forwards every position, flags upward movement and reports the sticky state only when it
 * changes. onTouchEvent reports the expanded state each time a touch ends or is cancelled. All
 * four reports go to the one listener set through setOnScrollListener.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the speed page: reports every scroll, upward scrolls, the end of a touch, and
 * whether the head has scrolled far enough (stickyHeight) for the title bar to take over.
 */
public class CustomMainHeadZoomScrollView extends ScrollView {

    private ScrollStateListener listener;
    private boolean sticky;
    private final int stickyHeight;

    public CustomMainHeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At a density of 3.0 the threshold is 360 px of vertical scroll.
        stickyHeight = (int) (120 * getResources().getDisplayMetrics().density);
    }

    public void setOnScrollListener(ScrollStateListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        listener.onScroll(l, t);
        // t is the new vertical offset; a value smaller than oldt means the content moved back
        // toward the top.
        if (t < oldt) {
            listener.onScrollUp();
        }
        boolean nowSticky = t >= stickyHeight;
        // Only crossings are reported, so passing the threshold once gives one call, not one per
        // pixel.
        if (nowSticky != sticky) {
            sticky = nowSticky;
            listener.onScrollStickChange(sticky);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Default handling runs first, so the scroll is applied before the end of the touch is
        // reported.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The head counts as expanded while it has not been scrolled past the sticky height.
            listener.onScrollFinished(!sticky);
        }
        return handled;
    }

    public interface ScrollStateListener {
        void onScroll(int scrollX, int scrollY);

        void onScrollUp();

        void onScrollFinished(boolean isExpand);

        void onScrollStickChange(boolean scrollSticky);
    }
}
