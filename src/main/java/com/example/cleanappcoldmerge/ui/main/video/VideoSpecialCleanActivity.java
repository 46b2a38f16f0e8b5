/*
 * Scans the device for short videos on a background thread, follows the scan through bus events,
 * animates the result, and lets the user either delete the checked videos or leave for the finish
 * screen. initView registers every bus listener before initData starts the scan, then starts an
 * idle swirl and a spinning ring that run until results arrive. The scan-finish event picks the
 * next step from sVideoCount: a counting number, a progress bar and app icons when videos exist,
 * or only the progress bar and swirl when none do. The swirl's end triggers a ring flip that
 * reveals either a clean prompt or, after 700 ms, the finish screen. Found videos are grouped by
 * source into the static videoHeadItems list, which later events replace and whose sub-items the
 * clean path deletes; sVideoCount and sSelectedSize are overwritten by several events, so their
 * value depends on which arrived last.
 */
package com.example.cleanappcoldmerge.ui.main.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.base.entity.MultiItemEntity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.software.ApkInfo;
import com.example.cleanappcoldmerge.bean.video.MobileShortVideoInfo;
import com.example.cleanappcoldmerge.bean.video.MobileVideoBusEvent;
import com.example.cleanappcoldmerge.bean.video.MobileVideoHeadItemInfo;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.SdUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.StringUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.CollectionUtils;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.common.commonutils.ThreadPool;
import com.example.cleanappcoldmerge.common.commonwidget.banner.DensityUtils;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.fragment.MainAnimation;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.video.utils.VideoManager;
import com.example.cleanappcoldmerge.ui.main.video.view.StorageOpenTip;
import com.example.cleanappcoldmerge.ui.main.video.view.VideoDeleteFailDialog;
import com.example.cleanappcoldmerge.view.ShimmerLayout;
import com.example.cleanappcoldmerge.view.video.CleanSwirlAnimationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：视频清理主页面
 */
