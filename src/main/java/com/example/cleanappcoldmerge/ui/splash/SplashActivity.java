/*
 * Entry splash screen that shows a first-install permission dialog through Target26Helper and then
 * opens the home screen once. The granted and denied callbacks both end in startMain, directly or
 * through fetchSplashAD. The goSetting callback only sets a flag. The next onPause consumes that
 * flag: it sets canJump and shows the notification prompt, and onResume then routes onward. The
 * isStartMain flag keeps these paths from launching the home screen more than once.
 */
package com.example.cleanappcoldmerge.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.common.commonutils.NetWorkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.example.cleanappcoldmerge.ui.lifecycle.ActivityLifeCycleManager;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.target.Target26Helper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends FragmentActivity implements View.OnClickListener{
    private static final String TAG = "SplashActivity";
    /**
     * Set on the first startMain call so later calls are no-ops.
     */
    boolean isStartMain = false;
    private Target26Helper mTarget26Helper;
    /**
     * True only between an onPause that consumed isGoSetting and the following onResume, which
     * then routes onward.
     */
    private boolean canJump;
    private boolean isGoSetting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_activity_final_splash);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
        showTarget26Helper();
        canJump=false;

    }

    private void showTarget26Helper(){
        mTarget26Helper = new Target26Helper(SplashActivity.this);
        mTarget26Helper.setPermissionListener(new Target26Helper.PermissionListener() {
            @Override
            public void onGranted() {
                // Both branches currently reach startMain; the network check only chooses the path
                // and the log line.
                if (NetWorkUtils.hasNetwork(SplashActivity.this)) {
                    Logger.e(TAG, "显示冷启动111111");
                    fetchSplashAD();
                } else {
                    Logger.e(TAG, "启动主页1111");
                    startMain();
                }
                permissionEvent();
            }

            @Override
            public void onDenied() {
                if (NetWorkUtils.hasNetwork(SplashActivity.this)) {
                    Logger.e(TAG, "显示冷启动22222");
                    fetchSplashAD();
                } else {
                    Logger.e(TAG, "启动主页22222");
                    startMain();
                }
                permissionEvent();
            }

            @Override
            public void goSetting() {
                Logger.e(TAG, "先走这个？");
                isGoSetting=true;
            }
        });
        boolean isFirst = mTarget26Helper.getFirstInstall();
        Logger.e(TAG,"是否第一次安装？"+isFirst);
        // On later launches the dialog is skipped and the home screen opens at once.
        if(isFirst) {
            mTarget26Helper.showFirstInstallPermissionDialog();

        }else{
            startMain();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause");
        // Cleared on every pause so that only a pause caused by going to settings arms the jump in
        // onResume.
        canJump=false;
        if(isGoSetting) {
            Logger.e(TAG, "去设置");
            canJump=true;
            mTarget26Helper.showNotifyPermissionNotify();
            isGoSetting=false;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTarget26Helper!=null){
            // Clears the helper's pending handler callbacks so they don't run against a destroyed
            // activity.
            mTarget26Helper.clearHandlerCallBack();
            mTarget26Helper=null;
        }
    }

    private void initView() {
        if (!isTaskRoot()) {
            // finish() does not return from onCreate, so the permission flow in showTarget26Helper
            // still runs afterwards.
            finish();
        }
    }

    private void startMain() {
        if(!isStartMain){
            isStartMain=true;
            startActivity(new Intent(this, MobileHomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    private void fetchSplashAD() {
        startMain();
    }
    private void startTime(int sec){
        Observable.timer(sec, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            startMain();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(canJump)
            fetchSplashAD();
        ActivityLifeCycleManager.getInstance().lock();
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void onBackPressed() {
        // Closes the splash without launching the home screen.
        finish();
    }

    @Override
    public void onClick(View view) {

    }
    private void permissionEvent(){

    }
}
