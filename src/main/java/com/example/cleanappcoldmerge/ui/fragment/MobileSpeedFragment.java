/*
 * Runs a home-screen fragment that pairs a memory-scan header with a grid of cleaning feature
 * cards. initView binds the views and calls initData. initData either shows the post-acceleration
 * result, when the last acceleration is under three minutes old, or starts an app scan. String
 * topics on Bus then feed the byte total in sAppMemorySize, and that total drives the header
 * colour bands, the count-up animation and the sticky title through refreshTitleByState. The
 * radar's end animation leads into the scan-finish animation and the button pulse, and tapping the
 * button opens either the accelerate animation or the finish page, decided by the same
 * three-minute timestamp. Card taps pass through a storage-permission gate whose grant callback
 * replays the remembered tap, and EventBus UpDataUiEvent messages restyle each card.
 */
package com.example.cleanappcoldmerge.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.app.CleanAppApplication;
import com.example.cleanappcoldmerge.bean.DynamicFunctionBean;
import com.example.cleanappcoldmerge.bean.software.ApkInfo;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.CheckEmptyUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.DateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.FloatPermissionManager;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobilePermissionUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.OnClickUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.VivoFloatPermissionStatus;
import com.example.cleanappcoldmerge.com.agg.next.utils.battery.BatteryUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseLazyFragment;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;
import com.example.cleanappcoldmerge.common.commonutils.ImageLoaderUtils;
import com.example.cleanappcoldmerge.common.commonutils.MathUtil;
import com.example.cleanappcoldmerge.common.commonutils.NetWorkUtils;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.common.commonutils.RomUtil;
import com.example.cleanappcoldmerge.common.commonutils.TimeUtil;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.clear.CleanDetailActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.mainpage.MainAccelerationPage;
import com.example.cleanappcoldmerge.ui.main.mainpage.MainDefaultPage;
import com.example.cleanappcoldmerge.ui.main.mainpage.MainPagePresenter;
import com.example.cleanappcoldmerge.ui.main.mainpage.MainScanningPage;
import com.example.cleanappcoldmerge.ui.main.battery.BatteryCoolingActivity;
import com.example.cleanappcoldmerge.ui.main.charge.FastChargeDetailActivity;
import com.example.cleanappcoldmerge.ui.main.picclean.CleanPicCacheActivity;
import com.example.cleanappcoldmerge.ui.main.video.VideoSpecialCleanActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusKillActivity;
import com.example.cleanappcoldmerge.ui.main.wechat.WxCleanDetailActivity;
import com.example.cleanappcoldmerge.wifi.WifiSpeedActivity;
import com.example.cleanappcoldmerge.ui.permissionrepair.view.NewMobilePermissionRepairActivity;
import com.example.cleanappcoldmerge.ui.target.Target26Helper;
import com.example.cleanappcoldmerge.view.CustomMainHeadZoomScrollView;
import com.example.cleanappcoldmerge.view.MobileBatteryView;
import com.example.cleanappcoldmerge.view.MyShadowLayout;
import com.example.cleanappcoldmerge.view.RadarView;
import com.example.cleanappcoldmerge.view.TitleTextSwicherView;
import com.example.cleanappcoldmerge.view.yzcardview.YzCardView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the click, scroll-state and MainPagePresenter listener, so every card,
 * the scroll view and the presenter call back into this one instance.
 */
public class MobileSpeedFragment extends BaseLazyFragment implements View.OnClickListener, CustomMainHeadZoomScrollView.ScrollStateListener, MainPagePresenter.MainPageListener {

    private YzCardView sGarbageCard;
    private YzCardView sVideoCard;
    private YzCardView sWechatCard;
    private RelativeLayout sRlPhoneVirus;
    private RelativeLayout sRlSpeedNetwork;
    private RelativeLayout sRlPhoneCool;
    private RelativeLayout sRlCleanPicture;
    private RelativeLayout sRlSpeedCharge;

    private TitleTextSwicherView title_text_switcher_view;
    private TextView tv_title_right_second_btn_view;
    private RelativeLayout rlt_title_right_view_first;

    private RadarView mRadarView;

    private MyShadowLayout slt_speed_btn_view;

    private TextView tv_speed_btn_view;
    private ViewFlipper vf_speed_memory_size;
    private TextView tv_speed_memory_size;
    private TextView tv_speed_copy_view;
    private TextView tv_scan_finish_memory_unit;
    private TextView tv_scan_finish_memory_words;
    private TextView tv_speed_memory_copy;
    private TextView tv_speed_memory_unit;
    private RelativeLayout rl_speed_all_zoom_view;
    private ImageView img_speed_success_view;
    private TextView tv_main_video_clean_badge_view;
    private ImageView img_main_video_view;
    private TextView tv_main_video_name;
    private TextView tv_main_video_desc;
    private TextView tv_main_antivirus_lock_video;

    private CustomMainHeadZoomScrollView main_scroll_view;
    private ImageView im_main_garbage_clean;
    private TextView tv_main_garbage_size;
    private TextView tv_clean_read;
    private ImageView im_main_wx_garbage_clean;
    private TextView tv_main_wx_garbage_size;
    private TextView tv_main_wx_read;
    private ImageView im_main_virus_kill;
    private TextView tv_main_virus_des;
    private ImageView im_main_clean_image;
    private TextView tv_main_clean_image_des;
    private TextView tv_main_clean_image_btn;
    private ImageView im_main_phone_cooling;
    private TextView tv_main_phone_cooling_des;
    private TextView tv_main_phone_cooling_btn;
    private ImageView im_main_network_acceleration;
    private TextView tv_main_network_acceleration_des;
    private TextView tv_main_network_button;
    private MobileBatteryView tv_main_battery_current_progress;
    private ImageView img_main_battery_view;
    private TextView tv_main_battery_desc;
    private TextView tv_main_battery_name;
    private View top_block;
    /**
     * Last colour posted on the Change_Status_Background_Color topic. It is static and public, so
     * it outlives this view, and onResume posts it again to restore the status bar when the user
     * returns.
     */
    public static int sLastStatusBarColor;
    private RelativeLayout ll_bg_head_speed;
    private ImageView im_mobile_permission_guide;
    private ViewStub footerStub;
    /**
     * Bound to the main looper, so the delayed runnables posted on it (button text, pulse start,
     * battery refresh) touch views on the UI thread. handleMessage adds nothing beyond the
     * default.
     */
    private Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Byte total for the current scan. It is summed from scan_app_memory events, or replaced by a
     * synthesized figure when access is denied, and it returns to 0 once the speed flow opens. A
     * value of 0 makes showFunctionGuide return early.
     */
    public long sAppMemorySize = 0;
    //内存扫描中标记
    private boolean isScanning;
    //扫描完成、待加速标记
    private boolean isReadyToAccelerate;
    /**
     * Alpha animators for the accelerate button's shadow layout, created at the end of initData
     * and swapped by onScroll. onDestroyView cancels both and clears them.
     */
    private Animator showButtonAnimator;
    private Animator hideButtonAnimator;

    /**
     * Count-up ticker from handleMemoryApi24. It disposes itself on its last tick and is also
     * disposed in onDestroyView.
     */
    private Disposable memoryCountDisposable;
    private Disposable primaryColorDisposable;
    private Disposable secondaryColorDisposable;
    /**
     * Colour steps copied from two resource arrays by loadColorLists. The primary list plays for
     * the middle band and the secondary list for the high band, one entry per 24 ms tick.
     */
    private List<Integer> primaryColorList;
    private List<Integer> secondaryColorList;

    private int primaryColorIndex;
    private int secondaryColorIndex;
    /**
     * Each band's header effect fires once. These flags are only ever set to true, so repeated
     * updateGarbageHeadUI calls in the same band never restart a colour cycle.
     */
    private boolean isLowMemoryHeadShown;
    private boolean isMidMemoryHeadShown;
    private boolean isHighMemoryHeadShown;
    private MainPagePresenter mainPagePresenter;
    /**
     * Whether the scroll view reports the header as stuck. While it is false, the title always
     * shows the default page whatever the scan state.
     */
    private boolean isScrollSticky;

    /**
     * Display value and unit of the final memory figure, split from UnitUtils.formatSize output.
     * The finish header uses them, and so does the sticky title, which falls back to formatting
     * sAppMemorySize when either one is empty.
     */
    private String sAppMemorySizeText;
    private String sAppMemorySizeUnit;
    /**
     * Read by updateVideoCleanUI to choose guide icons and texts. When it is null, the bundled
     * drawables and fixed strings are used instead.
     */
    private DynamicFunctionBean.DetailBean guideDetail;
    /**
     * Set only in gotoCleanMemory2, and only ever to true in this class.
     */
    private boolean shouldShowAd;
    /**
     * Shared by playTextEnterAnimation and the ImageView setViewAnimation, and each call
     * overwrites them. An earlier fade-out's end listener therefore attaches whichever fade-in the
     * most recent call created.
     */
    private TranslateAnimation sBatteryTranslateAnimation;
    private AlphaAnimation sBatteryAlphaAnimation;
    private AnimationSet sBatteryAnimationSet;
    private AlphaAnimation sBatteryAlphaAnimation1;
    private AlphaAnimation sBatteryAlphaAnimation2;
    /**
     * Id of the last tapped view, kept so callBackPermission can resume that action after storage
     * permission is granted. callBackPermission resets it to 0.
     */
    private int sTargetPermissionResId;
    /**
     * Permission helper built in initData. Its onGranted callback is the route back into
     * callBackPermission.
     */
    private Target26Helper sTarget26Helper;
    /**
     * True only when onPause actually stopped a running flipper, so onResume restarts flipping
     * only in that case.
     */
    private boolean sPause;
    public AnimatorSet btnScaleAnimatorSet;
    private Disposable btnPulseDisposable;
    private AnimatorSet scanFinishAnimatorSet;
    /**
     * Names of the apps sampled for the radar by getScanAppInfo. They are passed as acc_list to
     * the accelerate animation.
     */
    public List<String> appNames;

