package com.example.cleanappcoldmerge.ui.main.battery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.battery.BatteryUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.commonutils.ThreadPool;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 手机降温：读取电池温度，停止可停止的后台应用，显示降温后的温度
 */
public class BatteryCoolingActivity extends BaseActivity {

    private static final long ANIM_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvTemperature;
    private TextView tvState;
    private ObjectAnimator rotateAnimator;
    /** Current temperature in °C; <= 0 when the battery does not report one. */
    private float temperature;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_cooling;
    }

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
        temperature = BatteryUtils.getBatteryTemperature(this) / 10f;
        tvTemperature.setText(temperature > 0 ? formatTemperature(temperature) : BatteryUtils.getClearBatteryTemperature());
        tvState.setText(R.string.feat_cool_running);

        rotateAnimator = ObjectAnimator.ofFloat(ivIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();

        final long start = SystemClock.uptimeMillis();
        final Context app = getApplicationContext();
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                final int stopped = stopBackgroundApps(app);
                long wait = Math.max(0, ANIM_MS - (SystemClock.uptimeMillis() - start));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCooled(stopped);
                    }
                }, wait);
            }
        });
    }

    private int stopBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> packages = new HashSet<>();
        for (Object o : AccelerateUtils.getRunningThirdAppList()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) o;
            if (info.pkgList != null && info.pkgList.length > 0) {
                for (String p : info.pkgList) {
                    packages.add(p);
                }
            } else if (info.processName != null) {
                packages.add(info.processName.split(":")[0]);
            }
        }
        packages.remove(context.getPackageName());
        for (String p : packages) {
            try {
                am.killBackgroundProcesses(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packages.size();
    }

    private void showCooled(int stopped) {
        if (isFinishing()) {
            return;
        }
        rotateAnimator.cancel();
        long cooled = BatteryUtils.getCleanedBatteryTemperatureLong();
        if (temperature > 0 && cooled > temperature) {
            // The estimate never shows a rise over the real reading.
            cooled = (long) temperature;
        }
        tvTemperature.setText(formatTemperature(cooled));
        tvState.setText(getString(R.string.feat_cool_done, stopped));
        EventBus.getDefault().post(new UpDataUiEvent(7, cooled));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FinishActivity.goFinish(BatteryCoolingActivity.this, FinishActivity.PAGE_FROM_BATTERY_COOL, true);
            }
        }, 800);
    }

    private static String formatTemperature(float t) {
        return String.format(Locale.getDefault(), "%.1f℃", t);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDestroy();
    }
}
