/*
 * Wraps one private SharedPreferences file behind a lazily created singleton with typed getters
 * and setters. Every call looks the file up again through the application context, so the instance
 * holds nothing but a Gson. Writes use apply, so memory updates at once and disk follows
 * asynchronously. Lists and objects are stored as JSON strings.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.cleanappcoldmerge.common.baseapp.BaseApplication;
import com.google.gson.Gson;

import java.util.List;

/**
 * The app's main key-value store, kept in the SharedPreferences file "prefs_util" (MMKV's native
 * library is not used). Missing keys read as 0, false or "".
 */
public class PrefsUtil {
    private static PrefsUtil sInstance;
    private final Gson mGson = new Gson();

    public static synchronized PrefsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PrefsUtil();
        }
        return sInstance;
    }

    /** The underlying store, the current Application's. */
    public static SharedPreferences getMMKV() {
        // Depends on BaseApplication.initApplication having already run.
        return BaseApplication.getAppContext().getSharedPreferences("prefs_util", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return getMMKV().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply returns before the disk write, but a read right after it already sees the new
        // value.
        getMMKV().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return getMMKV().getLong(key, def);
    }

    public void putLong(String key, long value) {
        getMMKV().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return getMMKV().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        getMMKV().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives the empty string rather than null.
        return getMMKV().getString(key, "");
    }

    public void putString(String key, String value) {
        getMMKV().edit().putString(key, value).apply();
    }

    /** Stores the list as a JSON array. */
    public void putListString(String key, List<String> list) {
        getMMKV().edit().putString(key, mGson.toJson(list)).apply();
    }

    /** The object stored as JSON under key, or null when there is none. */
    public <T> T getObject(String key, Class<T> cls) {
        // A missing key passes null to Gson, which then returns null. Stored text that does not
        // match cls makes Gson throw JsonSyntaxException.
        return mGson.fromJson(getMMKV().getString(key, null), cls);
    }
}
