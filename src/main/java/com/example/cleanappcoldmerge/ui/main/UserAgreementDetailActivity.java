/*
 * Shows an agreement page in a WebView chosen by the integer extra code. A code of 1 sets the
 * disclaimer title only, 2 loads the privacy policy, and any other value, including a missing
 * extra, loads the user service agreement. initView configures the WebView before any load, the
 * back container finishes the activity, and onDestroy tears the WebView down before the superclass
 * runs.
 */
package com.example.cleanappcoldmerge.ui.main;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.base.BaseActivity;

public class UserAgreementDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String AGREEMENT_TYPE_TAG = "agreement_type_tag";
    private WebView sWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        TextView navigation_title = findViewById(R.id.navigation_title);
        RelativeLayout nav_back = findViewById(R.id.ro);
        nav_back.setOnClickListener(this::onClick);
        sWebView = findViewById(R.id.zs);

        initWebView();

        // The extra is read with default 0, so an intent without code takes the last branch.
        if(getIntent().getIntExtra("code",0)==1){
            navigation_title.setText("免责声明");
        }else if(getIntent().getIntExtra("code",0)==2){
            navigation_title.setText("隐私政策");
            sWebView.loadUrl("http://docs.example/agreement/privacy.html");
        }else {
            navigation_title.setText("用户服务协议");
            sWebView.loadUrl("http://docs.example/agreement/service.html");
        }
    }

    /**
     * Stops loading, detaches the client, turns off JavaScript, and clears history and cache
     * before destroy(). The field is then nulled so nothing later touches a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (sWebView != null) {
            sWebView.stopLoading();
            sWebView.setWebChromeClient(null);
            sWebView.setWebViewClient(null);
            sWebView.getSettings().setJavaScriptEnabled(false);
            sWebView.removeAllViews();
            sWebView.clearHistory();
            sWebView.clearCache(true);
            sWebView.destroy();
        }
        sWebView = null;
        super.onDestroy();
    }

    /**
     * Enables JavaScript and DOM storage, turns off zoom and its controls, and uses the wide
     * viewport with overview mode so pages are scaled to the screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = sWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //隐藏缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);

        sWebView.setWebViewClient(new WebViewClient() {
            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatusBarsEnable(true);
    }

    /**
     * Uses the view R.id.e6 as the status-bar placeholder, with dark status-bar text.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarView(findViewById(R.id.e6)).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Only the back container R.id.ro is handled. On Lollipop and later, finishAfterTransition
     * lets any exit transition play before finishing; older versions just finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ro:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
