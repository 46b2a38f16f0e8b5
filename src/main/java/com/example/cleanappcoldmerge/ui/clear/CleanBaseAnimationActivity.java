/*
 * Abstract base for clean animation screens: it hands itself to AppManager in onCreate and
 * onDestroy, swallows back and menu key presses, splits a formatted size into value and unit text,
 * and records a clean timestamp off the main thread at most once per three minutes. Subclasses
 * supply the scan, result, animation-end, data and intent steps through the abstract methods.
 */
package com.example.cleanappcoldmerge.ui.clear;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.common.baseapp.AppManager;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.common.commonutils.ThreadPool;

public abstract class CleanBaseAnimationActivity extends Activity {
    public boolean sFromFloat;
    public boolean sFromDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 把大小格式化成字符串（比如 0.00 MB），数值和单位分别赋给两个 TextView
     */
    public void setSizeText(TextView sizeTv, TextView unitTv, long size) {
        // Both TextViews are filled from this one formatted string, so the value and the unit
        // always describe the same size; a null view is skipped.
        String s = UnitUtils.formatSizeWithPoint(size);
        if (sizeTv != null) {
            sizeTv.setText(UnitUtils.getValue(s));
        }
        if (unitTv != null) {
            unitTv.setText(UnitUtils.getUnit(s));
        }
    }

    public abstract void scan();

    public abstract void onScanResult(long allSize, String appName);

    public abstract void onCleanResult(long allSize, String appName);

    public abstract void onAnimationEnd();

    public abstract void initData();

    public abstract void dealIntent();



    private void handleLong(Long aLong) {

    }

    //屏蔽返回键和菜单键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true marks the key as handled, so the framework neither closes the
            // activity nor opens a menu.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void saveCleanTime(){
        // The preference read and write run on ThreadPool rather than on the caller's thread.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // 180000L ms is 3 minutes. The time is stored only when more than 3 minutes have
                // passed since the stored time.
                if(System.currentTimeMillis() -
                        PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") > 180000L){
                    // Example: a stored value of 1,000,000 and a current time of 1,100,000 give
                    // 100,000, which is not above 180,000, so nothing is written; at 1,200,001 the
                    // gap is 200,001 and the new time is stored.
                    PrefsUtil.getMMKV().edit().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis()).apply();
                    LogUtils.i("Zwx CleanAnd...Animation saved the Clean time");
                }
            }
        });
    }
}
