/*
 * Keeps a once-per-day flag. The day is stored in PrefsUtil under the caller's key as a yyyyMMdd
 * string and compared with today's.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * True when the day stored under key (in PrefsUtil) is not today, including when none is
     * stored; today is then stored, so later calls on the same day return false.
     */
    public static boolean isNextDay(String key) {
        // The dates are compared as plain text, so the stored value must use this same pattern.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if (today.equals(PrefsUtil.getInstance().getString(key))) {
            return false;
        }
        PrefsUtil.getInstance().putString(key, today);
        return true;
    }
}
