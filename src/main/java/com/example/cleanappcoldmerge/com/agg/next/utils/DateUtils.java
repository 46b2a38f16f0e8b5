package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day-based date helpers built on TimeUtils' calendar-day arithmetic and on the current clock.
 */
public class DateUtils {

    /**
     * savedTime is a millisecond time stored as text (see MobileAppUtil.requestAddCleanWidget).
     */
    public static boolean hasClickedToday(String savedTime) {
        if (TextUtils.isEmpty(savedTime)) {
            return false;
        }
        // Text that is not a number makes Long.parseLong throw NumberFormatException.
        return TimeUtils.isToday(Long.parseLong(savedTime));
    }

    public static boolean isYesterday(long millis) {
        // Compares calendar days, not 24-hour spans, so 23:59 yesterday still counts as yesterday
        // a minute later.
        return TimeUtils.dayOffset(millis) == 1;
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now in milliseconds. */
    public static long getDateTimeLong() {
        return System.currentTimeMillis();
    }
}
