/*
 * Shows a centered full-screen notice naming which permission groups from the list passed in
 * KEY_DENIED_PERMISSION are still missing, and closes when a touch is released. Each group in the
 * list is rechecked through a Target26Helper. Still-missing groups become bracketed labels in the
 * status text, and granted ones are removed from the local list.
 */
package com.example.cleanappcoldmerge.ui.target;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.example.cleanappcoldmerge.R;

import java.util.List;

/**
 * 权限提醒Activity
 */
public class Target26NotifyPermissionNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target26_notify);
        // 界面居中
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView open = findViewById(R.id.zl);
        open.setText(new SpanUtils().append("点击 ").append("[权限]").setForegroundColor(Color.parseColor("#33A4FB")).create());

        // The helper is used only for its permission checks. Since this is a plain Activity, it
        // registers no lifecycle observer.
        Target26Helper helper = new Target26Helper(this);

        final TextView status = findViewById(R.id.zm);

        // With no intent or no list, the status text keeps whatever the layout sets.
        if (getIntent() == null) {
            return;
        }

        /**
         * 权限拒绝库
         */
        List<String> permissions = getIntent().getStringArrayListExtra(Target26Helper.KEY_DENIED_PERMISSION);

        if (permissions == null) {
            return;
        }
        final StringBuilder builder = new StringBuilder();
        // Each missing group appends a label ending in 、, so phone and location missing give
        // "[电话]、[位置]、".
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {//电话
            if (!helper.hasReadPhoneStatePermission()) {
                builder.append("[电话]、");
            } else {
                permissions.remove(Manifest.permission.READ_PHONE_STATE);
            }
        }
        if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//存储
            if (!helper.hasStoragePermission()) {
                builder.append("[存储]、");
            } else {
                permissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {//定位
            if (!helper.hasLocationPermission()) {
                builder.append("[位置]、");
            }else {
                permissions.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // The builder is empty when every listed group is already granted, and then the status
        // text is left unchanged.
        if (builder.length() > 0) {
            // substring drops the single trailing 、, so "[电话]、[位置]、" becomes "[电话]、[位置]", shown in
            // #33A4FB between 点击 and 并开启.
            status.setText(new SpanUtils().append("点击 ").append(builder.substring(0, builder.length() - 1)).setForegroundColor(Color.parseColor("#33A4FB"))
                    .append(" 并开启").create());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //抬起手指时关闭本界面
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Only ACTION_UP finishes; down and move events get default handling. Touches consumed
            // by child views never reach this method.
            finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
