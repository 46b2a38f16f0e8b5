package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Maps the overlay permission to a status code, treating versions before Android 6 as granted
 * because they have no runtime grant.
 */
public class VivoFloatPermissionStatus {

    /**
     * 0 = overlay permission granted, 1 = not granted.
     */
    public static int getFloatPermissionStatus(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return 0;
        }
        return 1;
    }
}
