/*
 * Counts a day, hour, minute and second value down by one second each time computeTime is called,
 * and formats each part as two digits. A java.util.Timer started by startRun posts a message to a
 * Handler every second. The fields change only when computeTime runs, and stop cancels the timer.
 * Static helpers separately time calls per call site or tag to spot fast clicks, and format
 * seconds as Chinese days, hours and minutes.
 */
package com.teltezo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeUtils {
    public static final int TIMER_HANDLER_MESSAGE = 322;
    /**
     * -1 marks a countdown with no day part; computeTime then clamps at zero instead of borrowing
     * from days.
     */
    private long mDay = -1;
    private long mMin;
    private long mSecond;
    private long mHour;
    private Timer timer;
    private TimerTask mTimerTask;

    public TimeUtils(long mHour, long mMin, long mSecond) {
        this.mHour = mHour;
        this.mMin = mMin;
        this.mSecond = mSecond;
        if (timer == null) {
            timer = new Timer();
        }
    }

    public TimeUtils(long day, long hour, long mMin, long mSecond) {
        this.mDay = day;
        this.mHour = hour;
        this.mMin = mMin;
        this.mSecond = mSecond;
        if (timer == null) {
            timer = new Timer();
        }
    }

    public void setmDay(long mDay) {
        this.mDay = mDay;
    }

    public void setmHour(long mHour) {
        this.mHour = mHour;
    }

    public void setmMin(long mMin) {
        this.mMin = mMin;
    }

    public void setmSecond(long mSecond) {
        this.mSecond = mSecond;
    }

    /**
     * A cancelled Timer cannot schedule again, so it is set to null here and startRun creates a
     * new one.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }


    /**
     * Pads single digits with a zero, e.g. 7 gives "07" while 12 stays "12".
     */
    public String getDayTv() {
        if (mDay >= 10) {
            return mDay + "";
        } else {
            return "0" + mDay;
        }
    }

    public String getHourTv() {
        if (mHour >= 10) {
            return mHour + "";
        } else {
            return "0" + mHour;
        }
    }

    public String getMintTv() {
        if (mMin >= 10) {
            return mMin + "";
        } else {
            return "0" + mMin;
        }
    }

    public String getSecondTv() {
        if (mSecond >= 10) {
            return mSecond + "";
        } else {
            return "0" + mSecond;
        }
    }

    public long getmDay() {
        return mDay;
    }

    public long getmMin() {
        return mMin;
    }

    public long getmHour() {
        return mHour;
    }

    public long getmSecond() {
        return mSecond;
    }

    @SuppressLint("HandlerLeak")
    public void startRun(final Handler handler) {
        mTimerTask = new TimerTask() {
            public void run() {
                Message m = Message.obtain();
                m.what = TIMER_HANDLER_MESSAGE;
                handler.sendMessage(m);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // The first message goes out immediately, then one every 1000 ms from the timer's own
        // thread; sendMessage hands each to the handler's looper.
        timer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Same as the one-argument form, but with a caller-chosen what code.
     */
    @SuppressLint("HandlerLeak")
    public void startRun(final Handler handler, final int handlerMessage) {
        mTimerTask = new TimerTask() {
            public void run() {
                Message m = Message.obtain();
                m.what = handlerMessage;
                handler.sendMessage(m);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Borrows like a clock: 0:01:00 becomes 0:00:59, and 1 day 0:00:00 becomes 0 days 23:59:59.
     * Once the value would drop below zero, all parts are pinned at 0, so repeated calls at
     * 00:00:00 keep returning zeros.
     */
    public void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    if (mDay != -1) {
                        mDay--;
                        if (mDay < 0) {
                            mDay = 0;
                            mHour = 0;
                            mMin = 0;
                            mSecond = 0;
                        }
                    } else {
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                    }
                }
            }
        }
    }

    /**
     * Shared by both isFastClick overloads and keyed by call site or tag; past 1000 entries it is
     * emptied, so old timestamps are forgotten.
     */
    private static final Map<String, Long> records = new HashMap<>();

    /**
     * 防止快速点击
     *
     * @param interval 间隔时间
     * @return 是否是快速点击
     */
    public static boolean isFastClick(long interval) {
        // 以下代码片段为防止快速点击
        if (records.size() > 1000) {
            records.clear();
        }
        // Index 1 is the caller's frame, so the key is its source file name plus line number,
        // giving each call site its own record.
        final StackTraceElement stackTraceElement = (new Throwable()).getStackTrace()[1];
        final String key = stackTraceElement.getFileName() + stackTraceElement.getLineNumber();
        Long lastClickTime = records.get(key);
        // A first call uses 0, so the gap equals the current epoch time, which is never below a
        // normal interval, and the result is false.
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        final long now = System.currentTimeMillis();
        // The time is stored even when the click counts as fast, so tapping every 300 ms against a
        // 500 ms interval stays suppressed.
        records.put(key, now);
        long timeD = now - lastClickTime;
        // A zero gap, two calls in the same millisecond, does not count as fast.
        return 0 < timeD && timeD < interval;
    }

    /**
     * 防止快速点击
     *
     * @param tag      标记
     * @param interval 间隔时间
     * @return 是否是快速点击
     */
    public static boolean isFastClick(long interval, String tag) {
        // 以下代码片段为防止快速点击
        if (records.size() > 1000) {
            records.clear();
        }
        // Empty or null tags are handled by the single-argument overload instead.
        if (TextUtils.isEmpty(tag)) {
            return isFastClick(interval);
        }
        Long lastClickTime = records.get(tag);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        final long now = System.currentTimeMillis();
        records.put(tag, now);
        long timeD = now - lastClickTime;
        return 0 < timeD && timeD < interval;
    }

    /**
     * 传入秒数计算时分
     */
    public static String secondToTime2(long second) {
        // Seconds are dropped, e.g. 90061 gives "1天1小时1分钟" and 3600 "1小时". Under a minute
        // gives "1分钟".
        long day = second / (3600 * 24);
        long hours = (second - (day * 3600 * 24)) / 3600;
        long minutes = (second - (day * 3600 * 24) - (hours * 3600)) / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day);
            sb.append("天");
        }
        if (hours > 0) {
            sb.append(hours);
            sb.append("小时");
        }

        if (minutes > 0) {
            sb.append(minutes);
            sb.append("分钟");
        }
        if (sb.length() == 0) {
            sb.append("1分钟");
        }
        return sb.toString();
    }
}
