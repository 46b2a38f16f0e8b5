/*
 * About screen built on BaseActivity: getLayoutId supplies the layout, and initView binds the
 * views, shows the app version and the title, and wires the clicks. onClick routes the rows:
 * check-update shows a toast without any network check, the user-agreement and privacy rows both
 * open UserAgreementDetailActivity, and back finishes the screen. The privacy row passes code 2.
 * onStart logs the time elapsed since Constants.jumpStartTime.
 */
package com.example.cleanappcoldmerge.ui.main.mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.commonutils.ToastUitl;
import com.example.cleanappcoldmerge.common.constant.Constants;
import com.example.cleanappcoldmerge.ui.main.UserAgreementDetailActivity;

/**
 * 关于页
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView aboutCodeImg;
    private TextView appNameTv;
    private TextView actTitleTv;
    private TextView versionNameTv;
    private RelativeLayout back_rl;
    private RelativeLayout checkUpdateBtnText;
    private RelativeLayout userProtocolBtnText;
    private RelativeLayout rl_privacy_policy;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.about_setting_activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This logs the ms from Constants.jumpStartTime to now; a start of 1000 and a now of 1350
        // logs 350.
        LogUtils.e("performance--关于页面跳转时间-->" + (System.currentTimeMillis() - Constants.jumpStartTime));
    }

    @Override
    public void initView() {
        aboutCodeImg = findViewById(R.id.e7);
        actTitleTv = findViewById(R.id.navigation_title);
        appNameTv = findViewById(R.id.app_name_tv);
        back_rl = findViewById(R.id.ro);
        checkUpdateBtnText = findViewById(R.id.eb);
        rl_privacy_policy = findViewById(R.id.eg);
        userProtocolBtnText = findViewById(R.id.ed);
        versionNameTv = findViewById(R.id.ea);

        versionNameTv.setText("版本号:" + AppUtils.getAppVersionName());
        actTitleTv.setText(getResources().getString(R.string.a_));
        // setListener below replaces this listener with the activity itself, so back clicks end up
        // in onClick's R.id.ro case, which behaves the same.
        back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 21, finishAfterTransition lets a shared-element transition play in
                // reverse; older versions finish plainly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition(); // 使用 finishAfterTransition 方法退出
                } else {
                    finish(); // 使用 普通的 方法退出
                }
            }
        });
        setListener();
    }

    private void setListener() {
        // All four rows share one handler that branches on view id, so each id here must have a
        // case in onClick.
        checkUpdateBtnText.setOnClickListener(this);
        userProtocolBtnText.setOnClickListener(this);
        rl_privacy_policy.setOnClickListener(this);
        back_rl.setOnClickListener(this);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(findViewById(R.id.e6))
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eb://检查更新
                // No update check runs; the toast is always shown.
                ToastUitl.showShort("当前已经是最新版本");
                break;
            case R.id.ed://用户服务或权限
                // No "code" extra is sent, unlike the privacy row, so the detail screen falls back
                // to its own default.
                startActivity(new Intent(this, UserAgreementDetailActivity.class));
                break;
            case R.id.eg://隐私政策
                Intent intent = new Intent(this, UserAgreementDetailActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.ro://返回
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition(); // 使用 finishAfterTransition 方法退出
                } else {
                    finish(); // 使用 普通的 方法退出
                }
                break;
        }
    }

}
