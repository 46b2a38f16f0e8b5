package com.example.cleanappcoldmerge.ui.main.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.battery.BatteryUtils;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.charge.view.FastChargeBgLight;
import com.example.cleanappcoldmerge.ui.main.charge.view.FastChargingView;

/**
 * 充电加速：显示电量与充电状态，开启快充
 */
public class FastChargeDetailActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FastChargingView chargingView;
    private FastChargeBgLight bgLight;
    private TextView tvLevel;
    private TextView tvState;
    private TextView tvButton;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBattery();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_charge_detail;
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
        chargingView = findViewById(R.id.feat_charge_view);
        bgLight = findViewById(R.id.feat_charge_light);
        tvLevel = findViewById(R.id.feat_charge_level);
        tvState = findViewById(R.id.feat_charge_state);
        tvButton = findViewById(R.id.feat_charge_btn);
        findViewById(R.id.feat_charge_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chargingView.setActivity(this);
        refreshBattery();
        chargingView.start();
        // The light needs its size before its paint is built.
        bgLight.post(new Runnable() {
            @Override
            public void run() {
                bgLight.readDrawView();
                bgLight.startAnim();
            }
        });
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpeedCharge();
            }
        });
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void refreshBattery() {
        int level = Math.round(BatteryUtils.getBatteryPct(this) * 100);
        boolean charging;
        try {
            charging = BatteryUtils.getChargeStatus(this);
        } catch (Exception e) {
            // No battery broadcast to read.
            charging = false;
        }
        if (level < 20) {
            chargingView.setBatteryStatus(FastChargingView.BatteryStatus.LOW);
        } else if (level < 60) {
            chargingView.setBatteryStatus(FastChargingView.BatteryStatus.MIDDLE);
        } else {
            chargingView.setBatteryStatus(FastChargingView.BatteryStatus.NORMAL);
        }
        chargingView.setState(level + "%");
        tvLevel.setText(getString(R.string.feat_charge_level, level));
        boolean speed = AppSpMmkv.getBoolean("hasOpenSpeedCharge");
        if (charging) {
            tvState.setText(speed ? R.string.feat_charge_state_speed : R.string.feat_charge_state_charging);
        } else {
            tvState.setText(R.string.feat_charge_state_not_charging);
        }
        tvButton.setText(speed ? R.string.feat_charge_btn_opened : R.string.feat_charge_btn_open);
    }

    private void openSpeedCharge() {
        tvButton.setEnabled(false);
        AppSpMmkv.put("hasOpenSpeedCharge", true);
        chargingView.changeSpeed();
        // Rebuild the light so it reads the faster duration.
        bgLight.stopAnim();
        bgLight.startAnim();
        refreshBattery();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FinishActivity.goFinish(FastChargeDetailActivity.this, FinishActivity.PAGE_FROM_BATTERY_CHARGE, true);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(batteryReceiver);
        chargingView.onDestroy();
        bgLight.stopAnim();
        super.onDestroy();
    }
}
