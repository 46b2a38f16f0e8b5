/*
 * Reads launch extras and then routes at once, either to the home screen or to one of several
 * feature screens named by canonical class name, and finishes itself without waiting. The static
 * starters are the entry points: they pack the extras and drop a call when TimeUtils.isFastClick
 * reports a repeat. onCreate runs initView before initData because initData's last step uses the
 * layout view that initView looks up. initData then calls fetchSplashAD, which calls startMain
 * synchronously, so routing happens inside onCreate.
 */
package com.example.cleanappcoldmerge.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.clear.CleanDetailActivity;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.battery.BatteryCoolingActivity;
import com.example.cleanappcoldmerge.ui.main.charge.FastChargeDetailActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusActivity;
import com.example.cleanappcoldmerge.wifi.WifiSpeedActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class NewSplashActivity extends FragmentActivity{
    private static final String TAG = "SplashActivity";
    private FrameLayout splash_container;
    public RelativeLayout rel_new_splash_div;
    private String sTargetClass;
    /**
     * Defaults to true, so a launch without this extra goes to the home screen.
     */
    private boolean sFinishGotoMain = true;
    private boolean isStartPage;
    private long appMemorySize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_activity_final_splash);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startNewSplashActivity(Context context, boolean finishGotoMain,boolean isStartPage) {
        // Returns without launching when isFastClick reports a repeat; this overload passes 2000
        // while the others pass 1000, and all three pass the same class name.
        if (TimeUtils.isFastClick(2000, NewSplashActivity.class.getCanonicalName())) {
            return;
        }
        Intent intent = new Intent(context, NewSplashActivity.class);
        // NEW_TASK is required when the context is not an Activity, such as an application or
        // service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("finishGotoMain", finishGotoMain);
        intent.putExtra("isStartPage", isStartPage);
        context.startActivity(intent);
    }
    public static void startNewSplashActivity(Context context, String targetClass,String appMemorySize) {
        if (TimeUtils.isFastClick(1000, NewSplashActivity.class.getCanonicalName())) {
            return;
        }
        Intent intent = new Intent(context, NewSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetClass", targetClass);
        // Sent as a string and parsed with Long.parseLong in initData, so a null or non-numeric
        // value throws NumberFormatException there.
        intent.putExtra("sAppMemorySize", appMemorySize);
        // Forces startMain past the home branch and into the targetClass branch.
        intent.putExtra("finishGotoMain", false);
        context.startActivity(intent);
    }

    public static void startNewSplashActivity(Context context, String targetClass) {
        if (TimeUtils.isFastClick(1000, NewSplashActivity.class.getCanonicalName())) {
            return;
        }
        Intent intent = new Intent(context, NewSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetClass", targetClass);
        intent.putExtra("finishGotoMain", false);
        context.startActivity(intent);
    }

    private void initData() {
        if (getIntent() != null && getIntent().hasExtra("targetClass")) {
            sTargetClass = getIntent().getStringExtra("targetClass");
        }
        if (getIntent() != null && getIntent().hasExtra("finishGotoMain")) {
            sFinishGotoMain = getIntent().getBooleanExtra("finishGotoMain", true);
        }
        if (getIntent() != null && getIntent().hasExtra("sAppMemorySize")) {
            // This runs only when the extra exists, so appMemorySize stays 0 otherwise, which adds
            // no warning or colour extras for the accelerate screen.
            appMemorySize = Long.parseLong(getIntent().getStringExtra("sAppMemorySize"));
        }
        if (getIntent() != null && getIntent().hasExtra("isStartPage")) {
            isStartPage = getIntent().getBooleanExtra("isStartPage",true);
        }

        fetchSplashAD();
        // Runs after startMain has already started the next screen and called finish.
        rel_new_splash_div.setBackground(getResources().getDrawable(R.drawable.ff_10));
    }

    private void initView() {
        rel_new_splash_div=findViewById(R.id.rel_new_splash_div);
        splash_container = findViewById(R.id.splash_container);
    }

    /**
     * finishGotoMain takes priority over any target. If it is false and the target is empty,
     * nothing is launched and the activity just finishes.
     */
    private void startMain() {
        if (sFinishGotoMain) {
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (!TextUtils.isEmpty(sTargetClass)) {
            Logger.e(TAG, "sTargetClass==" + sTargetClass);
            // Matching is by exact canonical name, so callers must pass getCanonicalName() of the
            // target class, not the simple name.
            if (sTargetClass.equals(WifiSpeedActivity.class.getCanonicalName())) {
                startActivity(new Intent(this, WifiSpeedActivity.class));
            } else if (sTargetClass.equals(VirusActivity.class.getCanonicalName())) {
                startActivity(new Intent(this, VirusActivity.class));
            } else if (sTargetClass.equals(CleanDetailActivity.class.getCanonicalName())) {
                Intent intent = new Intent(this, CleanDetailActivity.class);
                // Tells the clean detail screen it was opened from a notification.
                intent.putExtra("backHomeFromNotify", true);
                startActivity(intent);
            } else if (sTargetClass.equals(FastChargeDetailActivity.class.getCanonicalName())) {
                startActivity(new Intent(this, FastChargeDetailActivity.class));
            } else if (sTargetClass.equals(BatteryCoolingActivity.class.getCanonicalName())) {
                startActivity(new Intent(this, BatteryCoolingActivity.class));
            } else if(sTargetClass.equals(CleanAccelerateAnimationActivity.class.getCanonicalName())) {
                // Built from an application context, which is why NEW_TASK is added below.
                Intent intent = new Intent(MobileAppUtil.getContext(), CleanAccelerateAnimationActivity.class);

                // The thresholds are int products that fit without overflow (300 * 1024 * 1024 =
                // 314,572,800). For example, 524,288,000 gets isWarning and the orange colour, 900
                // * 1024 * 1024 gets isWarning and the red colour, and 200 * 1024 * 1024 gets
                // neither.
                if (appMemorySize > 1024 * 1024 * 300) {
                    intent.putExtra("isWarning",true);
                }
                if (appMemorySize > 1024 * 1024 * 800) {
                    intent.putExtra("homeBgColor", Color.parseColor("#E54429"));
                } else if (appMemorySize > 1024 * 1024 * 300) {
                    intent.putExtra("homeBgColor",Color.parseColor("#FF960B"));
                }
                intent.putExtra("size", String.valueOf(appMemorySize));
                intent.putExtra("page", "ACCELERATE");
                intent.putExtra("isFromMainClick", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Applied for any non-empty target, even when no branch matched and no activity was
            // started.
            overridePendingTransition(R.anim.a6, R.anim.a_);
        }

        // Always reached, so this activity never stays on screen after routing.
        finish();
    }

    private void fetchSplashAD() {
        startMain();
    }

    private void startTime(int sec){
        // Waits sec seconds, then calls startMain on the main thread.
        Observable.timer(sec, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            startMain();
        });
    }

}
