/*
 * Shows a battery image, a status text and eight bolt images that flash in four pairs. start
 * schedules four repeating Timer tasks. Each task hops to the host activity's UI thread, slides
 * and fades one bolt, then its partner 800 ms later. The shared duration field is 1000 ms when the
 * speed flag is on and 2000 ms when it is off, and it sets each flash's length. The stopped flag
 * gates new flashes: stopChargingAnim sets it and hides the bolts, and changeSpeed clears it and
 * shows them again. setActivity must be called before start, because the tasks call
 * hostActivity.runOnUiThread.
 */
package com.example.cleanappcoldmerge.ui.main.charge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;

import java.util.Timer;
import java.util.TimerTask;

public class FastChargingView extends RelativeLayout {
    private int duration = 2000;
    private ValueAnimator alphaInAnimator;
    private ValueAnimator alphaOutAnimator;
    private ImageView bolt0;
    private ImageView bolt1;
    private ImageView bolt2;
    private ImageView bolt3;
    private ImageView bolt4;
    private ImageView bolt5;
    private ImageView bolt6;
    private ImageView bolt7;
    private Activity hostActivity;
    private TextView percentText;
    private ValueAnimator slideAnimator;
    private ObjectAnimator fadeOutAnimator;
    private ImageView sBattery;
    /**
     * This starts as NORMAL, so a first setBatteryStatus(NORMAL) leaves whatever image the layout
     * defines.
     */
    private BatteryStatus sLastStatus = BatteryStatus.NORMAL;

    private Timer flashTimer;
    /**
     * started is never reset, so start builds a timer at most once per view instance, even after
     * onDestroy.
     */
    private boolean started;
    /**
     * stopped is read when each flash pair begins and is toggled by stopChargingAnim and
     * changeSpeed.
     */
    private boolean stopped;


    public enum BatteryStatus {
        LOW, MIDDLE, NORMAL
    }

    public FastChargingView(Context context) {
        super(context);
        initViews();
    }

    public FastChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FastChargingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setActivity(Activity activity) {
        hostActivity = activity;
    }

    public void setState(String stateStr) {
        if (percentText != null) {
            percentText.setText(stateStr);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.fast_charging_layout, this);
        sBattery = findViewById(R.id.a8x);
        bolt0 = findViewById(R.id.a8z);
        bolt1 = findViewById(R.id.a91);
        bolt2 = findViewById(R.id.a93);
        bolt3 = findViewById(R.id.a95);
        bolt4 = findViewById(R.id.a90);
        bolt5 = findViewById(R.id.a92);
        bolt6 = findViewById(R.id.a94);
        bolt7 = findViewById(R.id.a96);
        percentText = findViewById(R.id.a8y);
        if (AppSpMmkv.getBoolean("hasOpenSpeedCharge")) {
            duration = 1000;
        }
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        // The image is swapped only on a change: LOW followed by LOW sets the low image once, and
        // the new status is recorded either way.
        if (batteryStatus != sLastStatus && batteryStatus == BatteryStatus.LOW) {
            sBattery.setImageResource(R.drawable.xiaomili_charge_battery_low);
        } else if (batteryStatus != sLastStatus && batteryStatus == BatteryStatus.MIDDLE) {
            sBattery.setImageResource(R.drawable.xiaomili_charge_battery_middle);
        } else if (batteryStatus != sLastStatus && batteryStatus == BatteryStatus.NORMAL) {
            sBattery.setImageResource(R.drawable.xiaomili_charge_battery_normal);
        }
        sLastStatus = batteryStatus;
    }

    /**
     * The timer is not restarted; the next scheduled tick reads the new duration and the cleared
     * stopped flag and resumes flashing.
     */
    public void changeSpeed() {
        if (AppSpMmkv.getBoolean("hasOpenSpeedCharge")) {
            duration = 1000;
        } else {
            duration = 2000;
        }

        stopped = false;

        bolt0.setVisibility(View.VISIBLE);
        bolt4.setVisibility(View.VISIBLE);

        bolt1.setVisibility(View.VISIBLE);
        bolt5.setVisibility(View.VISIBLE);

        bolt2.setVisibility(View.VISIBLE);
        bolt6.setVisibility(View.VISIBLE);

        bolt3.setVisibility(View.VISIBLE);
        bolt7.setVisibility(View.VISIBLE);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        flashTimer = new Timer();
        // The arguments are the first bolt, the slide distance in pixels, its partner and the
        // first delay in ms; the pairs start at 300, 600, 800 and 300 ms.
        scheduleFlash(flashTimer, bolt0, 350, bolt4, 300);
        scheduleFlash(flashTimer, bolt1, 400, bolt5, 600);
        scheduleFlash(flashTimer, bolt2, 400, bolt6, 800);
        scheduleFlash(flashTimer, bolt3, 400, bolt7, 300);
    }

