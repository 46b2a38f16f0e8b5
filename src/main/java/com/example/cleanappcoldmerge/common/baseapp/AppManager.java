/*
 * Process-wide singleton holding a Stack of activities added on create. Finishing removes an entry
 * and calls finish only when the activity is neither finishing nor destroyed. The class-based and
 * exit variants loop over a copy, because finishActivity removes entries from the stack during the
 * loop.
 */
package com.example.cleanappcoldmerge.common.baseapp;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/** Stack of the app's open activities (BaseActivity and CleanBaseAnimationActivity). */
public class AppManager {
    private static AppManager sInstance;
    private final Stack<Activity> mActivities = new Stack<>();

    private AppManager() {
    }

    /**
     * synchronized so that concurrent first calls create one instance; the stack itself is not
     * locked.
     */
    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /** Removes the activity from the stack and finishes it unless it is already finishing or gone. */
    public void finishActivity(Activity activity) {
        // remove drops the first equal entry. An activity that is not on the stack still reaches
        // the finish check below.
        mActivities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /** Finishes every activity of the stack that is of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match, so instances of subclasses of cls are left alone.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Leaves the app: finishes every activity on the stack and the calling activity (which may not
     * be on it, e.g. the splash screen). The process itself is left to the system.
     */
    public void AppExit(Context context, boolean isBackground) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finishActivity(activity);
        }
        // A context that is not an Activity, such as the application, only finishes what is on the
        // stack.
        if (context instanceof Activity) {
            finishActivity((Activity) context);
        }
    }
}
