/*
 * A single shared instance, so one accepted tap through any caller blocks taps through every
 * caller for the interval.
 */
package com.example.cleanappcoldmerge.ui.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: canClick() is false when called again within 1000 ms of the
 * last accepted click.
 */
public class ClickManager {

    private static final long INTERVAL = 1000;

    private static final ClickManager INSTANCE = new ClickManager();

    private long lastClickTime;

    private ClickManager() {
    }

    public static ClickManager getInstance() {
        return INSTANCE;
    }

    public boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot and ignores wall-clock changes, and 0 means no click
        // yet. After an accepted click at 5000 ms, a click at 5900 is refused and one at 6000 is
        // accepted; a refused click does not move the window.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
