/*
 * Lists the device permissions, out of five handled through MobilePermissionUtil, that are still
 * off, and walks the user through the settings page of each one. A tap on an item or on the
 * fix-all button makes skipPermission build a queue of permissions still off. startNextPermission
 * takes the first queued permission that is still off, and startPermission opens its settings page
 * and a guide screen, then sets waitingForPermissionResult. Each onResume rechecks every listed
 * item, updates the count and the views, and, while a result is awaited, either opens the next
 * queued page or offers RestDialog to retry. The list, the queue, permissionRepairInfo and the
 * waiting flag are shared across these steps.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.view;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseQuickAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.DateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobilePermissionUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.common.commonutils.ToastUitl;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.lifecycle.ActivityLifeCycleManager;
import com.example.cleanappcoldmerge.ui.permissionrepair.adapter.MobilePermissionRepairAdapter;
import com.example.cleanappcoldmerge.ui.permissionrepair.bean.PermissionRepairInfo;
import com.example.cleanappcoldmerge.view.ShimmerLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NewMobilePermissionRepairActivity extends BaseActivity {

    private static final String TAG = "NewMobilePermissionRepairActivity";

    /**
     * Holds only the permissions that were off when the screen was built. Nothing removes items
     * from it, so a permission granted later stays listed with status 2 while status 1 means still
     * off.
     */
    private List<PermissionRepairInfo> permissionRepairInfoList;

    private MobilePermissionRepairAdapter mobilePermissionRepairAdapter;

    /**
     * The item whose settings page startNextPermission opened last; null once the queue ran out.
     * The first refresh after returning checks it, and the OK button of RestDialog restarts the
     * chain from it.
     */
    private PermissionRepairInfo permissionRepairInfo;

    /**
     * Set by startPermission just before leaving for settings, and cleared by the first refresh in
     * openAllPermission that finds something still off, so one return triggers one check.
     */
    private boolean waitingForPermissionResult;

    /**
     * Order in which settings pages are opened; each skipPermission call rebuilds it from scratch
     * and startNextPermission consumes it.
     */
    private Queue<PermissionRepairInfo> permissionRepairInfoQueue = new LinkedList<>();

    /**
     * Written to AppSpMmkv on every refresh: true when no listed permission is still off, false
     * otherwise.
     */
    public static final String ALL_SUCCESS_KEY = "mobile_permission_guide_all_success";

    public static final String SETTING_FLOAT_KEY = "setting_float_key";

    public static final String STRONG_SPEED_KEY = "strong_speed_key";

    public static final String AUTHORIZATION_SUCCESS_KEY = "is_authorization_success";
    private boolean pendingCheck = false;
    private long startTime;
    /**
     * Count of listed permissions still off, shown in mTvNumberKey. getPermissionList counts up
     * from the initial 0, and each refresh resets it and counts again.
     */
    private int noOpenPerMissionNumber;


    Button mBtnBestState;

    ImageView mImgRepairSuccess;

    LinearLayout mLinBg;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the same view as mLinBg (R.id.e6) for the status bar, with dark status-bar font
        // turned off.
        mImmersionBar.statusBarView(findViewById(R.id.e6)).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initPresenter() {

    }

    RecyclerView mRecyclerView;
    FrameLayout mRightTips;

    RelativeLayout mRltBack;
    RelativeLayout mRltBottomButton;


    RelativeLayout mRltRepair;

    ShimmerLayout mShimmerLaout;

    TextView mTvNumberKey, mTvNumberUnit, mTvTipsOne, mTvTipsTwo;

    RelativeLayout mRelBg;

    @Override
    public void initView() {
        mBtnBestState = findViewById(R.id.uh);
        mImgRepairSuccess = findViewById(R.id.afl);
        mRecyclerView = findViewById(R.id.g9);
        mRightTips = findViewById(R.id.ui);
        mRltBack = findViewById(R.id.gb);
        mRltBottomButton = findViewById(R.id.uf);
        mRltRepair = findViewById(R.id.ug);
        mShimmerLaout = findViewById(R.id.fe);
        mTvNumberKey = findViewById(R.id.afh);
        mTvNumberUnit = findViewById(R.id.afi);
        mTvTipsOne = findViewById(R.id.afj);
        mTvTipsTwo = findViewById(R.id.afk);
        mRelBg = findViewById(R.id.afg);
        mLinBg = findViewById(R.id.e6);
        // Views must be bound before this call because getPermissionList writes the count into
        // mTvNumberKey; the adapter must exist before setClickListener attaches its item listener.
        setMobilePermissionRepairAdapter();
        setClickListener();
        //判断是否弹出弹窗

        if (TimeUtils.isAfterADay("mobile_pop_normal_permission_guide_dialog")) {
            showTipsDialog();
        }
    }


    private void setClickListener() {
        mobilePermissionRepairAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items with status 1 (still off) respond, and a tap builds the queue
                // starting at that item.
                PermissionRepairInfo permissionRepairInfo = permissionRepairInfoList.get(position);
                if (permissionRepairInfo.status == 1) {
                    //跳转到手机对应权限页面
                    skipPermission(permissionRepairInfo);
                }
            }
        });
        mRightTips.setOnClickListener(view -> {
            // Taps that TimeUtils.isFastClick reports within the given milliseconds are ignored,
            // here and in the other two button listeners.
            if (!TimeUtils.isFastClick(1000)) {
                showTipsDialog();
            }
        });

        mBtnBestState.setOnClickListener(view -> {
            if (!TimeUtils.isFastClick(1000)) {
                // Passing null means fix all: the queue gets every listed permission still off, in
                // list order.
                skipPermission(null);
            }
        });
        mRltBack.setOnClickListener(view -> {
            if (!TimeUtils.isFastClick(700)) {
                onBackPressed();
            }
        });

    }

    private void showTipsDialog() {
        TipsDialog tipsDialog = new TipsDialog(NewMobilePermissionRepairActivity.this, true);
        tipsDialog.show();
    }


    /**
     * 根据是否已开启所有权限切换界面状态
     */
    private void openAllPermission(boolean isOpenAll) {
        // The all-granted branch shows the success image and text and hides the count and its
        // unit; the other branch restores them and the original background.
        if (isOpenAll) {
            mImgRepairSuccess.setVisibility(View.VISIBLE);
            mTvTipsOne.setVisibility(View.INVISIBLE);
            if (mRelBg != null) {
                mRelBg.setBackground(getResources().getDrawable(R.drawable.ge_));
            }
            mLinBg.setBackground(getResources().getDrawable(R.drawable.ge_));
            mTvTipsTwo.setText("非常棒，权限都已经开启成功了!");
            mTvNumberKey.setVisibility(View.INVISIBLE);
            mTvNumberUnit.setVisibility(View.INVISIBLE);
            // The widget request runs only on Android 8.0 and later, and it is skipped when
            // DateUtils.hasClickedToday returns true for the stored request_add_widget value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String lastTime = PrefsUtil.getInstance().getString("request_add_widget");
                if (!DateUtils.hasClickedToday(lastTime)) {
                    // Posting through a view runs the request 800 ms later on the main thread.
                    mTvNumberUnit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 添加桌面小部件
                            MobileAppUtil.requestAddCleanWidget(NewMobilePermissionRepairActivity.this, "widget_show_in_permiss_request");
                        }
                    }, 800);
                }
            }
            // Posted on every refresh that finds nothing off, so each onResume in that state posts
            // it again.
            Bus.post("permiss_has_opened_all", "");
        } else {
            if (mRelBg != null) {
                mRelBg.setBackground(getResources().getDrawable(R.drawable.ge));
            }
            mLinBg.setBackground(getResources().getDrawable(R.drawable.ge));
            mImgRepairSuccess.setVisibility(View.INVISIBLE);
            mTvTipsOne.setVisibility(View.VISIBLE);
            mTvTipsTwo.setText("需开启相应权限，才能修复");
            mTvNumberKey.setVisibility(View.VISIBLE);
            mTvNumberUnit.setVisibility(View.VISIBLE);
            // Only the first refresh after returning from a settings page checks the result. If
            // that page's permission is still off, or no page is tracked, the retry dialog is
            // offered; if it is on, the next queued page opens.
            if (waitingForPermissionResult) {
                waitingForPermissionResult = false;
                if (permissionRepairInfo != null) {
                    if (!checkPermission(permissionRepairInfo.permissionId)) {
                        // Retrying through RestDialog rebuilds the queue starting from this same
                        // item.
                        showRestDialog();
                    } else {
                        // The granted case keeps the chain going: the next queued page opens and
                        // the waiting flag is set again.
                        startNextPermission();
                    }
                } else {
                    showRestDialog();
                }

            }
        }

    }

    private void setMobilePermissionRepairAdapter() {
        // The list must be filled before the adapter is built over it; startTime records when that
        // happened.
        getPermissionList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mobilePermissionRepairAdapter = new MobilePermissionRepairAdapter(permissionRepairInfoList);
        mRecyclerView.setAdapter(mobilePermissionRepairAdapter);
        startTime = System.currentTimeMillis();
    }

    private void getPermissionList() {
        permissionRepairInfoList = new ArrayList<>();
        permissionRepairInfoList.clear();
        // Each of the five blocks adds an item only when its permission is off, always with status
        // 1, and bumps the counter. Ids 1 to 5 are the values checkPermission and startPermission
        // switch on, so the three must stay in step.
        if (!MobilePermissionUtil.checkOpenInBackground(this)) {
            PermissionRepairInfo permissionRepairInfo = new PermissionRepairInfo();
            permissionRepairInfo.permissionId = 1;
            permissionRepairInfo.title = "实时监控，优化后台进程";
            permissionRepairInfo.desc = "需开启后台弹出权限";
            permissionRepairInfo.iconRes = R.drawable.v7;
            permissionRepairInfo.status = 1;
            permissionRepairInfoList.add(permissionRepairInfo);
            noOpenPerMissionNumber++;
        }
        if (!MobilePermissionUtil.isManageOverlayPermission(this)) {
            PermissionRepairInfo permissionRepairInfo = new PermissionRepairInfo();
            permissionRepairInfo.permissionId = 2;
            permissionRepairInfo.title = "悬浮球点击受限";
            permissionRepairInfo.desc = "修复后才能点击且进行清理";
            permissionRepairInfo.iconRes = R.drawable.v9;
            permissionRepairInfo.status = 1;
            permissionRepairInfoList.add(permissionRepairInfo);
            noOpenPerMissionNumber++;
        }
        if (!MobilePermissionUtil.hasStatAccessPermission(this)) {
            PermissionRepairInfo permissionRepairInfo = new PermissionRepairInfo();
            permissionRepairInfo.permissionId = 3;
            permissionRepairInfo.title = "使用情况访问权限";
            permissionRepairInfo.desc = "允许访问使用记录";
            permissionRepairInfo.iconRes = R.drawable.v8;
            permissionRepairInfo.status = 1;
            permissionRepairInfoList.add(permissionRepairInfo);
            noOpenPerMissionNumber++;
        }
        if (!MobilePermissionUtil.checkNotificationPermission(this)) {
            LogUtils.i("Pengphy:Class name = MobilePermissionRepairActivity ,methodname = generateData ,没有通知权限");
            PermissionRepairInfo permissionRepairInfo = new PermissionRepairInfo();
            permissionRepairInfo.permissionId = 4;
            permissionRepairInfo.title = "清理提醒失效";
            permissionRepairInfo.desc = "需要开启允许通知权限";
            permissionRepairInfo.iconRes = R.drawable.v11;
            permissionRepairInfo.status = 1;
            permissionRepairInfoList.add(permissionRepairInfo);
            noOpenPerMissionNumber++;
        }
        if (!MobilePermissionUtil.notificationListenerEnable(this)) {
            PermissionRepairInfo permissionRepairInfo = new PermissionRepairInfo();
            permissionRepairInfo.permissionId = 5;
            permissionRepairInfo.title = "通知使用权";
            permissionRepairInfo.desc = "需要开启通知使用权限";
            permissionRepairInfo.iconRes = R.drawable.v10;
            permissionRepairInfo.status = 1;
            permissionRepairInfoList.add(permissionRepairInfo);
            noOpenPerMissionNumber++;
        }


        // The count is also written here, so it is right before the first onResume refresh.
        mTvNumberKey.setText("" + noOpenPerMissionNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts close_guide on Bus each time the screen comes back to the front, before the list
        // is rechecked.
        Bus.post("close_guide", "");
        upDataPermissionList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showRestDialog() {
        try {
            RestDialog permissionRepairRestDialog = new RestDialog(this, new RestDialog.RestDialogListener() {

                @Override
                public void onOk() {
                    skipPermission(permissionRepairInfo);
                }

                @Override
                public void onClose() {

                }
            });

            permissionRepairRestDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void upDataPermissionList() {
        // Rechecks the items already listed instead of building the list again, so granted items
        // stay visible with status 2. Example: three listed and one granted in settings gives two
        // items at status 1, a shown count of 2, a visible bottom button and
        // openAllPermission(false).
        noOpenPerMissionNumber = 0;
        if (permissionRepairInfoList != null && permissionRepairInfoList.size() > 0) {
            for (PermissionRepairInfo permissionRepairInfo : permissionRepairInfoList) {
                if (checkPermission(permissionRepairInfo.permissionId)) {
                    permissionRepairInfo.status = 2;
                } else {
                    permissionRepairInfo.status = 1;
                    noOpenPerMissionNumber++;
                }
            }
        }
        mobilePermissionRepairAdapter.notifyDataSetChanged();
        mTvNumberKey.setText("" + noOpenPerMissionNumber);
        // A count of zero disables and hides the fix-all button and switches to the success state;
        // any other count does the reverse. Either way the result is stored under ALL_SUCCESS_KEY.
        if (noOpenPerMissionNumber > 0) {
            mBtnBestState.setEnabled(true);
            mRltBottomButton.setVisibility(View.VISIBLE);
            openAllPermission(false);
            AppSpMmkv.put(ALL_SUCCESS_KEY, false);
        } else {
            mBtnBestState.setEnabled(false);
            mRltBottomButton.setVisibility(View.GONE);
            openAllPermission(true);
            AppSpMmkv.put(ALL_SUCCESS_KEY, true);
        }

    }


    public void skipPermission(PermissionRepairInfo currentPermissionRepairInfo) {
        ActivityLifeCycleManager.getInstance().lock();
        // Clearing first makes each call start a fresh chain and drops pages left over from an
        // earlier one.
        permissionRepairInfoQueue.clear();
        if (currentPermissionRepairInfo == null) {
            // Granted items are marked status 2 on the way, so the adapter refresh below shows
            // them as done.
            Logger.e(TAG, "权限个数" + permissionRepairInfoList.size());
            //一键去修复
            for (PermissionRepairInfo permissionRepairInfo : permissionRepairInfoList) {
                Logger.e(TAG, "权限类型" + permissionRepairInfo.permissionId);
                if (checkPermission(permissionRepairInfo.permissionId)) {
                    permissionRepairInfo.status = 2;
                } else {
                    if (!permissionRepairInfoQueue.contains(permissionRepairInfo)) {
                        Logger.e(TAG, "跳转页面" + permissionRepairInfo.permissionId);
                        permissionRepairInfoQueue.offer(permissionRepairInfo);
                    }

                }
            }
        } else {
            //点击条目
            if (!checkPermission(currentPermissionRepairInfo.permissionId)) {
                LogUtils.e(TAG, "打开对应权限1" );
                // The tapped item goes first, then the items after it, then a second pass from the
                // start picks up the earlier ones; the contains checks keep each item in the queue
                // once. Example: with A, B, C and D all off, tapping C queues C, D, A, B. Tapping
                // D, the last item, resets the start to 0 and queues D, A, B, C.
                permissionRepairInfoQueue.offer(currentPermissionRepairInfo);
                int currentPosition = permissionRepairInfoList.indexOf(currentPermissionRepairInfo);
                if (currentPosition == permissionRepairInfoList.size() - 1) {
                    currentPosition = 0;
                }
                for (int i = currentPosition; i < permissionRepairInfoList.size(); i++) {
                    PermissionRepairInfo info = permissionRepairInfoList.get(i);
                    if (checkPermission(info.permissionId)) {
                        info.status = 2;
                    } else {
                        if (!permissionRepairInfoQueue.contains(info)) {
                            permissionRepairInfoQueue.offer(info);
                            LogUtils.e(TAG, "打开对应权限2" );
                        }
                    }
                }
                for (int i = 0; i < permissionRepairInfoList.size(); i++) {
                    PermissionRepairInfo info = permissionRepairInfoList.get(i);
                    if (checkPermission(info.permissionId)) {
                        info.status = 2;
                    } else {
                        if (!permissionRepairInfoQueue.contains(info)) {
                            permissionRepairInfoQueue.offer(info);
                            LogUtils.e(TAG, "打开对应权限3" );
                        }
                    }
                }
            }
        }
        mobilePermissionRepairAdapter.notifyDataSetChanged();
        // The queue is empty when nothing listed is still off, or when the tapped item was already
        // granted. A long toast tells the user, and the screen closes.
        if (permissionRepairInfoQueue.size() == 0) {
            ToastUitl.show("您已经完全修复所有权限，请放心使用。", Toast.LENGTH_LONG);
            finish();
        } else {
            startNextPermission();
        }
    }

    /**
     * Maps ids 1 to 5 to their MobilePermissionUtil check; any other id returns false, so an
     * unknown id counts as not granted.
     */
    private boolean checkPermission(int permissionId) {
        boolean checkResult = false;
        if (permissionId == 1) {
            MobilePermissionUtil.checkOpenInBackground(this);
            checkResult = MobilePermissionUtil.checkOpenInBackground(this);
        } else if (permissionId == 2) {
            MobilePermissionUtil.isManageOverlayPermission(this);
            checkResult = MobilePermissionUtil.isManageOverlayPermission(this);
        } else if (permissionId == 3) {
            MobilePermissionUtil.hasStatAccessPermission(this);
            checkResult = MobilePermissionUtil.hasStatAccessPermission(this);
        } else if (permissionId == 4) {
            MobilePermissionUtil.checkNotificationPermission(this);
            checkResult = MobilePermissionUtil.checkNotificationPermission(this);
        } else if (permissionId == 5) {
            MobilePermissionUtil.notificationListenerEnable(this);
            checkResult = MobilePermissionUtil.notificationListenerEnable(this);
        }
        return checkResult;
    }

    private boolean startNextPermission() {
        // Skips queued items that were granted after they were queued and opens the first one
        // still off. It returns false, leaving permissionRepairInfo null, once the queue is empty.
        permissionRepairInfo = permissionRepairInfoQueue.poll();
        while (permissionRepairInfo != null) {
            if (!checkPermission(permissionRepairInfo.permissionId)) {
                //没有开启  打开需要开启权限
                break;
            } else {
                permissionRepairInfo = permissionRepairInfoQueue.poll();
            }
        }
        if (permissionRepairInfo == null) {
            return false;
        } else {
            startPermission(permissionRepairInfo.permissionId);
            return true;
        }
    }

    private void startPermission(int permissionId) {
        LogUtils.e(TAG, "权限的对应ID" + permissionId);
        // Set before leaving so that the next onResume refresh checks this permission.
        waitingForPermissionResult = true;
        // The flag from MobilePermissionUtil goes unchanged to whichever settings call matches the
        // id.
        int systemPageFlag = MobilePermissionUtil.provideSystemPageFlag();
        Logger.e(TAG, "i2" + permissionId);
        if (permissionId == 1) {
            MobilePermissionUtil.toSetOpenInBackgroundPermission(this, systemPageFlag);
        } else if (permissionId == 2) {
            MobilePermissionUtil.toManageOverlayPermission(this, systemPageFlag);
        } else if (permissionId == 3) {
            MobilePermissionUtil.toUsageStatsPermission(this, systemPageFlag);
        } else if (permissionId == 4) {
            MobilePermissionUtil.toSetNotificationPermission(this, systemPageFlag);
        } else if (permissionId == 5) {
            MobilePermissionUtil.gotoNotificationAccessSetting(this, systemPageFlag);
        }

        // The guide screen starts right after the settings call for every id, including one
        // outside 1 to 5 that opened no settings page.
        MobilePermissionRepairGuideActivity.start(this, permissionId, 0);

    }

    @Override
    public void finish() {
        super.finish();
    }

}
