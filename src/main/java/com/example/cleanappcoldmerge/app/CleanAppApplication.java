/*
 * Keeps the Application passed to onCreate in a static field, hands it to
 * BaseApplication.initApplication, and exposes it and its context statically, alongside a shared
 * mutable list of ApkInfo.
 */
package com.example.cleanappcoldmerge.app;

import android.app.Application;
import android.content.Context;

import com.example.cleanappcoldmerge.bean.software.ApkInfo;
import com.example.cleanappcoldmerge.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class CleanAppApplication {
    private static Application sInstance;
    public static List<ApkInfo> sApkInfos = new ArrayList<>();

    public static void onCreate(Application application) {
        sInstance = application;
        BaseApplication.initApplication(sInstance);
    }


    public static Application getApplication() {
        return sInstance;
    }

    /**
     * Only valid after onCreate has run; until then sInstance is null.
     */
    public static Context getContext() {
        return sInstance.getApplicationContext();
    }
}
