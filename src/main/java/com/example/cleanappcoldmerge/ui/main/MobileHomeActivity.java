/*
 * Runs the app's three-tab home screen. A ViewPager holds a speed page, a Wi-Fi page and a
 * mine-center page, and changePage keeps the tab icons, label colors and the status-bar backing
 * view (immersionView) in step with the selected page. initView finds the views, then initData
 * builds the adapter and subscribes to the status-bar color Bus topic. After that, dealIntent may
 * jump to page 1 and setGuideData may show a first-run guide that opens the accelerate screen.
 * Selecting page 0 restarts a per-second countdown built from a saved scan config, and onDestroy
 * releases the EventBus registration, that countdown and the Bus.
 */
package com.example.cleanappcoldmerge.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.MathUtil;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.common.commonutils.ToastUitl;
import com.gyf.immersionbar.ImmersionBar;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.adapter.NoStateFragmentPagerAdapter;
import com.example.cleanappcoldmerge.ui.bean.ScanFunctionConfigBean;
import com.example.cleanappcoldmerge.ui.consumer.ScanFunctionConsumer;
import com.example.cleanappcoldmerge.ui.fragment.MineCenterFragment;
import com.example.cleanappcoldmerge.ui.fragment.MobileSpeedFragment;
import com.example.cleanappcoldmerge.ui.lifecycle.ActivityLifeCycleManager;
import com.example.cleanappcoldmerge.wifi.HomeWifiFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileHomeActivity extends BaseActivity {

    /**
     * Runs on every page change, whether by swipe or by setCurrentItem. sCurrentPageIndex is
     * written before changePage so that the color changePage(0) posts on the Bus passes the page-0
     * check in registerBus's consumer.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            sCurrentPageIndex = position;
            if (position == 0) {
                startScanFunction();
            }
            // The pager already shows this page, so the setCurrentItem inside changePage does not
            // move it; here it only restyles the tabs and status bar.
            changePage(position);
            event(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Created in initView before initData, so fragments[0] reuses this instance instead of
     * building a second one.
     */
    private MobileSpeedFragment mobileSpeedFragment;
    /**
     * Countdown subscription from startScanFunction; each new start disposes the old one, and
     * onDestroy disposes the last.
     */
    private Disposable scanFunctionDisposable;
    ViewPager vp_activity_main_view;
    RelativeLayout tab_activity_main_speed_view;
    RelativeLayout tab_activity_main_news_view;
    RelativeLayout tab_activity_main_mine_view;
    ImageView img_activity_main_speed;
    ImageView img_activity_main_news;
    ImageView img_activity_main_mine;
    TextView tv_activity_main_mine;
    TextView tv_activity_main_mine_badge;
    TextView tv_activity_main_news;
    TextView tv_activity_main_speed;
    TextView tv_activity_main_speed_badge;
    /**
     * Pages in tab order: 0 speed, 1 Wi-Fi, 2 mine center. changePage, onBackPressed and
     * dealIntent rely on these indexes.
     */
    private Fragment[] fragments;
    private NoStateFragmentPagerAdapter fragmentPagerAdapter;
    private static final String TAG = "MobileHomeActivity";
    /**
     * Time in ms of the last handled back press on page 0; 0 means no press yet, which always
     * leads to the toast branch.
     */
    private long lastSystemTime;
    private View immersionView;
    /**
     * Last page reported by PageChangeListener; the Bus consumer reads it to decide whether an
     * incoming color applies.
     */
    private int sCurrentPageIndex;
    RelativeLayout rel_guide_div;

    /**
     * Makes immersionView the status-bar placeholder with light status-bar text, then paints it
     * the page-0 color to match the tab the pager opens on.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式

        immersionView = findViewById(R.id.immerse);
        mImmersionBar.statusBarView(immersionView).statusBarDarkFont(false, 0.2f).init();
        changeStatusBarColor(getResources().getColor(R.color.bo));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Logger.e("XYZ1","onWindowFocusChanged");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.e("XYZ1","onAttachedToWindow");
    }



    @Override
    protected void onStart() {
        super.onStart();


        Logger.e("XYZ1","onStart");

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Logger.e("XYZ1","onRestart");
        Logger.e("XYZ1","isAppBack:" +ActivityLifeCycleManager.getInstance().isAppBack());


    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.e("XYZ1","onResume");



    }


    //关闭Android P的弹窗
    private void closeAndroidPDialog() {
        // The two reflective steps sit in separate try blocks, so if the first throws (for
        // example, a class missing on some platform version), the second still runs.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static method and sets that instance's
            // mHiddenApiWarningShown field to true; any reflection failure is only printed.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_main_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        vp_activity_main_view =findViewById(R.id.vp_activity_main_view);
        tab_activity_main_speed_view = findViewById(R.id.tab_activity_main_speed_view);
        tab_activity_main_news_view = findViewById(R.id.tab_activity_main_news_view);
        tab_activity_main_mine_view = findViewById(R.id.tab_activity_main_mine_view);
        img_activity_main_speed = findViewById(R.id.img_activity_main_speed);
        img_activity_main_news = findViewById(R.id.img_activity_main_news);
        img_activity_main_mine = findViewById(R.id.img_activity_main_mine);
        tv_activity_main_mine = findViewById(R.id.tv_activity_main_mine);
        tv_activity_main_mine_badge = findViewById(R.id.tv_activity_main_mine_badge);
        tv_activity_main_news = findViewById(R.id.tv_activity_main_news);
        tv_activity_main_speed = findViewById(R.id.tv_activity_main_speed);
        tv_activity_main_speed_badge = findViewById(R.id.tv_activity_main_speed_badge);
        rel_guide_div = findViewById(R.id.rel_guide_div);
        mobileSpeedFragment = new MobileSpeedFragment();
        // Runs after every view is found, because initData attaches the adapter to the pager, and
        // dealIntent needs that adapter in place to select page 1.
        initData();
        dealIntent();
        closeAndroidPDialog();
        setGuideData();
        // setGuideData has already read the flag (default true) by now. Storing false here means
        // the guide shows only on a launch where the flag was unset or true.
        AppSpMmkv.put("clearafter_fist",false);


        event(0);



    }

    /**
     * When the stored flag is true, registers for UpDataUiEvent and shows the guide overlay. It
     * then opens the accelerate screen both after a 1000 ms main-thread delay and on any tap of
     * the overlay. Otherwise it hides the overlay.
     */
    private void setGuideData() {
        if(rel_guide_div == null){
            return;
        }
        boolean clearafterfist = AppSpMmkv.getBoolean("clearafter_fist", true);
        if(clearafterfist){
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startClear();
                }
            },1000);
            rel_guide_div.setVisibility(View.VISIBLE);
            rel_guide_div.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startClear();
                }
            });
        }else {
            rel_guide_div.setVisibility(View.GONE);
        }
    }

    /**
     * Picks extras from the current memory size. Above 300 * 1024 * 1024 = 314,572,800 it sets
     * isWarning. homeBgColor gets one value above 800 * 1024 * 1024 = 838,860,800 and another
     * between the two limits. At or below 314,572,800 neither extra is added. For example,
     * 524,288,000 gets isWarning plus the second color.
     */
    private void startClear() {
        long currentMemorySize = AccelerateUtils.getCurrentMemorySize();
        Intent intent = new Intent(MobileAppUtil.getContext(), CleanAccelerateAnimationActivity.class);
        if (currentMemorySize > (300 * 1024 * 1024)) {
            intent.putExtra("isWarning",true);
        }
        if (currentMemorySize > (800 * 1024 * 1024)) {
            intent.putExtra("homeBgColor",0xffe54429);
        } else if (currentMemorySize > (300 * 1024 * 1024)) {
            intent.putExtra("homeBgColor",0xffff960b);
        }
        intent.putExtra("size",String.valueOf(currentMemorySize));
        intent.putExtra("page","ACCELERATE");
        intent.putExtra("isFromMainClick",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent( intent);
        Logger.e("XYZ","onNewIntent");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (scanFunctionDisposable != null) {
            scanFunctionDisposable.dispose();
        }
        // Clears the Bus, which holds the status-bar color consumer added in registerBus, so it
        // cannot reach this destroyed activity.
        Bus.clear();
    }

    /**
     * The open_hot_news extra selects page 1, which fires PageChangeListener and so restyles the
     * tabs and status bar for that page.
     */
    private void dealIntent() {
        if(getIntent().getBooleanExtra("open_hot_news",false)){
            vp_activity_main_view.setCurrentItem(1);
        }
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            getIntent().getData();
        }
        if(getIntent().getBooleanExtra("fromNotification",false)){

        }
    }

    /**
     * All three pages get the same Bundle (key_show_add_icon false, video_main_lazy_load true)
     * through NoStateFragmentPagerAdapter. With three pages, an offscreen limit of 2 keeps every
     * page alive once created, so switching tabs does not rebuild them.
     */
    private void initData() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_add_icon", false);//是否显示添加按钮
        bundle.putBoolean("video_main_lazy_load", true);
        Bundle[] bundles = new Bundle[]{bundle, bundle, bundle, bundle};
        fragments = new Fragment[3];
        fragments[0] = mobileSpeedFragment == null ? new MobileSpeedFragment() : mobileSpeedFragment;
        fragments[1] = new HomeWifiFragment();
        fragments[2] = new MineCenterFragment();
        fragmentPagerAdapter = new NoStateFragmentPagerAdapter(getSupportFragmentManager(), fragments, bundles);
        if(vp_activity_main_view!=null){
            vp_activity_main_view.setOffscreenPageLimit(2);
            vp_activity_main_view.setAdapter(fragmentPagerAdapter);
            vp_activity_main_view.addOnPageChangeListener(new PageChangeListener());
        }
        registerBus();
    }

    /**
     * A color posted on Change_Status_Background_Color is applied to immersionView only while page
     * 0 is current, so a color arriving while another tab shows leaves that tab's status-bar color
     * alone.
     */
    private void registerBus() {
        Bus.subscribe("Change_Status_Background_Color", new Consumer<Integer>() {
            @Override
            public void accept(Integer color) throws Exception {
                Logger.e("XYZ","Change_Status_Background_Color color:"+color);
                if (sCurrentPageIndex == 0) {
                    if (immersionView != null) {
                        immersionView.setBackgroundColor(color);
                    }
                }
            }
        });
    }



    /**
     * Returns without starting anything if no scanFunctionConfig object is stored. Otherwise
     * countDownTime is the config's in-app trigger time plus MathUtil.getRandomNumber(1, 3), and
     * any running countdown is disposed first so only one is active. interval emits 0, 1, 2 and so
     * on, and take keeps countDownTime + 1 ticks. With trigger time 5 and random 2, ticks 0 to 7
     * arrive over 7 seconds, each passed on the main thread to ScanFunctionConsumer.
     */
    public void startScanFunction() {
        ScanFunctionConfigBean scanFunctionConfigBean = PrefsUtil.getInstance().getObject("scanFunctionConfig", ScanFunctionConfigBean.class);

        if (scanFunctionConfigBean == null) {
            Logger.e("func", "CountDownTime----" + "scanFunctionConfigBean == null");
            return;
        }
        int countDownTime = scanFunctionConfigBean.getInAppTriggerTime() + MathUtil.getRandomNumber(1, 3);
        if (scanFunctionDisposable != null) {
            scanFunctionDisposable.dispose();
            scanFunctionDisposable = null;
        }
        scanFunctionDisposable = Flowable.interval(0, 1L, TimeUnit.SECONDS)
                .take(countDownTime + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanFunctionConsumer(this, countDownTime, scanFunctionConfigBean));
    }

    /**
     * Switches the pager without animation. The chosen tab gets color bs and its selected icon,
     * the others get c_ and normal icons, and each page sets its own status-bar text darkness and
     * immersionView color. An index outside 0 to 2 changes only the pager item.
     */
    private void changePage(int index) {
        if(vp_activity_main_view!=null){
            vp_activity_main_view.setCurrentItem(index,false);
        }
        switch (index){
            case 0:
                tv_activity_main_speed.setTextColor(getResources().getColor(R.color.bs));
                tv_activity_main_news.setTextColor(getResources().getColor(R.color.c_));
                tv_activity_main_mine.setTextColor(getResources().getColor(R.color.c_));
                img_activity_main_speed.setImageResource(R.drawable.mobile_activity_main_speed_selected);
                img_activity_main_news.setImageResource(R.drawable.mobile_activity_wifi_speed_no);
                img_activity_main_mine.setImageResource(R.drawable.mobile_activity_main_mine_normal);
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                changeStatusBarColor(getResources().getColor(R.color.bo));
                // By this point sCurrentPageIndex is 0, because a real page change already went
                // through PageChangeListener. The consumer therefore applies the speed page's last
                // saved color over the default bo color.
                Bus.post("Change_Status_Background_Color", MobileSpeedFragment.sLastStatusBarColor);
                immersionView.setVisibility(View.VISIBLE);
                break;
            case 1:

                tv_activity_main_speed.setTextColor(getResources().getColor(R.color.c_));
                tv_activity_main_news.setTextColor(getResources().getColor(R.color.bs));
                tv_activity_main_mine.setTextColor(getResources().getColor(R.color.c_));
                img_activity_main_speed.setImageResource(R.drawable.mobile_activity_main_speed_normal);
                img_activity_main_news.setImageResource(R.drawable.mobile_activity_wifi_speed_select);
                img_activity_main_mine.setImageResource(R.drawable.mobile_activity_main_mine_normal);

                ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
                changeStatusBarColor(getResources().getColor(R.color.topbar_wifi_main));
                immersionView.setVisibility(View.VISIBLE);
                break;
            case 2:


                tv_activity_main_speed.setTextColor(getResources().getColor(R.color.c_));
                tv_activity_main_news.setTextColor(getResources().getColor(R.color.c_));
                tv_activity_main_mine.setTextColor(getResources().getColor(R.color.bs));
                img_activity_main_speed.setImageResource(R.drawable.mobile_activity_main_speed_normal);
                img_activity_main_news.setImageResource(R.drawable.mobile_activity_wifi_speed_no);
                img_activity_main_mine.setImageResource(R.drawable.mobile_activity_main_mine_selected);

                ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
                changeStatusBarColor(getResources().getColor(R.color.gk));
                immersionView.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void changeStatusBarColor(int color) {
        if (immersionView != null) {
            immersionView.setBackgroundColor(color);
        }
    }
    /**
     * Each tab handler goes through changePage. When the page differs, the pager's setCurrentItem
     * also fires PageChangeListener, which for page 0 restarts the scan countdown.
     */
    public void clickSpeed(View v){
        showPlug();
        changePage(0);

    }
    public void clickNews(View v){
        showPlug();
        changePage(1);

    }
    public void clickPerson(View v){
        showPlug();
        changePage(2);
    }

    /**
     * From any tab other than 0, back returns to page 0 instead of leaving. On page 0, a first
     * press, or one more than 2000 ms after the last, shows a press-again toast. A press within
     * 2000 ms clears AccelerateUtils' memory tracking and the CacheMemoryUtils cache, then
     * finishes. For example, presses at 10,000 and 11,500 ms are 1,500 apart, so the second one
     * exits.
     */
    @Override
    public void onBackPressed() {

        if(vp_activity_main_view!=null && vp_activity_main_view.getCurrentItem()!=0){
            vp_activity_main_view.setCurrentItem(0,false);
        }else {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastSystemTime == 0 || currentTimeMillis - lastSystemTime > 2000) {
                lastSystemTime = currentTimeMillis;
                ToastUitl.showShort("再按一次退出应用");
            } else if (currentTimeMillis - lastSystemTime <= 2000) {
                lastSystemTime = currentTimeMillis;
                AccelerateUtils.endSentAppMemorySize();
                CacheMemoryUtils.getInstance().clear();
                AccelerateUtils.memoryMap.clear();
                finish();
            }
        }
    }

    private void event(int index) {

    }
    private void showPlug(){

    }

    /**
     * Delivered on the main thread. Only type 1 matters: if the guide overlay is still showing, it
     * hides it and stores false for clearafter_fist, so later launches skip the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpDataGarbageUi(UpDataUiEvent upDataUiEvent){
        if(upDataUiEvent!=null&&rel_guide_div!=null){
            if(upDataUiEvent.getType()==1){
                Logger.e("MobileHomeActivity","隐藏引导");
                if(rel_guide_div.getVisibility()==View.VISIBLE){
                    rel_guide_div.setVisibility(View.GONE);
                    AppSpMmkv.put("clearafter_fist",false);
                }
            }
        }
    }

}
