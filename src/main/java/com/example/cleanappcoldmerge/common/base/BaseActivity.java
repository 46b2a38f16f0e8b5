/*
 * Base screen that registers itself with AppManager on create, sets its layout, then runs the
 * subclass hooks in a fixed order: status-bar styling, presenter, views, after-create. On destroy
 * it disposes its RxManager subscriptions and then hands itself to AppManager for removal from the
 * stack.
 */
package com.example.cleanappcoldmerge.common.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cleanappcoldmerge.common.baseapp.AppManager;
import com.example.cleanappcoldmerge.common.baserx.RxManager;
import com.gyf.immersionbar.ImmersionBar;

/** Base of the app's screens; the AppManager stack holds each while it lives. */
public abstract class BaseActivity extends AppCompatActivity {
    protected ImmersionBar mImmersionBar;
    protected RxManager mRxManager = new RxManager();

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // mImmersionBar is set before initImmersionBar so an override can use it. initPresenter
        // runs before initView, so initView can rely on whatever the presenter set up.
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar();
        initPresenter();
        initView();
        doAfterCreate();
    }

    /** Subclasses style the status bar here through mImmersionBar; by default it is left as is. */
    protected void initImmersionBar() {
    }

    public void doAfterCreate() {
    }

    /** Shows (true) or hides (false) the status bar. */
    public void setStatusBarsEnable(boolean enable) {
        // FLAG_FULLSCREEN hides the status bar, so enabling the bar means clearing the flag.
        if (enable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps Bus events and added subscriptions from calling into a screen that
        // is being destroyed.
        mRxManager.clear();
        AppManager.getAppManager().finishActivity(this);
    }
}
