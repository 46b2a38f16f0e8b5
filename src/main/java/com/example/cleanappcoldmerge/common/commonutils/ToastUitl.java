/*
 * Shows toasts through the application context from BaseApplication, so callers need no Context of
 * their own; showShort is show with Toast.LENGTH_SHORT.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.widget.Toast;

import com.example.cleanappcoldmerge.common.baseapp.BaseApplication;

public class ToastUitl {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(String msg, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
    }
}
