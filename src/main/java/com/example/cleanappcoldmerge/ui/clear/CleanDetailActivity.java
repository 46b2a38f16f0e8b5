/*
 * Hosts the clean detail fragment taken from its layout and connects it to the rest of the app: a
 * Bus topic finishes the screen, the key handler defers to the fragment, and a fragment callback
 * forwards the garbage size as an EventBus event. When the activity is finishing, onPause asks the
 * still-attached fragment to release its data, and onDestroy clears the Bus.
 */
package com.example.cleanappcoldmerge.ui.clear;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.ui.interfaces.CleanGarbageFragmentCallBack;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class CleanDetailActivity extends BaseActivity implements CleanGarbageFragmentCallBack {


    private CleanDetailFragment2 sCleanDetailFragment2;
    private static final String TAG = "CleanDetailActivity";
    //垃圾大小
    private long garbageSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The fragment is found by id in the inflated layout and may be null, which every later
        // use of it checks.
        sCleanDetailFragment2 = (CleanDetailFragment2) getSupportFragmentManager().findFragmentById(R.id.jb);
        // Any string posted on this topic finishes the activity; the value itself is ignored.
        Bus.subscribe("clean_detail_finish_back", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a real exit, not a move to the background, releases the fragment's data, and the
        // isAdded check keeps the call away from a detached fragment.
        if (isFinishing()) {
            if (sCleanDetailFragment2 != null) {
                if (sCleanDetailFragment2.isAdded()) {
                    sCleanDetailFragment2.releaseSourceData();
                }
                finish();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.e(TAG, "onKeyDown==" + keyCode + "   " + event.toString());
        // When a fragment is present, every key code goes to isKeyBack and the superclass handler
        // is skipped: false consumes the key, and true finishes the activity and returns false.
        if (sCleanDetailFragment2 != null) {
            if (!sCleanDetailFragment2.isKeyBack(keyCode)) {
                return true;
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bus.clear();
    }

    @Override
    public void GarbageSizeFragmentCallBack(long garbageSize) {
        this.garbageSize = garbageSize;
        Logger.e(TAG, "垃圾大小==" + garbageSize);
        // Example: a size of 1048576 posts UpDataUiEvent(2, 1048576) to the default EventBus.
        EventBus.getDefault().post(new UpDataUiEvent(2, garbageSize));
    }
}
