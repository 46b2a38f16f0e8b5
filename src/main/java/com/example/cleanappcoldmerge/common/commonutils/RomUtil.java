/*
 * Detects the vivo maker by a lower-cased substring match on Build.MANUFACTURER.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.os.Build;

public class RomUtil {

    public static boolean isVivo() {
        return Build.MANUFACTURER.toLowerCase().contains("vivo");
    }
}
