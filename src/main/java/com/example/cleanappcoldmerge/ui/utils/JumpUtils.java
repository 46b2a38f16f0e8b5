/*
 * Two overloads; the one-argument form also finishes the calling activity.
 */
package com.example.cleanappcoldmerge.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

/**
 * Returns to the home screen: the existing MobileHomeActivity comes to the front and the
 * activities above it are closed.
 */
public class JumpUtils {

    public static void jumpCleanedNativeActivity(Activity activity) {
        jumpCleanedNativeActivity(activity, true);
    }

    public static void jumpCleanedNativeActivity(Activity activity, boolean finishSelf) {
        Intent intent = new Intent(activity, MobileHomeActivity.class);
        // CLEAR_TOP closes the activities above an existing home instance, and SINGLE_TOP hands it
        // the intent through onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // With finishSelf false the caller keeps running.
        if (finishSelf) {
            activity.finish();
        }
    }
}
