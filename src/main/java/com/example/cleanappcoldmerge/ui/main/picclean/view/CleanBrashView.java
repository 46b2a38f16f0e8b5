/*
 * Plays a two-stage cleaning animation in a FrameLayout that stacks a brush layer under a like
 * layer. startAnimation spins an icon, makes the junk icon bounce in height, and counts the size
 * text down from junkSize to zero over 60% of the given duration. At that moment a main-thread
 * message fades and shrinks the scanning view. The brush layer is then removed, and the like layer
 * scales in with pulsing icons, a ripple and a short tilt, while a timer tells the listener the
 * run is over. setJunkSize must come before startAnimation, and cancelAnimation stops every stage
 * and drops pending messages.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>description：扫描中，扫帚动画 </p>
 */


public class CleanBrashView extends FrameLayout {

    final String tag = getClass().getSimpleName();

    View brashView;

    ImageView rotateIcon;

    ImageView brashIcon;

    CleanJunkIconView junkIconView;


    TextView sizeText;


    View scanView;


    ImageView likeRotateIcon;//like页面上方的转圈图标


    ImageView likeIconOne;//like页面闪烁的图标

    ImageView likeIconTwo;
    ImageView likeIconThree;
    ImageView likeIconFour;

    CleanLikeCircleRippleView rippleView;//水波纹

    ValueAnimator sizeAnimator;
    RotateAnimation rotateAnimation;
    View likeView;

    AnimationSet disappearSet; //扫描动画结束后，扫帚消失
    ValueAnimator heightAnimator;
    RotateAnimation likeRotateAnimation;

    /**
     * Collects each pulse animation that startPulseAnimation starts, so pauseLikeAnimtion and
     * cancelAnimation can cancel them together.
     */
    Set<Animation> runningAnimations = new HashSet<>();
    /**
     * 扫描持续时间
     */
    long duration;
    int mainDuration;
    int rippleDuration;
    /**
     * 需要滚动的清理的垃圾尺寸
     */
    long junkSize;
    CleanAnimationListener animationListener;
    /**
     * Time in milliseconds of the last size text change, used to throttle updates.
     */
    long lastUpdateTime = 0;

