/*
 * Shows a radar-style scan. A sweep line rotates from the moment the view is built. App icons
 * passed to setDatas appear one at a time in nine fixed slots, each at a random distance from the
 * center. Once the icon feed has finished and scanEnd has been called, the icons shrink inward and
 * fade while the line fades out. The flags dataReady and scanEnded make that final animation wait
 * for whichever of those two events comes last. slowSpread separately hides the icon group and
 * grows the center image, and the owner must call onDestroy to stop the endless rotation, the icon
 * subscription and the running animators.
 */
package com.example.cleanappcoldmerge.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.AppUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.software.ApkInfo;
import com.example.cleanappcoldmerge.common.commonwidget.banner.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RadarView extends ConstraintLayout {

    /**
     * Nine slot ImageViews in layout order, radar1 to radar9; an item's position indexes this
     * list, and onDestroy empties it.
     */
    List<ImageView> sRadarList = new ArrayList<>();
    private ObjectAnimator sRotateAnimator;
    private Random random;
    /**
     * Bounds in pixels, converted from 45dp and 86dp, for the random ConstraintLayout circleRadius
     * each icon gets.
     */
    private int sMinCircleRadius;
    private int sMaxCircleRadius;
    /**
     * Set when the icon stream completes or when setDatas gets null; together with scanEnded it
     * decides when shrinkRadarCircles runs.
     */
    private boolean dataReady;
    private boolean scanEnded;
    private Disposable zipDisposable;
    private Animator.AnimatorListener scanEndAnimListener;
    private ValueAnimator circleAnimator;
    private ValueAnimator lineAnimator;
    private Group sGroup;
    private ImageView sRadarLine;
    private SpreadView sSpreadView;
    private ImageView sRadarCenter;
    /**
     * Alpha shared by all icons during the shrink; each visible icon lowers it by 0.005 on every
     * frame, so more icons fade it faster.
     */
    private float radarAlpha = 0.5f;

    public RadarView(Context context) {
        super(context);
        initView(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Attaches widget_scan_radar to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_scan_radar, this, true);
        sRadarList.add(findViewById(R.id.radar1));
        sRadarList.add(findViewById(R.id.radar2));
        sRadarList.add(findViewById(R.id.radar3));
        sRadarList.add(findViewById(R.id.radar4));
        sRadarList.add(findViewById(R.id.radar5));
        sRadarList.add(findViewById(R.id.radar6));
        sRadarList.add(findViewById(R.id.radar7));
        sRadarList.add(findViewById(R.id.radar8));
        sRadarList.add(findViewById(R.id.radar9));


        sSpreadView = findViewById(R.id.spreadView);
        sGroup = findViewById(R.id.group);
        sRadarCenter = findViewById(R.id.radar_center);
        sRadarLine = findViewById(R.id.radar_line);


        // Sweeps the radar line one full turn every 1200 ms, linearly and endlessly, starting as
        // soon as the view is built; only onDestroy cancels it.
        sRotateAnimator = ObjectAnimator.ofFloat(sRadarLine, "rotation", new float[]{0, 359});
        sRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sRotateAnimator.setInterpolator(new LinearInterpolator());
        sRotateAnimator.setDuration(1200);
        sRotateAnimator.start();

        sMinCircleRadius = DensityUtils.dp2px(getContext(), 45f);
        sMaxCircleRadius = DensityUtils.dp2px(getContext(), 86f);


    }


    /**
     * A null list marks the data ready at once, so a later scanEnd shrinks immediately. A non-null
     * list, even an empty one, is marked ready only when its icon stream completes.
     */
    public void setDatas(List<ApkInfo> datas) {
        if (datas != null) {
            startIconLoading(datas);
        } else {
            dataReady = true;
        }
    }

    /**
     * Whichever comes second, scanEnd or icon completion, starts the shrink; if the data is not
     * ready yet, doOnComplete in startIconLoading does it later.
     */
    public void scanEnd() {
        scanEnded = true;
        if (dataReady) {
            shrinkRadarCircles();
        }
    }

    /**
     * Independent of the scan flags: slows the spread view, hides the icon group and starts the
     * center scale-up.
     */
    public void slowSpread() {
        sSpreadView.slow();
        sGroup.setVisibility(GONE);
        scaleRadarCenter();
    }

    /**
     * The listener is attached to the shrink animator, so it only fires if it is set before
     * shrinkRadarCircles runs.
     */
    public void setScanEndAnimListener(Animator.AnimatorListener scanEndAnimListener) {
        this.scanEndAnimListener = scanEndAnimListener;
    }


    private void startIconLoading(List<ApkInfo> datas) {
        // Pairs each ApkInfo with a 200 ms tick, so items arrive one every 200 ms and the tick
        // index 0, 1, 2 and so on becomes the item's slot; the stream completes when the list runs
        // out.
        zipDisposable = Observable.zip(Observable.fromIterable(datas).observeOn(Schedulers.io()),
                Observable.interval(200, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()),
                new BiFunction<ApkInfo, Long, ApkInfo>() {
                    @Override
                    public ApkInfo apply(ApkInfo info, Long aLong) throws Exception {
                        // The icon lookup runs here on an io thread, before results move to the
                        // main thread for the view changes.
                        info.setPosition(aLong.intValue());
                        Drawable drawable = AppUtils.getAppIcon(info.getPackName());
                        info.setAppIcon(drawable);
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ApkInfo>() {
                    @Override
                    public void accept(ApkInfo scanBean) throws Exception {
                        if (scanBean == null) {
                            return;
                        }
                        if (sRadarList.size() <= 0) {
                            return;
                        }

                        // Items from the tenth on (position 9 or more) get no slot and are
                        // skipped, but they still count toward completion.
                        if (scanBean.getPosition() >= sRadarList.size()) {
                            return;
                        }

                        ImageView imgView = sRadarList.get(scanBean.getPosition());
                        if (imgView != null) {
                            LayoutParams p = (LayoutParams) imgView.getLayoutParams();
                            // Places the icon at a random distance between the min and max radius,
                            // inclusive.
                            p.circleRadius = randInt(sMinCircleRadius, sMaxCircleRadius);
                            imgView.setLayoutParams(p);
                            if (scanBean.getAppIcon() != null) {
                                imgView.setImageDrawable(scanBean.getAppIcon());
                            }
                            startAlpha(imgView);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dataReady = true;
                        if (scanEnded) {
                            shrinkRadarCircles();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Dims a newly placed icon from full opacity to half over 400 ms; the end value 0.5 matches
     * radarAlpha's starting value.
     */
    private void startAlpha(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1f, 0.5f});
        animator.setDuration(400);
        animator.start();
    }

    /**
     * On each frame, subtracts the animator's current value (0 up to sMaxCircleRadius) from every
     * icon's circleRadius. For example, an icon at 60px is hidden on the first frame whose
     * accumulated cuts reach 60. Hidden icons are set to GONE with alpha 0.
     */
    private void shrinkRadarCircles() {
        //圆变小
        circleAnimator = ValueAnimator.ofInt(0, sMaxCircleRadius);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int p = (int) animator.getAnimatedValue();
                for (ImageView img : sRadarList) {
                    LayoutParams layoutParams = (LayoutParams) img.getLayoutParams();
                    // Subtracts the current animated value, not the change since the last frame,
                    // so the inward motion speeds up as the animation runs.
                    layoutParams.circleRadius -= p;
                    if (layoutParams.circleRadius <= 0) {
                        img.setVisibility(GONE);
                        img.setAlpha(0);
                    } else {
                        img.setLayoutParams(layoutParams);
                        // radarAlpha is a single shared value, so with several icons visible it
                        // drops several steps per frame.
                        radarAlpha -= 0.005f;
                        img.setAlpha(radarAlpha);
                    }
                }
            }
        });
        circleAnimator.setDuration(500);
        circleAnimator.setInterpolator(new LinearInterpolator());
        circleAnimator.start();
        // The caller's listener hears when the 500 ms shrink ends, which is the end of the scan
        // animation.
        if (scanEndAnimListener != null) {
            circleAnimator.addListener(scanEndAnimListener);
        }

        // The sweep line fades out in parallel over 300 ms, so it is gone before the icons finish
        // shrinking.
        fadeRadarLine();
    }

    private void fadeRadarLine() {
        lineAnimator = ValueAnimator.ofFloat(0, 1f);
        lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float p = (float) animator.getAnimatedValue();
                // Maps progress 0..1 to alpha 1..0; the rotation keeps running underneath.
                sRadarLine.setAlpha(1 - p);
            }
        });
        lineAnimator.setDuration(300);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.start();
    }

    private void scaleRadarCenter() {
        // Grows the center image to 1.8478 times its size while its alpha goes from 0.75 to 0.5,
        // all over 600 ms; with a single value given, each scale animates from the current scale.
        ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(sRadarCenter, "scaleX", new float[]{1.8478f});
        ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(sRadarCenter, "scaleY", new float[]{1.8478f});
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(sRadarCenter, "alpha", new float[]{0.75f, 0.5f});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAni, scaleYAni, alphaAni);
        animatorSet.setDuration(600);
        animatorSet.start();
    }


    /***
     * 生成随机数
     */
    public int randInt(int min, int max) {
        // The Random instance is created on first use and reused afterwards.
        if (random == null) {
            random = new Random();
        }
        // Both bounds are inclusive: min 2, max 5 gives nextInt(4) in 0..3, plus 2, so 2..5. A max
        // below min makes the bound zero or negative, and nextInt throws.
        return random.nextInt((max - min) + 1) + min;
    }


    /**
     * Stops everything this view started: the endless rotation, the icon subscription, both end
     * animators and the spread view. Clearing sRadarList also leaves any further icon or shrink
     * updates with no slots to touch.
     */
    public void onDestroy() {
        sRotateAnimator.cancel();
        if (zipDisposable != null) {
            zipDisposable.dispose();
        }
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
        sRadarList.clear();
        if (sSpreadView != null) {
            sSpreadView.stop();
        }
    }
}
