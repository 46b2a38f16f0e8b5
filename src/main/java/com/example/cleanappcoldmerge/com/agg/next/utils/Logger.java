package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.util.Log;

/**
 * Thin pass-through of error-level logs to Android's Log.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
