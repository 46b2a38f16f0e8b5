/*
 * Shows the current risk list from VirusActivity.collectRisks, with a summary line above it that
 * either says there is no risk or gives the count. The button opens the finish page without
 * changing any setting, and the back control closes the screen.
 */
package com.example.cleanappcoldmerge.ui.main.virus;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import java.util.ArrayList;

/**
 * 风险处理页：列出扫描得到的风险项
 */
public class VirusKillActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_kill;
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
        // Computed only when the views are built, so a permission switched on elsewhere shows up
        // only once this screen is built again.
        ArrayList<String> risks = VirusActivity.collectRisks(this);
        TextView tvSummary = findViewById(R.id.feat_virus_kill_summary);
        tvSummary.setText(risks.isEmpty() ? getString(R.string.feat_virus_no_risk)
                : getString(R.string.feat_virus_risk_count, risks.size()));
        ListView lvRisks = findViewById(R.id.feat_virus_kill_list);
        lvRisks.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, risks));
        findViewById(R.id.feat_virus_kill_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feat_virus_kill_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the finish page with the same source constant the scan screen uses,
                // PAGE_FROM_VIRUS_KILL.
                FinishActivity.goFinish(VirusKillActivity.this, FinishActivity.PAGE_FROM_VIRUS_KILL, true);
            }
        });
    }
}
