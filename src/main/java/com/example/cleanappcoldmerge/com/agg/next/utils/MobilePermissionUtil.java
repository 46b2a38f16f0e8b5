package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks each permission the app depends on, and opens the matching system settings page: running
 * in the background, drawing over other apps, usage access, posting notifications and reading
 * notifications. Each to... method starts a settings Activity for a result with the given request
 * code, normally provideSystemPageFlag, so the caller can run the matching check again when the
 * page returns.
 */
public class MobilePermissionUtil {
    private static final int SYSTEM_PAGE_REQUEST = 1024;

    /** Stock Android lets apps run in the background unless the user restricted this one (9+). */
    public static boolean checkOpenInBackground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // isBackgroundRestricted is true when the user has restricted this app, so its
            // negation means the app may run in the background.
            return !am.isBackgroundRestricted();
        }
        return true;
    }

    public static boolean isManageOverlayPermission(Context context) {
        // Below Android 6 there is no runtime grant for overlays, so they count as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasStatAccessPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; any other mode, such as MODE_IGNORED or MODE_DEFAULT, gives
        // false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean notificationListenerEnable(Context context) {
        // The setting lists enabled listener components. A substring match on the package name
        // means any listener of this app counts, and a null setting gives false.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    public static boolean isPermissionAll(Context context) {
        // All five must hold; evaluation stops at the first missing permission, so the later
        // checks are skipped.
        return checkOpenInBackground(context) && isManageOverlayPermission(context)
                && hasStatAccessPermission(context) && checkNotificationPermission(context)
                && notificationListenerEnable(context);
    }

    /** Request code for the settings pages below. */
    public static int provideSystemPageFlag() {
        return SYSTEM_PAGE_REQUEST;
    }

    public static void toSetOpenInBackgroundPermission(Activity activity, int flag) {
        // Opens this app's details page, where background use can be changed; the package: URI
        // picks this app.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity)), flag);
    }

    public static void toManageOverlayPermission(Activity activity, int flag) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(activity)), flag);
    }

    public static void toUsageStatsPermission(Activity activity, int flag) {
        // The usage-access list takes no package URI, so the user has to find the app in it.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), flag);
    }

    public static void toSetNotificationPermission(Activity activity, int flag) {
        Intent intent;
        // Android 8 added a per-app notification page keyed by EXTRA_APP_PACKAGE; older versions
        // fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity));
        }
        activity.startActivityForResult(intent, flag);
    }

    public static void gotoNotificationAccessSetting(Activity activity, int flag) {
        activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), flag);
    }

    private static Uri packageUri(Context context) {
        // Produces a URI of the form package:com.example.app, which is how the settings intents
        // select a single app.
        return Uri.parse("package:" + context.getPackageName());
    }
}