    /**
     * Example: with a duration of 3000, the size countdown runs 1800ms and the stage-one message
     * arrives at 1800ms. The spinner below turns once per second until it is cancelled.
     */
    public void startAnimation(long duration) {
        this.duration = duration;
        mainDuration = (int) (duration / 10f * 9);
        rippleDuration = (int) (duration / 20f * 11);

        //顶部进度条转圈圈
        rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        rotateIcon.startAnimation(rotateAnimation);

        //扫帚垃圾图标高度动画
        junkIconView.post(new Runnable() {
            @Override
            public void run() {
                // Runs inside a post, so the height is read after layout rather than before it.
                // The height goes from the laid-out value down by 20dp and back, 300ms each way
                // and without end, which makes the bounce.
                heightAnimator = ValueAnimator.ofInt(junkIconView.getHeight(), junkIconView.getHeight() - DisplayUtil.dip2px(20));
                heightAnimator.setInterpolator(new LinearInterpolator());
                heightAnimator.setRepeatCount(Animation.INFINITE);
                heightAnimator.setRepeatMode(Animation.REVERSE);
                heightAnimator.setDuration(300);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (int) animation.getAnimatedValue();

                        // The new height only takes effect once the layout params are set again,
                        // which requests a new layout.
                        ViewGroup.LayoutParams p = junkIconView.getLayoutParams();
                        p.height = h;
                        junkIconView.setLayoutParams(p);
                    }
                });
                heightAnimator.start();
            }
        });

        long animationDuration = duration * 6 / 10;
        // This message times the disappearing stage, not the end of the size animator; both clocks
        // start together.
        messageHandler.sendEmptyMessageDelayed(stageOne, animationDuration);
        startSizeAnimation(animationDuration);

    }

    private void startSizeAnimation(long animationDuration) {
        // junkSize is read here, so a later setJunkSize does not change a countdown already
        // running.
        sizeAnimator = ValueAnimator.ofFloat(junkSize, 0);
        sizeAnimator.setDuration(animationDuration);
        sizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float floatValue = (Float) animation.getAnimatedValue();
                long longValue = (long) floatValue;
                String formatSize = UnitUtils.formatSize(longValue);
                // The final zero is always written, bypassing the throttle below, so the text
                // cannot stop on an older size.
                if(floatValue==0){
                    sizeText.setText(formatSize);
                    return;
                }
                long curTime = System.currentTimeMillis();
                // However often frames arrive, the text changes at most once per 50ms, about 20
                // times per second.
                if (curTime - lastUpdateTime > 50) {//控制信息更新频率
                    sizeText.setText(formatSize);
                    lastUpdateTime = curTime;
                }
            }
        });
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.start();
    }

    private void initViews(AttributeSet attrs, int defStyleAttr) {
        // Both layers are inflated without a parent, so each XML root's layout attributes are not
        // applied. The like layer is added second, so it is drawn above the brush layer.
        brashView = LayoutInflater.from(getContext()).inflate(R.layout.view_cleaning_brash, null);
        addView(brashView);

        likeView = LayoutInflater.from(getContext()).inflate(R.layout.view_cleaning_like, null);
        addView(likeView);

        // findViewById on this view searches both added layers.
        rotateIcon = findViewById(R.id.b3f);
        brashIcon = findViewById(R.id.b3h);
        junkIconView = findViewById(R.id.b3g);
        sizeText = findViewById(R.id.a9s);

        scanView = findViewById(R.id.afx);

        likeRotateIcon = findViewById(R.id.il);
        likeIconOne = findViewById(R.id.im);
        likeIconTwo = findViewById(R.id.in);
        likeIconThree = findViewById(R.id.io);
        likeIconFour = findViewById(R.id.ip);
        rippleView = findViewById(R.id.ij);


    }

    /**
     * onFinish is reached by the timer in showLikeView, or at once if the end of the disappearing
     * stage throws.
     */
    public interface CleanAnimationListener {
        void onFinish();
    }

    public CleanBrashView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public CleanBrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public CleanBrashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }


    /**
     * Values for msg.what; startAnimation sends only stageOne.
     */
    final int stageOne = 1;
    final int stageTwo = 2;
    final int stageThree = 3;
    /**
     * Bound to the main looper, so stage work runs on the UI thread. cancelAnimation clears every
     * pending message and runnable on it.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case stageOne:
                    // AnimationSet(true) shares one interpolator among its children. Both run
                    // 200ms, shrinking scanView to 30% around its center while fading it out, and
                    // fillAfter holds that end state.
                    disappearSet = new AnimationSet(true);
                    ScaleAnimation scale = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scale.setFillAfter(true);
                    scale.setDuration(200);
                    scale.setRepeatCount(0);

                    AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                    alpha.setFillAfter(true);
                    alpha.setDuration(200);
                    alpha.setRepeatCount(0);

                    disappearSet.addAnimation(alpha);
                    disappearSet.addAnimation(scale);
                    disappearSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The brush layer is hidden and its animations stopped before the like
                            // layer appears, and it is removed from this view only after that. If
                            // any step throws, the like layer is skipped and onFinish is called
                            // directly, so the caller still learns the run ended.
                            try {
                                brashView.setVisibility(View.GONE);

                                if (junkIconView != null) {
                                    junkIconView.destroy();
                                }
                                heightAnimator.cancel();
                                rotateAnimation.cancel();

                                showLikeView();
                                if (brashView != null) {
                                    removeView(brashView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (animationListener != null) {
                                    animationListener.onFinish();
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    scanView.startAnimation(disappearSet);

                    break;

                case stageThree:
                    // Restarts the height bounce if it was ever created.
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    }
                    break;
            }
        }
    };

    /**
     * The like layer grows from 30% to full size and fades in over 300ms, overshooting full size
     * before it settles.
     */
    private void showLikeView() {
        likeView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.3f, 1, 0.3f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // The pulsing icons, ripple and tilt begin only after the entry finishes.
            public void onAnimationEnd(Animation animation) {
                //开启水波纹动画
                startRippleAnimations();

                // Rotates from 360 to 345 degrees, a 15 degree tilt, around a pivot on the icon's
                // left edge 70% of the way down. One reverse repeat brings it back, 800ms in all.
                likeRotateAnimation = new RotateAnimation(
                        360, 345,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0.7f
                );
                likeRotateAnimation.setDuration(400);
                likeRotateAnimation.setRepeatCount(1);
                likeRotateAnimation.setRepeatMode(AnimationSet.REVERSE);
                likeRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                likeRotateIcon.startAnimation(likeRotateAnimation);
            }
        });
        likeView.startAnimation(set);
        // Fires a fixed 1600ms after the entry starts, whatever state the animations are in,
        // unless cancelAnimation removes it first.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationListener != null) {
                    animationListener.onFinish();
                }
            }
        }, 1600);
    }

    /**
     * Pauses the ripple and cancels every pulse, then sets each icon's image alpha to 255 so all
     * four show fully opaque.
     */
    public void pauseLikeAnimtion() {
        if (rippleView != null) {
            rippleView.pauseAnimation();
        }
        for (Animation animation:runningAnimations){
            animation.cancel();
        }
        likeIconOne.setImageAlpha(255);
        likeIconTwo.setImageAlpha(255);
        likeIconThree.setImageAlpha(255);
        likeIconFour.setImageAlpha(255);
    }
    /**
     * like页面钻出来的四个图标
     */
    private void startRippleAnimations() {
        // The icons are made visible first, since the animations only change their alpha.
        likeIconOne.setVisibility(View.VISIBLE);
        likeIconTwo.setVisibility(View.VISIBLE);
        likeIconThree.setVisibility(View.VISIBLE);
        likeIconFour.setVisibility(View.VISIBLE);

        // Periods of 1000, 800, 700 and 500ms keep the four icons flashing out of step with one
        // another.
        startPulseAnimation(likeIconOne, 1000);
        startPulseAnimation(likeIconTwo, 800);
        startPulseAnimation(likeIconThree, 700);
        startPulseAnimation(likeIconFour, 500);

        if (rippleView != null) {
            rippleView.startAnimation();
        }
    }
    private AlphaAnimation startPulseAnimation(View icon, long duration) {
        // Each cycle fades from transparent to opaque, then restarts at transparent, so the icon
        // blinks rather than fading back.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(duration);
        alpha.setRepeatMode(AlphaAnimation.RESTART);
        alpha.setRepeatCount(AlphaAnimation.INFINITE);
        runningAnimations.add(alpha);
        icon.startAnimation(alpha);
        return alpha;
    }



    /**
     * Must be set before startAnimation, which reads it when the countdown starts.
     */
    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void cancelAnimation() {
        // Dropping every message and runnable also drops the pending finish timer and any stageOne
        // message not yet delivered.
        messageHandler.removeCallbacksAndMessages(null);
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (disappearSet != null) {
            // Without its listener, the cancelled fade does not bring in the like layer.
            disappearSet.setAnimationListener(null);
            disappearSet.cancel();
            disappearSet = null;
        }

        if (rippleView != null) {
            rippleView.cancelAnimation();
            // Set to null, so later calls to startRippleAnimations and pauseLikeAnimtion skip the
            // ripple.
            rippleView = null;
        }
        for (Animation animation:runningAnimations){
            animation.cancel();
        }
        if(junkIconView!=null){
            junkIconView.destroy();
        }
        if(likeRotateAnimation!=null){
            likeRotateAnimation.cancel();
        }

    }

    public void setOnCleanAnimationListener(CleanAnimationListener listener) {
        // The listener is read only when finish is due, so it may be set or replaced any time
        // before then.
        this.animationListener = listener;
    }
}
