/*
 * Shows the battery level and charging state and lets the user turn on fast charging. initView
 * reads the battery fraction once and rounds it to a percent. That percent picks one of three
 * statuses for FastChargingView, which then starts; the background light starts on a posted task.
 * The button stores a flag in AppSpMmkv, speeds up the charging view and opens the finish page.
 * onDestroy stops both animations before the base teardown runs.
 */
package com.example.cleanappcoldmerge.ui.main.charge;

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

    private FastChargingView chargingView;
    private FastChargeBgLight bgLight;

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
        findViewById(R.id.feat_charge_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fraction is scaled by 100 and rounded to a whole percent. For example 0.305 becomes
        // 30.5, which rounds to 31, so the checks below pick MIDDLE.
        int level = Math.round(BatteryUtils.getBatteryPct(this) * 100);
        chargingView.setActivity(this);
        // The home card's thresholds: 30 % and below is low, up to 40 % middle, above that normal.
        if (level <= 30) {
            chargingView.setBatteryStatus(FastChargingView.BatteryStatus.LOW);
        } else if (level <= 40) {
            chargingView.setBatteryStatus(FastChargingView.BatteryStatus.MIDDLE);
        } else {
            chargingView.setBatteryStatus(FastChargingView.BatteryStatus.NORMAL);
        }
        chargingView.start();
        // The light needs its size before its paint is built.
        bgLight.post(new Runnable() {
            @Override
            public void run() {
                bgLight.readDrawView();
                bgLight.startAnim();
            }
        });
        ((TextView) findViewById(R.id.feat_charge_level)).setText(getString(R.string.feat_charge_level, level));
        ((TextView) findViewById(R.id.feat_charge_state)).setText(BatteryUtils.getChargeStatus(this)
                ? R.string.feat_charge_state_charging : R.string.feat_charge_state_not_charging);
        // The flag is written before the finish page opens. This method never calls finish(), so
        // the activity's own closing is left to the finish page or the back button.
        findViewById(R.id.feat_charge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSpMmkv.put("hasOpenSpeedCharge", true);
                chargingView.changeSpeed();
                FinishActivity.goFinish(FastChargeDetailActivity.this, FinishActivity.PAGE_FROM_BATTERY_CHARGE, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The charging view and the light are stopped before the base class tears the activity
        // down.
        chargingView.onDestroy();
        bgLight.stopAnim();
        super.onDestroy();
    }
}
