/*
 * Broadcast receiver whose onReceive is empty; it exposes the action string WX_REFRESH_ACTION as a
 * public static field.
 */
package com.example.cleanappcoldmerge.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MobileWxNotifyRefrshReceiver extends BroadcastReceiver {

    public static String WX_REFRESH_ACTION = "wx_refresh_action";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
