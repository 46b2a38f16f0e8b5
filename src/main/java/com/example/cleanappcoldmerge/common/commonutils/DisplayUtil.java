/*
 * Converts dp to pixels by multiplying by the display density and rounding half up. For example,
 * 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the system display metrics, for callers without a Context. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
