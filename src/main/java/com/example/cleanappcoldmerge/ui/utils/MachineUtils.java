/*
 * Forwards the network check to NetWorkUtils.hasNetwork and returns its answer unchanged.
 */
package com.example.cleanappcoldmerge.ui.utils;

import android.content.Context;

import com.example.cleanappcoldmerge.common.commonutils.NetWorkUtils;

public class MachineUtils {

    private MachineUtils() {
    }

    public static boolean hasNetworkConnected(Context context) {
        return NetWorkUtils.hasNetwork(context);
    }
}