public class VideoSpecialCleanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Outer ring that pulses by scaling and fading; startPulseAnimation shows it and
     * stopPulseAnimation hides it again.
     */
    private ImageView sImgFinishCircle;
    /**
     * Inner ring: it spins through sRotateAnimator during the scan, then flips away in
     * startCircleAnimation; applyLayoutTransition moves it through its id R.id.a07.
     */
    private ImageView sImgFinishCircleInner;

    /**
     * Holds one 900 ms pulse; pulseDisposable restarts it every 3 seconds whenever it is not
     * already running.
     */
    private AnimatorSet sPulseAnimatorSet;
    /**
     * Ticker from startCountdown; disposed by the "起飞" click and by the finishing teardown in
     * onPause.
     */
    private Disposable sCountdownDisposable;

    /**
     * Row that holds the three icon slots below; showFinishViews and hideFinishViews toggle it.
     */
    private View sAppIconPositionContainer;
    /**
     * Slots filled by icon position 0, 1 and 2 in startNumberIncreaseAnimation; any later position
     * matches no slot.
     */
    private ImageView sImgAppIconPosition1;
    private ImageView sImgAppIconPosition2;
    private ImageView sImgAppIconPosition3;

    public ImageView sImgCleanVideoCacheLove;         //喜欢图标
    public TextView sTvSubText;
    private TextView sTvFinishText;
    private TextView sTvCleanVideoCacheClean;         //立即清理文字
    private TextView sTvShortVideoCanClean;
    private TextView sTvShortVideoCache;
    private TextView sTvFinishDetail;

    private TextView sTvTitle;

    private ConstraintLayout sConstraintLayoutRoot;
    private RelativeLayout sRlAnimation;
    private LinearLayout sLlAnimation;
    private ShimmerLayout sCleanVideoCache;
    private CleanSwirlAnimationView sCleanSwirlAnimationView;
    private ProgressBar sCleanVideoCacheProgressBar;
    private ImageView sImgVideoIcon;
    private TextView sTvCleanVideoCacheTip;           //清理可释放更多空间，兄dei等啥呢
    private TextView sTvCleanVideoCacheScan;           //扫描清理按钮
    private TextView sTvVideoFrom;
    private TextView sTvVideoCanClean;
    private TextView sTvSkip;

    private View sImmerseView; //顶部占位布局

    private VideoManager sVideoManager;
    /**
     * Size of the videos to clean. Scanning events add to it, change_short_video_select_size
     * replaces it, cleanCheckedVideos adds each head's size, and it travels to VideoAnimActivity
     * as key_video_clean_size.
     */
    private long sSelectedSize;
    private static final String TAG = "VideoSpecialCleanActivi";
    /**
     * Videos whose files cleanCheckedVideos removed during its last run; it is cleared at the
     * start of each run and handed to removeCleanedItems.
     */
    private final List<MobileShortVideoInfo> selectedVideoList = new ArrayList<>();
    /**
     * Endless 1000 ms rotation of the inner ring, stopped when the swirl progress ends or the
     * screen tears down.
     */
    private ObjectAnimator sRotateAnimator;
    /**
     * Per-frame driver of the idle swirl; cancelled once the real swirl progress starts.
     */
    private TimeAnimator sSwirlTimeAnimator;
    private ValueAnimator sSwirlProgressAnimator;
    /**
     * Flip of the inner ring; kept so a new flip can cancel the previous one.
     */
    private MainAnimation sCircleAnimation;
    private ValueAnimator sNumberAnimator;
    private ValueAnimator sProgressAnimator;

    private StorageOpenTip sStorageOpenTip;
    /**
     * When true, the next action_anim_pre_ad_close event clears it and opens the cleaning
     * animation screen, so one event acts at most once per setting.
     */
    private boolean sWaitingAdClose;
    /**
     * Set when the 700 ms auto-finish timer fires while the screen is paused, so onResume performs
     * the move to the finish screen instead.
     */
    private boolean sPendingFinish;
    /**
     * True between onPause and onResume; the auto-finish timer reads it.
     */
    private boolean sPaused;
    /**
     * Package names parsed from scanning events, without duplicates. The guard allows an add while
     * the size is 0, 1, 2 or 3, so the list holds at most four names.
     */
    private List<String> sFromSourceNames = new ArrayList<>();
    /**
     * Reused for every applyLayoutTransition call; each call first clones the root layout's
     * current constraints into it.
     */
    private final ConstraintSet sConstraintSet = new ConstraintSet();

    /**
     * Handle of the background scan kick-off, disposed in the finishing teardown.
     */
    private Disposable initDataDisposable;
    private long sStartTime;
    /**
     * Number of videos found or selected. scanning_short_video_data_size and
     * change_short_video_select_number overwrite it, updateVideoCountUi recomputes it from the
     * heads, and a value above zero picks every "has videos" branch.
     */
    private int sVideoCount;
    /**
     * Read once from the launching intent, false when absent, and forwarded to the detail and
     * cleaning animation screens.
     */
    private boolean sComeFromPracticalTools;
    /**
     * Scan result list held after the finish event; collectHeadItems empties this same list once
     * it has been grouped.
     */
    private List<MobileShortVideoInfo> sMobileShortVideoInfo;
    /**
     * Static, so it outlives this instance; the finishing teardown sets it to null and initData or
     * the scan-finish handler builds a new one.
     */
    public static ArrayList<MobileVideoHeadItemInfo> videoHeadItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_special_clean_layout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The top spacer view is given to the immersion bar as its status bar view, with dark
        // status bar text turned off.
        sImmerseView = findViewById(R.id.e6);
        mImmersionBar.statusBarView(sImmerseView).statusBarDarkFont(false, 0.2f).init();
    }


    @Override
    public void initView() {
        sTvSkip = findViewById(R.id.a06);
        sTvTitle = findViewById(R.id.a04);
        sImgFinishCircle = findViewById(R.id.a0d);
        sTvFinishDetail = findViewById(R.id.a0n);
        sCleanVideoCache = findViewById(R.id.fe);
        sCleanVideoCacheProgressBar = findViewById(R.id.a0o);
        sTvCleanVideoCacheScan = findViewById(R.id.a0p);
        sTvCleanVideoCacheClean = findViewById(R.id.a0q);
        sTvCleanVideoCacheTip = findViewById(R.id.a0s);
        sImgCleanVideoCacheLove = findViewById(R.id.a0r);
        sConstraintLayoutRoot = findViewById(R.id.a03);
        sCleanSwirlAnimationView = findViewById(R.id.a0e);
        sImgFinishCircleInner = findViewById(R.id.a07);
        sRlAnimation = findViewById(R.id.a08);
        sLlAnimation = findViewById(R.id.a0c);
        sImgVideoIcon = findViewById(R.id.a0f);
        sTvFinishText = findViewById(R.id.a0g);
        sTvSubText = findViewById(R.id.a0_);
        sTvVideoFrom = findViewById(R.id.a0a);
        sTvVideoCanClean = findViewById(R.id.a0b);
        sTvShortVideoCache = findViewById(R.id.a0h);
        sTvShortVideoCanClean = findViewById(R.id.a0m);
        sImgAppIconPosition1 = findViewById(R.id.a0k);
        sImgAppIconPosition2 = findViewById(R.id.a0j);
        sImgAppIconPosition3 = findViewById(R.id.a0l);
        sAppIconPositionContainer = findViewById(R.id.a0i);

        // The bus listeners are registered before initData starts the background scan, so events
        // the scan posts already have a listener; startSwirlTimeAnimation comes last because it
        // uses views bound above.
        initBusEvent();
        initData();
        bindClickListeners();
        startSwirlTimeAnimation();

    }

    /**
     * Every listener routes into onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        sTvSkip.setOnClickListener(this);
        sTvFinishDetail.setOnClickListener(this);
        sCleanVideoCache.setOnClickListener(this);
        sRlAnimation.setOnClickListener(this);
        sTvTitle.setOnClickListener(this);
    }


    @Override
    public void initPresenter() {
    }

    /**
     * Rebuilds the static list if needed, starts the scan off the main thread, reads the launch
     * flag and sets the title's left icon with its padding.
     */
    private void initData() {
        // An earlier visit set the shared list to null when it finished.
        if (videoHeadItems == null) {
            videoHeadItems = new ArrayList<>();
        }
        //重新扫描视频数据
        initDataDisposable = Observable.just(1).observeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = run ,initData111");
                // Runs on an io thread; the VideoManager is created on first use and reused, and
                // its results come back only through the bus events subscribed in initBusEvent.
                if (sVideoManager == null) {
                    sVideoManager = new VideoManager();
                }
                sVideoManager.getShortVideoList(2);
            }
        });
        sComeFromPracticalTools = getIntent().getBooleanExtra("comeFromPracticalToolsActivity", false);
        // The skip button starts hidden here, although onClick still handles its id.
        sTvSkip.setVisibility(View.GONE);
        sTvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ol), null, null, null);
        sTvTitle.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.ga));

        sStartTime = System.currentTimeMillis();
    }

    /**
     * Listeners go through two channels, Bus.subscribe and mRxManager.on; the scan-finish and
     * ad-close listeners use mRxManager.
     */
    private void initBusEvent() {
        Bus.subscribe("scan_video_file_empty", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The empty-scan event is only logged; no state changes here.
                Logger.e(TAG, "scan_video_file_empty==" + s);
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,scan_video_file_empty");
            }
        });

        //扫描结束事件
        mRxManager.on("scan_video_file_finish", new Consumer<List<MobileShortVideoInfo>>() {
            @Override
            public void accept(List<MobileShortVideoInfo> list) throws Exception {
                Logger.e(TAG, "scan_video_file_finish==" + list.size());
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,scan_video_file_finish");
                // Stores the found count before anything else, even when it is zero. An empty list
                // forces both counters to zero so the branch below takes the no-video path.
                PrefsUtil.getInstance().putInt("shortVideoSize", list.size());
                if (list.size() == 0) {
                    sSelectedSize = 0;
                    sVideoCount = 0;
                }
                // With videos, the counting animation starts the progress bar itself and starts
                // the swirl progress when the count ends; without videos both start at once.
                // Example: sVideoCount 12 gives a 600 ms count and a 2100 ms bar, while 0 gives a
                // 1500 ms bar.
                if (sVideoCount > 0) {
                    startNumberIncreaseAnimation();
                } else {
                    startProgressAnimation(0);
                    startSwirlProgressAnimation();
                }
                //把在扫描的时候存到集合里的对象给清理掉
                ThreadPool.enqueueToMainThread("scan_finish", new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms later on the main thread under the tag "scan_finish", which
                        // the teardown removes. A non-empty list is regrouped into videoHeadItems,
                        // rebuilding the static list if teardown had set it to null;
                        // short_video_has_data is posted with sVideoCount in either case.
                        if (!CollectionUtils.isNullOrEmpty(list)) {
                            LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,scan_video_file_finish = " + list.size());
                            sMobileShortVideoInfo = list;
                            if (videoHeadItems != null) {
                                videoHeadItems.clear();
                            } else {
                                videoHeadItems = new ArrayList<>();
                            }
                            collectHeadItems(sMobileShortVideoInfo, videoHeadItems);
                        }
                        Bus.post("short_video_has_data", sVideoCount);
                    }
                }, 1000);


                videoHeadItems.size();
            }
        });

        //实时扫描事件
        Bus.subscribe("scanning_short_video_data", new Consumer<MobileVideoBusEvent>() {
            @Override
            public void accept(MobileVideoBusEvent event) throws Exception {
                Logger.e(TAG, "scanning_short_video_data==" + sVideoCount);
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,videoNumber = " + sVideoCount);
                if (event == null) {
                    return;
                } else {
                    LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,");
                }
                // Each scanning event adds its video's size, so sSelectedSize becomes the running
                // total of everything scanned until a later event replaces it.
                sSelectedSize += event.getVideoSize();

                // The source text is split on "@" and the second piece, the text between the first
                // and second "@", is kept as a package name for the icon row.
                if (!TextUtils.isEmpty(event.getFromSource()) && event.getFromSource().contains("@")) {
                    LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = convert ,222");
                    String[] split = event.getFromSource().split("@");
                    if (split.length >= 2) {
                        String packageName = split[1];//来源
                        if (!TextUtils.isEmpty(packageName) && !sFromSourceNames.contains(packageName)) {
                            // Example: with three names stored the check still passes and a fourth
                            // is added; with four it stops. Duplicates and empty names are skipped
                            // before this check.
                            if (sFromSourceNames.size() <= 3) {
                                sFromSourceNames.add(packageName);
                            }
                        }
                    }
                }
            }
        });

        //监听退出的时候更新数据
        Bus.subscribe("update_short_video_data", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Rebuilds the result views from videoHeadItems; a null or empty list shows the
                // empty state.
                Logger.e(TAG, "update_short_video_data==" + s + "???" + videoHeadItems.size());
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,update_short_video_data mList = " + videoHeadItems.size());
                updateVideoCountUi(CollectionUtils.isNullOrEmpty(videoHeadItems));
            }
        });

        // Switches between the count views and the empty container. The zero path only swaps
        // visibility and leaves the button text and tip as they were.
        Bus.subscribe("change_short_video_select_number", new Consumer<Integer>() {
            @Override
            public void accept(Integer selectNumber) throws Exception {
                Logger.e(TAG, "change_short_video_select_number==" + selectNumber);
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = initBusEvent ,selectNumber = " + selectNumber);
                sVideoCount = selectNumber;
                if (sVideoCount > 0) {
                    sTvVideoFrom.setVisibility(View.VISIBLE);
                    sTvVideoCanClean.setVisibility(View.VISIBLE);
                    sTvSubText.setVisibility(View.VISIBLE);
                    sLlAnimation.setVisibility(View.GONE);
                    sRlAnimation.setVisibility(View.VISIBLE);
                    sTvSubText.setText(new SpanUtils().append(String.valueOf(sVideoCount)).append("个").setFontSize(20, true).create());
                    sTvCleanVideoCacheTip.setText("清理可释放更多手机空间，兄dei等啥呢！");
                    sTvCleanVideoCacheScan.setVisibility(View.GONE);
                    sTvCleanVideoCacheClean.setVisibility(View.VISIBLE);
                    sTvCleanVideoCacheClean.setText("立即清理");
                    sImgCleanVideoCacheLove.setImageResource(R.drawable.a6_);
                } else {
                    sTvVideoFrom.setVisibility(View.GONE);
                    sTvVideoCanClean.setVisibility(View.GONE);
                    sTvSubText.setVisibility(View.GONE);
                    sLlAnimation.setVisibility(View.VISIBLE);
                }

            }
        });

        //监听选择改变后实时刷新清单数据
        Bus.subscribe("change_short_video_data", new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> showList) throws Exception {
                // Keeps only head items from the shown list and collapses each one. When the list
                // holds no head, videoHeadItems stays as it is; otherwise it is replaced wholesale
                // with these same objects.
                List<MobileVideoHeadItemInfo> mList = new ArrayList<>();
                for (int i = 0; i < showList.size(); i++) {
                    if (showList.get(i) instanceof MobileVideoHeadItemInfo) {
                        MobileVideoHeadItemInfo headInfo = (MobileVideoHeadItemInfo) showList.get(i);
                        headInfo.setExpanded(false);
                        mList.add(headInfo);
                        LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,headInfo.isHasChecked = " + headInfo.isHasChecked());
                    }
                }
                if (mList.size() > 0) {
                    videoHeadItems.clear();
                    videoHeadItems.addAll(mList);
                }
            }
        });


        //监听选择大小
        Bus.subscribe("change_short_video_select_size", new Consumer<Long>() {
            @Override
            public void accept(Long selectSize) throws Exception {
                // Replaces, rather than adds to, the running total built from scanning events.
                sSelectedSize = selectSize;
            }
        });

        // The count set here is what scan_video_file_finish reads to choose its branch.
        Bus.subscribe("scanning_short_video_data_size", new Consumer<Integer>() {
            @Override
            public void accept(Integer videoNumber) throws Exception {
                sVideoCount = videoNumber;
            }
        });


        // Acts only while sWaitingAdClose is set, and clears it first so repeated events open the
        // cleaning screen once.
        mRxManager.on("action_anim_pre_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (sWaitingAdClose) {
                    sWaitingAdClose = false;
                    gotoVideoAnimActivity();
                }
            }
        });

    }

    /**
     * Interval that restarts the pulse every 3 seconds; disposed in the finishing teardown.
     */
    private Disposable pulseDisposable;

    /**
     * Does nothing if the ring was not bound. The scale and alpha animators run together as one
     * set with a shared 900 ms duration and an accelerating interpolator: the ring grows to 1.8
     * times its size while its alpha falls from 0.5 to 0.
     */
    private void startPulseAnimation() {
        if (sImgFinishCircle != null) {
            sImgFinishCircle.setVisibility(View.VISIBLE);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(sImgFinishCircle, "scaleY", 1, 1.8f);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(sImgFinishCircle, "scaleX", 1, 1.8f);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(sImgFinishCircle, "alpha", 0.5f, 0);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
            sPulseAnimatorSet = new AnimatorSet();
            sPulseAnimatorSet.setDuration(900);
            sPulseAnimatorSet.setInterpolator(new AccelerateInterpolator());
            sPulseAnimatorSet.play(scaleYAnimator).with(scaleXAnimator).with(alphaAnimator);
            // First tick after 10 ms, then every 3000 ms on the main thread; a tick that finds the
            // set running does nothing, so a pulse is never restarted midway. Example: pulses
            // start near 10 ms, 3010 ms and 6010 ms, each lasting 900 ms.
            pulseDisposable = Observable.interval(10, 3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (sPulseAnimatorSet != null && !sPulseAnimatorSet.isRunning()) {
                                sPulseAnimatorSet.start();
                            }
                        }
                    });
        }
    }

    /**
     * Cancels the current pulse and hides the ring; without a built set it does nothing, and the 3
     * second interval is left to the teardown.
     */
    private void stopPulseAnimation() {
        if (sPulseAnimatorSet != null) {
            sPulseAnimatorSet.cancel();
            sImgFinishCircle.setVisibility(View.GONE);
        }
    }

    /**
     * 从表头栏离手机中重新归类二级列表
     *
     * @param videoList       表头栏的总集合
     * @param collectHeadList 刷新后的集合
     */
    private void collectHeadItems(List<MobileShortVideoInfo> videoList,
                                  List<MobileVideoHeadItemInfo> collectHeadList) {
        MobileVideoHeadItemInfo mSameFromSourceHead;
        // Groups by the exact fromSource text; videos that are null or have an empty source are
        // dropped.
        Map<String, MobileVideoHeadItemInfo> mHeadItemsMap = new HashMap<>();
        for (MobileShortVideoInfo videoInfo : videoList) {
            if (videoInfo == null)
                continue;
            String fromSource = videoInfo.getFromSource();
            if (TextUtils.isEmpty(fromSource))
                continue;
            // The first video of a source creates its head; later ones reuse it from the map.
            if (mHeadItemsMap.get(fromSource) == null) {
                mSameFromSourceHead = new MobileVideoHeadItemInfo();
            } else {
                mSameFromSourceHead = mHeadItemsMap.get(fromSource);
            }
            // Every grouped video and its head start checked, so each head's select size equals
            // its size after grouping.
            videoInfo.setHasChecked(true);
            mSameFromSourceHead.setHasChecked(true);
            mSameFromSourceHead.addSubItem(videoInfo);
            // Each video overwrites the head's image URL and subtitle, so the head shows the last
            // video of its source. Example: source A with videos of size 5 then 7 gives a head
            // with two sub-items, size 12, select size 12 and the second video's URL.
            mSameFromSourceHead.setSelectImgUrl(videoInfo.getUrl());
            mSameFromSourceHead.setSize(mSameFromSourceHead.getSize() + videoInfo.getSize());
            mSameFromSourceHead.setSelectSize(mSameFromSourceHead.getSelectSize() + videoInfo.getSize());
            mSameFromSourceHead.setSubTitle(videoInfo.getFromSource());
            mHeadItemsMap.put(fromSource, mSameFromSourceHead);
        }
        if (mHeadItemsMap.size() > 0) {
            // HashMap iteration order is unspecified, so heads are appended in no fixed order
            // after whatever collectHeadList already holds.
            for (String key : mHeadItemsMap.keySet()) {
                if (mHeadItemsMap.get(key) != null && mHeadItemsMap.get(key).getSubItems() != null && mHeadItemsMap.get(key).getSubItems().size() > 0) {
                    collectHeadList.add(mHeadItemsMap.get(key));
                }
            }
        }
        mHeadItemsMap.clear();
        // The input list is emptied; from the scan-finish handler this is the same list stored in
        // sMobileShortVideoInfo.
        videoList.clear();
    }


    /**
     * The TimeAnimator calls back on every frame and pins the swirl at progress 1 until
     * startSwirlProgressAnimation cancels it.
     */
    private void startSwirlTimeAnimation() {

        sSwirlTimeAnimator = new TimeAnimator();
        sSwirlTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                sCleanSwirlAnimationView.setProgress(1);
            }
        });
        sSwirlTimeAnimator.start();

        // Ring rotation from 0 to 359 degrees once per second, linear and repeating until the
        // swirl progress ends or the teardown runs.
        sRotateAnimator = ObjectAnimator.ofFloat(sImgFinishCircleInner, "rotation", 0, 359);
        sRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sRotateAnimator.setInterpolator(new LinearInterpolator());
        sRotateAnimator.setDuration(1000);
        sRotateAnimator.start();
    }

    private void startNumberIncreaseAnimation() {

        // The result views are switched in only once, on the first call while the video icon still
        // shows.
        if (sImgVideoIcon.getVisibility() == View.VISIBLE) {
            showFinishViews();
            sTvShortVideoCache.setVisibility(View.VISIBLE);
            sImgVideoIcon.setVisibility(View.GONE);
        }
        int duration;
        // Example: 11 or more videos count up in 600 ms, 10 or fewer in 300 ms.
        if (sVideoCount > 10) {
            duration = 600;
        } else {
            duration = 300;
        }
        // Counts from 0 to sVideoCount and writes each whole value followed by "个" at size 20 into
        // the finish text; swirl progress starts when it ends.
        sNumberAnimator = ValueAnimator.ofInt(0, sVideoCount);
        sNumberAnimator.setDuration(duration);
        sNumberAnimator.setInterpolator(new LinearInterpolator());
        sNumberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sTvFinishText.setText(new SpanUtils().append(String.valueOf((int) animation
                        .getAnimatedValue())).append("个").setFontSize(20, true).create());
            }
        });
        sNumberAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startSwirlProgressAnimation();
            }
        });
        sNumberAnimator.start();
        // The bar runs 1500 ms longer than the count, so it is still moving when the swirl
        // progress begins.
        startProgressAnimation(duration);
        // Zip pairs each collected package name with one interval tick, so the first name arrives
        // on the first tick with index 0 and the tick index picks the slot. Example: a 600 ms
        // count ticks every 200 ms, showing icons at 200, 400 and 600 ms. Icons load on an io
        // thread and are applied on the main thread; the subscription is added to mRxManager.
        mRxManager.add(Observable.zip(Observable.fromIterable(sFromSourceNames).observeOn(Schedulers.io()),
                Observable.interval(duration / 3, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()),
                new BiFunction<String, Long, ApkInfo>() {
                    @Override
                    public ApkInfo apply(String pkg, Long position) throws Exception {
                        ApkInfo apkInfo = new ApkInfo();
                        apkInfo.setPosition(position.intValue());
                        apkInfo.setAppIcon(AppUtils.getAppIcon(pkg));
                        LogUtils.i("riley", "startNumIncreaseAnim  " + pkg + "--" + position);
                        return apkInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ApkInfo>() {
                    @Override
                    public void accept(ApkInfo apkInfo) throws Exception {
                        LogUtils.i("riley", "startNumIncreaseAnim  " + apkInfo.getPosition());
                        switch (apkInfo.getPosition()) {
                            case 0:
                                sImgAppIconPosition1.setVisibility(View.VISIBLE);
                                sImgAppIconPosition1.setImageDrawable(apkInfo.getAppIcon());
                                break;
                            case 1:
                                sImgAppIconPosition2.setVisibility(View.VISIBLE);
                                sImgAppIconPosition2.setImageDrawable(apkInfo.getAppIcon());
                                break;
                            case 2:
                                sImgAppIconPosition3.setVisibility(View.VISIBLE);
                                sImgAppIconPosition3.setImageDrawable(apkInfo.getAppIcon());
                                break;
                        }
                    }
                })
                .subscribe());
    }

    /**
     * The bar goes from 0 to 100 over finish plus 1500 ms; a finish of 0 gives 1500 ms.
     */
    private void startProgressAnimation(int finish) {
        sProgressAnimator = ValueAnimator.ofInt(0, 100);
        sProgressAnimator.setDuration(finish + 1500);
        sProgressAnimator.setInterpolator(new LinearInterpolator());
        sProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sCleanVideoCacheProgressBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        sProgressAnimator.start();
    }


    private void startSwirlProgressAnimation() {

        // The idle swirl and any earlier progress animator are cancelled, and the old one is
        // stripped of listeners and dropped before a new one is built.
        if (sSwirlTimeAnimator != null) {
            sSwirlTimeAnimator.cancel();
        }

        if (sSwirlProgressAnimator != null) {
            sSwirlProgressAnimator.cancel();
            sSwirlProgressAnimator.removeAllListeners();
            sSwirlProgressAnimator = null;
        }
        // Progress runs from 1 to 500 against a maximum of 500, over 2000 ms with the default
        // interpolator.
        sCleanSwirlAnimationView.setMaxProgress(500);
        sSwirlProgressAnimator = ValueAnimator.ofInt(1, 500);
        sSwirlProgressAnimator.setDuration(1800 + 200);
        sSwirlProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                sCleanSwirlAnimationView.setProgress(animatedValue);

                // Past 225, which is 45 percent of the range, the view's providable flag is
                // switched off once.
                if (animatedValue > 225 && sCleanSwirlAnimationView.isProvidable()) {
                    sCleanSwirlAnimationView.setProvidable(false);
                }
            }
        });
        sSwirlProgressAnimator.addListener(new AnimatorListenerAdapter() {
            // At the end the ring stops spinning, the swirl hides, the counted text is copied to
            // the subtext, the ring flip begins, and an UpDataUiEvent of type 3 carries the value
            // StringUtils.getStringNumber reads from the finish text.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (sRotateAnimator != null) {
                    sRotateAnimator.cancel();
                }
                sCleanSwirlAnimationView.setVisibility(View.GONE);
                sTvSubText.setText(sTvFinishText.getText());
                startCircleAnimation();
                Logger.e(TAG, "视频数量--==" + StringUtils.getStringNumber(sTvFinishText.getText().toString()));
                EventBus.getDefault().post(new UpDataUiEvent(3, StringUtils.getStringNumber(sTvFinishText.getText().toString())));
            }
        });
        sSwirlProgressAnimator.start();
    }

    /**
     * Any earlier flip is cancelled first. The pivot is half the ring's current width and height,
     * so the ring must already be laid out.
     */
    private void startCircleAnimation() {
        if (sCircleAnimation != null) {
            sCircleAnimation.cancel();
        }
        // MainAnimation is built here with 0 and 90, that pivot, 1f and true; the second stage
        // below uses 270 and 360 with false.
        sCircleAnimation = new MainAnimation(0, 90, sImgFinishCircleInner.getWidth() / 2, sImgFinishCircleInner.getHeight() / 2, 1f, true);
        sCircleAnimation.setDuration(350);
        sCircleAnimation.setFillAfter(true);
        sCircleAnimation.setInterpolator(new AccelerateInterpolator());
        sCircleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback can fire after finish() has been called; the guard skips all
                // further view work then.
                if (isFinishing()) {
                    return;
                }
                sImgFinishCircleInner.setVisibility(View.INVISIBLE);
                hideFinishViews();
                // After the ring disappears, the second stage flips in the result container when
                // videos exist, or the empty container otherwise, each for 350 ms with a
                // decelerating interpolator.
                if (sVideoCount > 0) {
                    sLlAnimation.setVisibility(View.GONE);
                    sRlAnimation.setVisibility(View.VISIBLE);
                    MainAnimation circleAnimation = new MainAnimation(270, 360,
                            sRlAnimation.getWidth() / 2, sRlAnimation.getHeight() / 2, 1f, false);
                    circleAnimation.setDuration(350);
                    circleAnimation.setFillAfter(true);
                    circleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isFinishing()) {
                                return;
                            }
                            // With videos, the end state offers the clean button, starts the
                            // shimmer on the button area and applies the layout change that
                            // reveals the detail link.
                            sTvCleanVideoCacheTip.setText("清理可释放更多手机空间，兄dei等啥呢！");
                            sTvCleanVideoCacheScan.setVisibility(View.GONE);
                            sTvCleanVideoCacheClean.setVisibility(View.VISIBLE);
                            sTvCleanVideoCacheClean.setText("立即清理");
                            sImgCleanVideoCacheLove.setVisibility(View.VISIBLE);
                            sImgCleanVideoCacheLove.setImageResource(R.drawable.a6_);
                            sCleanVideoCache.startShimmerAnimation();
                            applyLayoutTransition();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    circleAnimation.setInterpolator(new DecelerateInterpolator());
                    sRlAnimation.startAnimation(circleAnimation);
                } else {
                    sLlAnimation.setVisibility(View.VISIBLE);
                    sRlAnimation.setVisibility(View.GONE);
                    sImgVideoIcon.setVisibility(View.GONE);
                    MainAnimation circleAnimation = new MainAnimation(270, 360,
                            sLlAnimation.getWidth() / 2, sLlAnimation.getHeight() / 2, 1f, false);
                    circleAnimation.setDuration(350);
                    circleAnimation.setFillAfter(true);
                    circleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isFinishing()) {
                                return;
                            }
                            //无法清理动画
                            sTvCleanVideoCacheTip.setText("兄dei，都扫不出来视频，让哥带你飞！");
                            sTvCleanVideoCacheScan.setVisibility(View.GONE);
                            sTvCleanVideoCacheClean.setVisibility(View.VISIBLE);
                            applyLayoutTransition();
                            sTvCleanVideoCacheClean.setText("马上起飞");
                            sImgCleanVideoCacheLove.setVisibility(View.VISIBLE);
                            sImgCleanVideoCacheLove.setImageResource(R.drawable.a6a);
                            sCleanVideoCache.startShimmerAnimation();
                            // With no videos the user is sent to the finish screen 700 ms after
                            // the flip ends; if the screen is paused then, sPendingFinish hands
                            // the move to onResume.
                            sTvCleanVideoCacheTip.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!sPaused) {
                                        buildFinishBundle(true, null, false);
                                        gotoFinish();
                                    } else {
                                        sPendingFinish = true;
                                    }
                                }
                            }, 700);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    circleAnimation.setInterpolator(new DecelerateInterpolator());
                    sLlAnimation.startAnimation(circleAnimation);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        sImgFinishCircleInner.startAnimation(sCircleAnimation);
    }

    /**
     * Opens the finish screen marked as coming from video cleaning.
     */
    private void gotoFinish() {
        FinishActivity.goFinish(this, FinishActivity.PAGE_FROM_VIDEO_CLEAN, true);
    }

    private void startCountdown() {
        // Example with time 2: tick 0 at 100 ms shows "马上起飞(2)", tick 1 shows "马上起飞(1)", and tick
        // 2 opens the home screen and disposes the ticker.
        final long time = 2;
        sCountdownDisposable = Observable.interval(100, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = accept ,aLong = " + aLong);
                        if (sCountdownDisposable == null) {
                            return;
                        }
                        if (aLong >= time || sCountdownDisposable.isDisposed()) {
                            startActivity(new Intent(VideoSpecialCleanActivity.this, MobileHomeActivity.class));
                            overridePendingTransition(R.anim.aj, R.anim.as);
                            sCountdownDisposable.dispose();
                        } else {
                            sTvCleanVideoCacheClean.setText("马上起飞(" + (time - aLong) + ")");
                        }
                    }
                }
        );
    }

    private void applyLayoutTransition() {
        // Cloning the live constraints first keeps every other constraint as it is;
        // beginDelayedTransition then animates the difference that applyTo produces.
        sConstraintSet.clone(sConstraintLayoutRoot);
        TransitionManager.beginDelayedTransition(sConstraintLayoutRoot);
        // Both branches give the inner ring (R.id.a07) a 220 dp bottom margin; only the video
        // branch also makes the detail link (R.id.a0n) visible.
        if (sVideoCount > 0) {
            sConstraintSet.setVisibility(R.id.a0n, View.VISIBLE);
            sConstraintSet.setMargin(R.id.a07, ConstraintSet.BOTTOM, DensityUtils.dp2px(this, 220));
        } else {
            sConstraintSet.setMargin(R.id.a07, ConstraintSet.BOTTOM, DensityUtils.dp2px(this, 220));
        }
        sConstraintSet.applyTo(sConstraintLayoutRoot);
        // The pulse starts after the layout change, on every call.
        startPulseAnimation();
    }

    /**
     * The empty path shows the empty container and its tip but leaves sVideoCount as it was. The
     * other path recounts sVideoCount as the total sub-items across all heads, so heads holding 3
     * and 2 videos give 5, and it expects every head to have a sub-item list.
     */
    public void updateVideoCountUi(boolean isEmpty) {
        if (isEmpty) {
            sRlAnimation.setVisibility(View.GONE);
            sLlAnimation.setVisibility(View.VISIBLE);
            sTvCleanVideoCacheTip.setText("兄dei，都扫不出来视频，让哥带你飞！");
            sImgCleanVideoCacheLove.setVisibility(View.VISIBLE);
            sImgCleanVideoCacheLove.setImageResource(R.drawable.a6a);
            sCleanVideoCache.startShimmerAnimation();
        } else {
            sRlAnimation.setVisibility(View.VISIBLE);
            sLlAnimation.setVisibility(View.GONE);
            sVideoCount = 0;
            for (int i = 0; i < videoHeadItems.size(); i++) {
                sVideoCount += videoHeadItems.get(i).getSubItems().size();
            }
            sTvSubText.setText(new SpanUtils().append(String.valueOf(sVideoCount)).append("个").setFontSize(20, true).create());
            sTvCleanVideoCacheTip.setText("清理可释放更多手机空间，兄dei等啥呢！");
            sTvCleanVideoCacheScan.setVisibility(View.GONE);
            sTvCleanVideoCacheClean.setVisibility(View.VISIBLE);
            sTvCleanVideoCacheClean.setText("立即清理");
            sImgCleanVideoCacheLove.setVisibility(View.VISIBLE);
            sImgCleanVideoCacheLove.setImageResource(R.drawable.a6_);
        }
    }

    /**
     * The count text, its label and the icon row appear together while counting and hide together
     * before the second flip.
     */
    private void showFinishViews() {
        sTvFinishText.setVisibility(View.VISIBLE);
        sTvShortVideoCache.setVisibility(View.VISIBLE);
        sAppIconPositionContainer.setVisibility(View.VISIBLE);
    }

    private void hideFinishViews() {
        sTvFinishText.setVisibility(View.GONE);
        sTvShortVideoCache.setVisibility(View.GONE);
        sAppIconPositionContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sPaused = false;
        // Picks up a finish deferred while paused: it builds the bundle, clears the flag and leaves.
        if (sPendingFinish) {
            buildFinishBundle(true, null, false);
            sPendingFinish = false;
            gotoFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sPaused = true;
        // Teardown runs only when the activity is finishing; a plain pause just records sPaused.
        if (isFinishing()) {
            if (sRotateAnimator != null) {
                sRotateAnimator.cancel();

            }
            if (sSwirlTimeAnimator != null) {
                sSwirlTimeAnimator.cancel();
            }
            if (sSwirlProgressAnimator != null) {
                sSwirlProgressAnimator.cancel();
            }
            if (sCircleAnimation != null) {
                sCircleAnimation.cancel();
            }
            if (sNumberAnimator != null) {
                sNumberAnimator.cancel();
            }
            if (initDataDisposable != null) {
                initDataDisposable.dispose();
                initDataDisposable = null;
            }
            Bus.clear();
            Bus.clearByTag(getClass().getName(), "scanning_short_video_data");

            // The static list is cleared and set to null, so the next visit starts empty; both
            // counters and the scan result list are reset along with it.
            if (videoHeadItems != null) {
                videoHeadItems.clear();
                videoHeadItems = null;
            }
            sVideoCount = 0;
            sSelectedSize = 0;

            if (sMobileShortVideoInfo != null) {
                sMobileShortVideoInfo.clear();
                sMobileShortVideoInfo = null;
            }

            if (sCleanVideoCache != null) {
                sCleanVideoCache.stopShimmerAnimation();
            }
            if (sPulseAnimatorSet != null) {
                sPulseAnimatorSet.cancel();
                sPulseAnimatorSet = null;
            }
            if (pulseDisposable != null) {
                pulseDisposable.dispose();
                pulseDisposable = null;
            }
            if (sCountdownDisposable != null) {
                sCountdownDisposable.dispose();
                sCountdownDisposable = null;
            }
            stopPulseAnimation();
            // Removes the delayed scan-finish task so it cannot regroup data after teardown.
            ThreadPool.removeFromMainThreadByTag("scan_finish");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fe) {
            // Repeated taps are ignored while TimeUtils.isFastClick(800) reports true.
            if (TimeUtils.isFastClick(800)) {
                return;
            }
            LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = onClick ,清理短视频");
            // The button's current text decides the action: text containing "清理" starts cleaning
            // and text containing "起飞" leaves for the finish screen; an empty text does nothing.
            String buttonText = sTvCleanVideoCacheClean.getText().toString();
            if (TextUtils.isEmpty(buttonText)) {
                return;
            }
            //点击立即清理/清理
            if (buttonText.contains("清理")) {
                // Cleaning with a zero count only shows a toast and returns, so no UpDataUiEvent
                // is posted on that path.
                if (sVideoCount == 0) {
                    ToastUtils.showShort("选中后才能清理哦");
                    return;
                } else {
                    //跳转到动画清理界面
                    gotoVideoAnimActivity();
                }

            } else if (buttonText.contains("起飞")) {
                // Leaving stops any running countdown before opening the finish screen with the
                // slide transition.
                buildFinishBundle(true, null, false);
                if (sCountdownDisposable != null && !sCountdownDisposable.isDisposed()) {
                    sCountdownDisposable.dispose();
                }
                gotoFinish();
                overridePendingTransition(R.anim.aj, R.anim.as);
            }
            // Posted with a value of 0 after either branch, and also when the text matches
            // neither.
            EventBus.getDefault().post(new UpDataUiEvent(3, 0L));
        } else if (id == R.id.a04) {
            // The title acts as a back button.
            finish();
        } else if (id == R.id.a06) {
            //点击跳过
            if (TimeUtils.isFastClick(800)) {
                return;
            }
            LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = onClick ,tv_skip");
            // Skip opens the home screen and closes this one.
            startActivity(new Intent(this, MobileHomeActivity.class));
            finish();
        } else if (id == R.id.a08) {
            // The animation container forwards to the clean handler only while visible, so it goes
            // through the same fast-click and text checks.
            if (v.getVisibility() == View.VISIBLE) {
                //执行点击清理短视频
                onClick(sCleanVideoCache);
            }
        } else if (id == R.id.a0n) {
            if (TimeUtils.isFastClick(800)) {
                return;
            }
            LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = onClick ,tv_video_clean_head_check_detail");
            // The detail screen receives its origin and the practical-tools flag.
            Intent goToCleanDetailIntent = new Intent(this, VideoCleanDetailActivity.class);
            goToCleanDetailIntent.putExtra("comeFrom", "VideoSpecialCleanActivity");
            goToCleanDetailIntent.putExtra("comeFromPracticalToolsActivity", sComeFromPracticalTools);
            startActivity(goToCleanDetailIntent);
        }

    }

    private void gotoVideoAnimActivity() {
        // putExtra stores the long value at this point, so the cleaning screen receives
        // sSelectedSize as it was before cleanCheckedVideos adds the head sizes.
        Intent goToVideoAnimIntent = new Intent(this, VideoAnimActivity.class);
        goToVideoAnimIntent.putExtra("key_video_clean_size", sSelectedSize);
        goToVideoAnimIntent.putExtra("key_is_from_video_special", true);//进入动画页面的来源
        goToVideoAnimIntent.putExtra("comeFromPracticalToolsActivity", sComeFromPracticalTools);
        goToVideoAnimIntent.putExtra("totalNumber", String.valueOf(sVideoCount));
        //执行清理选中的短视频
        cleanCheckedVideos();
        // A video on the SD card asks for access first; this screen stays for that dialog.
        if (deleteFailDialog != null && deleteFailDialog.isShowing()) {
            return;
        }
        startActivity(goToVideoAnimIntent);
        // The time is stored only when the cleaning screen is actually opened, after the dialog
        // check.
        PrefsUtil.getInstance().putLong("mobile_home_video_manage_click_time", System.currentTimeMillis());
        finish();
    }

    /**
     * Fills a new Bundle with the source code 10029, the size (zero written as "0MB", otherwise
     * formatted by UnitUtils), the count and the practical-tools flag; with isSuccess and data
     * given, the size is first read from the result intent.
     */
    private void buildFinishBundle(boolean success, Intent data, boolean isSuccess) {
        if (isSuccess && data != null) {
            sSelectedSize = data.getLongExtra("key_video_clean_size", 0);
            sVideoCount = Integer.getInteger(data.getStringExtra("totalNumber"));
        }
        Bundle extras = new Bundle();
        extras.putInt("from", 10029);
        extras.putString("totalSize", sSelectedSize == 0 ? "0MB" : UnitUtils.formatSize(sSelectedSize));
        extras.putString("totalNumber", sSelectedSize == 0 ? "0MB" : sVideoCount + "");
        extras.putBoolean("comeFromPracticalToolsActivity", sComeFromPracticalTools);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Deletes the file of every checked video and removes the video from its head once the file is
     * gone. Indexes step back after each removal so the next element is not skipped. For example,
     * a head of size 30 with checked items of 10 and 20 adds 30 to sSelectedSize, ends with size 0
     * and no sub-items, and is dropped if the head itself is flagged checked.
     */
    private void cleanCheckedVideos() {
        selectedVideoList.clear();
        // Nothing happens when the list is null or empty.
        if (!CollectionUtils.isNullOrEmpty(videoHeadItems)) {
            for (int i = 0; i < videoHeadItems.size(); i++) {
                if (videoHeadItems.get(i) instanceof MobileVideoHeadItemInfo) {
                    MobileVideoHeadItemInfo head = videoHeadItems.get(i);
                    sSelectedSize += head.getSize();
                    if (head.getSubItems() != null) {
                        for (int j = 0; j < head.getSubItems().size(); j++) {
                            // Deletion is attempted only for checked items, because the check
                            // comes first; unchecked items stay in their head.
                            if (head.getSubItems().get(j).isHasChecked() && deleteVideoFile(head.getSubItems().get(j))) {
                                selectedVideoList.add(head.getSubItems().get(j));
                                head.setSize(head.getSize() - head.getSubItems().get(j).getSize());
                                head.setSelectSize(head.getSelectSize() - head.getSubItems().get(j).getSize());
                                head.removeSubItem(j);
                                j--;
                            }
                        }
                    }
                    // A head that is not flagged checked stays, even when all its videos are gone.
                    if (head.isHasChecked() && CollectionUtils.isNullOrEmpty(head.getSubItems())) {
                        videoHeadItems.remove(i);
                        i--;
                    }
                }
            }
            // After at least one deletion the stored count is reset to 0, the guide flag is turned
            // off and the removed videos are passed on for a second pass.
            if (selectedVideoList != null && selectedVideoList.size() > 0) {
                //清理完成后，清除本地保存的数量
                PrefsUtil.getInstance().putInt("shortVideoSize", 0);
                PrefsUtil.getInstance().putBoolean("showVideoTextGuild", false);
                removeCleanedItems(selectedVideoList);

            }

        }
    }

    /**
     * Second pass over the heads for the deleted videos, run later rather than inside
     * cleanCheckedVideos.
     */
    private void removeCleanedItems(List<MobileShortVideoInfo> list) {
        // subscribeOn moves only the just(1) emission to io; observeOn then delivers the consumer
        // on the main thread after the current main-thread work.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Runs on the main thread, as the teardown that empties the list does, and
                        // does nothing when no heads remain.
                        if (CollectionUtils.isNullOrEmpty(videoHeadItems)) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            MobileShortVideoInfo info = list.get(i);
                            for (int j = 0; j < videoHeadItems.size(); j++) {
                                List<MobileShortVideoInfo> subItems = videoHeadItems.get(j).getSubItems();
                                if (CollectionUtils.isNullOrEmpty(subItems) || subItems == null) {
                                    continue;
                                }
                                Iterator<MobileShortVideoInfo> iterator = subItems.iterator();
                                if (iterator.hasNext() && iterator.next().equals(info)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Built on the first SD-card video without stored access and reused afterwards;
     * gotoVideoAnimActivity checks whether it is showing.
     */
    private VideoDeleteFailDialog deleteFailDialog;

    /** True once the video's file is gone. */
    private boolean deleteVideoFile(MobileShortVideoInfo checkedFileInfo) {
        LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = deleteOnSdCardOrOnPhone ,111");
        if (checkedFileInfo == null)
            return false;
        // On API 21 and up, a path containing "sdcard1" is deleted through the stored tree URI
        // instead of File.delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && checkedFileInfo.getUrl().contains("sdcard1")) {
            String sdCardUri = PrefsUtil.getInstance().getString("clean_sd_uri");
            if (!TextUtils.isEmpty(sdCardUri)) {
                /* 删除视频文件 */
                boolean isSuccess = SdUtils.deleteFiles(new File(checkedFileInfo.getUrl()), Uri.parse(sdCardUri), this);
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = deleteOnSdCardOrOnPhone ,222 isSuccess = " + isSuccess);
                // Only failure is reported here; the method's result is still decided by whether
                // the file exists.
                if (!isSuccess) {
                    Toast.makeText(this, getString(R.string.ch), Toast.LENGTH_SHORT).show();
                }
            } else {
                /* 路径在SdCard卡上但尚未保存SD卡授权uri，提示用户授权 */
                LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = deleteOnSdCardOrOnPhone ,333");
                // Without stored access a dialog asks for it and the file is left in place, so the
                // method returns false for this video.
                if (deleteFailDialog == null) {
                    deleteFailDialog = new VideoDeleteFailDialog(this, new VideoDeleteFailDialog.OnDialogClickListener() {
                        @Override
                        public void sure() {
                            // sure opens the system folder picker with advanced storage shown;
                            // cancel only shows the failure toast.
                            sStorageOpenTip = new StorageOpenTip();
                            try {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                // Request code 1 identifies this folder-access request. The tip
                                // shows only when the picker starts; otherwise the failure does,
                                // and the dialog still closes.
                                startActivityForResult(intent, 1);
                                sStorageOpenTip.show();
                            } catch (Exception e) {
                                Toast.makeText(VideoSpecialCleanActivity.this, getString(R.string.ch), Toast.LENGTH_SHORT).show();
                            }
                            deleteFailDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            Toast.makeText(VideoSpecialCleanActivity.this, getString(R.string.ch), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                    deleteFailDialog.setDialogTitle(getString(R.string.ch));
                    deleteFailDialog.setDialogContent(getString(R.string.bu));
                    deleteFailDialog.setBtnSureText(getString(R.string.d6));
                    deleteFailDialog.setCanceledOnTouchOutside(true);
                }
                // Several SD-card videos in one pass reach this line, but the dialog is shown once
                // while it stays open.
                if (deleteFailDialog != null && !deleteFailDialog.isShowing()) {
                    deleteFailDialog.show();
                }
            }
        } else {
            LogUtils.i("Jordan:Class name = VideoSpecialCleanActivity ,methodname = deleteOnSdCardOrOnPhone ,444");
            // Other paths are deleted directly, and the media scanner is told about the path so
            // its index can drop it.
            File file = new File(checkedFileInfo.getUrl());
            file.delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + checkedFileInfo.getUrl())));
        }
        // The result comes from whether the file still exists, not from the delete call. A file
        // already missing also counts as deleted: a path removed elsewhere returns true and is
        // treated as cleaned.
        return !new File(checkedFileInfo.getUrl()).exists();
    }

}
