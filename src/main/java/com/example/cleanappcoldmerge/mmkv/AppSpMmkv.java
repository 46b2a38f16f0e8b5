/*
 * Every call looks up the SharedPreferences file again through the application context. It
 * therefore needs BaseApplication set up first and keeps no cached reference. Writes use apply, so
 * they are queued to disk in the background, while reads in the same process already see them.
 */
package com.example.cleanappcoldmerge.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.cleanappcoldmerge.common.baseapp.BaseApplication;

/**
 * Static key-value store kept in the SharedPreferences file "app_sp_mmkv" (MMKV's native library
 * is not used).
 */
public class AppSpMmkv {
    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("app_sp_mmkv", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * put is overloaded by value type. Reading a key back with a type other than the one it was
     * written with throws ClassCastException in SharedPreferences.
     */
    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
