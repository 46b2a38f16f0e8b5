package com.example.cleanappcoldmerge.ui.main.wechat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.ui.clear.JunkListAdapter;
import com.example.cleanappcoldmerge.ui.clear.JunkScanner;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat clean: scans WeChat's known junk folders, lists them with their sizes, deletes them on
 * "一键清理" and opens the finish page. The size goes to the home card as UpDataUiEvent type 4.
 */
public class WxCleanDetailActivity extends BaseActivity {
    private static final String TAG = "WxCleanDetailActivity";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private TextView tvSize;
    private TextView tvStatus;
    private TextView tvEmpty;
    private TextView btnClean;
    private RecyclerView recyclerView;
    private final JunkListAdapter adapter = new JunkListAdapter();
    private final List<JunkScanner.Item> items = new ArrayList<>();
    private final CompositeDisposable tasks = new CompositeDisposable();
    private long totalSize;
    private boolean cleaning;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_clean_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.clean_title_bar))
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.clean_title)).setText(R.string.clean_title_wechat);
        tvSize = findViewById(R.id.clean_size);
        tvStatus = findViewById(R.id.clean_status);
        tvEmpty = findViewById(R.id.clean_empty);
        btnClean = findViewById(R.id.clean_btn);
        recyclerView = findViewById(R.id.clean_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.clean_back).setOnClickListener(v -> onBackPressed());
        btnClean.setOnClickListener(v -> clean());
        scan();
    }

    private void scan() {
        tvStatus.setText(R.string.clean_scanning);
        btnClean.setVisibility(View.GONE);
        tasks.add(Single.fromCallable(() -> JunkScanner.scan(JunkScanner.findRows(null, WECHAT_PACKAGE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult, e -> {
                    Logger.e(TAG, "scan failed: " + e);
                    showResult(JunkScanner.emptyResult());
                }));
    }

    private void showResult(JunkScanner.Result result) {
        items.clear();
        items.addAll(result.items);
        totalSize = result.totalSize;
        adapter.setItems(items);
        tvSize.setText(UnitUtils.formatSize(totalSize));
        boolean empty = items.isEmpty();
        tvStatus.setText(empty ? R.string.clean_nothing : R.string.clean_found);
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        btnClean.setVisibility(empty ? View.GONE : View.VISIBLE);
        EventBus.getDefault().post(new UpDataUiEvent(4, totalSize));
    }

    private void clean() {
        if (cleaning || items.isEmpty()) {
            return;
        }
        cleaning = true;
        btnClean.setEnabled(false);
        btnClean.setText(R.string.clean_cleaning);
        tvStatus.setText(R.string.clean_cleaning);
        final List<JunkScanner.Item> toDelete = new ArrayList<>(items);
        tasks.add(Single.fromCallable(() -> JunkScanner.delete(toDelete))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleaned, e -> {
                    Logger.e(TAG, "clean failed: " + e);
                    onCleaned(0L);
                }));
    }

    private void onCleaned(long freed) {
        cleaning = false;
        EventBus.getDefault().post(new UpDataUiEvent(4, Math.max(0, totalSize - freed)));
        FinishActivity.goFinish(this, FinishActivity.PAGE_FROM_WECHAT_CLEAN, true);
    }

    @Override
    public void onBackPressed() {
        if (!cleaning) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        tasks.clear();
        super.onDestroy();
    }
}
