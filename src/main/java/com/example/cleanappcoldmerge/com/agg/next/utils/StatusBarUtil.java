package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles an Activity's status bar with a solid color dimmed toward black, and switches to dark
 * icons for light backgrounds.
 */
public class StatusBarUtil {

    /**
     * Status bar in color, darkened by alpha (0 = as given, 255 = black); color keeps its own
     * alpha channel, so 0 is transparent.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // keep is the share of each channel that remains: alpha 51 gives 0.8, so red 200 becomes
        // 160, and alpha 255 gives 0, pure black.
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /**
     * Dark status-bar icons for a light background (Android 6+).
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs the flag in, so any system UI flags already set are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