    private static final String TAG = "MobileSpeedFragment";


    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_main_fragment_speed_layout;
    }

    /**
     * Left empty; mainPagePresenter is created in initData instead.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        sGarbageCard = view.findViewById(R.id.ate);
        sVideoCard = view.findViewById(R.id.atf);
        sWechatCard = view.findViewById(R.id.atl);
        sRlPhoneVirus = view.findViewById(R.id.au4);
        sRlSpeedNetwork = view.findViewById(R.id.anc);
        sRlPhoneCool = view.findViewById(R.id.aua);
        sRlCleanPicture = view.findViewById(R.id.auf);
        sRlSpeedCharge = view.findViewById(R.id.auk);
        ll_bg_head_speed = view.findViewById(R.id.amq);
        top_block = view.findViewById(R.id.aoo);
        vf_speed_memory_size = view.findViewById(R.id.at8);
        tv_speed_memory_size = view.findViewById(R.id.amw);
        tv_speed_copy_view = view.findViewById(R.id.amz);
        tv_scan_finish_memory_unit = view.findViewById(R.id.amx);
        tv_speed_btn_view = view.findViewById(R.id.an0);
        tv_main_battery_current_progress = view.findViewById(R.id.aum);
        img_main_battery_view = view.findViewById(R.id.aul);
        tv_main_battery_desc = view.findViewById(R.id.auo);
        tv_main_battery_name = view.findViewById(R.id.aun);

        mRadarView = view.findViewById(R.id.y);
        main_scroll_view = view.findViewById(R.id.at4);
        slt_speed_btn_view = view.findViewById(R.id.atc);
        rl_speed_all_zoom_view = view.findViewById(R.id.at6);
        img_speed_success_view = view.findViewById(R.id.amt);
        tv_speed_memory_copy = view.findViewById(R.id.at_);
        tv_speed_memory_unit = view.findViewById(R.id.amy);

        title_text_switcher_view = view.findViewById(R.id.at1);
        rlt_title_right_view_first = view.findViewById(R.id.aut);
        tv_title_right_second_btn_view = view.findViewById(R.id.auv);
        tv_scan_finish_memory_words = view.findViewById(R.id.at9);

        tv_main_video_clean_badge_view = view.findViewById(R.id.atq);
        img_main_video_view = view.findViewById(R.id.atn);
        tv_main_video_name = view.findViewById(R.id.ato);
        tv_main_video_desc = view.findViewById(R.id.atp);
        tv_main_antivirus_lock_video = view.findViewById(R.id.au9);

        im_main_garbage_clean = view.findViewById(R.id.ath);
        tv_main_garbage_size = view.findViewById(R.id.atj);
        tv_clean_read = view.findViewById(R.id.atk);
        im_main_wx_garbage_clean = view.findViewById(R.id.ats);
        tv_main_wx_garbage_size = view.findViewById(R.id.atu);
        tv_main_wx_read = view.findViewById(R.id.atv);
        im_main_virus_kill = view.findViewById(R.id.au5);
        tv_main_virus_des = view.findViewById(R.id.au8);
        im_main_clean_image = view.findViewById(R.id.aug);
        tv_main_clean_image_des = view.findViewById(R.id.auj);
        tv_main_clean_image_btn = view.findViewById(R.id.auh);
        im_main_phone_cooling = view.findViewById(R.id.aub);
        tv_main_phone_cooling_des = view.findViewById(R.id.aue);
        tv_main_phone_cooling_btn = view.findViewById(R.id.auc);
        im_main_network_acceleration = view.findViewById(R.id.and);
        tv_main_network_acceleration_des = view.findViewById(R.id.au_);
        tv_main_network_button = view.findViewById(R.id.ane);
        im_mobile_permission_guide = view.findViewById(R.id.a3x);

        // Inflating a ViewStub removes it from the hierarchy, so the null check covers a layout
        // where the stub is no longer present.
        footerStub = view.findViewById(R.id.aus);
        if (footerStub != null) {
            footerStub.inflate();
        }
        // Listeners are set before initData, which creates the presenter and button animators that
        // onScroll and refreshTitleByState rely on. scanningGarbage runs last, so every card
        // starts in its normal style before UpDataUiEvent messages restyle it.
        setListener();
        initData();
        activeEvent();
        // EventBus rejects a second registration of the same subscriber, hence the guard.
        // onDestroyView removes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scanningGarbage();
    }

    private void activeEvent() {
        // First-install bookkeeping. On the first launch, 500 ms later, it clears the
        // first-install flag and stores the time. On later launches it may record retention once.
        if (AppSpMmkv.getBoolean("xiaomili_first_installation", true)) {
            sGarbageCard.postDelayed(new Runnable() {
                @Override
                public void run() {


                    AppSpMmkv.put("xiaomili_first_installation", false);
                    AppSpMmkv.put("xiaomili_first_installation_time", System.currentTimeMillis());
                }
            }, 500);
        } else {
            long firstInstallationTime = AppSpMmkv.getLong("xiaomili_first_installation_time",0);

            // A stored time of 0 means the first-launch step never completed, so nothing is
            // recorded. The app_keep_status check makes this a one-time write that happens only
            // when that time falls on the previous day.
            if (firstInstallationTime != 0 && !AppSpMmkv.getBoolean("app_keep_status",false)
                    && DateUtils.isYesterday(firstInstallationTime)) {
                // 非首次安装，且安装时间为昨天时，记录留存状态
                AppSpMmkv.put("app_keep_status", true);
            }
        }

    }

    private void initData() {
        appNames = new ArrayList<>();
        appNames.clear();
        sTarget26Helper = new Target26Helper(getActivity());
        // Only onGranted acts, and only when storage permission is actually present. It replays
        // the remembered tap through callBackPermission.
        sTarget26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                if (sTarget26Helper.hasStoragePermission()) {
                    callBackPermission();
                }

            }

            @Override
            public void goSetting() {

            }

            @Override
            public void onDenied() {

            }
        });
        // Starting status-bar colour, which is the low-band colour. onResume posts it if nothing
        // has changed it since.
        sLastStatusBarColor = getAppResources().getColor(R.color.bo);
        initFlipper();
        initBattery();
        // The Bus topics are subscribed before the scan starts below, so the scan's events have a
        // receiver.
        registBus();
        // 3 * 60 * 1000 is 180,000 ms. If the last acceleration timestamp is at most that old, the
        // header goes straight to the result state and no scan runs. Otherwise radar icons are
        // sampled and the running-app memory scan begins.
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 3 * 60 * 1000) {
            setSpeedSuccessUI(0, false);
        } else {
            getScanAppInfo();
            AccelerateUtils.scanRunningThirdAppListMemory();
            AccelerateUtils.addMemorySizeEveryTime();
        }

        // The colour lists and button animators are prepared after the scan starts. They are first
        // read later, by the colour cycles and by onScroll.
        loadColorLists();
        if (mainPagePresenter == null) {
            mainPagePresenter = new MainPagePresenter(this);
        }
        initHideAnimator();
        initShowAnimator();
    }

    private boolean hasFloatPermission() {

        // On Vivo ROMs, a status of 0 from VivoFloatPermissionStatus counts as granted. On other
        // ROMs, either the permission manager's adaptation flag or a true app-ops check is enough.
        if (RomUtil.isVivo()) {
            return VivoFloatPermissionStatus.getFloatPermissionStatus(MobileAppUtil.getContext()) == 0;
        } else if (FloatPermissionManager.getInstance().isAdaptation() ||
                MobileAppUtil.getAppOps(MobileAppUtil.getContext())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The debounce check runs before the id is recorded, so a rejected fast tap leaves
        // sTargetPermissionResId unchanged.
        int id = v.getId();
        if (OnClickUtil.isTooFast()) return;
        sTargetPermissionResId = id;
        // The garbage, video, chat-clean, virus and picture cards open their screen only when
        // storage permission is present. Otherwise the helper shows its dialog, and a later grant
        // replays this tap via callBackPermission.
        if (id == R.id.ate) {
            //垃圾
            if (sTarget26Helper.hasStoragePermission()) {
                gotoCleanDetail();
            } else {
                sTarget26Helper.showStoragePermissionDialog();
            }

        } else if (id == R.id.atf) {
            if (sTarget26Helper.hasStoragePermission()) {
                gotoVideoClean();
            } else {
                sTarget26Helper.showStoragePermissionDialog();
            }
        } else if (id == R.id.atl) {

            if (sTarget26Helper.hasStoragePermission()) {
                gotoWxClean();
            } else {
                sTarget26Helper.showStoragePermissionDialog();
            }
        } else if (id == R.id.au4) {
            //杀毒
            if (sTarget26Helper.hasStoragePermission()) {
                gotoVirus();
            } else {
                sTarget26Helper.showStoragePermissionDialog();
            }
        } else if (id == R.id.anc) {
            //网络加速
            if (!NetWorkUtils.hasNetwork(MobileAppUtil.getContext())) {
                ToastUtils.showShort("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef!");
                return;
            }

            Intent gotoWifiAnim = new Intent(getContext(), WifiSpeedActivity.class);
            gotoWifiAnim.putExtra("key_wifi_from_main", true);
            startActivity(gotoWifiAnim);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);

        } else if (id == R.id.aua) {
            //电池
            gotoBattery();

        } else if (id == R.id.auf) {
            //图片
            if (sTarget26Helper.hasStoragePermission()) {
                startActivity(CleanPicCacheActivity.class);


            } else {
                sTarget26Helper.showStoragePermissionDialog();
            }
        } else if (id == R.id.auk) {
            //充电加速
            gotoCharge();
        } else if (id == R.id.an0 || id == R.id.auv) {

            gotoCleanMemory();

        } else if (id == R.id.a3x) {
            startActivity(NewMobilePermissionRepairActivity.class);
            return;
        }

    }

    /**
     * 权限授予后，继续执行之前点击的功能
     */
    public void callBackPermission() {
        // Replays the action remembered in sTargetPermissionResId, then clears it and refreshes
        // the helper's state. A later grant with no pending tap therefore opens nothing. The
        // virus, battery and charge branches also refresh the phone-permission state.
        if (sTargetPermissionResId == R.id.ate) {
            gotoCleanDetail();
        } else if (sTargetPermissionResId == R.id.atf) {
            gotoVideoClean();
        } else if (sTargetPermissionResId == R.id.atl) {
            gotoWxClean();
        } else if (sTargetPermissionResId == R.id.auf) {
            startActivity(CleanPicCacheActivity.class);
        } else if (sTargetPermissionResId == R.id.au4) {
            gotoVirus();
            sTarget26Helper.refreshPhonePermissionState();
        } else if (sTargetPermissionResId == R.id.aua) {
            gotoBattery();
            sTarget26Helper.refreshPhonePermissionState();
        } else if (sTargetPermissionResId == R.id.auk) {
            gotoCharge();
            sTarget26Helper.refreshPhonePermissionState();
        }
        sTargetPermissionResId = 0;
        sTarget26Helper.refreshStoragePermissionState();
        sTarget26Helper.clearHandlerCallBack();
        sTarget26Helper.statisticAuthorizationUser();
    }

    private void gotoCleanDetail() {
        gotoCleanDetail2();
    }

    private void gotoCleanDetail2() {
        // The list is a shared field reused by every flow. Clearing it first keeps tags from an
        // earlier flow out of this launch.
        finishTransformationList.clear();
        finishTransformationList.add("xbagg_ljql_finish_show_from_sylj");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
        startActivity(CleanDetailActivity.class, bundle);
        requireActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
    }

    private void gotoVideoClean() {
        gotoVideoClean2();
    }

    private void gotoVideoClean2() {
        Intent intent = new Intent(getActivity(), VideoSpecialCleanActivity.class);
        intent.putExtra("comeFromSplashActivity", false);
        // Started for a result with request code 18. video_click stores the current date string
        // with "1" appended, and updateVideoCleanUI(true) then advances the video guide counter.
        startActivityForResult(intent, 18);
        requireActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        PrefsUtil.getInstance().putString("video_click", DateUtils.getDateTime() + "1");
        updateVideoCleanUI(true);
    }

    private void gotoWxClean() {
        gotoWxClean2();
    }

    private void gotoWxClean2() {
        // Failures while starting the screen are logged instead of propagating out of the click
        // handler.
        try {
            finishTransformationList.clear();
            finishTransformationList.add("xbagg_wxzq_finish_show_from_sywx");
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
            startActivity(WxCleanDetailActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        } catch (Exception err) {
            Logger.e("err", err.toString());
        }
    }

    private void gotoVirus() {
        // When isLockVirus is set, the unlock time is stamped and loadAdShow clears the lock and
        // carries on. Otherwise the screen is chosen directly below.
        if (AppSpMmkv.getBoolean("isLockVirus")) {
            AppSpMmkv.put("lastUnLockVirusTime", DateUtils.getDateTimeLong());
            loadAdShow();
            return;
        }


        // When mobile_whether_show_kill_pages is set, VirusKillActivity opens. Otherwise
        // VirusActivity opens plainly until kill_virus_sacn_key is set. After that it receives
        // FINISHED set to true and is started with FLAG_ACTIVITY_NEW_TASK.
        if (PrefsUtil.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
            startActivity(VirusKillActivity.class);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);

        } else {
            if (!PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key")) {
                startActivity(VirusActivity.class);
                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);

            } else {
                Intent intent = new Intent(getActivity(), VirusActivity.class);
                intent.putExtra("FINISHED", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
            }
        }
    }

    /**
     * 刷新杀毒视频锁定状态
     */
    private void updateVirusState() {
        // Each branch hides the lock label and clears isLockVirus. After this runs (on resume and
        // after each radar scan end), gotoVirus takes its direct route.
        long virusVideoTime = AppSpMmkv.getLong("lastUnLockVirusTime", 0);
        Logger.e(TAG, "扫毒视频" + virusVideoTime);
        Logger.e(TAG, "扫毒视频" + TimeUtils.isToday(virusVideoTime));
        if (virusVideoTime <= 0) {
            tv_main_antivirus_lock_video.setVisibility(View.GONE);
            AppSpMmkv.put("isLockVirus", false);
        } else {
            if (TimeUtils.isToday(virusVideoTime)) {
                tv_main_antivirus_lock_video.setVisibility(View.GONE);
                AppSpMmkv.put("isLockVirus", false);
            } else {
                tv_main_antivirus_lock_video.setVisibility(View.GONE);
                AppSpMmkv.put("isLockVirus", false);

            }
        }
    }

    private void loadAdShow() {
        // The lock is cleared first so a repeat tap goes straight through gotoVirus. The screen
        // choice that follows is the same as in gotoVirus.
        tv_main_antivirus_lock_video.setVisibility(View.GONE);
        AppSpMmkv.put("isLockVirus", false);

        if (PrefsUtil.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
            startActivity(VirusKillActivity.class);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);

        } else {
            if (!PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key")) {
                startActivity(VirusActivity.class);
                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);

            } else {
                Intent intent = new Intent(getActivity(), VirusActivity.class);
                intent.putExtra("FINISHED", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
            }
        }
    }

    private void gotoBattery() {
        startActivity(BatteryCoolingActivity.class);
    }

    private void gotoCharge() {
        startActivity(FastChargeDetailActivity.class, new Bundle());

    }

    /**
     * 更新短视频清理的 UI
     *
     * @param isClickVideoClean 是否是点击短视频清理按钮调用的
     */
    public void updateVideoCleanUI(boolean isClickVideoClean) {
        // Without a click it shows one of three states. A size-and-count guide appears when
        // shortVideoSize is positive. A text guide appears when showVideoTextGuild is set.
        // Otherwise the card shows its normal look. Both guides stop once videoGuildCount reaches
        // 3. From a click it only advances that counter.
        int currentVideoGuildCount = PrefsUtil.getInstance().getInt("videoGuildCount");
        int videoSize = PrefsUtil.getInstance().getInt("shortVideoSize", 0);
        if (!isClickVideoClean) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_main_video_name.getLayoutParams();
            // Example: shortVideoSize 12 with videoGuildCount 1 shows a bold "12个" whose digits
            // are doubled in size. The badge is visible only if the garbage-clean data time is
            // within 180,000 ms, and the text guide flag is cleared.
            if (videoSize > 0 && currentVideoGuildCount < 3) {
                params.setMargins(0, DisplayUtil.dip2px(3f), 0, 0);
                tv_main_video_desc.setTextColor(getAppResources().getColor(R.color.d6));
                tv_main_video_desc.setText(videoSize + "个");
                setTextSpan(tv_main_video_desc, videoSize + "个");
                setViewDisplayStatus(tv_main_video_clean_badge_view,
                        (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time") <= 3 * 60 * 1000));
                setViewAnimation(tv_main_video_desc);
                PrefsUtil.getInstance().putBoolean("showVideoRedPoint", true);
                // With no guideDetail, the bundled hot icon cross-fades in. With one, its guide
                // icon loads as a GIF, but only while the activity is not destroyed.
                if (guideDetail == null) {
                    setViewAnimation(img_main_video_view, getAppResources().getDrawable(R.drawable.xiaomili_main_video_clean_hot));
                } else {
                    if (!MobileAppUtil.isDestory(getActivity())) {
                        ImageLoaderUtils.displayGif(getContext(), img_main_video_view, guideDetail.getGuideIcon(),
                                R.drawable.xiaomili_main_video_clean_hot, R.drawable.xiaomili_main_video_clean_hot);
                    }
                }
                PrefsUtil.getInstance().putBoolean("showVideoTextGuild", false);
            } else if (PrefsUtil.getInstance().getBoolean("showVideoTextGuild", false) && currentVideoGuildCount < 3) {
                tv_main_video_desc.setTextColor(getAppResources().getColor(R.color.d6));
                PrefsUtil.getInstance().putBoolean("showVideoRedPoint", true);
                if (guideDetail != null) {
                    if (!MobileAppUtil.isDestory(getActivity())) {
                        ImageLoaderUtils.displayGif(getContext(), img_main_video_view, guideDetail.getGuideIcon(),
                                R.drawable.xx, R.drawable.xx);
                    }
                    tv_main_video_desc.setText(guideDetail.getGuideSubTitle() + "");

                } else {
                    tv_main_video_desc.setText("占用太多空间");
                    setViewAnimation(img_main_video_view, getAppResources().getDrawable(R.drawable.xx));
                }
                playTextEnterAnimation(tv_main_video_desc);
                long last_finish_garbage_clean_data_time = PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time");
                if (System.currentTimeMillis() - last_finish_garbage_clean_data_time <= 3 * 60 * 1000)
                    setViewDisplayStatus(tv_main_video_clean_badge_view, true);
                else setViewDisplayStatus(tv_main_video_clean_badge_view, false);
            } else {
                // Normal state: the index icon and subtitle when guideDetail exists, otherwise the
                // fixed text. The badge is hidden and showVideoRedPoint is cleared.
                if (guideDetail != null) {
                    if (!MobileAppUtil.isDestory(getActivity())) {
                        ImageLoaderUtils.displayGif(getContext(), img_main_video_view, guideDetail.getIndexIcon(),
                                R.drawable.xiaomili_main_video_clean_normal, R.drawable.xiaomili_main_video_clean_normal);
                    }
                    tv_main_video_desc.setText("" + guideDetail.getSubTitle());
                } else {
                    // The icon is re-faded only when the text is not already in its normal form,
                    // so repeated refreshes do not replay the fade.
                    if (!tv_main_video_desc.getText().toString().startsWith("释放")) {
                        setViewAnimation(img_main_video_view, getAppResources().getDrawable(R.drawable.xiaomili_main_video_clean_normal));
                    }
                    tv_main_video_desc.setText("释放更多空间");
                }
                tv_main_video_desc.setTextColor(getAppResources().getColor(R.color.c5));
                params.setMargins(0, DisplayUtil.dip2px(3f), 0, DisplayUtil.dip2px(6f));
                tv_main_video_desc.setTypeface(Typeface.DEFAULT);
                PrefsUtil.getInstance().putBoolean("showVideoRedPoint", false);
                setViewDisplayStatus(tv_main_video_clean_badge_view, false);
            }

        } else if ((videoSize > 0 || PrefsUtil.getInstance().getBoolean("showVideoTextGuild", false))
                && currentVideoGuildCount < 3) {
            // Each click while a guide is showing adds one. After three such clicks, neither guide
            // branch above applies.
            PrefsUtil.getInstance().putInt("videoGuildCount", currentVideoGuildCount + 1);
        }
    }

    /**
     * Enlarges every character except the last to twice its size. For example, "12个" renders 12
     * large followed by a normal-size unit. size must be non-empty, since the span ends at
     * size.length() - 1.
     */
    private void setTextSpan(TextView textView, String size) {
        SpannableString spannableString = new SpannableString(size);
        spannableString.setSpan(new RelativeSizeSpan(2f), 0, size.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(spannableString);
    }


    /**
     * Hides with INVISIBLE rather than GONE, so the badge keeps its space and the card layout does
     * not shift. A null view is ignored.
     */
    public void setViewDisplayStatus(View view, boolean isShow) {
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slides the text up from 30 px below while fading from 0.1 to full opacity over 500 ms. The
     * set is attached with setAnimation, so it plays on the view's next draw rather than
     * immediately.
     */
    public void setViewAnimation(TextView textView) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 30.0f, Animation.ABSOLUTE, 0.0f);
        translateAnimation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(500);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        textView.setAnimation(set);
    }


    private void registBus() {
        // Topic meanings: start resets the header to scanning, increments add to the total, the
        // no-access topic synthesizes a total, finish ends the radar scan, and speed_finished
        // shows the result state.
        Bus.subscribe("start_scan_memory_increase", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger.e("XYZ", "start_scan_memory_increase accept " + s);
                // A new scan clears any result icon and restores the scan views before the title
                // switches to its scanning state.
                resetScanMemoryView();
                showScanningMemoryView();
                isScanning = true;
                isReadyToAccelerate = false;
                refreshTitleByState();
            }
        });
        Bus.subscribe("scan_app_memory_no_access", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger.e("XYZ", "scan_app_memory_no_access accept " + s);
                // With no per-app access, a figure is synthesized. nextInt(950) gives 0..949, %
                // 350 folds that into 0..349, and + 601 yields 601..950. The total is therefore
                // 601 to 950 MiB, at most 996,147,200 bytes, which still fits in an int before
                // widening. It is then counted up by handleMemoryApi24.
                sAppMemorySize = (new Random().nextInt(950) % 350 + 601) * 1024 * 1024;
                Logger.e("XYZ", "scan_app_memory_no_access sAppMemorySize:" + sAppMemorySize);
                AccelerateUtils.setCurrentMemorySize(sAppMemorySize);
                handleMemoryApi24(sAppMemorySize);
                LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = accept ,scan_app_memory_no_access ");
            }
        });
        Bus.subscribe("scan_app_memory", new Consumer<Double>() {
            @Override
            public void accept(Double size) throws Exception {
                LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = accept ,scan_app_memory size = " + size);
                // Each event adds size megabytes, converted to bytes, to the running total. For
                // example, 45.5 adds 47,710,208 bytes.
                sAppMemorySize += new Double(size * 1024 * 1024).longValue();
                AccelerateUtils.setCurrentMemorySize(sAppMemorySize);
                updateGarbageHeadUI(sAppMemorySize);
                String sizeText = UnitUtils.formatSize(sAppMemorySize);
                String textSize = UnitUtils.getValue(sizeText);
                LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = accept ,scan_app_memory textSize = " + textSize);
                sAppMemorySizeText = textSize;
                sAppMemorySizeUnit = UnitUtils.getUnit(UnitUtils.formatSize(sAppMemorySize));
                // Only a gigabyte unit rewrites the unit label. For other units, text longer than
                // three characters is rounded, so "512.5" becomes 513. The header still shows the
                // unrounded textSize; only the stored text used by the title and finish view is
                // rounded.
                if (sAppMemorySizeUnit.contains("G")) {
                    tv_scan_finish_memory_unit.setText("GB");
                }
                if (sAppMemorySizeText.length() > 3 && !sAppMemorySizeUnit.contains("G")) {
                    sAppMemorySizeText = Math.round(Float.valueOf(sAppMemorySizeText)) + "";
                }
                tv_speed_memory_size.setText(textSize);
            }
        });
        Bus.subscribe("scan_app_memory_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = accept ,scan_app_memory_finish");
                // The radar's end animation leads on to updateVirusState and
                // playScanFinishAnimation.
                setRadarViewScanEnd();
            }
        });
        Bus.subscribe("speed_finished", new Consumer<String>() {
            @Override
            public void accept(String s) {
                Logger.e("XYZ", "加速完成= ");
                Logger.e("XYZ", "Constants.mr:" + PrefsUtil.getInstance().getBoolean("mobile_speed_display_super_speed_in_three_min", false));
                // Shows the result state with nothing added to the daily total and clears the
                // super-speed flag. Leaving the ready state makes the sticky title fall back to
                // default on its next refresh.
                if (tv_speed_btn_view != null) {
                    Logger.e("XYZ", "speed_finished 111");
                    setSpeedSuccessUI(0, false);
                    updateSpeedSuccessIcon(false);
                    PrefsUtil.getInstance().putBoolean("mobile_speed_display_super_speed_in_three_min", false);
                }
                isReadyToAccelerate = false;
            }
        });
    }

    /**
     * 更新加速成功图标
     *
     * @param isSuper 是否超级加速
     */
    public void updateSpeedSuccessIcon(boolean isSuper) {
        // Acts only while the success icon is visible, meaning after setSpeedSuccessUI. Super
        // speed-up uses R.drawable.zz; anything else uses R.drawable.a00.
        if (img_speed_success_view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isSuper) {
            img_speed_success_view.setImageResource(R.drawable.zz);
        } else {
            MathUtil.getRandomNumber(0, 3);
            img_speed_success_view.setImageResource(R.drawable.a00);
        }
    }

    /**
     * Only memorySize is added to the daily total, and the callers shown here pass 0.
     */
    public void setSpeedSuccessUI(long memorySize, boolean isSuper) {
        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = setSpeedSuccessUI ,");
        hideScanMemoryView();
        img_speed_success_view.setVisibility(View.VISIBLE);
        tv_speed_memory_copy.setVisibility(View.GONE);
        tv_scan_finish_memory_unit.setVisibility(View.GONE);
        tv_scan_finish_memory_words.setVisibility(View.GONE);

        long savedMemorySize = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_value", 0);
        long savedTime = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_time", 0L);
        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = setSpeedSuccessUI ,oldTime = " + savedTime);
        // Per-day total: a stored time from another day (and non-zero) restarts the total at
        // memorySize; otherwise memorySize is added. For example, 200 MiB stored today plus 50 MiB
        // gives 250 MiB. A stored time of 0 counts as today and simply adds to 0.
        if (!TimeUtils.isToday(savedTime) && savedTime != 0) {
            LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = setSpeedSuccessUI , not today");
            PrefsUtil.getInstance().putLong("save_current_day_speed_memory_value", memorySize);
        } else {

            LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = setSpeedSuccessUI ,is today");
            PrefsUtil.getInstance().putLong("save_current_day_speed_memory_value", savedMemorySize + memorySize);
        }
        // The time is stamped on every call, so the next call's day check compares against this
        // moment.
        PrefsUtil.getInstance().putLong("save_current_day_speed_memory_time", System.currentTimeMillis());

        tv_speed_copy_view.setVisibility(View.VISIBLE);


        //获取每日加速内存
        long currentDaySpeedMemory = PrefsUtil.getInstance().getLong("save_current_day_speed_memory_value", 0);
        if (isSuper) {
            tv_speed_btn_view.setText("超级加速");
            tv_speed_copy_view.setText("让手机更快一些");
            img_speed_success_view.setImageResource(R.drawable.zz);
        } else {

            String[] speedCopyArray = getAppResources().getStringArray(R.array.n);
            String[] speedButtonArray = getAppResources().getStringArray(R.array.m);
            // nextInt(16) yields 0..15 and % 17 leaves it unchanged. Positions 0..14 pick
            // index-aligned copy and button texts from the two arrays. Position 15 shows the daily
            // total when it is above zero, otherwise entry 0. Both arrays need at least 15
            // entries.
            int position = new Random().nextInt(16) % 17;
            if (position != 15) {
                tv_speed_copy_view.setText(speedCopyArray[position]);
                tv_speed_btn_view.setText(speedButtonArray[position]);
            } else if (currentDaySpeedMemory > 0) {
                tv_speed_copy_view.setText("今日累计释放" + UnitUtils.formatSize(currentDaySpeedMemory) + "内存");
                tv_speed_btn_view.setText("一键加速");
            } else {
                tv_speed_copy_view.setText(speedCopyArray[0]);
                tv_speed_btn_view.setText(speedButtonArray[0]);
            }


        }
        // Restores the low-band header. The posted colour is also stored in sLastStatusBarColor,
        // so onResume re-applies the same colour.
        ll_bg_head_speed.setBackgroundResource(R.drawable.gb);
        top_block.setBackgroundColor(getAppResources().getColor(R.color.bo));

        Bus.post("Change_Status_Background_Color", sLastStatusBarColor = getAppResources().getColor(R.color.bo));
        tv_speed_btn_view.setTextColor(getAppResources().getColor(R.color.b4));
        tv_speed_btn_view.setVisibility(View.VISIBLE);
        slt_speed_btn_view.setShadowColor(getAppResources().getColor(R.color.b4));

    }


    private void hideScanMemoryView() {
        // Hides every scan-only element. setSpeedSuccessUI calls this before showing its result
        // views.
        mRadarView.setVisibility(View.GONE);
        tv_speed_memory_unit.setVisibility(View.GONE);
        tv_speed_memory_size.setVisibility(View.GONE);
        vf_speed_memory_size.setVisibility(View.GONE);
    }

    private void resetScanMemoryView() {
        // Used at the start of each scan to leave the result state and show the radar and count.
        img_speed_success_view.setVisibility(View.GONE);
        mRadarView.setVisibility(View.VISIBLE);
        tv_speed_memory_size.setVisibility(View.VISIBLE);
        vf_speed_memory_size.setVisibility(View.VISIBLE);
        // The flipper is stopped and rewound to its first child only if it was flipping, so a new
        // scan starts from the first page.
        if (vf_speed_memory_size.isFlipping()) {
            vf_speed_memory_size.stopFlipping();
            vf_speed_memory_size.setDisplayedChild(0);
        }

        tv_speed_memory_copy.setVisibility(View.GONE);
    }

    private void showScanningMemoryView() {
        // Leaves the unit line hidden during the scan. playScanFinishAnimation shows it when the
        // scan ends.
        mRadarView.setVisibility(View.VISIBLE);
        tv_speed_memory_unit.setVisibility(View.GONE);
        tv_speed_memory_size.setVisibility(View.VISIBLE);
        vf_speed_memory_size.setVisibility(View.VISIBLE);
        tv_speed_memory_copy.setVisibility(View.GONE);
    }

    /**
     * Synchronized on this instance, so concurrent calls run one at a time. Not sticky gives the
     * default page. Sticky while scanning gives the scanning page with both right-hand buttons
     * hidden. Sticky and ready gives the acceleration page with the coloured second button. Any
     * other case gives the default page.
     */
    private synchronized void refreshTitleByState() {
        if (!isScrollSticky) {
            //标题栏显示默认状态
            title_text_switcher_view.setViewText(SpannableString.valueOf(getAppResources().getString(R.string.app_name)));
            mainPagePresenter.setCurrent(new MainDefaultPage());
            mainPagePresenter.mainPageOperations();
        } else {
            if (isScanning) {
                title_text_switcher_view.setViewText(SpannableString.valueOf("内存扫描中..."));
                mainPagePresenter.setCurrent(new MainScanningPage());
                mainPagePresenter.mainPageOperations();

                rlt_title_right_view_first.setVisibility(View.GONE);
                tv_title_right_second_btn_view.setVisibility(View.GONE);
            } else {
                if (isReadyToAccelerate) {
                    if (!TextUtils.isEmpty(sAppMemorySizeText) && !TextUtils.isEmpty(sAppMemorySizeUnit)) {
                        title_text_switcher_view.setViewText(SpannableString.valueOf("加速" + sAppMemorySizeText + sAppMemorySizeUnit + "内存"));
                    } else {
                        title_text_switcher_view.setViewText(SpannableString.valueOf("加速" + UnitUtils.formatSize(sAppMemorySize) + "内存"));
                    }
                    mainPagePresenter.setCurrent(new MainAccelerationPage());
                    mainPagePresenter.mainPageOperations();
                    rlt_title_right_view_first.setVisibility(View.GONE);

                    // A digits-only text is compared in its own unit, so "650" falls in the middle
                    // band. A text such as "1.2" is not digits-only, so the byte total is compared
                    // against 300 and 800 MiB instead.
                    if (!TextUtils.isEmpty(sAppMemorySizeText) && TextUtils.isDigitsOnly(sAppMemorySizeText)) {
                        int size = Integer.parseInt(sAppMemorySizeText);
                        if (size <= 300) {
                            tv_title_right_second_btn_view.setTextColor(getAppResources().getColor(R.color.b4));
                        } else if (size <= 800) {
                            tv_title_right_second_btn_view.setTextColor(getAppResources().getColor(R.color.fragment_speed_memory_middle));
                        } else {
                            tv_title_right_second_btn_view.setTextColor(getAppResources().getColor(R.color.fragment_speed_memory_high));
                        }
                    } else {
                        if (sAppMemorySize <= 300 * 1024 * 1024) {
                            tv_title_right_second_btn_view.setTextColor(getAppResources().getColor(R.color.b4));
                        } else if (sAppMemorySize <= 800 * 1024 * 1024) {
                            tv_title_right_second_btn_view.setTextColor(getAppResources().getColor(R.color.fragment_speed_memory_middle));
                        } else {
                            tv_title_right_second_btn_view.setTextColor(getAppResources().getColor(R.color.fragment_speed_memory_high));
                        }
                    }
                    tv_title_right_second_btn_view.setVisibility(View.VISIBLE);
                } else {
                    title_text_switcher_view.setViewText(SpannableString.valueOf(getAppResources().getString(R.string.app_name)));
                    mainPagePresenter.setCurrent(new MainDefaultPage());
                    mainPagePresenter.mainPageOperations();
                }
            }
        }

    }

    /**
     * Counts the header up to memorySize, ticking every 30 ms on the main thread and showing step
     * * tick, where step = memorySize / 49. On tick 49, about 1.5 s in, it finalizes. Example:
     * 734,003,200 bytes (700 MiB) gives step 14,979,657 and a final 734,003,193, with the
     * remainder lost to integer division.
     */
    public void handleMemoryApi24(long memorySize) {
        long step = memorySize / 49;
        memoryCountDisposable = Observable.interval(30, 30, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) throws Exception {
                        Logger.e("XYZ", "num:" + num);
                        long appMemorySize = step * num;
                        Logger.e("XYZ", "appMemorySize:" + appMemorySize);
                        // dispose only stops further ticks. The rest of this tick still runs,
                        // which renders the final value and calls showFunctionGuide.
                        if (num > 48) {
                            memoryCountDisposable.dispose();
                        }
                        updateGarbageHeadUI(appMemorySize);
                        tv_speed_memory_size.setText(UnitUtils.getValue(UnitUtils.formatSize(appMemorySize)));
                        if (num > 48) {
                            sAppMemorySizeText = UnitUtils.getValue(UnitUtils.formatSize(appMemorySize));
                            sAppMemorySizeUnit = UnitUtils.getUnit(UnitUtils.formatSize(appMemorySize));
                            if (sAppMemorySizeText.length() > 3 && !sAppMemorySizeUnit.contains("G")) {
                                sAppMemorySizeText = Math.round(Float.parseFloat(sAppMemorySizeText)) + "";
                            }
                            showFunctionGuide();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("chenjiang", "handleMemoryApi24:  " + throwable.getMessage());
                    }
                });

    }

    public void showFunctionGuide() {
        // Skipped when nothing was measured. Otherwise it shows the finish header, ends the radar
        // scan (whose end animation continues into playScanFinishAnimation), saves the figure and
        // switches the title to ready-to-accelerate.
        if (sAppMemorySize == 0) {
            return;
        }
        showFinishView();
        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = onResume ,showFunctionGuide 444");
        setRadarViewScanEnd();
        saveFinishMemorySize();
        isScanning = false;
        isReadyToAccelerate = true;
        refreshTitleByState();
    }

    /**
     * 保存扫描结束时的内存大小
     */
    private void saveFinishMemorySize() {
        // A zero figure is never written, so the stored value keeps the last non-zero scan result.
        if (sAppMemorySize != 0) {
            PrefsUtil.getInstance().putLong("mobile_garbage_scan_finish_to_float", sAppMemorySize);
        }
    }

    private void showFinishView() {
        mRadarView.setVisibility(View.VISIBLE);
        tv_speed_memory_size.setVisibility(View.VISIBLE);
        tv_speed_memory_size.setText(sAppMemorySizeText);

        tv_scan_finish_memory_unit.setVisibility(View.VISIBLE);
        tv_scan_finish_memory_unit.setText(sAppMemorySizeUnit);

        // 314,572,800 and 838,860,800 bytes are 300 and 800 MiB, the same bands used by
        // updateGarbageHeadUI and startAccelerateAnimation. The low-band colour b4 set here is the
        // colour startButtonPulse checks to skip pulsing.
        if (sAppMemorySize <= 314572800) {
            tv_speed_btn_view.setTextColor(getAppResources().getColor(R.color.b4));
            slt_speed_btn_view.setShadowColor(getAppResources().getColor(R.color.b4));
            Logger.e("XYZ", "showFinishView 11");
        } else if (sAppMemorySize <= 838860800) {
            tv_speed_btn_view.setTextColor(0xffff960b);
            slt_speed_btn_view.setShadowColor(0xffff960b);
            Logger.e("XYZ", "showFinishView 22");
        } else {
            tv_speed_btn_view.setTextColor(Color.parseColor("#ffe54429"));
            slt_speed_btn_view.setShadowColor(Color.parseColor("#ffe54429"));
            LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = showFinishView ,33");
            Logger.e("XYZ", "showFinishView 33");
        }
    }

    public void updateGarbageHeadUI(long appMemorySize) {
        Logger.e("XYZ", "updateGarbageHeadUI appMemorySize:" + appMemorySize);
        // Maps a total to a header band: up to 300 MiB sets the static low background, up to 800
        // MiB starts the primary cycle, and above that the secondary cycle starts. As the count
        // rises through 250, 400 and 900 MiB, each band fires once in turn.
        if (appMemorySize <= 314572800) {
            if (!isLowMemoryHeadShown) {

                ll_bg_head_speed.setBackgroundResource(R.drawable.gb);
                top_block.setBackgroundColor(getAppResources().getColor(R.color.bo));
                Bus.post("Change_Status_Background_Color", getAppResources().getColor(R.color.bo));
                isLowMemoryHeadShown = true;
                LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = updateGarbageHeadUI ,11");
            }
        } else {
            if (appMemorySize <= 838860800) {
                if (!isMidMemoryHeadShown) {
                    startPrimaryColorCycle();
                    isMidMemoryHeadShown = true;
                    LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = updateGarbageHeadUI ,22");
                }
            } else {
                if (!isHighMemoryHeadShown) {
                    startSecondaryColorCycle();
                    isHighMemoryHeadShown = true;
                    LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = updateGarbageHeadUI ,33");
                }
            }
        }
    }

    private void startPrimaryColorCycle() {
        Logger.e("XYZ", "X()");
        // Paints the status bar, header, top block and button from primaryColorList every 24 ms.
        // The tick number and the index both start at 0 and rise together, so the subscription
        // disposes itself once the tick reaches the list size. A 20-colour list takes about 480
        // ms, and observeOn keeps the view updates on the UI thread.
        primaryColorIndex = 0;
        primaryColorDisposable = Observable.interval(24, 24, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong < primaryColorList.size()) {
                            sLastStatusBarColor = primaryColorList.get(primaryColorIndex);
                            Bus.post("Change_Status_Background_Color", sLastStatusBarColor);
                            top_block.setBackgroundColor(primaryColorList.get(primaryColorIndex));
                            ll_bg_head_speed.setBackgroundColor(primaryColorList.get(primaryColorIndex));

                            tv_speed_btn_view.setTextColor(primaryColorList.get(primaryColorIndex));
                            slt_speed_btn_view.setShadowColor(primaryColorList.get(primaryColorIndex));
                            primaryColorIndex++;
                        } else {
                            primaryColorDisposable.dispose();
                        }
                        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = accept ,along = " + aLong);
                    }
                });
    }

    private void startSecondaryColorCycle() {
        Logger.e("XYZ", "Y()");
        // Same stepping as the primary cycle, but over secondaryColorList, for totals above 800
        // MiB.
        secondaryColorIndex = 0;
        secondaryColorDisposable = Observable.interval(24, 24, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong < secondaryColorList.size()) {
                            sLastStatusBarColor = secondaryColorList.get(secondaryColorIndex);
                            Bus.post("Change_Status_Background_Color", sLastStatusBarColor);
                            top_block.setBackgroundColor(secondaryColorList.get(secondaryColorIndex));
                            ll_bg_head_speed.setBackgroundColor(secondaryColorList.get(secondaryColorIndex));
                            tv_speed_btn_view.setTextColor(secondaryColorList.get(secondaryColorIndex));
                            slt_speed_btn_view.setShadowColor(secondaryColorList.get(secondaryColorIndex));
                            secondaryColorIndex++;
                        } else {
                            secondaryColorDisposable.dispose();
                        }
                        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = accept ,aLong = " + aLong);
                    }
                });
    }

    private void loadColorLists() {
        // Copies the two integer resource arrays into fresh lists. An empty array leaves its list
        // empty, so the matching cycle disposes on its first tick without painting.
        primaryColorList = new ArrayList<>();
        secondaryColorList = new ArrayList<>();
        primaryColorList.clear();
        secondaryColorList.clear();
        int[] primaryColorArray = getAppResources().getIntArray(R.array.l);
        if (primaryColorArray.length > 0) {
            if (primaryColorList == null) {
                primaryColorList = new ArrayList<>();
                primaryColorList.clear();
            }
            for (int color : primaryColorArray) {
                primaryColorList.add(color);
            }
        }
        int[] secondaryColorArray = getAppResources().getIntArray(R.array.k);
        if (secondaryColorArray.length > 0) {
            if (secondaryColorList == null) {
                secondaryColorList = new ArrayList<>();
                secondaryColorList.clear();
            }
            for (int color : secondaryColorArray) {
                secondaryColorList.add(color);
            }
        }
    }


    /**
     * 设置滚动监听并开启内存数值翻页
     */
    private void initFlipper() {
        main_scroll_view.setOnScrollListener(this);
        // Guarded so an already-running flipper is not restarted.
        if (!vf_speed_memory_size.isFlipping()) {
            vf_speed_memory_size.startFlipping();
        }
    }

    private void getScanAppInfo() {
        // Feeds the radar at most nine entries. The pipeline runs on io threads: it delays
        // emissions by 200 ms, drops nulls, and shuffles and truncates when there are more than
        // nine. For example, 15 apps give a random nine, while 6 pass through in order. The result
        // reaches the radar and appNames on an io thread, and the subscription is registered with
        // mRxManager.
        if (CheckEmptyUtils.isEmpty(CleanAppApplication.sApkInfos)) {
            // When CheckEmptyUtils reports the list empty, the radar receives null data and
            // appNames stays empty.
            mRadarView.setDatas(null);
        } else {
            LogUtils.i("chenjiang", "getScanAppInfo: start");
            // removeAll changes the shared CleanAppApplication.sApkInfos list itself, so other
            // readers of that list see the nulls gone.
            CleanAppApplication.sApkInfos.removeAll(Collections.singleton(null));
            mRxManager.add(Flowable.fromIterable(CleanAppApplication.sApkInfos)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .filter(new Predicate<ApkInfo>() {
                        @Override
                        public boolean test(ApkInfo apkInfo) throws Exception {
                            return apkInfo != null;
                        }
                    })
                    .toList()
                    .map(new Function<List<ApkInfo>, List<ApkInfo>>() {
                        @Override
                        public List<ApkInfo> apply(List<ApkInfo> apkInfoList) throws Exception {
                            if (apkInfoList == null) {
                                return null;
                            }
                            if (apkInfoList.size() <= 9) {
                                //直接发送回去
                                return apkInfoList;
                            }
                            //去随机取9个
                            Collections.shuffle(apkInfoList);
                            return apkInfoList.subList(0, 9);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<List<ApkInfo>>() {
                        @Override
                        public void accept(List<ApkInfo> apkInfoList) throws Exception {
                            LogUtils.e("chenjiang", "getScanAppInfo: " + apkInfoList.size());
                            mRadarView.setDatas(apkInfoList);
                            for (ApkInfo info : apkInfoList) {
                                if (info == null) {
                                    continue;
                                }
                                if (appNames == null) {
                                    appNames = new ArrayList<>();
                                }
                                appNames.add(info.getAppName());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("chenjiang", "getScanAppInfo: " + throwable.getMessage());
                        }
                    }));
        }
    }

    private void setRadarViewScanEnd() {
        LogUtils.i("chenjiang", "setRadarViewScanEnd");
        // The listener is installed before scanEnd, so it is in place when the radar's end
        // animation finishes. On end it does nothing if the activity is gone or finishing.
        if (mRadarView != null) {
            mRadarView.setScanEndAnimListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //如果activity已经不存在了就不用再去操作View了
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (mRadarView != null) {
                        mRadarView.slowSpread();
                    }
                    updateVirusState();
                    playScanFinishAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mRadarView.scanEnd();
        }
    }

    /**
     * 播放扫描完成动画
     */
    public void playScanFinishAnimation() {
        // Built once and reused. It grows the count text from 35 to 65 and the unit from 9 to 14
        // together over 600 ms. onDestroyView drops it, so a recreated view gets a set aimed at
        // its own TextViews.
        if (scanFinishAnimatorSet == null) {
            scanFinishAnimatorSet = new AnimatorSet();
            ObjectAnimator animFirst = ObjectAnimator.ofFloat(tv_speed_memory_size, "textSize", 35, 65);
            scanFinishAnimatorSet.play(animFirst)
                    .with(ObjectAnimator.ofFloat(tv_scan_finish_memory_unit, "textSize", 9, 14));
            scanFinishAnimatorSet.setDuration(600);
            scanFinishAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (tv_speed_btn_view != null) {
                        // The button text is set 200 ms after start. The check made 1500 ms after
                        // the end looks for "一键" in that text, so this must run first for the
                        // pulse to begin.
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_speed_btn_view != null) {
                                    tv_speed_btn_view.setText("一键加速");
                                }
                            }
                        }, 200);
                    }
                    // The unit lines appear only while the count is visible, which is not the case
                    // in the result state.
                    if (tv_speed_memory_size.getVisibility() == View.VISIBLE) {
                        tv_scan_finish_memory_unit.setVisibility(View.VISIBLE);
                        tv_speed_memory_unit.setText("加速后提升速度");
                        tv_speed_memory_unit.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End steps run only while the fragment's user-visible hint is true and the
                    // activity is alive.
                    if (getUserVisibleHint()) {
                        //如果activity已经不存在了就不用再去操作View了
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        tv_speed_memory_size.setClickable(true);
                        vf_speed_memory_size.setClickable(true);
                        // If the button still shows the accelerate text 1500 ms later, the pulse
                        // starts, the flipper cycles every 1500 ms and the copy text is set.
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_speed_btn_view != null && tv_speed_btn_view.getText() != null) {
                                    if (tv_speed_btn_view.getText().toString().contains("一键")) {
                                        startButtonPulse();
                                        if (vf_speed_memory_size != null) {
                                            vf_speed_memory_size.setFlipInterval(1500);
                                            if (!vf_speed_memory_size.isFlipping()) {
                                                vf_speed_memory_size.startFlipping();
                                            }
                                        }
                                        tv_speed_memory_copy.setText("可优化");
                                    }
                                }

                            }
                        }, 1500);
                        tv_scan_finish_memory_words.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        scanFinishAnimatorSet.start();
    }

    private Resources getAppResources() {
        // Resources come from MobileAppUtil.getContext() rather than Fragment.getResources, which
        // requires the fragment to be attached.
        return MobileAppUtil.getContext().getResources();
    }

    public void startButtonPulse() {
        // Pulses only in the middle and high bands. If the button's text colour equals b4, the
        // low-band colour, any pulse is stopped and nothing starts. Otherwise a scale up and back
        // on both axes, repeated twice in reverse over 600 ms, replays 10 ms from now and then
        // every 3 s.
        int btnCurrentColor = tv_speed_btn_view.getCurrentTextColor();
        if (btnCurrentColor == getAppResources().getColor(R.color.b4)) {
            stopButtonPulse();
            return;
        }
        // 按钮缩放抖动动画
        ObjectAnimator anim1 = ObjectAnimator
                .ofFloat(slt_speed_btn_view, "scaleY", 1.00f, 1.06f, 1.00f);
        anim1.setRepeatCount(2);
        anim1.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator anim2 = ObjectAnimator
                .ofFloat(slt_speed_btn_view, "scaleX", 1.00f, 1.06f, 1.00f);
        anim2.setRepeatCount(2);
        anim2.setRepeatMode(ObjectAnimator.REVERSE);
        // Any earlier pulse is stopped before the new set replaces btnScaleAnimatorSet, so only
        // one ticker drives the button.
        stopButtonPulse();
        btnScaleAnimatorSet = new AnimatorSet();
        btnScaleAnimatorSet.setDuration(600);
        btnScaleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        btnScaleAnimatorSet.play(anim1).with(anim2);
        btnPulseDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick re-checks the colour, so a later switch to the low band ends
                        // the pulse on its own.
                        if (tv_speed_btn_view.getCurrentTextColor() == getAppResources().getColor(R.color.b4)) {
                            stopButtonPulse();
                        } else {
                            if (btnScaleAnimatorSet != null) {
                                btnScaleAnimatorSet.start();
                            }
                        }
                    }
                });
    }

    /**
     * 停止摇动动画
     */
    public void stopButtonPulse() {
        // The set is ended only when a ticker exists. Ending jumps the button to its final scale
        // of 1.0.
        if (btnPulseDisposable != null) {
            btnPulseDisposable.dispose();
            if (btnScaleAnimatorSet != null) {
                btnScaleAnimatorSet.end();
            }
        }
    }

    private void initBattery() {
        // BatteryUtils gives a fraction, shown as a whole percentage. At or below 0.30, the
        // warning text and icon animate in. At or below 0.40, the battery drawing uses the first
        // set of colours, otherwise the second. For example, 0.35 uses the first set without the
        // warning text.
        float percent = BatteryUtils.getBatteryPct(getContext());
        Logger.e("XYZ", "batteryPct:" + percent);
        tv_main_battery_current_progress.setPower((int) (100 * percent));

        if (percent <= 0.30f) {
            tv_main_battery_desc.setTextColor(getAppResources().getColor(R.color.d6));
            tv_main_battery_desc.setText("电量告急，建议充电");
            playTextEnterAnimation(tv_main_battery_desc);
            setViewAnimation(img_main_battery_view, getAppResources().getDrawable(R.drawable.xp));
        }

        if (percent <= 0.4f) {
            tv_main_battery_current_progress.setBatteryHeadPaintColor(Color.parseColor("#fffd9f0b"));
            tv_main_battery_current_progress.setBatteryOutlinesPaintColor(Color.parseColor("#fffd9f0b"));
            tv_main_battery_current_progress.setBatteryPaintColor(Color.parseColor("#33fd9f0b"));
        } else {
            tv_main_battery_current_progress.setBatteryHeadPaintColor(Color.parseColor("#ff333333"));
            tv_main_battery_current_progress.setBatteryOutlinesPaintColor(Color.parseColor("#ff333333"));
            tv_main_battery_current_progress.setBatteryPaintColor(Color.parseColor("#33333333"));
        }
    }

    private void playTextEnterAnimation(TextView textView) {
        // Same slide-up and fade-in as the TextView setViewAnimation, but kept in the shared
        // battery fields.
        sBatteryTranslateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 30.0f, Animation.ABSOLUTE, 0.0f);
        sBatteryTranslateAnimation.setDuration(500);
        sBatteryAlphaAnimation = new AlphaAnimation(0.1f, 1f);
        sBatteryAlphaAnimation.setDuration(500);
        sBatteryAnimationSet = new AnimationSet(true);
        sBatteryAnimationSet.addAnimation(sBatteryTranslateAnimation);
        sBatteryAnimationSet.addAnimation(sBatteryAlphaAnimation);
        textView.setAnimation(sBatteryAnimationSet);

    }


    private void setViewAnimation(ImageView imageView, Drawable drawable) {
        // Cross-fades the image: a 300 ms fade-out first, then its end callback sets the new
        // drawable and attaches a 300 ms fade-in. The swap therefore happens while the view is
        // fully transparent.
        sBatteryAlphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
        sBatteryAlphaAnimation1.setDuration(300);

        sBatteryAlphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        sBatteryAlphaAnimation2.setDuration(300);
        sBatteryAlphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageDrawable(drawable);
                imageView.setAnimation(sBatteryAlphaAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.setAnimation(sBatteryAlphaAnimation2);
    }

    @Override
    public void setUpData() {

    }

    /**
     * On each resume it refreshes the permission guide, restarts the flipper only if onPause
     * stopped it, refreshes the battery card 200 ms later, posts the saved status-bar colour again
     * and refreshes the virus lock label.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (im_mobile_permission_guide != null) {
            checkOpenInBackground();
        }

        if (vf_speed_memory_size != null && sPause) {
            if (!vf_speed_memory_size.isFlipping()) {
                vf_speed_memory_size.startFlipping();
                sPause = false;
            }
        }

        if (tv_main_battery_current_progress != null) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float pct = BatteryUtils.getBatteryPct(getContext()) * 100;
                    Logger.e(TAG, "剩余电量==" + pct + "%");
                    if (tv_main_battery_current_progress != null) {
                        tv_main_battery_current_progress.setPower((int) pct);
                    }
                    if (img_main_battery_view != null && tv_main_battery_desc != null) {
                        // The threshold here is 40 percent. Above it the normal charge style
                        // applies; at or below it the hot style applies. The progress value
                        // truncates, so 38.9 shows as 38.
                        if (pct > 40) {
                            setMobileChargeStyle(R.drawable.xiaomili_main_battery_charge_normal, R.color.c4,
                                    "提升20%充电速度");
                        } else {
                            setMobileChargeStyle(R.drawable.xiaomili_main_battery_charge_hot, R.color.color_ffa834,
                                    "电量告急，建议充电");
                        }
                    }
                }
            }, 200);

        }

        Bus.post("Change_Status_Background_Color", sLastStatusBarColor);
        updateVirusState();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that it stopped the flipper, so onResume knows to restart it.
        if (vf_speed_memory_size != null && vf_speed_memory_size.isFlipping()) {
            vf_speed_memory_size.stopFlipping();
            sPause = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops or drops the view-bound work: the flipper, radar, count ticker, pulse, button
        // animators and the cached finish set. It then removes the EventBus registration from
        // initView, and Bus.clear() runs last.
        super.onDestroyView();
        if (vf_speed_memory_size != null) {
            vf_speed_memory_size.stopFlipping();
            vf_speed_memory_size = null;
        }
        if (mRadarView != null) {
            mRadarView.onDestroy();
        }
        if (memoryCountDisposable != null) {
            memoryCountDisposable.dispose();
            memoryCountDisposable = null;
        }
        stopButtonPulse();
        if (hideButtonAnimator != null) {
            hideButtonAnimator.cancel();
            hideButtonAnimator = null;
        }
        if (showButtonAnimator != null) {
            showButtonAnimator.cancel();
            showButtonAnimator = null;
        }
        if (scanFinishAnimatorSet != null) {
            scanFinishAnimatorSet = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Bus.clear();
    }

    private void setListener() {
        // Also registers the permission guide icon, which opens the permission repair screen. Its
        // onClick branch returns right away.
        sGarbageCard.setOnClickListener(this);
        sVideoCard.setOnClickListener(this);
        sWechatCard.setOnClickListener(this);
        sRlPhoneVirus.setOnClickListener(this);
        sRlSpeedNetwork.setOnClickListener(this);
        sRlPhoneCool.setOnClickListener(this);
        sRlCleanPicture.setOnClickListener(this);
        sRlSpeedCharge.setOnClickListener(this);
        tv_speed_btn_view.setOnClickListener(this);
        im_mobile_permission_guide.setOnClickListener(this);
        tv_title_right_second_btn_view.setOnClickListener(this);
    }


    private void checkOpenInBackground() {
        // The guide icon stays visible until MobilePermissionUtil reports every permission
        // granted.
        if (MobilePermissionUtil.isPermissionAll(getContext())) {
            im_mobile_permission_guide.setVisibility(View.GONE);
        } else {
            im_mobile_permission_guide.setVisibility(View.VISIBLE);
        }
    }

    private void gotoCleanMemory() {
        //如果是首次安装引导的直接跳转进去
        if (AppSpMmkv.getBoolean("OpenForTheFirstTime", true)) {
            LogUtils.e("首次安装引导", "gotoCleanMemory");
            gotoCleanMemory2();
        } else {
            LogUtils.e("gotoCleanMemory");
            gotoCleanMemory2();
        }
    }

    private void gotoCleanMemory2() {
        postFirstClickEvent();
        PrefsUtil.getInstance().putString("speed_click", DateUtils.getDateTime() + "1");
        // shouldShowAd becomes true only when all of these hold: the ad switch preference is 1,
        // the header is visible, a network is present, the button shows the accelerate text, and
        // the last acceleration is over three minutes old. The click is then counted and the speed
        // flow runs with showResultDirectOrNot set to true.
        if (PrefsUtil.getInstance().getInt("mobile_ad_sy_jsfh_head_switch") == 1
                && rl_speed_all_zoom_view.getVisibility() == View.VISIBLE
                && NetWorkUtils.hasNetwork(getActivity())
                && tv_speed_btn_view.getText().toString().contains("一键")
                && System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") > 3 * 60 * 1000) {
            shouldShowAd = true;
        }
        recordMainFunctionClick(1);
        handleSpeedFlowFinish(true);
    }

    public void recordMainFunctionClick(int functionPos) {
        // Counts distinct home functions clicked per day. When TimeUtil.isNextDay reports a new
        // day, the counter and all eight flags reset. Then functionPos 1 to 8 adds one only on
        // that function's first click of the day. For example, speed twice then clean once gives
        // 2. Other positions change nothing beyond the reset.
        if (TimeUtil.isNextDay("mobile_home_main_function_has_clicked")) {
            PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number", 0);
            PrefsUtil.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_score_clicked_for_cpc", false);
            PrefsUtil.getInstance().putBoolean("mobile_home_video_red_packet_clicked_for_cpc", false);
        }

        switch (functionPos) {

            case 1:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_speed_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", true);
                }
                break;
            case 2:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_clean_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", true);
                }
                break;
            case 3:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_wechat_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", true);
                }
                break;
            case 4:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_virus_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", true);
                }
                break;
            case 5:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_battery_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", true);
                }
                break;
            case 6:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_cooling_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", true);
                }
                break;
            case 7:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_score_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_score_clicked_for_cpc", true);
                }
                break;
            case 8:
                if (!PrefsUtil.getInstance().getBoolean("mobile_home_video_red_packet_clicked_for_cpc")) {
                    PrefsUtil.getInstance().putInt("mobile_home_main_function_clicked_number",
                            PrefsUtil.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    PrefsUtil.getInstance().putBoolean("mobile_home_video_red_packet_clicked_for_cpc", true);
                }
                break;


        }

    }

    /**
     * 点击加速后跳转到加速动画页或结果页
     *
     * @param showResultDirectOrNot 为 true 且按钮处于分析中时不跳转
     */
    public void handleSpeedFlowFinish(boolean showResultDirectOrNot) {
        // A missing button view is treated as the accelerate text, so the flow can still open. An
        // empty text stops it.
        String btnText = tv_speed_btn_view != null ? tv_speed_btn_view.getText().toString() : "一键加速";
        if (!TextUtils.isEmpty(btnText)) {
            if (!(btnText.contains("正在分析中") && showResultDirectOrNot)) {
                // Within three minutes of the last acceleration, the finish page opens with one
                // transformation tag. Otherwise the accelerate animation opens with two tags, the
                // accelerate-button tag first.
                if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 3 * 60 * 1000) {
                    finishTransformationList.clear();
                    finishTransformationList.add("xbagg_sjjs_finish_show_from_syjs");
                    openFinishOrAccelerate();
                    stopButtonPulse();
                } else {

                    finishTransformationList.clear();
                    finishTransformationList.add("xbagg_sjjs_finish_show_from_syyjjs");
                    finishTransformationList.add("xbagg_sjjs_finish_show_from_syjs");
                    stopButtonPulse();
                    openFinishOrAccelerate();

                }
                // Reset only after openFinishOrAccelerate has built its intent, since
                // startAccelerateAnimation reads sAppMemorySize synchronously. Moving this earlier
                // would send a size of 0 and no warning extras.
                sAppMemorySize = 0;
            }
        }
    }

    private void openFinishOrAccelerate() {
        // Repeats the three-minute check, so this method chooses correctly on its own.
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 3 * 60 * 1000) {
            FinishActivity.goFinish(getActivity(), FinishActivity.PAGE_FROM_MEMORY_CLEAN, false);
        } else {
            startAccelerateAnimation();
        }
    }

    public void startAccelerateAnimation() {
        Intent animationIntent = new Intent(MobileAppUtil.getContext(), CleanAccelerateAnimationActivity.class);
        // Sends the total as a string, with extras set by band. 200 MiB sets neither extra. 500
        // MiB sets isWarning and the middle colour. 900 MiB sets isWarning and the high colour.
        // appNames goes as a Serializable list, and the shared tag list goes under
        // key_finish_transformation.
        if (sAppMemorySize > 300 * 1024 * 1024) {
            animationIntent.putExtra("isWarning", true);
        }

        if (sAppMemorySize > 800 * 1024 * 1024) {
            animationIntent.putExtra("homeBgColor", 0xffe54429);
        } else if (sAppMemorySize > 300 * 1024 * 1024) {
            animationIntent.putExtra("homeBgColor", 0xffff960b);
        }
        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = onShow ,888");

        animationIntent.putExtra("size", String.valueOf(sAppMemorySize));
        animationIntent.putExtra("page", "ACCELERATE");
        animationIntent.putExtra("acc_list", (Serializable) appNames);
        animationIntent.putExtra("isFromMainClick", true);
        animationIntent.putStringArrayListExtra("key_finish_transformation", finishTransformationList);
        ActivityUtils.startActivity(animationIntent, R.anim.a6, R.anim.a_);
    }

    /**
     * Tags passed to whichever screen a flow opens. Each flow clears and refills the list before
     * use.
     */
    private ArrayList<String> finishTransformationList = new ArrayList<>();
    private long totaSize = 0;

    /**
     * Restyles one card per event type on the main thread. For types 2 to 6, -1 means issues with
     * no count (hot style plus a prompt), a positive value shows the size or count, and 0 or any
     * other negative restores the normal style. Types 7 and 8 only tell -1 apart from everything
     * else. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpDataGarbageUi(UpDataUiEvent event) {
        if (event != null) {
            long garbageSize;
            switch (event.getType()) {
                case 2:
                    //垃圾清理
                    garbageSize = event.getGarbageSize();
                    LogUtils.e(TAG, "垃圾大小" + garbageSize);
                    // For the garbage and chat cards a positive size is shown via
                    // UnitUtils.formatFileSizeHybird in 18 sp with the read mark visible. The -1
                    // prompt uses 12 sp.
                    if (garbageSize == -1) {
                        setGarbageCleanStyle(R.drawable.xiaomili_main_garbage_clean_hot, 12, R.color.color_ffa834, "立即节省空间", View.VISIBLE);
                    } else if (garbageSize > 0) {
                        setGarbageCleanStyle(R.drawable.xiaomili_main_garbage_clean_hot, 18, R.color.color_ffa834,
                                UnitUtils.formatFileSizeHybird(garbageSize), View.VISIBLE);
                    } else {
                        setGarbageCleanStyle(R.drawable.xiaomili_main_garbage_clean_normal, 12, R.color.c4,
                                getResources().getString(R.string.everyday_clear_better), View.INVISIBLE);
                    }
                    break;
                case 3:
                    //视频清理
                    garbageSize = event.getGarbageSize();
                    LogUtils.e(TAG, "视频缓存数量" + garbageSize);
                    if (garbageSize == -1) {
                        setVideoCleanStyle(R.drawable.xiaomili_main_video_clean_hot, 12, R.color.color_ffa834, "占用太多空间", View.VISIBLE);
                    } else if (garbageSize > 0) {
                        setVideoCleanStyle(R.drawable.xiaomili_main_video_clean_hot, 18, R.color.color_ffa834,
                                garbageSize + "个", View.VISIBLE);

                    } else {
                        setVideoCleanStyle(R.drawable.xiaomili_main_video_clean_normal, 12, R.color.c4,
                                getResources().getString(R.string.free_up_more_space), View.INVISIBLE);
                    }
                    break;
                case 4:
                    //微信垃圾大小
                    garbageSize = event.getGarbageSize();
                    LogUtils.e(TAG, "微信垃圾大小" + garbageSize);
                    if (garbageSize == -1) {
                        setWxCleanStyle(R.drawable.xiaomili_main_wechat_clean_hot, 12, R.color.color_ffa834, "清除聊天卡顿", View.VISIBLE);
                    } else if (garbageSize > 0) {
                        setWxCleanStyle(R.drawable.xiaomili_main_wechat_clean_hot, 18, R.color.color_ffa834,
                                UnitUtils.formatFileSizeHybird(garbageSize), View.VISIBLE);
                    } else {
                        setWxCleanStyle(R.drawable.xiaomili_main_wechat_clean_normal, 12, R.color.c4,
                                getResources().getString(R.string.clean_up_wechat_cache), View.INVISIBLE);
                    }
                    break;
                case 5:
                    //手机病毒数量
                    garbageSize = event.getGarbageSize();
                    LogUtils.e(TAG, "手机风险数量" + garbageSize);
                    if (garbageSize == -1) {
                        setVirusKillStyle(R.drawable.xiaomili_main_virus_kill_hot, R.color.color_ffa834, "手机有风险，请及时处理！");
                    } else if (garbageSize > 0) {
                        setVirusKillStyle(R.drawable.xiaomili_main_virus_kill_hot, R.color.color_ffa834,
                                garbageSize + "项风险还未进行优化");
                    } else {
                        setVirusKillStyle(R.drawable.xiaomili_main_virus_kill_normal, R.color.c4,
                                getResources().getString(R.string.professional_virus_library_comprehensive_anti_virus));
                    }
                    break;
                case 6:
                    //图片缓存数量
                    garbageSize = event.getGarbageSize();
                    LogUtils.e(TAG, "缓存图片数量" + garbageSize);
                    if (garbageSize == -1) {
                        setImageCleanStyle(R.drawable.xiaomili_main_picture_clean_hot, R.color.color_ffa834,
                                "图片过多，清理后节约空间", R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else if (garbageSize > 0) {
                        setImageCleanStyle(R.drawable.xiaomili_main_picture_clean_hot, R.color.color_ffa834,
                                "发现" + garbageSize + "张垃圾图片", R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else {
                        setImageCleanStyle(R.drawable.xiaomili_main_picture_clean_normal, R.color.c4,
                                getResources().getString(R.string.everyday_clear_image), R.drawable.jm, R.color.color_4c8df5);
                    }
                    break;
                case 7:
                    //手机温度
                    if (event.getGarbageSize() == -1) {
                        setPhoneCoolingStyle(R.drawable.xiaomili_main_battery_cool_hot, R.color.color_ffa834,
                                "手机太烫，急需一键降温", R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else {
                        setPhoneCoolingStyle(R.drawable.xiaomili_main_battery_cool_normal, R.color.c4,
                                getResources().getString(R.string.cooling_mobile_phones_are_lighter), R.drawable.jm, R.color.color_4c8df5);
                    }
                    break;
                case 8:
                    //网络加速
                    if (event.getGarbageSize() == -1) {
                        setNetworkAccelerationStyle(R.drawable.xiaomili_main_network_speed_hot, R.color.color_ffa834,
                                getResources().getString(R.string.mobile_data_and_wifi_matching_optimal_network),
                                R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else {
                        setNetworkAccelerationStyle(R.drawable.xiaomili_main_network_speed_normal, R.color.c4,
                                getResources().getString(R.string.mobile_data_and_wifi_matching_optimal_network),
                                R.drawable.jm, R.color.color_4c8df5);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void scanningGarbage() {
        // Uses the same arguments UpDataGarbageUi applies for a zero result, so every card looks
        // idle until events arrive.
        setGarbageCleanStyle(R.drawable.xiaomili_main_garbage_clean_normal, 12, R.color.c4,
                getResources().getString(R.string.everyday_clear_better), View.INVISIBLE);
        setVideoCleanStyle(R.drawable.xiaomili_main_video_clean_normal, 12, R.color.c4,
                getResources().getString(R.string.free_up_more_space), View.INVISIBLE);
        setWxCleanStyle(R.drawable.xiaomili_main_wechat_clean_normal, 12, R.color.c4,
                getResources().getString(R.string.clean_up_wechat_cache), View.INVISIBLE);
        setVirusKillStyle(R.drawable.xiaomili_main_virus_kill_normal, R.color.c4,
                getResources().getString(R.string.professional_virus_library_comprehensive_anti_virus));
        setImageCleanStyle(R.drawable.xiaomili_main_picture_clean_normal, R.color.c4,
                getResources().getString(R.string.everyday_clear_image), R.drawable.jm, R.color.color_4c8df5);
        setPhoneCoolingStyle(R.drawable.xiaomili_main_battery_cool_normal, R.color.c4,
                getResources().getString(R.string.cooling_mobile_phones_are_lighter), R.drawable.jm, R.color.color_4c8df5);
        setNetworkAccelerationStyle(R.drawable.xiaomili_main_network_speed_normal, R.color.c4,
                getResources().getString(R.string.mobile_data_and_wifi_matching_optimal_network),
                R.drawable.jm, R.color.color_4c8df5);
    }

    /**
     * 垃圾清理UI
     */
    private void setGarbageCleanStyle(int garbageCleanIcon, float sizeSp, int sizeColor, String des, int readVisibility) {
        // Each card setter checks isAdded, because Fragment.getResources needs an attached
        // fragment. It also skips silently when any of its views is missing.
        if (isAdded()) {
            if (im_main_garbage_clean != null && tv_main_garbage_size != null && tv_clean_read != null) {
                im_main_garbage_clean.setImageDrawable(getResources().getDrawable(garbageCleanIcon));
                tv_main_garbage_size.setTextSize(sizeSp);
                tv_main_garbage_size.setTextColor(getResources().getColor(sizeColor));
                tv_main_garbage_size.setText(des);
                tv_clean_read.setVisibility(readVisibility);
            }
        }
    }

    /**
     * 视频清理UI
     */
    private void setVideoCleanStyle(int videoCleanIcon, float sizeSp, int sizeColor, String des, int markVisibility) {
        if (isAdded()) {
            // Writes the same views that updateVideoCleanUI writes, so whichever runs last decides
            // the video card's look.
            if (img_main_video_view != null && tv_main_video_desc != null && tv_main_video_clean_badge_view != null) {
                img_main_video_view.setImageDrawable(getResources().getDrawable(videoCleanIcon));
                tv_main_video_desc.setTextSize(sizeSp);
                tv_main_video_desc.setTextColor(getResources().getColor(sizeColor));
                tv_main_video_desc.setText(des);
                tv_main_video_clean_badge_view.setVisibility(markVisibility);
            }
        }
    }

    /**
     * 微信清理UI
     */
    private void setWxCleanStyle(int wxCleanIcon, float sizeSp, int sizeColor, String des, int readVisibility) {
        if (isAdded()) {
            if (im_main_wx_garbage_clean != null && tv_main_wx_garbage_size != null && tv_main_wx_read != null) {
                im_main_wx_garbage_clean.setImageDrawable(getResources().getDrawable(wxCleanIcon));
                tv_main_wx_garbage_size.setTextSize(sizeSp);
                tv_main_wx_garbage_size.setTextColor(getResources().getColor(sizeColor));
                tv_main_wx_garbage_size.setText(des);
                tv_main_wx_read.setVisibility(readVisibility);
            }
        }
    }

    /**
     * 手机杀毒UI
     */
    private void setVirusKillStyle(int virusKillIcon, int sizeColor, String des) {
        if (isAdded()) {
            if (im_main_virus_kill != null && tv_main_virus_des != null) {
                im_main_virus_kill.setImageDrawable(getResources().getDrawable(virusKillIcon));
                tv_main_virus_des.setTextColor(getResources().getColor(sizeColor));
                tv_main_virus_des.setText(des);
            }
        }
    }

    /**
     * 图片清理UI
     */
    private void setImageCleanStyle(int imageCleanIcon, int sizeColor, String des, int btnBg, int btnTextColor) {
        if (isAdded()) {
            // btnBg and btnTextColor restyle the card's action button to match the state, with the
            // hot background for issues and the normal one otherwise.
            if (im_main_clean_image != null && tv_main_clean_image_des != null && tv_main_clean_image_btn != null) {
                im_main_clean_image.setImageDrawable(getResources().getDrawable(imageCleanIcon));
                tv_main_clean_image_des.setTextColor(getResources().getColor(sizeColor));
                tv_main_clean_image_des.setText(des);
                tv_main_clean_image_btn.setBackground(getResources().getDrawable(btnBg));
                tv_main_clean_image_btn.setTextColor(getResources().getColor(btnTextColor));
            }
        }
    }

    /**
     * 手机降温UI
     */
    private void setPhoneCoolingStyle(int phoneCoolingIcon, int sizeColor, String des, int btnBg, int btnTextColor) {
        if (isAdded()) {
            if (im_main_phone_cooling != null && tv_main_phone_cooling_des != null && tv_main_phone_cooling_btn != null) {
                im_main_phone_cooling.setImageDrawable(getResources().getDrawable(phoneCoolingIcon));
                tv_main_phone_cooling_des.setTextColor(getResources().getColor(sizeColor));
                tv_main_phone_cooling_des.setText(des);
                tv_main_phone_cooling_btn.setBackground(getResources().getDrawable(btnBg));
                tv_main_phone_cooling_btn.setTextColor(getResources().getColor(btnTextColor));
            }
        }
    }

    /**
     * 网络加速UI
     */
    private void setNetworkAccelerationStyle(int networkAccelerationIcon, int sizeColor, String des, int btnBg, int btnTextColor) {
        if (isAdded()) {
            if (im_main_network_acceleration != null && tv_main_network_acceleration_des != null && tv_main_network_button != null) {
                im_main_network_acceleration.setImageDrawable(getResources().getDrawable(networkAccelerationIcon));
                tv_main_network_acceleration_des.setTextColor(getResources().getColor(sizeColor));
                tv_main_network_acceleration_des.setText(des);
                tv_main_network_button.setBackground(getResources().getDrawable(btnBg));
                tv_main_network_button.setTextColor(getResources().getColor(btnTextColor));
            }
        }
    }


    /**
     * 手机充电UI
     */
    private void setMobileChargeStyle(int chargeIcon, int sizeColor, String des) {
        if (isAdded()) {
            // Called from the delayed battery refresh in onResume with either the normal or the
            // hot style.
            if (img_main_battery_view != null && tv_main_battery_desc != null) {
                img_main_battery_view.setImageDrawable(getResources().getDrawable(chargeIcon));
                tv_main_battery_desc.setTextColor(getResources().getColor(sizeColor));
                tv_main_battery_desc.setText(des);
            }
        }
    }


    @Override
    public void onScroll(int scrollX, int scrollY) {
        // Fades the button out once the scroll passes a fortieth of the header height, and back in
        // above that. For example, an 800 px header gives a 20 px threshold. The running and alpha
        // checks stop repeated scroll events from restarting an animation that is already running
        // or finished, and each direction cancels the other first.
        int headHeight = rl_speed_all_zoom_view.getHeight();
        postFirstClickEvent();
        if (scrollY > headHeight / 40) {

            if (!hideButtonAnimator.isRunning() && slt_speed_btn_view.getAlpha() != 0) {
                showButtonAnimator.cancel();
                hideButtonAnimator.start();
            }
        } else {
            if (!showButtonAnimator.isRunning() && slt_speed_btn_view.getAlpha() != 1) {
                hideButtonAnimator.cancel();
                showButtonAnimator.start();
            }
        }
    }

    private void postFirstClickEvent() {
        // Posts has_clicked_first_time on every scroll and speed click for as long as
        // mobile_first_show_ad_once is false. This class never sets that preference.
        if (!PrefsUtil.getInstance().getBoolean("mobile_first_show_ad_once")) {
            Bus.post("has_clicked_first_time", "");
        }
    }

    //消失隐藏的按钮
    private void initHideAnimator() {
        // A 500 ms fade from 1 to 0 on the button's shadow layout. onScroll compares the layout's
        // alpha with 0 and 1 to decide whether to run this animator or its pair.
        hideButtonAnimator = ObjectAnimator.ofFloat(slt_speed_btn_view, "alpha", 1f, 0);
        hideButtonAnimator.setDuration(500);
    }

    //显示隐藏的按钮
    private void initShowAnimator() {
        showButtonAnimator = ObjectAnimator.ofFloat(slt_speed_btn_view, "alpha", 0, 1f);
        showButtonAnimator.setDuration(500);
    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollFinished(boolean isExpand) {
        LogUtils.i("Pengphy:Class name = MobileSpeedFragment ,methodname = onScrollFinished , isExpand = " + isExpand);
    }

    /**
     * Entering or leaving the sticky header re-runs the title choice straight away.
     */
    @Override
    public void onScrollStickChange(boolean scrollSticky) {
        isScrollSticky = scrollSticky;
        refreshTitleByState();
    }

    /**
     * MainPagePresenter listener callback. It shows the first right-hand title view, hides the
     * accelerate title button and returns the switcher to its first view.
     */
    @Override
    public void CallbackToFirstView() {
        LogUtils.i(TAG, "Pengphy:Class name = MobileSpeedFragment ,methodname = CallbackToFirstView ,");
        rlt_title_right_view_first.setVisibility(View.VISIBLE);
        tv_title_right_second_btn_view.setVisibility(View.GONE);
        title_text_switcher_view.toFirstView();
    }

    /**
     * Switches the title switcher to its second view. The right-hand button visibility is left as
     * refreshTitleByState set it.
     */
    @Override
    public void CallbackToSecondView() {
        LogUtils.i(TAG, "Pengphy:Class name = MobileSpeedFragment ,methodname = CallbackToSecondView ,");
        title_text_switcher_view.toSecondView();
    }
}
