/*
 * Checks and requests storage and location permissions through PermissionX, shows two permission
 * dialogs, keeps first-install and first-grant flags in PrefsUtil, and can post an activity that
 * lists still-denied permissions. Every request ends in requestPermissions. Its result callback
 * saves the denied list into deniedPermissions and reports to the PermissionListener.
 * showNotifyPermissionNotify later passes that same list to
 * Target26NotifyPermissionNotifyActivity, and the refresh methods prune it and persist it. Set the
 * listener before starting any request or dialog.
 */
package com.example.cleanappcoldmerge.ui.target;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.common.baseapp.AppManager;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.main.UserAgreementDetailActivity;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Target26Helper implements LifecycleObserver {
    public static final int FIRST_INSTALL_FLAG = 1;

    /**
     * The preference read by getFirstInstall defaults to true, and only statisticFirstInstall
     * writes it, always with false.
     */
    private static final String KEY_FIRST_INSTALL = "xiaomili_first_install";
    /**
     * This name is used both as the Intent extra for the denied list sent to the notify activity
     * and as the PrefsUtil key under which the refresh methods persist that list.
     */
    public static final String KEY_DENIED_PERMISSION = "key_denied_permission";

    /**
     * requestPermissions casts this to FragmentActivity. With any other Context the cast throws,
     * and the catch reports onGranted without asking the system.
     */
    private final Context sContext;

    //权限回调监听
    private PermissionListener sPermissionListener;

    /**
     * This holds only the storage dialog. The first-install dialog is a local variable, so
     * dismissDialog never closes it.
     */
    private Dialog sDialog;

    //被拒绝权限库
    private ArrayList<String> deniedPermissions;

    //权限提醒标志
    private boolean pendingNotify;

    //用于延迟发出权限提醒
    private Handler sHandler;

    private List<BroadcastReceiver> receivers;

    /**
     * onPause is registered only for an AppCompatActivity, so a plain Activity such as the notify
     * activity gets no lifecycle callbacks. The no-argument Handler binds to the calling thread's
     * Looper, so construct this helper on a thread that has one.
     */
    public Target26Helper(Context context) {
        this.sContext = context;

        if (context instanceof AppCompatActivity) {//如果上下文可以做生命周期观察，开启观察
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }

        //延迟处理
        sHandler = new Handler();
    }

    //设置权限结果回调监听
    public void setPermissionListener(PermissionListener listener) {
        sPermissionListener = listener;
    }

    /**
     * If a notice is pending, this posts it and clears the flag at once, so one pause yields at
     * most one notice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (pendingNotify) {
            //应用后台状态发出权限弹框通知
            showNotifyPermissionNotify();
            pendingNotify = false;
        }
        LogUtils.iTag("target", "Lifecycle.Event.ON_PAUSE");
    }


    /**
     * 判断应用是否有电话权限
     */
    public boolean hasReadPhoneStatePermission() {
        // Either check is enough. The first uses this helper's context, the second the app-wide
        // context from MobileAppUtil.
        return PermissionX.isGranted(sContext, Manifest.permission.READ_PHONE_STATE)
                || ActivityCompat.checkSelfPermission(MobileAppUtil.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断应用是否有存储权限
     **/
    public boolean hasStoragePermission() {
        // Read and write must both be granted. One of them alone counts as missing.
        return PermissionX.isGranted(sContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionX.isGranted(sContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //判断是否有定位权限
    public boolean hasLocationPermission() {
        // Fine and coarse must both be granted for location to count.
        return PermissionX.isGranted(sContext, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionX.isGranted(sContext, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Collects only the missing groups. Storage adds two strings and location two more, so the
     * array holds 0, 2 or 4. With nothing missing, this marks the install done and reports
     * onGranted at once without a system prompt. Otherwise the listener hears back from
     * requestPermissions. Phone state is never asked for here.
     */
    public void getPermission() {
        List<String> permissions = new ArrayList<>();
        if (!hasStoragePermission()) {
            permissions.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }

        if (!hasLocationPermission()) {
            permissions.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        }

        if (permissions.size() <= 0) {
            //统计首次安装
            statisticFirstInstall();
            if (sPermissionListener != null) {
                sPermissionListener.onGranted();
            }
            return;
        } else {
            requestPermissions(permissions.toArray(new String[0]));
        }
    }

    /**
     * Shows a non-cancelable full-screen dialog, where initView hides the rows of groups already
     * granted. Clicking a7m marks the install done and calls onGranted with no null check, so
     * setPermissionListener must come first. Clicking a78 clears AccelerateUtils and
     * CacheMemoryUtils memory state, then calls AppManager.AppExit. Every path returns false,
     * including when building the dialog throws.
     */
    public boolean showFirstInstallPermissionDialog() {
        try {
            List<String> permissions = new ArrayList<>();
            if (!hasStoragePermission()) {
                permissions.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }

            if (!hasLocationPermission()) {
                permissions.addAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
            }
            final Dialog dialog = new Dialog(sContext, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_first_install_target26_permission);
            initView(dialog);
            dialog.findViewById(R.id.a7m).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //统计首次安装
                    statisticFirstInstall();
                    dialog.dismiss();
                    sPermissionListener.onGranted();
                }
            });
            dialog.findViewById(R.id.a78).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    AccelerateUtils.endSentAppMemorySize();
                    CacheMemoryUtils.getInstance().clear();
                    AccelerateUtils.memoryMap.clear();
                    AppManager.getAppManager().AppExit(sContext, false);
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT on both axes makes this dialog fill the screen, unlike the storage
                // dialog, which wraps its height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides each permission row whose group is already granted, so only missing permissions are
     * listed. It also turns two ranges of string d0 into links that open
     * UserAgreementDetailActivity.
     */
    private void initView(Dialog mDialog) {
        TextView tv_agree = mDialog.findViewById(R.id.a7c);
        TextView tv_agree1 = mDialog.findViewById(R.id.a7d);

        TextView tv_agree2 = mDialog.findViewById(R.id.a7g);
        TextView tv_agree3 = mDialog.findViewById(R.id.a7h);

        TextView tv_agree4 = mDialog.findViewById(R.id.a7k);
        TextView tv_agree5 = mDialog.findViewById(R.id.a7l);
        TextView cancel = mDialog.findViewById(R.id.fi);
        ConstraintLayout layout_phone = mDialog.findViewById(R.id.a7a);//获取电话权限申请
        ConstraintLayout layout_storage = mDialog.findViewById(R.id.a7e);//获取存储权限申请
        ConstraintLayout layout_location = mDialog.findViewById(R.id.a7i);//获取定位权限申请
        if (hasReadPhoneStatePermission()) layout_phone.setVisibility(View.GONE);
        if (hasStoragePermission()) layout_storage.setVisibility(View.GONE);
        if (hasLocationPermission()) layout_location.setVisibility(View.GONE);

        TextView textView = mDialog.findViewById(R.id.a79);
        // The text is read through MobileAppUtil's context, while the link colors come from
        // sContext. The spans below need d0 to be at least 25 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(MobileAppUtil.getContext().getResources().getString(R.string.d0));

        // Covers characters 10 to 17, since the end index 18 is exclusive. It starts the activity
        // with no extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(sContext, UserAgreementDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when sContext is not an
                // Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sContext.startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super.updateDrawState keeps the link underline, and the link color is then
                // replaced with R.color.ex.
                ds.setColor(sContext.getResources().getColor(R.color.ex));
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers characters 19 to 24. It starts the same activity with extra code=2, which is the
        // only difference from the first link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(sContext, UserAgreementDetailActivity.class);
                i.putExtra("code", 2);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sContext.startActivity(i);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(sContext.getResources().getColor(R.color.ex));
            }
        }, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // The transparent highlight hides the press background. LinkMovementMethod is what lets
        // the ClickableSpans receive taps at all.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * sDialog is nulled after dismissing so that showStoragePermissionDialog builds a fresh dialog
     * next time. Exceptions from dismiss are only printed.
     */
    private void dismissDialog() {
        try {
            if (sDialog != null) {
                sDialog.dismiss();
                sDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各种权限统一申请，权限请求完成回调会在PermissionListener中
     *
     * @param permissions 权限库
     */
    private void requestPermissions(String... permissions) {
        // The explain-reason callback and the result callback both report onGranted, as does the
        // catch. onGranted therefore means the request has finished, not that anything was
        // granted, so callers should recheck the has* methods. The result callback stores
        // first-grant flags before replacing deniedPermissions.
        try {
            PermissionX.init((FragmentActivity) sContext)
                    .permissions(permissions)
                    .onExplainRequestReason((scope, deniedList) -> {
                        if (sPermissionListener != null) {
                            sPermissionListener.onGranted();
                        }
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        recordGrantedPermissions(grantedList);
                        // Copying into a new ArrayList lets the refresh methods prune the list
                        // without touching PermissionX's list. Each result replaces the previous
                        // one.
                        deniedPermissions = new ArrayList<>(deniedList);
                        if (sPermissionListener != null) {
                            sPermissionListener.onGranted();
                        }
                    });
        } catch (Exception e) {
            if (null != sPermissionListener) {
                sPermissionListener.onGranted();
            }
        }
    }

    /**
     * 延迟弹出权限申请提醒Activity
     */
    public void showNotifyPermissionNotify() {
        // Recreates the Handler if clearHandlerCallBack nulled it, so a notice can still be posted
        // after clearing.
        if (null == sHandler) {
            sHandler = new Handler();
        }
        // The Runnable reads deniedPermissions when it runs, 300 ms later, not when it is posted.
        // If the list is still null, the activity returns early and shows no list.
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发出权限申请通知
                Intent intent = new Intent(sContext, Target26NotifyPermissionNotifyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_DENIED_PERMISSION, deniedPermissions);
                try {
                    // This uses request code 0 and no flags. A CanceledException from send is
                    // printed and the notice is dropped.
                    PendingIntent pendingIntent = PendingIntent.getActivity(sContext, 0, intent, 0);
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }


    //存储权限申请弹框
    public void showStoragePermissionDialog() {
        // The app asks with its own dialog first. Only its a7m click reaches the system request,
        // and its a78 click reports onDenied instead.
        final List<String> storagePermissions = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Dialogs are never stacked: a call made while the dialog is showing does nothing.
        if (sDialog == null || !sDialog.isShowing()) {
            sDialog = new Dialog(sContext, R.style.MyDialog);
            sDialog.setContentView(R.layout.dialog_target26_permission);
            sDialog.setCancelable(false);
            sDialog.setCanceledOnTouchOutside(false);
            Window window = sDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            TextView tips = sDialog.findViewById(R.id.a8m);
            // setForegroundColor applies only to the segment just appended, so only the quoted 存储
            // is drawn in #33A4FB, between the app name and the explanation.
            tips.setText(new SpanUtils().append(sContext.getString(R.string.app_name)).append("需要获取\"").append("存储").setForegroundColor(Color.parseColor("#33A4FB"))
                    .append("\"权限,以保证能扫描到手机里的垃圾，可以正常使用清理功能。")
                    .create());

            sDialog.findViewById(R.id.a7m).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first leaves sDialog null before the system prompt appears, so a
                    // later call can show the dialog again.
                    dismissDialog();
                    requestPermissions(storagePermissions.toArray(new String[0]));
                }
            });
            sDialog.findViewById(R.id.a78).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (sPermissionListener != null) {
                        sPermissionListener.onDenied();
                    }
                }
            });
            sDialog.show();
        }
    }

    //刷新存储权限状态
    public void refreshStoragePermissionState() {
        // Both storage strings are removed and the list saved only once both permissions are
        // granted. Nothing happens before a request result has set deniedPermissions.
        if (hasStoragePermission()) {
            if (null != deniedPermissions) {
                deniedPermissions.removeAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                PrefsUtil.getInstance().putListString(KEY_DENIED_PERMISSION, deniedPermissions);
            }
        }
    }

    //刷新电话权限状态
    public void refreshPhonePermissionState() {
        // The same pruning applies for phone state. It removes the one string and persists the
        // shortened list.
        if (hasReadPhoneStatePermission()) {
            if (null != deniedPermissions) {
                deniedPermissions.remove(Manifest.permission.READ_PHONE_STATE);
                //保存一次状态
                PrefsUtil.getInstance().putListString(KEY_DENIED_PERMISSION, deniedPermissions);
            }
        }
    }

    //清除消息队列
    public void clearHandlerCallBack() {
        // Drops pending notices, nulls the handler and closes the storage dialog. All of it is
        // skipped when the handler is already null, so a second call leaves sDialog showing.
        if (null != sHandler) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
            dismissDialog();
        }
    }

    /**
     * onGranted follows every finished request, not only a full grant. onDenied comes only from
     * the storage dialog's a78 click, and this class never calls goSetting.
     */
    public interface PermissionListener {
        void onGranted();

        void goSetting();

        void onDenied();
    }

    /**
     * For each permission group present in grantedList and now fully granted, sets its first-grant
     * flag. Flags are only ever set to true here, never cleared.
     */
    private void recordGrantedPermissions(List<String> grantedList) {
        //电话记录首次开启
        if (grantedList.contains(Manifest.permission.READ_PHONE_STATE)) {//电话
            if (hasReadPhoneStatePermission()) {
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_phone_yes_uesr")) {//首次授权成功
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_phone_yes_uesr", true);
                }
            }
        }
        //存储记录首次开启
        if (grantedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//存储
            // The full grant is rechecked because grantedList holds single permissions while the
            // flag needs the whole group. For example, READ granted but WRITE denied leaves the
            // sdcard flag unset.
            if (hasStoragePermission()) {
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_sdcard_yes_uesr")) {//首次授权成功
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_sdcard_yes_uesr", true);
                }
            }
        }

        //定位记录首次开启
        if (grantedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) || grantedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {//定位
            if (hasLocationPermission()) {
                if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_weizhi_yes_uesr")) {//首次授权成功
                    PrefsUtil.getInstance().putBoolean("xbagg_authority_weizhi_yes_uesr", true);
                }
            }
        }
    }

    //统计首次安装
    public void statisticFirstInstall() {
        // Once this writes false, getFirstInstall returns false from then on. Nothing in this
        // class sets the key back to true.
        PrefsUtil.getInstance().putBoolean(KEY_FIRST_INSTALL, false);
    }

    //是否首次安装
    public boolean getFirstInstall() {
        return PrefsUtil.getInstance().getBoolean(KEY_FIRST_INSTALL, true);
    }

    //判断权限授权情况
    public void statisticAuthorizationUser() {
        // Unlike recordGrantedPermissions, this reads the current grant state without a request
        // result. So it also sets flags for permissions granted elsewhere, such as in system
        // settings.
        if (hasReadPhoneStatePermission()) {//电话
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_phone_yes_uesr")) {//首次授权成功
                PrefsUtil.getInstance().putBoolean("xbagg_authority_phone_yes_uesr", true);
            }
        }
        if (hasStoragePermission()) {//存储
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_sdcard_yes_uesr")) {//首次授权成功
                PrefsUtil.getInstance().putBoolean("xbagg_authority_sdcard_yes_uesr", true);
            }
        }
        if (hasLocationPermission()) {//定位
            if (!PrefsUtil.getInstance().getBoolean("xbagg_authority_weizhi_yes_uesr")) {//首次授权成功
                PrefsUtil.getInstance().putBoolean("xbagg_authority_weizhi_yes_uesr", true);
            }
        }
    }

}
