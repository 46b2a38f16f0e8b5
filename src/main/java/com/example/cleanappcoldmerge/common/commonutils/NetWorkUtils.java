/*
 * Reads the active NetworkInfo from ConnectivityManager through the application context and
 * derives connected, available or type from it. When there is no active network, the answers are
 * false or -1.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /** True when the active network is connected. */
    public static boolean hasNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnected is stricter than isAvailable: a network can be available yet not connected.
        return info != null && info.isConnected();
    }

    /** True when there is an active network and it is available. */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** The ConnectivityManager.TYPE_* of the active network, -1 when there is none. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
