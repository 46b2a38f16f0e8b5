/*
 * Shows a success screen after a task and picks its label from the source string passed in the
 * intent. The base class supplies the layout and calls initView. initView binds the views, reads
 * the intent, starts a staggered scale-and-fade animation, then schedules a jump to another page
 * after 2000 ms. Other pages open this screen through goFinish with a source key. onDestroy
 * cancels the pending jump and the held animators and clears the bus.
 */
package com.example.cleanappcoldmerge.ui.finish.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.ui.utils.JumpUtils;

/**
 * @Description: 任务结束页
 */
public class FinishActivity extends BaseActivity {
    /**
     * Intent extra key whose value is expected to be one of the PAGE_FROM constants below, which
     * dealIntent matches exactly.
     */
    public static final String KEY_PAGE_FROM = "page_from";

    public static final String PAGE_FROM_VIRUS_KILL = "page_from_virus_kill";
    public static final String PAGE_FROM_BATTERY_CHARGE = "page_from_battery_charge";
    public static final String PAGE_FROM_BATTERY_COOL = "page_from_battery_cool";
    public static final String PAGE_FROM_NETWORK_SPEED = "page_from_network_speed";
    public static final String PAGE_FROM_MEMORY_CLEAN = "page_from_memory_clean";
    public static final String PAGE_FROM_GARBAGE_CLEAN = "page_from_garbage_clean";
    public static final String PAGE_FROM_PICTURE_CLEAN = "page_from_picture_clean";
    public static final String PAGE_FROM_VIDEO_CLEAN = "page_from_video_clean";
    public static final String PAGE_FROM_WECHAT_CLEAN = "page_from_wechat_clean";




    private ImageView iv_smile_face;
    private ImageView iv_star_l;
    private ImageView iv_hook_l;
    private ImageView iv_star_r_t;
    private ImageView iv_hook_r_t;
    private ImageView iv_star_r_b;
    private ImageView iv_hook_r_b;
    private TextView tv_success;

    /**
     * Label chosen from sFrom; it stays null when the source is missing or unknown, so the
     * layout's own text is left in place.
     */
    private String sSuccess;
    private String sFrom;




    /**
     * Held so onDestroy can cancel them; alphaAnimator is reassigned by every startAlphaAnimation
     * call.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * Kept in a field so onDestroy can remove it from the view's message queue.
     */
    private Runnable jumpRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_style2;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // These lookups must run before dealIntent and startAnimation, which both read the fields;
        // tv_success would otherwise be null when the label is set.
        iv_hook_l = findViewById(R.id.mi);
        iv_hook_r_b = findViewById(R.id.mm);
        iv_hook_r_t = findViewById(R.id.mk);
        iv_smile_face = findViewById(R.id.mh);
        iv_star_l = findViewById(R.id.mj);
        iv_star_r_b = findViewById(R.id.mn);
        iv_star_r_t = findViewById(R.id.ml);
        tv_success = findViewById(R.id.kd);

        dealIntent();

        startAnimation();
        Logger.e("XYZ", "sFrom:" + sFrom);
        // Jumps away after 2000 ms. The last fade starts at 1200 ms and lasts 300 ms, so every
        // animation has ended by 1500 ms. Leaving the page before then cancels the jump.
        iv_smile_face.postDelayed(jumpRunnable = new Runnable() {
            @Override
            public void run() {
                JumpUtils.jumpCleanedNativeActivity(FinishActivity.this, false);
                // Finishing here drops this page from the back stack, so pressing back on the next
                // page does not return to it.
                FinishActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Returns early on a missing intent or an empty extra, leaving sSuccess null and the label
     * unchanged. For example, "page_from_battery_cool" selects the cooling label, while the
     * garbage, picture, video and wechat sources all share one label.
     */
    private void dealIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        sFrom = intent.getStringExtra(KEY_PAGE_FROM);
        if (TextUtils.isEmpty(sFrom)) {
            return;
        }
        // A switch on a null String throws NullPointerException, which is why the isEmpty check
        // above must come first.
        switch (sFrom) {
            case PAGE_FROM_VIRUS_KILL:
                sSuccess = "优化成功";
                break;
            case PAGE_FROM_BATTERY_CHARGE:
                sSuccess = "快充成功";
                break;
            case PAGE_FROM_BATTERY_COOL:
                sSuccess = "降温成功";
                break;
            case PAGE_FROM_MEMORY_CLEAN:
                sSuccess = "加速完成";
                break;
            case PAGE_FROM_GARBAGE_CLEAN:
                sSuccess = "清理成功";
                break;
            case PAGE_FROM_PICTURE_CLEAN:
                sSuccess = "清理成功";
                break;
            case PAGE_FROM_VIDEO_CLEAN:
                sSuccess = "清理成功";
                break;
            case PAGE_FROM_WECHAT_CLEAN:
                sSuccess = "清理成功";
                break;
            case PAGE_FROM_NETWORK_SPEED:
                sSuccess = "提速成功";
                break;
            // An unknown source string leaves sSuccess null, so the check below skips setText.
            default:
                break;
        }

        if (!TextUtils.isEmpty(sSuccess)) {
            tv_success.setText(sSuccess);
        }
    }

    /**
     * The smile face grows from 30% to full size on both axes over 1000 ms while it also fades in.
     * The other views fade in one after another, with delays from 500 to 1200 ms.
     */
    private void startAnimation() {

        scaleXAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleX", 0.3f, 1f);
        scaleYAnimator = ObjectAnimator.ofFloat(iv_smile_face, "scaleY", 0.3f, 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        // play().with() starts the X and Y scaling together, so the face keeps its proportions
        // while growing.
        scaleSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleSet.setDuration(1000);
        scaleSet.start();

        startAlphaAnimation(iv_hook_l, 500);
        startAlphaAnimation(iv_smile_face, 500);
        startAlphaAnimation(iv_hook_r_b, 900);
        startAlphaAnimation(iv_star_l, 1000);
        startAlphaAnimation(iv_hook_r_t, 1100);
        startAlphaAnimation(iv_star_r_b, 1200);
        startAlphaAnimation(iv_star_r_t, 1200);
    }

    /**
     * Fades the view from transparent to opaque over 300 ms, starting after startDelayTime ms;
     * with a delay of 1200 the view is fully shown at 1500 ms.
     */
    private void startAlphaAnimation(View view, int startDelayTime) {
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(startDelayTime);
        alphaAnimator.start();
    }

    /**
     * A null activity does nothing. When isFinish is true, the caller is finished right after the
     * start call, so it leaves the back stack.
     */
    public static void goFinish(Activity activity, String strFrom, boolean isFinish) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, FinishActivity.class);
        intent.putExtra(KEY_PAGE_FROM, strFrom);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the delayed jump from opening a new page after this one is
        // destroyed.
        iv_smile_face.removeCallbacks(jumpRunnable);
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        Bus.clear();
    }
}
