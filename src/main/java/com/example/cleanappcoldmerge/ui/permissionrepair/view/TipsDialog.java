/*
 * Full-screen tips dialog that closes from its close view or the back key. When the constructor's
 * animated flag is set, close first shrinks the content and moves it toward the top right over 300
 * ms, then dismisses; otherwise it dismisses at once. Taps that TimeUtils.isFastClick reports
 * within 1000 ms are ignored.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;

/**
 * 点击关闭的时候是否有动画效果
 */
public class TipsDialog extends Dialog {

    Context context;
    /**
     * Content view that the close animation moves and scales; it is bound in onCreate, so an
     * animated close needs onCreate to have run.
     */
    View dialogView;
    Animation animation = null;
    boolean animated = false;

    public TipsDialog(Context context, boolean animated) {
        super(context, R.style.Dialog_Fullscreen);
        this.animated = animated;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_repair);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogView = findViewById(R.id.a8c);
        findViewById(R.id.a8f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back goes through close, so it gets the same tap guard and animation instead of the
        // default cancel.
        close();
    }

    public void close() {
        if (TimeUtils.isFastClick(1000)) {
            return;
        }
        if (animated) {

            int height = AppUtil.getScreenHeight(getContext());
            int width = AppUtil.getScreenWidth(getContext()) ;
            AnimatorSet set = new AnimatorSet();
            // Moves the content up by half the screen height less 24 dp and right by half the
            // width less 25 dp, while scaling it to 0. Example: on a 1080x1920 screen where dip2px
            // returns 72 and 75, the Y target is -960+72 = -888 px and the X target is 540-75 =
            // 465 px.
            set.playTogether(
                    ObjectAnimator.ofFloat(dialogView, "TranslationY", 0, -height / 2+  DisplayUtil.dip2px(24)),
                    ObjectAnimator.ofFloat(dialogView, "TranslationX", 0, width / 2 - DisplayUtil.dip2px(25)),
                    ObjectAnimator.ofFloat(dialogView, "scaleX", 1, 0),
                    ObjectAnimator.ofFloat(dialogView, "scaleY", 1, 0)
            );
            set.setInterpolator(new LinearInterpolator());
            // The dialog is dismissed only from onAnimationEnd, so it stays up for the whole 300
            // ms run.
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {

                    dismiss();

                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        } else {
            dismiss();
        }
    }

}
