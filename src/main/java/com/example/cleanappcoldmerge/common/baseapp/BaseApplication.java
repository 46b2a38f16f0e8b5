/*
 * Keeps a static Application reference for code without a Context. CleanAppApplication stores it
 * through initApplication during onCreate, so getAppContext works only after that point.
 */
package com.example.cleanappcoldmerge.common.baseapp;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.example.cleanappcoldmerge.app.CleanAppApplication;
import com.example.cleanappcoldmerge.ui.lifecycle.ActivityLifeCycleManager;

/**
 * The Application named in the manifest. onCreate hands it to CleanAppApplication (which calls
 * initApplication back), starts utilcodex and the hot-start tracking.
 */
public class BaseApplication extends Application {
    private static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the static Application is in place before the utilcodex and lifecycle
        // setup that follow.
        CleanAppApplication.onCreate(this);
        Utils.init(this);
        ActivityLifeCycleManager.getInstance().init();
    }

    public static void initApplication(Application application) {
        sApplication = application;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before initApplication has stored an Application.
        return sApplication.getApplicationContext();
    }
}
