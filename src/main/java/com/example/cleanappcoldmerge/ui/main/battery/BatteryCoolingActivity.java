/*
 * initView shows the measured temperature and spins the icon. After 2 seconds on the main-thread
 * handler, it stops the third-party apps, and showCooled shows a lower reading and posts it on
 * EventBus. After another 0.8 s the finish page opens. Both delays use one Handler, so onDestroy
 * removes every pending step with a single call. The app stopping itself runs on the main thread
 * inside the delayed task.
 */
package com.example.cleanappcoldmerge.ui.main.battery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.battery.BatteryUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.commonutils.MathUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 手机降温：读取电池温度，停止可停止的后台应用，显示降温后的温度
 */
public class BatteryCoolingActivity extends BaseActivity {

    /**
     * Main-looper handler that carries both delayed steps.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvTemperature;
    private TextView tvState;
    /**
     * Kept for showCooled to derive the lowered reading.
     */
    private int temperature;
    private ObjectAnimator rotateAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_cooling;
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarColor(R.color.bo).fitsSystemWindows(true).init();
    }

    @Override
    public void initView() {
        tvTemperature = findViewById(R.id.feat_cool_temperature);
        tvState = findViewById(R.id.feat_cool_state);
        ImageView ivIcon = findViewById(R.id.feat_cool_icon);
        findViewById(R.id.feat_cool_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // EXTRA_TEMPERATURE is in tenths of a degree.
        temperature = BatteryUtils.getBatteryTemperature(this);
        // A reading of 365 shows as 36.5℃.
        tvTemperature.setText(String.format(Locale.getDefault(), "%.1f℃", temperature / 10f));
        tvState.setText(R.string.feat_cool_running);

        rotateAnimator = ObjectAnimator.ofFloat(ivIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Spins until showCooled or onDestroy cancels it.
        rotateAnimator.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCooled(stopBackgroundApps());
            }
        }, 2000);
    }

    /** Asks the system to stop each running third-party app; returns how many were asked. */
    private int stopBackgroundApps() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // A HashSet drops packages shared by several processes, so the count is of distinct
        // packages.
        Set<String> packages = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo info : AccelerateUtils.getRunningThirdAppList()) {
            for (String p : info.pkgList) {
                packages.add(p);
            }
        }
        for (String p : packages) {
            am.killBackgroundProcesses(p);
        }
        // Three processes that name two packages return 2.
        return packages.size();
    }

    private void showCooled(int stopped) {
        rotateAnimator.cancel();
        // Integer division drops the tenth before subtracting: 365 gives 36, from which
        // MathUtil.getRandomNumber(1, 2) is taken.
        long cooled = temperature / 10 - MathUtil.getRandomNumber(1, 2);
        // Shown without a decimal, unlike the first reading.
        tvTemperature.setText(cooled + "℃");
        // The string resource takes the stopped-app count as its format argument.
        tvState.setText(getString(R.string.feat_cool_done, stopped));
        // Type 7 carries the shown temperature to EventBus subscribers.
        EventBus.getDefault().post(new UpDataUiEvent(7, cooled));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FinishActivity.goFinish(BatteryCoolingActivity.this, FinishActivity.PAGE_FROM_BATTERY_COOL, true);
            }
        }, 800);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message, covering both the 2 s and the 0.8 s
        // steps.
        handler.removeCallbacksAndMessages(null);
        rotateAnimator.cancel();
        super.onDestroy();
    }
}
