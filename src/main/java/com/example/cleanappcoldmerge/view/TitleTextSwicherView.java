/*
 * Keeps two full-size, single-line TextViews in one FrameLayout and tracks which one is shown.
 * setViewText only stores the text, and nothing changes on screen until toFirstView or
 * toSecondView copies it into the target view. Switching to the other view fades the old one out
 * and the new one in over FADE_MS, and the old one is hidden once its fade ends.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;

/**
 * Title with two stacked TextViews. setViewText keeps the text; toFirstView()/toSecondView() put
 * it on that view and cross-fade to it if the other one is showing.
 */
public class TitleTextSwicherView extends FrameLayout {

    private static final long FADE_MS = 200;
    private final TextView firstView;
    private final TextView secondView;
    /**
     * The view that is meant to be visible; it starts as firstView.
     */
    private TextView shownView;
    private CharSequence text;

    public TitleTextSwicherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstView = createTextView(context);
        secondView = createTextView(context);
        // Only one of the two views is visible at the start.
        secondView.setVisibility(GONE);
        addView(firstView);
        addView(secondView);
        shownView = firstView;
        // Until the page sets a title, the default state (app name) shows.
        text = context.getString(R.string.app_name);
        firstView.setText(text);
    }

    private TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both views are vertically centred, white and 18 sp, and end in an ellipsis when too
        // long.
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public void setViewText(CharSequence text) {
        // Takes effect only at the next toFirstView or toSecondView.
        this.text = text;
    }

    public void toFirstView() {
        switchTo(firstView, secondView);
    }

    public void toSecondView() {
        switchTo(secondView, firstView);
    }

    private void switchTo(final TextView in, final TextView out) {
        // The text is always written, so switching to the view already shown just refreshes its
        // text without animating.
        in.setText(text);
        if (shownView == in) {
            return;
        }
        shownView = in;
        // Cancelling both animators first means a fade still running from an earlier switch no
        // longer drives either view's alpha.
        out.animate().cancel();
        in.animate().cancel();
        out.animate().alpha(0f).setDuration(FADE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The view becomes GONE only after the fade ends, so the outgoing text stays
                // visible while it fades.
                out.setVisibility(GONE);
            }
        }).start();
        // Starting from transparent makes the fade-in always begin at 0, even if the view was
        // stopped part-way through a fade-out.
        in.setAlpha(0f);
        in.setVisibility(VISIBLE);
        in.animate().alpha(1f).setDuration(FADE_MS).start();
    }
}
