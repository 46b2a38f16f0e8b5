/*
 * Starts SplashActivity as the launcher would, then drains the main looper so work posted during
 * startup runs. On first install it shows a permission dialog and starts nothing until the user
 * chooses. Agreeing (R.id.a7m) opens home, finishes the splash and stores the first-install flag
 * as false. Refusing (R.id.a78) finishes without opening anything. When the flag is already false,
 * there is no dialog and home opens straight away.
 */
package com.example.cleanappcoldmerge.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start job: the launcher screen as the app's manifest and Application join it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ActivityController<SplashActivity> start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs what startup queued on the main looper, so the dialog or the route to home is in
        // place before the checks.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void firstInstallShowsThePermissionDialogAndAgreeingOpensHome() {
        SplashActivity splash = start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing opens while the dialog waits for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.a7m).performClick();
        // The click's follow-up work is queued on the main looper, so it is drained before reading
        // the started intent.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MobileHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Reading with a default of true means this passes only if agreeing actually wrote false.
        assertEquals(false, PrefsUtil.getInstance().getBoolean("xiaomili_first_install", true));
    }

    @Test
    public void refusingThePermissionDialogExitsTheApp() {
        SplashActivity splash = start().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.a78).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToHome() {
        // Writing the flag before start makes this run look like a later launch.
        PrefsUtil.getInstance().putBoolean("xiaomili_first_install", false);
        SplashActivity splash = start().get();

        // No dialog was created at all during this run.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MobileHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
