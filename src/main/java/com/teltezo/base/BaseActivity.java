/*
 * Base screen whose onCreate runs a fixed sequence: optional hooks around super.onCreate, then the
 * layout, a loading dialog, and the BaseActivityUI steps initView, getData and showDataView. It
 * also shows and hides that dialog, and dismisses it on destroy.
 */
package com.teltezo.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityUI {
    protected static final String TAG = "BaseActivity";
    public LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, for setup the framework needs before restoring state.
        beforeSuperOnCreate();
        super.onCreate(savedInstanceState);
        afterSuperOnCreate();
        // Any exception from the layout or the three steps is printed and dropped, so later steps
        // are skipped but the activity stays open.
        try {
            setContentView(getLayoutResource());
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            initView();
            getData();
            showDataView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void beforeSuperOnCreate() {
    }

    protected void afterSuperOnCreate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void showLoading() {
        try {
            // Skipped while finishing or already showing, so repeated calls open one dialog.
            if (mLoadingDialog != null && !isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading(String str) {
        try {
            if (mLoadingDialog != null && !isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            mLoadingDialog.setTV_Loading(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void dismissLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
