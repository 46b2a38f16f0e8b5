/*
 * Hosts a single detail fragment in wx_clean_container and passes its result up. The fragment
 * reports the junk size through CleanGarbageFragmentCallBack, and the activity posts it on the
 * default EventBus. Back presses are offered to the fragment first.
 */
package com.example.cleanappcoldmerge.ui.main.wechat;

import android.view.KeyEvent;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.ui.clear.CleanDetailFragment2;
import com.example.cleanappcoldmerge.ui.interfaces.CleanGarbageFragmentCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat clean: CleanDetailFragment2 over WeChat's known junk folders scans, lists, deletes on
 * "一键清理" and opens the finish page. The size goes to the home card as UpDataUiEvent type 4.
 */
public class WxCleanDetailActivity extends BaseActivity implements CleanGarbageFragmentCallBack {
    private CleanDetailFragment2 sCleanDetailFragment2;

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
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    @Override
    public void initView() {
        // After a recreate the fragment manager restores the fragment itself; looking it up first
        // avoids stacking a second one over it.
        sCleanDetailFragment2 = (CleanDetailFragment2) getSupportFragmentManager().findFragmentById(R.id.wx_clean_container);
        if (sCleanDetailFragment2 == null) {
            sCleanDetailFragment2 = CleanDetailFragment2.newWeChatInstance();
            // commitNow adds the fragment before initView returns, so it is in place before any
            // back press reaches onBackPressed.
            getSupportFragmentManager().beginTransaction().add(R.id.wx_clean_container, sCleanDetailFragment2).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when isKeyBack returns true; on false the press ends here.
        if (sCleanDetailFragment2.isKeyBack(KeyEvent.KEYCODE_BACK)) {
            super.onBackPressed();
        }
    }

    @Override
    public void GarbageSizeFragmentCallBack(long garbageSize) {
        EventBus.getDefault().post(new UpDataUiEvent(4, garbageSize));
    }
}
