/*
 * Runs two jobs at once and joins them: a 2.5-second count-down animation on the main thread and
 * the process killing on ThreadPool. onCreate must call dealIntent before initData and scan, since
 * both use the size, colour and name list it reads. Each job ends by setting its own flag on the
 * main thread (the worker hands back through runOnUiThread) and calling finishAccelerate. That
 * method goes on only when both flags are set, so whichever job ends last opens the finish page.
 */
package com.example.cleanappcoldmerge.ui.accelerate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.ThreadPool;
import com.example.cleanappcoldmerge.ui.clear.CleanBaseAnimationActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One-tap speed-up: counts the memory size down to 0 over a spinning fan, naming the scanned apps
 * (acc_list), while the background processes of the running third-party apps are killed. When
 * both are done it records the time (MSF's three-minute window), posts "speed_finished" and opens
 * the finish page.
 */
public class CleanAccelerateAnimationActivity extends CleanBaseAnimationActivity {

    private static final String TAG = "CleanAccelerate";
    /**
     * Length of the count-down only; the fan keeps spinning until both jobs end, even when killing
     * takes longer.
     */
    private static final long ANIMATION_MS = 2500;

    /**
     * Bytes to count down from, read from the "size" extra.
     */
    private long size;
    private boolean isWarning;
    private int bgColor;
    /**
     * Filled once in dealIntent, then only read by the update listener on the main thread.
     */
    private final List<String> accList = new ArrayList<>();

    private TextView sizeTv;
    private TextView unitTv;
    private TextView tipTv;
    private ImageView fanIv;
    private ObjectAnimator fanAnimator;
    private ValueAnimator countAnimator;

    /**
     * Each flag is set only on the main thread by its own job; finishAccelerate reads both.
     */
    private boolean animationEnded;
    private boolean cleanEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_accelerate_animation);
        dealIntent();
        initData();
        scan();
    }

    @Override
    public void dealIntent() {
        Intent intent = getIntent();
        // The size arrives as a decimal string; a missing or non-numeric extra makes parseLong
        // throw NumberFormatException here.
        size = Long.parseLong(intent.getStringExtra("size"));
        isWarning = intent.getBooleanExtra("isWarning", false);
        bgColor = intent.getIntExtra("homeBgColor", getResources().getColor(R.color.bo));
        // Only the speed tab sends the scanned apps' names.
        List<String> names = (List<String>) intent.getSerializableExtra("acc_list");
        // Without the extra the list stays empty, and the tip keeps the text set in initData.
        if (names != null) {
            accList.addAll(names);
        }
    }

    @Override
    public void initData() {
        findViewById(R.id.speed_acc_root).setBackgroundColor(bgColor);
        getWindow().setStatusBarColor(bgColor);
        sizeTv = findViewById(R.id.speed_acc_size);
        unitTv = findViewById(R.id.speed_acc_unit);
        tipTv = findViewById(R.id.speed_acc_tip);
        fanIv = findViewById(R.id.speed_acc_fan);
        // The tip starts with the warning or releasing text; onScanResult replaces it per app only
        // when names were sent.
        tipTv.setText(isWarning ? R.string.speed_acc_warning : R.string.speed_acc_releasing);
        setSizeText(sizeTv, unitTv, size);
    }

    @Override
    public void scan() {
        // The clean time is saved as soon as the run starts, before either job ends.
        saveCleanTime();
        fanAnimator = ObjectAnimator.ofFloat(fanIv, "rotation", 0f, 360f);
        fanAnimator.setDuration(600);
        // One turn every 600 ms, linear and endless; only finishAccelerate or onDestroy stop it.
        fanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fanAnimator.setInterpolator(new LinearInterpolator());
        fanAnimator.start();

        // The size counts down to 0 while the tip walks through the apps being sped up.
        countAnimator = ValueAnimator.ofFloat(size, 0f);
        countAnimator.setDuration(ANIMATION_MS);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String app = null;
                if (!accList.isEmpty()) {
                    // The fraction maps evenly onto the list: with 4 names, fraction 0.6 gives
                    // index 2. At fraction 1.0 the index equals the size, so min keeps it on the
                    // last name.
                    int index = (int) (animation.getAnimatedFraction() * accList.size());
                    app = accList.get(Math.min(index, accList.size() - 1));
                }
                // The animated value is a boxed Float; it is unboxed and then truncated to whole
                // bytes, so 1234.9 shows as 1234.
                onScanResult((long) (float) (Float) animation.getAnimatedValue(), app);
            }
        });
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Qualified call: inside the adapter, a plain onAnimationEnd would mean this
                // listener's own method.
                CleanAccelerateAnimationActivity.this.onAnimationEnd();
            }
        });
        countAnimator.start();

        // Package names are gathered on the main thread before the task starts, and the worker
        // only reads this final set.
        final Set<String> packages = collectPackages();
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                killBackgroundProcesses(packages);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the main thread, so cleanEnded is set on the same thread as
                        // animationEnded.
                        onCleanResult(size, null);
                    }
                });
            }
        });
    }

    /** Package names of the running third-party apps. */
    private Set<String> collectPackages() {
        // LinkedHashSet drops a package named by several processes, so each is killed once, in
        // first-seen order.
        Set<String> packages = new LinkedHashSet<>();
        for (ActivityManager.RunningAppProcessInfo process : AccelerateUtils.getRunningThirdAppList()) {
            Collections.addAll(packages, process.pkgList);
        }
        return packages;
    }

    private void killBackgroundProcesses(Set<String> packages) {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : packages) {
            // Runs on the worker thread, so the main thread does not wait for each package.
            am.killBackgroundProcesses(pkg);
        }
        LogUtils.i(TAG, "stopped the background processes of " + packages.size() + " packages");
    }

    @Override
    public void onScanResult(long allSize, String appName) {
        // Called on every animation frame with the current count.
        setSizeText(sizeTv, unitTv, allSize);
        if (appName != null) {
            tipTv.setText(getString(R.string.speed_acc_app, appName));
        }
    }

    @Override
    public void onCleanResult(long allSize, String appName) {
        LogUtils.i(TAG, "released " + allSize + " bytes");
        cleanEnded = true;
        finishAccelerate();
    }

    @Override
    public void onAnimationEnd() {
        animationEnded = true;
        finishAccelerate();
    }

    /** Runs once, after both the count-down and the killing have ended. */
    private void finishAccelerate() {
        // Returns until the second job ends. Both callbacks run on the main thread, so the two
        // flags are never seen half-set.
        if (!animationEnded || !cleanEnded) {
            return;
        }
        fanAnimator.cancel();
        // The memory size kept in AccelerateUtils is reset to 0 once the speed-up completes.
        AccelerateUtils.setCurrentMemorySize(0);
        // Posted through Bus with "speed_finished" as both tag and payload.
        Bus.post("speed_finished", "speed_finished");
        // Type 1: the memory is sped up, so the home screen drops its first-run guide.
        EventBus.getDefault().post(new UpDataUiEvent(1, 0L));
        FinishActivity.goFinish(this, FinishActivity.PAGE_FROM_MEMORY_CLEAN, true);
    }

    @Override
    protected void onDestroy() {
        // cancel() would report the end; without its listener no finish page opens.
        countAnimator.removeAllListeners();
        countAnimator.cancel();
        // Stops the endless fan as well, since nothing else ends it if the run did not finish.
        fanAnimator.cancel();
        super.onDestroy();
    }
}
