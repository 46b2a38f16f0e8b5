/*
 * Dialog that asks for the password of one network, whose SSID comes from the constructor and is
 * shown in the dialog. Tapping connect with an empty field only shows a toast. Otherwise it starts
 * the connection through WifiApManager, then one second later on the main thread calls the
 * optional WiFiConnectListener and dismisses itself. The eye icon switches the field between plain
 * and masked text, and isShowWiFiPassword tracks which way the next tap goes.
 */
package com.example.cleanappcoldmerge.wifi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltezo.StringUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.commonutils.ToastUitl;
import com.lockscreen.scene.WifiApManager;

/**
 * 连接WiFi，输入密码等
 */
public class ConnectWifiDialog extends Dialog {

    private Context mContext;
    private String mSsid;
    private ImageView mIvWifiPwOpen;
    private EditText edWifiPw;
    /**
     * True means the next tap on the eye icon reveals the password; toggleWiFiPassword flips it
     * after each change.
     */
    private boolean isShowWiFiPassword = true;
    WiFiConnectListener wiFiConnectListener;
    /**
     * Optional, and read only when the delayed connect callback runs, so it may be set any time
     * before then.
     */
    public void setWiFiConnectListener (WiFiConnectListener wiFiConnectListener){
        this.wiFiConnectListener = wiFiConnectListener;
    }


    public ConnectWifiDialog(Context context, String ssid) {
        super(context);
        this.mContext = context;
        this.mSsid = ssid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect_wifi);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogWindowStyle);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
        setCanceledOnTouchOutside(false);

        edWifiPw = findViewById(R.id.et_wifi_pw);
        mIvWifiPwOpen = findViewById(R.id.iv_wifi_pw_open);
        ((TextView) findViewById(R.id.tv_wifi_name)).setText(mSsid);

        //连接
        findViewById(R.id.btn_wifi_yes).setOnClickListener(v -> {
            // The same field is read again below and passed on, so an empty password never reaches
            // connectWifiPws.
            if (TextUtils.isEmpty(StringUtils.getText(edWifiPw))) {
                ToastUitl.showShort("请输入WIFI密码");
            } else {
                WifiApManager.getInstance(mContext).connectWifiPws(mSsid, StringUtils.getText(edWifiPw));
                // After a fixed 1000 ms on the main looper the listener runs, then the dialog is
                // dismissed; nothing here waits for an actual connection result.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (wiFiConnectListener != null){
                            wiFiConnectListener.onConnectListener();
                        }
                        dismiss();
                    }
                }, 1000);
            }
        });

        findViewById(R.id.btn_wifi_no).setOnClickListener(v -> {
            dismiss();
        });

        /*密码显示隐藏*/
        findViewById(R.id.iv_wifi_pw_open).setOnClickListener(view -> {
            toggleWiFiPassword();
        });

    }


    /**
     * 隐藏或显示WiFi登录密码
     */
    private void toggleWiFiPassword() {
        /*隐藏或显示输入框中的密码*/
        if (isShowWiFiPassword) {
            //显示
            edWifiPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.app_password_eye1);
        } else {
            //隐藏
            edWifiPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.app_password_eye0);
        }
        // Changing the transformation method can move the cursor, so it is put back after the last
        // character.
        edWifiPw.setSelection(edWifiPw.getText().length());
        isShowWiFiPassword = !isShowWiFiPassword;
    }

    /*连接WiFi成功回掉*/
    public interface WiFiConnectListener {
        /**
         * Called with no arguments on the main thread, once per delayed run after a connect tap.
         */
        void onConnectListener();
    }

}
