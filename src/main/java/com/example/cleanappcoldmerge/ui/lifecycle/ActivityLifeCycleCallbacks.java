/*
 * Counts how many activities are started and records which classes are on screen, in order to tell
 * when the app comes back from the background. Each start raises the counter, records the class
 * name and runs the hot-start check. Each stop undoes both, and once the counter reaches zero it
 * marks the app as in the background and clears the names. A hot start reaches the listener only
 * when no splash, permission guide or acceleration page is recorded and the app was marked as in
 * the background.
 */
package com.example.cleanappcoldmerge.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.permissionrepair.view.MobilePermissionRepairGuideActivity;
import com.example.cleanappcoldmerge.ui.splash.SplashActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 *     desc   : Activity的生命周期监听类
 * </pre>
 */
public class ActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifeCycleCallba";

    //记录应用在前台还是后台，false是应用在前台，true是应用在后台
    public static boolean isAppExit = true;

    /**
     * Set by the manager; while it is null, hot starts pass the checks but nobody is told.
     */
    private ActivityLifeCycleListener sActivityLifeCycleListener;
    /**
     * Number of activities that have started and not yet stopped.
     */
    private int mActivityCount = 0;

    // 保存当前Activity栈内所有Activity的名字
    private Set<String> sActivityStackNames = new HashSet<>();

    public ActivityLifeCycleCallbacks() {
    }

    public void setActivityLifeCycleListener(ActivityLifeCycleListener activityLifeCycleListener) {
        sActivityLifeCycleListener = activityLifeCycleListener;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.e(TAG, activity.getLocalClassName());
        mActivityCount += 1;
        Logger.e("ActivityLifeCycleCallbacks", "onActivityStarted mActivityCount:" + mActivityCount);
        // 当Activity被开启时候记录下来，并进行处理
        sActivityStackNames.add(activity.getClass().getCanonicalName());

        // This runs before isAppExit is set false below, so the check still sees the background
        // flag from before this start; swapping the two would make the background check always
        // fail. Example: on first launch isAppExit starts true, but if the first activity is
        // SplashActivity its name was just added, so checkAppStartHot fails.
        dealAppStartHot();

        // Any activity start marks the app as in the foreground.
        isAppExit = false;
        Logger.e("ActivityLifeCycleCallbacks", "onActivityStopped 应用在前台");

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.e("ActivityLifeCycleCallbacks", "onActivityStopped:" + activity.getLocalClassName());
        mActivityCount -= 1;
        Logger.e("ActivityLifeCycleCallbacks", "onActivityStopped mActivityCount:" + mActivityCount);

        // 当Activity停止的时候移除掉
        sActivityStackNames.remove(activity.getClass().getCanonicalName());

        // Any value at or below zero counts as background. Clearing the names means the next start
        // only sees its own activity in the set.
        if (mActivityCount <= 0) {
            //所有Activity都已停止，应用在后台
            isAppExit = true;
            Logger.e("ActivityLifeCycleCallbacks", "onActivityStopped 应用在后台");
            sActivityStackNames.clear();

        }

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The checks run in order (throttle, then activity names, then background flag), and each one
     * returns early when it fails.
     */
    private void dealAppStartHot() {
        //1、3000毫秒内重复触发则忽略
        Logger.e("ActivityLifeCycleCallbacks", "dealAppStartHot");
        Logger.e("ActivityLifeCycleCallbacks", "热启动1");

        if (TimeUtils.isFastClick(3000)) {
            return;
        }
        //2、栈内情况
        if (!checkAppStartHot()) {
            return;
        }
        Logger.e("ActivityLifeCycleCallbacks", "热启动2");
        //3、是否应用所处前后台 是后台
        if (!isAppExit) {
            return;
        }

        Logger.e("ActivityLifeCycleCallbacks", "热启动3");
        if (sActivityLifeCycleListener != null) {
            sActivityLifeCycleListener.onAppStartHot();
        }

    }

    /**
     * 判断当前栈内环境是否满足热启动条件
     * 栈内有启动页、权限修复引导页或加速动画页时不触发
     * true可以触发
     * false不符合条件
     *
     * @return
     */
    public boolean checkAppStartHot() {
        // 如果栈内有SplashActivity，则不触发热启动
        if (sActivityStackNames.contains(SplashActivity.class.getCanonicalName())) {
            return false;
        }

        if (sActivityStackNames.contains(MobilePermissionRepairGuideActivity.class.getCanonicalName())) {
            return false;
        }

        if (sActivityStackNames.contains(CleanAccelerateAnimationActivity.class.getCanonicalName())) {
            return false;
        }
        return true;
    }
}
