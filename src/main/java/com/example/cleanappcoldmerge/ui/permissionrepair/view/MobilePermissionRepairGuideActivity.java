/*
 * Opens over a settings screen, shows a hint built from the permission id, and closes either on
 * the first finger lift or on the close_guide event it receives through RxManager. start puts only
 * the id into the intent. onCreate maps the id to a switch-name string and subscribes to the
 * event. onDestroy clears the subscription.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.baserx.RxManager;

import io.reactivex.functions.Consumer;

/**
 * Translucent hint shown over a system settings page: it names the switch to turn on for the
 * permission id (1..5, as in NewMobilePermissionRepairActivity). A touch anywhere closes it, and
 * so does the "close_guide" event that the repair screen posts when it resumes.
 */
public class MobilePermissionRepairGuideActivity extends Activity {

    /**
     * Extra key shared by start and onCreate.
     */
    private static final String KEY_PERMISSION_ID = "permission_id";

    private RxManager mRxManager = new RxManager();

    /**
     * type 0 is the only kind of guide there is (a hint over a settings page).
     */
    public static void start(Context context, int permissionId, int type) {
        Intent intent = new Intent(context, MobilePermissionRepairGuideActivity.class);
        intent.putExtra(KEY_PERMISSION_ID, permissionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_repair_guide);

        // A missing extra reads as 0, which falls to the default case and gives the
        // notification-access name.
        String switchName = getString(switchNameRes(getIntent().getIntExtra(KEY_PERMISSION_ID, 0)));
        ((TextView) findViewById(R.id.tv_perm_guide_tips)).setText(getString(R.string.perm_guide_tips, switchName));

        mRxManager.on("close_guide", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    /**
     * Ids 1 to 4 each pick their own name; 5 and every other value, including 0, give the
     * notification-access name.
     */
    private static int switchNameRes(int permissionId) {
        switch (permissionId) {
            case 1:
                return R.string.perm_guide_switch_background;
            case 2:
                return R.string.perm_guide_switch_overlay;
            case 3:
                return R.string.perm_guide_switch_usage;
            case 4:
                return R.string.perm_guide_switch_notification;
            default:
                return R.string.perm_guide_switch_notification_access;
        }
    }

    /** Every touch is taken here; lifting the finger closes the guide. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Because true is returned for every event, no view in this layout ever sees a touch; only
        // the lift of the finger closes the guide.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the close_guide subscription made in onCreate.
        mRxManager.clear();
    }
}
