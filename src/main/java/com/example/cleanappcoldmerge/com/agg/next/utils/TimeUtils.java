package com.example.cleanappcoldmerge.com.agg.next.utils;

import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;

import java.util.Calendar;

/**
 * Time helpers: click throttling keyed by call site, formatting of millisecond durations, a
 * once-a-day gate stored in PrefsUtil, and the calendar-day distance that DateUtils uses.
 */
public class TimeUtils {
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /** Per call site (file + line), as com.teltezo.TimeUtils keeps it. */
    public static boolean isFastClick(long interval) {
        // Index 0 is this method and index 1 is its caller, so each calling source position gets
        // its own throttle key, such as Foo.java42.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return isFastClick(interval, caller.getFileName() + caller.getLineNumber());
    }

    public static boolean isFastClick(long interval, String tag) {
        return com.teltezo.TimeUtils.isFastClick(interval, tag);
    }

    /**
     * Milliseconds, as BatteryUtils passes them, as "x小时x分钟".
     */
    public static String secondToTime(long value) {
        // Example: 5400000 ms gives 1小时30分钟; seconds are dropped.
        return value / 3600000 + "小时" + value % 3600000 / 60000 + "分钟";
    }

    /**
     * True when the time stored under key is missing or at least a day old; then stores now.
     */
    public static boolean isAfterADay(String key) {
        long last = PrefsUtil.getInstance().getLong(key);
        long now = System.currentTimeMillis();
        // The time is stored only when the gate opens, so the day counts from the last pass, not
        // the last call. A clock set backwards makes now - last negative and keeps the gate shut.
        if (last <= 0 || now - last >= ONE_DAY) {
            PrefsUtil.getInstance().putLong(key, now);
            return true;
        }
        return false;
    }

    public static boolean isToday(long millis) {
        return dayOffset(millis) == 0;
    }

    /** Calendar days from millis to today (0 = today, 1 = yesterday). */
    static int dayOffset(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Within one year this is a plain difference of day numbers: day 100 against day 98 gives
        // 2, and a future time gives a negative number.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        }
        // Across a year boundary only yesterday is recognised: moving now back one day catches the
        // last day of the previous year when today is the first day of a year. Anything else gives
        // MAX_VALUE.
        now.add(Calendar.DAY_OF_YEAR, -1);
        boolean yesterday = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return yesterday ? 1 : Integer.MAX_VALUE;
    }
}
