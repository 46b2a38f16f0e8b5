/*
 * Either plays a scan over the installed packages or, when started with the FINISHED extra, shows
 * the current result at once. The scan is a Runnable reposted on the main-thread handler. Each
 * step shows one package and advances index and the progress bar. After the last package the risk
 * list is computed from the permission checks alone, a preference records that a scan happened,
 * the risk count is posted as UpDataUiEvent type 5, and the finish page opens. onDestroy drops any
 * pending step.
 */
package com.example.cleanappcoldmerge.ui.main.virus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobilePermissionUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 病毒查杀：逐个扫描已安装应用，风险 = 未开启的防护权限
 */
public class VirusActivity extends BaseActivity {

    /**
     * Uses the main looper so each step can update views; it also holds the pending steps that
     * onDestroy removes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvProgress;
    private TextView tvApp;
    private ProgressBar progressBar;
    private ListView lvRisks;
    /**
     * Snapshot of the installed packages taken in startScan; the scan walks this list, not a fresh
     * one.
     */
    private List<PackageInfo> packages;
    /**
     * Number of packages already shown; scanStep uses it both as the next position and as the
     * progress value.
     */
    private int index;
    /**
     * Pause between steps in milliseconds, set in startScan.
     */
    private long stepDelay;

    private final Runnable scanStep = new Runnable() {
        @Override
        public void run() {
            // index equals the size right after the last package was shown, so the finish runs one
            // delay after the final update.
            if (index >= packages.size()) {
                onScanFinished();
                return;
            }
            // Post-increment: the label belongs to position index-1, while the text and the bar
            // get index, so the first step passes 1 and the package count to the string.
            PackageInfo info = packages.get(index++);
            CharSequence label = info.applicationInfo.loadLabel(getPackageManager());
            tvProgress.setText(getString(R.string.feat_virus_scanning, index, packages.size()));
            tvApp.setText(label);
            progressBar.setProgress(index);
            // Reposts itself; the chain stops only in the finish branch, which returns without
            // reposting.
            handler.postDelayed(this, stepDelay);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus;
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
        tvProgress = findViewById(R.id.feat_virus_progress);
        tvApp = findViewById(R.id.feat_virus_app);
        progressBar = findViewById(R.id.feat_virus_bar);
        lvRisks = findViewById(R.id.feat_virus_list);
        findViewById(R.id.feat_virus_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A true FINISHED extra skips the animation and shows the current result.
        if (getIntent().getBooleanExtra("FINISHED", false)) {
            showFinished();
        } else {
            startScan();
        }
    }

    private void startScan() {
        packages = getPackageManager().getInstalledPackages(0);
        index = 0;
        // About 2.5 s for the whole list, at most 30 ms per app.
        stepDelay = Math.min(30, 2500 / packages.size());
        // The max equals the package count, so the bar fills exactly when index reaches the end.
        // With 50 apps stepDelay is min(30, 50) = 30 ms, about 1.5 s in all; with 200 apps it is
        // 2500/200 = 12 ms, about 2.4 s.
        progressBar.setMax(packages.size());
        // The first step runs with no delay.
        handler.post(scanStep);
    }

    private void onScanFinished() {
        ArrayList<String> risks = collectRisks(this);
        // Stores true under this exact key; a different spelling would be a different preference.
        PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
        EventBus.getDefault().post(new UpDataUiEvent(5, risks.size()));
        // Leaves for the finish page; after a live scan this screen never fills its risk list.
        FinishActivity.goFinish(this, FinishActivity.PAGE_FROM_VIRUS_KILL, true);
    }

    /** A scan has finished before: the result as the device shows it now, at once. */
    private void showFinished() {
        ArrayList<String> risks = collectRisks(this);
        // The total is the current package count, not the count from the earlier scan.
        int total = getPackageManager().getInstalledPackages(0).size();
        progressBar.setMax(total);
        progressBar.setProgress(total);
        tvProgress.setText(getString(R.string.feat_virus_done, total));
        tvApp.setText(risks.isEmpty() ? getString(R.string.feat_virus_no_risk)
                : getString(R.string.feat_virus_risk_count, risks.size()));
        // simple_list_item_1 shows each risk title as one plain text row.
        lvRisks.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, risks));
        lvRisks.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new UpDataUiEvent(5, risks.size()));
    }

    /** Titles of the protection permissions that are off on this device. */
    static ArrayList<String> collectRisks(Context c) {
        // Each check that returns false adds its title, in a fixed order; with all five checks on
        // the list is empty, which both callers show as no risk. It is package-private and static
        // so VirusKillActivity can reuse it.
        ArrayList<String> risks = new ArrayList<>();
        if (!MobilePermissionUtil.isManageOverlayPermission(c)) {
            risks.add(c.getString(R.string.feat_virus_risk_overlay));
        }
        if (!MobilePermissionUtil.hasStatAccessPermission(c)) {
            risks.add(c.getString(R.string.feat_virus_risk_usage));
        }
        if (!MobilePermissionUtil.checkNotificationPermission(c)) {
            risks.add(c.getString(R.string.feat_virus_risk_notify));
        }
        if (!MobilePermissionUtil.notificationListenerEnable(c)) {
            risks.add(c.getString(R.string.feat_virus_risk_listener));
        }
        if (!MobilePermissionUtil.checkOpenInBackground(c)) {
            risks.add(c.getString(R.string.feat_virus_risk_background));
        }
        return risks;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending scanStep, so no step touches views after destroy and
        // onScanFinished can't open the finish page late.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
