/*
 * Speed-up animation screen: getData starts a Lottie animation and two spinning status icons, and
 * when the Lottie animation ends it moves on through JumpUtils. Each spinner swaps to a finished
 * image when its own rotation ends. The back key is ignored while the screen is shown. onDestroy
 * stops the Lottie animation and releases countdownDisposable if one was set.
 */
package com.example.cleanappcoldmerge.wifi;

import android.animation.Animator;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltezo.base.BaseActivity;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.ui.utils.JumpUtils;

import io.reactivex.disposables.Disposable;

/**
 * WIFI网络加速通道
 *
 */
public class WifiSpeedActivity extends BaseActivity {
  private static final String TAG = "WifiOptimizeActivity";
  private Disposable countdownDisposable;

  ImageView mIvStatus1, mIvStatus2;
  LottieAnimationView mLottieWifiOpt;

  ViewGroup mTipsLay;
  TextView mTvWifiName;

  @Override
  public int getLayoutResource() {
    return R.layout.activity_wifi_optimize;
  }

  @Override
  public void initView() {
    mIvStatus1 = findViewById(R.id.iv_status_1);
    mIvStatus2 = findViewById(R.id.iv_status_2);
    mLottieWifiOpt = findViewById(R.id.lottie_wifi_opt);
    mTipsLay = findViewById(R.id.lay_tips);
    mTvWifiName = findViewById(R.id.tv_wifi_name);
  }

  @Override
  public void getData() {
    startWifiOptimize();
  }

  @Override
  public void showDataView() {
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mLottieWifiOpt != null) {
      mLottieWifiOpt.cancelAnimation();
    }
    dispose();
  }

  /**
   * Empty and without a call to super, so the back key does nothing on this screen.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  public void finish() {
    super.finish();
  }

  /*启动加速动画*/
  private void startWifiOptimize() {
    //启动Lottie动画
    mLottieWifiOpt.playAnimation();
    //监听动画结束，进入完成页面
    mLottieWifiOpt.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        JumpUtils.jumpCleanedNativeActivity(WifiSpeedActivity.this);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    // At 600 ms per turn, repeat counts 3 and 6 mean 4 and 7 turns. The first icon finishes after
    // 2.4 s and the second after 4.2 s, independent of the Lottie timing.
    mIvStatus1.startAnimation(startLoadAnimation(3, mIvStatus1));
    mIvStatus2.startAnimation(startLoadAnimation(6, mIvStatus2));
  }

  /*启动旋转加载动画*/
  private Animation startLoadAnimation(int count, ImageView imageView) {
    // Rotates one full turn about the view's centre, at constant speed because of the linear
    // interpolator.
    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(600);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setRepeatCount(count);
    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Runs after the last repeat and replaces the spinning image with the done image.
        imageView.setImageResource(R.drawable.wifi_seep_wanc);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    return rotateAnimation;
  }

  /*取消订阅*/
  private void dispose() {
    if (countdownDisposable != null) {
      // Disposes only a live subscription, and clears the field only in that case.
      if (!countdownDisposable.isDisposed()) {
        countdownDisposable.dispose();
        countdownDisposable = null;
      }
    }
  }
}
