/*
 * CleanBrashView's start is wrapped in a posted Runnable so it begins after delayMs. The trophy
 * fade-in is scheduled from that same start. In picture style, countListener is added to the base
 * sizeAnimator when the animation starts, so the label shows a rounded count. cancelAnimation
 * removes both pending Runnables before the base cancel, so a cancel during the delay stops
 * anything from starting later.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;

/**
 * CleanBrashView with a delayed start, a style (STYLE_PICTURE counts pictures instead of bytes),
 * a trophy line shown with the "like" layer, and OnCleanAnimationListener bridged to the base
 * view's CleanAnimationListener.
 */
public class CleanView extends CleanBrashView {

    /** junkSize is a number of pictures, shown as "N张" rather than a byte size. */
    public static final int STYLE_PICTURE = 2;

    /**
     * Starts at 0; any value other than STYLE_PICTURE formats junkSize as bytes.
     */
    private int style;
    private final TextView trophyText;
    private Runnable startTask;

    /**
     * Alpha is reset to 0 first, so every run fades the line in from nothing.
     */
    private final Runnable showTrophy = new Runnable() {
        @Override
        public void run() {
            trophyText.setAlpha(0f);
            trophyText.setVisibility(VISIBLE);
            trophyText.animate().alpha(1f).setDuration(300).start();
        }
    };

    private final ValueAnimator.AnimatorUpdateListener countListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Runs after the base view's byte-size listener and replaces its text with a count.
            sizeText.setText(formatJunk(Math.round((Float) animation.getAnimatedValue())));
        }
    };

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trophyText = new TextView(context);
        trophyText.setTextColor(Color.WHITE);
        trophyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        trophyText.setGravity(Gravity.CENTER);
        trophyText.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The 120 dp margin is converted to pixels; at density 3 it is 360 px above the bottom.
        lp.bottomMargin = (int) (120 * getResources().getDisplayMetrics().density);
        addView(trophyText, lp);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** Puts the view in its scan state: broom layer shown, like layer and trophy hidden. */
    public void init() {
        brashView.setVisibility(VISIBLE);
        likeView.setVisibility(GONE);
        trophyText.setVisibility(GONE);
    }

    public void setTrophyContent(String text) {
        trophyText.setText(text);
    }

    public void setOnCleanAnimationListener(final OnCleanAnimationListener listener) {
        // Adapts the outer listener to the base callback, and onFinish is the only event passed
        // on.
        setOnCleanAnimationListener(new CleanAnimationListener() {
            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**
     * Starts the base animation (scan for 60% of durationMs, then the like layer) after delayMs;
     * the trophy line fades in with the like layer.
     */
    public void startAnimation(final int durationMs, int delayMs) {
        // Shows the starting amount in the chosen style during the delay, before any animator
        // writes to the label.
        sizeText.setText(formatJunk(junkSize));
        startTask = new Runnable() {
            @Override
            public void run() {
                startAnimation(durationMs);
                if (style == STYLE_PICTURE) {
                    // Only picture style needs the extra listener; byte style keeps the base
                    // listener's text.
                    sizeAnimator.addUpdateListener(countListener);
                }
                // The trophy fades in 200 ms after the scan phase ends at 60% of durationMs. With
                // 3000 ms that is 1800 + 200 = 2000 ms after the delayed start. The 6L keeps the
                // multiplication in long.
                postDelayed(showTrophy, durationMs * 6L / 10 + 200);
            }
        };
        // Even a delay of 0 posts the start, so it runs on a later pass of the message loop rather
        // than inside this call.
        postDelayed(startTask, delayMs);
    }

    public void pauseAnimation() {
        pauseLikeAnimtion();
    }

    @Override
    public void cancelAnimation() {
        removeCallbacks(startTask);
        removeCallbacks(showTrophy);
        super.cancelAnimation();
    }

    private String formatJunk(long size) {
        // In picture style 12 becomes the speed_pic_count text for 12; otherwise the value is
        // formatted as bytes.
        return style == STYLE_PICTURE ? getContext().getString(R.string.speed_pic_count, size) : UnitUtils.formatSize(size);
    }

    public interface OnCleanAnimationListener {
        void onFinish();
    }
}
