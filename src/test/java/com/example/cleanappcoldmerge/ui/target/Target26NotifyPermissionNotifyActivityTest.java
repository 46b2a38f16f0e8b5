/*
 * Checks the permission reminder screen under Robolectric: location is granted first, then the
 * screen is started with an extra naming three permissions. The test reads the label and then
 * sends a touch gesture, so both how the screen builds its list and how it closes are covered.
 */
package com.example.cleanappcoldmerge.ui.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder lists the groups it is given that are still denied, and a touch closes it. */
@RunWith(RobolectricTestRunner.class)
public class Target26NotifyPermissionNotifyActivityTest {

    @Test
    public void listsTheStillDeniedGroupsAndClosesOnTouch() {
        // Granting fine and coarse location here is why ACCESS_FINE_LOCATION drops out of the
        // label below, while storage and phone stay denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Target26NotifyPermissionNotifyActivity.class)
                .putStringArrayListExtra(Target26Helper.KEY_DENIED_PERMISSION, new ArrayList<>(Arrays.asList(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)));
        Activity shown = Robolectric.buildActivity(Target26NotifyPermissionNotifyActivity.class, intent).setup().get();
        // Only two groups are named, not three. The label puts phone before storage, though the
        // extra lists storage first, so the screen does not keep the extra's order.
        assertEquals("点击 [电话]、[存储] 并开启", ((TextView) shown.findViewById(R.id.zm)).getText().toString());

        long now = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // ACTION_DOWN alone must leave the screen open. Only the matching ACTION_UP at the same
        // point, with the same timestamps, closes it.
        assertFalse(shown.isFinishing());
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(shown.isFinishing());
    }
}
