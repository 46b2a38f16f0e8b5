/*
 * Plays the picture-cleaning animation and then opens FinishActivity. CleanView shows the count
 * from the pic_clean_num extra, and when its animation ends the listener posts messageCleanFinish
 * to a WeakHandler, which calls onCleanMessage on this activity. If the screen is paused at that
 * moment, the animation is paused and the move to FinishActivity waits for onResume through
 * finishOnResume; otherwise it happens at once. The back key shows a toast instead of being passed
 * on.
 */
package com.example.cleanappcoldmerge.ui.main.picclean;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.picclean.view.CleanView;

import java.lang.ref.WeakReference;

public class CleanPicAnimActivity extends BaseActivity {

    private long garbageSize;
    private int picCleanNum;
    private View rootView;
    private CleanView cleanView;
    private final int messageCleanFinish = 0x19;
    private final int messagePauseAnim = 0x21;
    private final int messageFinish = 0x22;
    private final int messageUnused = 0x23;
    private String cleanFrom = "";
    private String pendingExtra = "";
    private String cleanAction = "";
    /**
     * isPaused follows onPause and onResume, cleanFinished is set once the animation has ended,
     * and finishOnResume marks a deferred goToFinish.
     */
    private volatile boolean isPaused = false;
    private volatile boolean cleanFinished = false;
    private volatile boolean finishPending = false;
    private volatile boolean finishOnResume = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cleaning_garbage;
    }

    WeakHandler weakHandler;
    @Override
    public void initView() {
        weakHandler = new WeakHandler(this);
        if(getIntent() != null){
            // Missing extras default to 0 for the numbers, while the string extras come back as
            // null.
            garbageSize = getIntent().getLongExtra("garbageSize",0);
            picCleanNum = getIntent().getIntExtra("pic_clean_num",0);
            cleanFrom = getIntent().getStringExtra("clean_comefrom");
            cleanAction = getIntent().getStringExtra("clean_action");
        }
        rootView = findViewById(R.id.k4);
        ViewStub scanStub = findViewById(R.id.k5);
        // The stub must be inflated before findViewById can find the CleanView inside it.
        scanStub.inflate();
        cleanView = findViewById(R.id.afw);
        rootView.setBackgroundResource(R.drawable.b7);
        cleanView.setStyle(CleanView.STYLE_PICTURE);
        cleanView.init();
        cleanView.setJunkSize(picCleanNum);
        // The trophy text is the picCleanNum count placed between two string resources.
        cleanView.setTrophyContent(getResources().getString(R.string.lr)+ picCleanNum
                +getResources().getString(R.string.ls));
        cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
            @Override
            public void onFinish() {
                // The listener only posts a message, and the handling runs later in onCleanMessage
                // through the handler.
                weakHandler.sendEmptyMessage(messageCleanFinish);
            }
        });
        cleanView.startAnimation(3000,200);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                try {
                    ToastUtils.showShort(getResources().getString(R.string.c8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false without calling super.onKeyDown keeps the back key from reaching
                // the base handling while this screen is shown.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (finishPending) {
            finishPending = false;
        }
        // Runs the navigation that was deferred because the animation ended while paused. The flag
        // is cleared first so that it happens once.
        if (finishOnResume) {
            finishOnResume = false;
            goToFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // The animation is paused on leaving only after it has ended; before that, this method
        // leaves it alone.
        if (cleanFinished) {
            weakHandler.sendEmptyMessage(messagePauseAnim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cleanView != null) {
            cleanView.cancelAnimation();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity in memory.
     * Messages that arrive after it is collected are dropped.
     */
    static class WeakHandler extends Handler {

        WeakReference<CleanPicAnimActivity> activityRef;

        private WeakHandler(CleanPicAnimActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            activityRef.get().onCleanMessage(msg);
        }
    }

    private void onCleanMessage(Message msg){
        switch (msg.what) {
            case messageCleanFinish:
                cleanFinished = true;
                LogUtils.iTag("picclean","MSG_CLEAN_FINISH--");

                LogUtils.iTag("picclean","CleaningGarbageActivity  --- 84");

                // When the animation ends in the background, it is paused and navigation is
                // deferred to onResume. The clean timestamp is saved either way.
                PrefsUtil.getInstance().putLong("mobile_home_pic_clean_data_time", System.currentTimeMillis());
                if (isPaused) {
                    weakHandler.sendEmptyMessage(messagePauseAnim);
                }
                LogUtils.iTag("picclean","CleaningGarbageActivity  --- 89  isPaused = "+isPaused);
                if (!isPaused) {
                    LogUtils.iTag("picclean","CleaningGarbageActivity  --- 94   ");
                    goToFinish();
                } else {
                    finishOnResume = true;
                }
                break;
            case messagePauseAnim:
                if (cleanView != null) {
                    cleanView.pauseAnimation();
                }
                break;
            case messageFinish:
                // Guards against calling finish again when the screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case messageUnused:
                break;
            default:
                break;
        }
    }
    private void goToFinish() {
        // Passes the picture-clean source tag to FinishActivity, and this activity is not finished
        // here.
        FinishActivity.goFinish(this, "page_from_picture_clean", true);
    }
}
