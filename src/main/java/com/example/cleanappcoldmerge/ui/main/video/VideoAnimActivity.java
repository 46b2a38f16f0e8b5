/*
 * Reads the freed size and a count text from the intent. One linear ValueAnimator from 0 to
 * MAX_PROGRESS then drives the swirl's progress and the size label together. When the animation
 * ends, its listener opens the finish page. onDestroy strips the listeners before cancelling, so
 * leaving early never opens that page.
 */
package com.example.cleanappcoldmerge.ui.main.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.view.video.CleanSwirlAnimationView;

/**
 * Plays the short-video clean (VideoSpecialCleanActivity has already deleted the files and posted
 * UpDataUiEvent): for 2 s the swirl turns while the size counts down to zero and fades, then the
 * finish page opens and this screen closes. Back is ignored while it plays.
 */
public class VideoAnimActivity extends BaseActivity {
    /**
     * The animation runs 500 progress steps over DURATION_MS.
     */
    private static final int MAX_PROGRESS = 500;
    private static final long DURATION_MS = 2000;

    private CleanSwirlAnimationView swirlView;
    private TextView tvSize;
    private ValueAnimator cleanAnimator;
    private long cleanSize;

    @Override
    public int getLayoutId() {
        return R.layout.video_activity_anim;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(findViewById(R.id.video_anim_status_bar)).statusBarDarkFont(false).init();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        swirlView = findViewById(R.id.video_anim_swirl);
        tvSize = findViewById(R.id.video_anim_size);
        TextView tvTip = findViewById(R.id.video_anim_tip);
        // A missing extra gives 0, so the label starts and ends at formatSize(0).
        cleanSize = getIntent().getLongExtra("key_video_clean_size", 0L);
        String totalNumber = getIntent().getStringExtra("totalNumber");
        tvSize.setText(UnitUtils.formatSize(cleanSize));
        tvTip.setText(getString(R.string.video_anim_tip, totalNumber));
        startCleanAnimation();
    }

    private void startCleanAnimation() {
        swirlView.setMaxProgress(MAX_PROGRESS);
        cleanAnimator = ValueAnimator.ofInt(0, MAX_PROGRESS);
        cleanAnimator.setDuration(DURATION_MS);
        cleanAnimator.setInterpolator(new LinearInterpolator());
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                swirlView.setProgress(value);
                // Past 60% of the maximum (300 of 500), providable is turned off once; the
                // isProvidable check skips every later frame.
                if (value > MAX_PROGRESS * 0.6f && swirlView.isProvidable()) {
                    swirlView.setProvidable(false);
                }
                // The size falls linearly, so 10 MB shows 5 MB at fraction 0.5. After 70%, alpha
                // is (1 − fraction) / 0.3: at 0.85 it is 0.5, and at the end it is 0.
                tvSize.setText(UnitUtils.formatSize((long) (cleanSize * (1f - fraction))));
                // The size stays solid for the first 70% and then fades out with the swirl.
                tvSize.setAlpha(fraction < 0.7f ? 1f : (1f - fraction) / 0.3f);
            }
        });
        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FinishActivity.goFinish(VideoAnimActivity.this, FinishActivity.PAGE_FROM_VIDEO_CLEAN, true);
            }
        });
        cleanAnimator.start();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Without its listeners, cancel() does not open the finish page.
        cleanAnimator.removeAllListeners();
        cleanAnimator.cancel();
        super.onDestroy();
    }
}
