package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Static helpers for the screen size in pixels and for matching text against three shapes: an
 * email address, an 11-digit mobile number whose second digit is 3 to 9, and a QQ number of 5 to
 * 11 digits with no leading zero.
 */
public class AppUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isEmail(String s) {
        // Null or empty input gives false. Surrounding spaces are trimmed before matching, so "
        // 13812345678 " passes the same way in isMobileNO.
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobileNO(String s) {
        return !TextUtils.isEmpty(s) && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isQQCorrect(String s) {
        return !TextUtils.isEmpty(s) && QQ.matcher(s.trim()).matches();
    }
}
