package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.os.Build;
import android.provider.Settings;

/**
 * A single shared instance that answers whether drawing over other apps is allowed. It uses the
 * application context, so no Activity is needed.
 */
public class FloatPermissionManager {
    private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();

    public static FloatPermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the app may draw over other apps (always so below Android 6).
     */
    public boolean isAdaptation() {
        // The short-circuit keeps Settings.canDrawOverlays, which Android 6 added, from being
        // called on older versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(MobileAppUtil.getContext());
    }
}
