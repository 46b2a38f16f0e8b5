/*
 * Builds MobileHomeActivity through home() and exercises Target26Helper both from a home card and
 * directly. Robolectric records permission requests but never answers them. The tests answer by
 * calling onRequestPermissionsResult themselves, with grantPermissions keeping the shadow's
 * permission state in line. The first test covers the storage dialog: refusing changes nothing,
 * while agreeing requests storage and, once granted, opens CleanDetailActivity. The second feeds
 * back a partial grant and checks the recorded preferences and the reminder screen that lists what
 * was denied.
 */
package com.example.cleanappcoldmerge.ui.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.clear.CleanDetailActivity;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The storage dialog a home card opens when storage is not granted, and what a request records. */
@RunWith(RobolectricTestRunner.class)
public class Target26HelperTest {

    /**
     * Shared setup: frames are paused, the first-run guide is marked seen, and 1000 ms of test
     * time lets home's startup work run.
     */
    private static MobileHomeActivity home() {
        TestHost.battery(80, 300, false);
        ShadowChoreographer.setPaused(true);
        AppSpMmkv.put("clearafter_fist", false); // the first-run guide was seen
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        TestHost.advance(1000);
        return home;
    }

    @Test
    public void refusingDoesNothingAndAgreeingRequestsStorageThenOpensTheTappedCard() {
        MobileHomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);

        // Storage is not granted in a fresh Robolectric app, so tapping this card shows the
        // storage dialog instead of opening the card.
        home.findViewById(R.id.ate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.a78).performClick();
        TestHost.advance(1000);
        assertFalse(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());
        // Refusing closes the dialog without requesting any permission or starting any screen.
        assertNull(shadow.getLastRequestedPermission());

        home.findViewById(R.id.ate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.a7m).performClick();
        TestHost.advance(100);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Activity.requestPermissions starts an activity with this action, so it appears as a
        // start. Popping it here leaves the card's own start next in the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        shadow.grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so every permission is
        // reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        TestHost.advance(100);
        // Once granted, home goes on to the card that was tapped.
        assertEquals(CleanDetailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRequestRecordsTheGrantedGroupAndRemindsOfTheDeniedOne() {
        MobileHomeActivity home = home();
        Target26Helper helper = new Target26Helper(home);
        // The request it makes is read back from the shadow, and the results below cover whatever
        // it asked for.
        helper.getPermission();
        TestHost.advance(100);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Location allowed at the system prompt, storage refused.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(home).grantPermissions(location);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each requested permission is reported as granted if it is a location one and denied
            // otherwise, so both storage entries come back denied.
            results[i] = Arrays.asList(location).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestHost.advance(100);
        // Preference keys are read as spelled: the location grant was recorded and the storage one
        // was not.
        assertTrue(PrefsUtil.getInstance().getBoolean("xbagg_authority_weizhi_yes_uesr"));
        assertFalse(PrefsUtil.getInstance().getBoolean("xbagg_authority_sdcard_yes_uesr"));

        helper.showNotifyPermissionNotify();
        // 300 ms lets the reminder's delayed start run.
        TestHost.advance(300);
        Intent reminder = shadowOf(home).getNextStartedActivity();
        assertEquals(Target26NotifyPermissionNotifyActivity.class.getName(), reminder.getComponent().getClassName());
        // Only the two denied storage permissions are passed on, in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                reminder.getStringArrayListExtra(Target26Helper.KEY_DENIED_PERMISSION));
    }
}
