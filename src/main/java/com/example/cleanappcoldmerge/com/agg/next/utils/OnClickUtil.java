package com.example.cleanappcoldmerge.com.agg.next.utils;

/**
 * Global debounce shared by every caller: one static timestamp, so a call within 500 ms of any
 * earlier call is flagged.
 */
public class OnClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when the previous click was less than 500 ms ago; every call counts as a click.
     */
    public static boolean isTooFast() {
        long now = System.currentTimeMillis();
        boolean tooFast = now - sLastClickTime < MIN_INTERVAL;
        // Updated even when a click is too fast, so tapping steadily every 400 ms stays blocked.
        sLastClickTime = now;
        return tooFast;
    }
}