    /**
     * The first run comes after delay and then repeats every 2000 ms whatever duration is, so a
     * 1000 ms flash leaves a gap before the next.
     */
    private void scheduleFlash(Timer timer, ImageView first, int translation, ImageView second, int delay) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's background thread, so the animators are started
                // on the UI thread.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flashPair(first, translation, second);
                    }
                });
            }

            private void flashOnce(ImageView view, int translation) {
                // This reads duration when it runs, so a changeSpeed between the two flashes of a
                // pair changes only the second.
                animateFlash(view, duration, translation);
            }

            private void flashPair(ImageView view, int translation, ImageView view2) {
                // Only the first flash checks stopped; the partner's delayed flash, once posted,
                // still runs 800 ms later.
                if (!stopped) {
                    animateFlash(view, duration, translation);
                    // bolt0 is used only to post onto the UI thread's queue, and any attached view
                    // would serve.
                    bolt0.postDelayed(new Runnable() {
                        public void run() {
                            flashOnce(view2, translation);
                        }
                    }, 800);
                }
            }
        }, delay, 2000);
    }

    /**
     * Each call overwrites the shared animator fields, so they hold only the latest flash. With
     * duration 2000 the bolt fades in over 0–1000 ms and out over 1000–2000 ms while it slides
     * across the full 2000 ms.
     */
    public void animateFlash(View bolt, int duration, int dis) {
        slideAnimator = ObjectAnimator.ofFloat(bolt, "translationX", 0.0f, dis);
        slideAnimator.setDuration(duration);
        alphaInAnimator = ObjectAnimator.ofFloat(bolt, "alpha", 0.0f, 1.0f);
        alphaInAnimator.setDuration(duration / 2);
        alphaInAnimator.start();
        slideAnimator.start();


        // The listener is added after start on the same thread, before the fade-in can end, so the
        // fade-out still follows.
        alphaInAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                alphaOutAnimator = ObjectAnimator.ofFloat(bolt, "alpha", 1.0f, 0.0f);
                alphaOutAnimator.setDuration(duration / 2);
                alphaOutAnimator.start();
            }
        });
    }

    public void onDestroy() {
        stopChargingAnim();
        // The timer is cancelled after the animations stop, so no further ticks queue new flashes.
        if (flashTimer != null) {
            flashTimer.cancel();
            flashTimer = null;
        }
    }

    public void stopChargingAnim() {
        stopped = true;
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        if (alphaInAnimator != null) {
            alphaInAnimator.cancel();
            alphaInAnimator = null;
        }
        if (alphaOutAnimator != null) {
            alphaOutAnimator.cancel();
            alphaOutAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }

        // Bolts go GONE before the fades start, so the fades below do not show.
        bolt0.setVisibility(View.GONE);
        bolt4.setVisibility(View.GONE);

        bolt1.setVisibility(View.GONE);
        bolt5.setVisibility(View.GONE);

        bolt2.setVisibility(View.GONE);
        bolt6.setVisibility(View.GONE);

        bolt3.setVisibility(View.GONE);
        bolt7.setVisibility(View.GONE);

        // Each fade reassigns fadeOutAnimator, so only the last one, on bolt7, is held for a later
        // cancel.
        fadeOutView(bolt0);
        fadeOutView(bolt4);

        fadeOutView(bolt1);
        fadeOutView(bolt5);

        fadeOutView(bolt2);
        fadeOutView(bolt6);

        fadeOutView(bolt3);
        fadeOutView(bolt7);
    }

    private void fadeOutView(View view) {
        // Alpha ends at 0, matching the 0 that every new flash fades in from.
        fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 0.0f);
        fadeOutAnimator.setDuration(1000);
        fadeOutAnimator.start();
    }
}
