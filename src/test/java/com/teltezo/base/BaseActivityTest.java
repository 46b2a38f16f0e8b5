/*
 * Checks the base activity's loading dialog: showing it with text, showing it again without text,
 * dismissing it, and its removal when the activity is destroyed while it is still showing.
 */
package com.teltezo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.cleanappcoldmerge.wifi.WifiSpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The com.teltezo template activity, through its one subclass, the WiFi speed-up screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingDialogShowsOnceWithItsTextAndDismisses() {
        // Pauses the choreographer so the speed screen's frame-driven work waits for the clock
        // instead of running during these calls.
        ShadowChoreographer.setPaused(true);
        ActivityController<WifiSpeedActivity> controller = Robolectric.buildActivity(WifiSpeedActivity.class).setup();
        WifiSpeedActivity activity = controller.get();

        activity.showLoading("正在优化");
        // A second call without text keeps the same mLoadingDialog showing and leaves the earlier
        // text in place.
        activity.showLoading();
        assertTrue(activity.mLoadingDialog.isShowing());
        assertEquals("正在优化", textOf(activity.mLoadingDialog));

        // mLoadingDialog stays assigned after dismissing; only its showing state changes, so the
        // same field is read below.
        activity.dismissLoading();
        assertFalse(activity.mLoadingDialog.isShowing());

        // Still loading when the screen finishes: destroying it takes the dialog away.
        activity.showLoading();
        // finish() and then pause, stop and destroy, with the dialog still up, must leave it not
        // showing.
        activity.finish();
        controller.pause().stop().destroy();
        assertFalse(activity.mLoadingDialog.isShowing());
    }

    private static String textOf(LoadingDialog dialog) {
        // The loading layout's id lives in the app module's R class, not in com.teltezo.
        TextView text = (TextView) dialog.findViewById(com.example.cleanappcoldmerge.R.id.clean_loading_text);
        return text.getText().toString();
    }
}
