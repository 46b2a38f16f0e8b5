/*
 * Hooks activity lifecycle tracking into the application and turns a reported hot start into a
 * delayed message sequence on the main thread. init registers a single callbacks instance whose
 * listener calls dealAppStartHot. dealAppStartHot posts message 0 after 100 ms unless locked. The
 * handler checks the activity names again, polls every 500 ms while the screen is locked, then
 * posts message 2. lock and releaseDelay let other code block hot starts for a while, with the
 * release taking effect 200 ms later.
 */
package com.example.cleanappcoldmerge.ui.lifecycle;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.app.CleanAppApplication;
import com.example.cleanappcoldmerge.com.agg.next.utils.DevUtil;

/**
 * <pre>
 *     desc   : ActivityLifeCycle管理类
 * </pre>
 */
public class ActivityLifeCycleManager {
    private static ActivityLifeCycleManager sInstance;
    private ActivityLifeCycleCallbacks sActivityLifeCycleCallbacks;
    /**
     * While true, dealAppStartHot posts nothing; it is cleared by message 3, or at once by
     * releaseDelay before init.
     */
    private boolean sLock = false;
    private Handler sHandler;

    private ActivityLifeCycleManager() {
    }

    /**
     * Created lazily under the class lock, so all callers share one instance.
     */
    public static ActivityLifeCycleManager getInstance() {
        synchronized (ActivityLifeCycleManager.class) {
            if (sInstance == null) {
                synchronized (ActivityLifeCycleManager.class) {
                    if (sInstance == null) {
                        sInstance = new ActivityLifeCycleManager();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * Returns without doing anything when the application is unavailable or init has already run,
     * so the callbacks are registered only once.
     */
    public void init() {
        if (CleanAppApplication.getApplication() == null) {
            return;
        }
        if (sHandler != null || sActivityLifeCycleCallbacks != null) {
            return;
        }
        // Uses the main looper, so every message below is handled on the UI thread.
        sHandler = new Handler(CleanAppApplication.getApplication().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://进入热启动
                        //第一步检测栈内环境
                        if (!sActivityLifeCycleCallbacks.checkAppStartHot()) {
                            return;
                        }

                        if (DevUtil.isScreenLock(CleanAppApplication.getApplication())) {
                            //锁屏情况，延迟后再检测

                            sHandler.sendEmptyMessageDelayed(1, 500);
                        } else {
                            sHandler.sendEmptyMessage(2);
                        }
                        break;
                    // Re-posts itself every 500 ms for as long as the screen stays locked, and
                    // posts message 2 only once it is unlocked.
                    case 1:
                        if (DevUtil.isScreenLock(CleanAppApplication.getApplication())) {
                            sHandler.sendEmptyMessageDelayed(1, 500);
                            return;
                        }else{
                            sHandler.sendEmptyMessage(2);
                        }
                        break;
                    case 3:
                        sLock = false;
                        LogUtils.e("XYZ", "热启动释放锁");
                        break;

                }
            }
        };

        sActivityLifeCycleCallbacks = new ActivityLifeCycleCallbacks();
        sActivityLifeCycleCallbacks.setActivityLifeCycleListener(new ActivityLifeCycleListener() {
            @Override
            public void onPreAppStartHot() {

            }

            @Override
            public void onAppStartHot() {
                dealAppStartHot();
            }

            @Override
            public void onAppBack() {

            }
        });
        CleanAppApplication.getApplication().registerActivityLifecycleCallbacks(sActivityLifeCycleCallbacks);
    }

    public void lock() {
        sLock = true;
    }

    /**
     * Before init there is no handler, so the lock is cleared at once instead of after 200 ms.
     */
    public void releaseDelay() {
        if (sHandler == null) {
            sLock = false;
            return;
        }
        sHandler.sendEmptyMessageDelayed(3, 200);
    }

    public boolean isAppBack(){
        return ActivityLifeCycleCallbacks.isAppExit;
    }

    private void dealAppStartHot() {
        if (sHandler == null) {
            return;
        }
        if (sLock) {
            return;
        }

        // The 100 ms delay lets the first activity start settle before the handler checks the
        // activity names again.
        sHandler.sendEmptyMessageDelayed(0, 100);
    }
}
