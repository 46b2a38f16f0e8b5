package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.example.cleanappcoldmerge.app.CleanAppApplication;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Assorted app-level helpers: the application context from CleanAppApplication, the list of
 * non-system installed packages, size formatting through UnitUtils, Activity liveness checks and a
 * request-time marker kept in PrefsUtil.
 */
public class MobileAppUtil {

    public static Context getContext() {
        return CleanAppApplication.getContext();
    }

    /** Installed apps that are not system apps. */
    public static List<PackageInfo> getUserApp(Context context) {
        List<PackageInfo> userApps = new ArrayList<>();
        // Flags 0 asks for no extra package details. Updated system apps still carry FLAG_SYSTEM,
        // so they are left out too.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(info);
            }
        }
        return userApps;
    }

    /** withPoint: two decimals ("12.34MB"), else one ("12.3MB"). */
    public static String formetFileSize(long size, boolean withPoint) {
        return withPoint ? UnitUtils.formatSizeWithPoint(size) : UnitUtils.formatSize(size);
    }

    /**
     * The app has no home-screen widget to pin, so only the request time is recorded (read back
     * through DateUtils.hasClickedToday to ask at most once a day).
     */
    public static void requestAddCleanWidget(Activity activity, String from) {
        // Stores the current millisecond time as decimal text under request_add_widget, where
        // DateUtils.hasClickedToday can parse it back.
        PrefsUtil.getInstance().putString("request_add_widget", String.valueOf(System.currentTimeMillis()));
    }

    public static boolean isDestory(Activity activity) {
        // null counts as gone, so callers can skip UI work without a separate null check.
        // isFinishing also catches an Activity that is on its way out.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Usage-access (app ops GET_USAGE_STATS) granted. */
    public static boolean getAppOps(Context context) {
        return MobilePermissionUtil.hasStatAccessPermission(context);
    }
}
