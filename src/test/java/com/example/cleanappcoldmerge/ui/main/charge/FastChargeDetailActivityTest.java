/*
 * Drives the fast-charge screen under Robolectric, setting the battery state with TestHost.battery
 * before each launch so that the screen is built on that state. The first test reads the level and
 * charging texts, taps the button, and hands the started intent to FinishActivityTest's shared
 * finish-page check. The second test builds a new screen for each level to see which battery
 * drawable is used. Choreographer frames are paused, so animations move only when the test moves
 * them.
 */
package com.example.cleanappcoldmerge.ui.main.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Fast charge: the battery's level and state, speed charge turned on, the finish page. */
@RunWith(RobolectricTestRunner.class)
public class FastChargeDetailActivityTest {

    /**
     * Returns a view's text as a String, and throws ClassCastException when the id does not belong
     * to a TextView.
     */
    private static String text(FastChargeDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBatteryAndItsButtonTurnsSpeedChargeOn() {
        ShadowChoreographer.setPaused(true);
        // The third argument true gives the charging-state text checked below; the second test
        // passes false and expects the not-charging text instead.
        TestHost.battery(57, 300, true);
        ActivityController<FastChargeDetailActivity> controller =
                Robolectric.buildActivity(FastChargeDetailActivity.class).setup();
        FastChargeDetailActivity charge = controller.get();
        assertEquals("当前电量 57%", text(charge, R.id.feat_charge_level));
        assertEquals("正在充电", text(charge, R.id.feat_charge_state));

        charge.findViewById(R.id.feat_charge_btn).performClick();
        assertTrue(AppSpMmkv.getBoolean("hasOpenSpeedCharge"));
        // The started intent stays recorded on the shadow after destroy, so the finish page can
        // still be checked from it.
        controller.destroy();
        FinishActivityTest.finishPageThenHome(shadowOf(charge).getNextStartedActivity(),
                FinishActivity.PAGE_FROM_BATTERY_CHARGE, "快充成功");
    }

    @Test
    public void batteryImageFollowsTheLevel() {
        ShadowChoreographer.setPaused(true);
        // The levels sit on both sides of each threshold: 30 still gives the low image, 31 and 40
        // give the middle one, and 41 gives the normal one, so 30 and 40 are the inclusive upper
        // ends of their bands.
        int[] levels = {30, 31, 40, 41};
        int[] images = {R.drawable.xiaomili_charge_battery_low, R.drawable.xiaomili_charge_battery_middle,
                R.drawable.xiaomili_charge_battery_middle, R.drawable.xiaomili_charge_battery_normal};
        for (int i = 0; i < levels.length; i++) {
            TestHost.battery(levels[i], 300, false);
            ActivityController<FastChargeDetailActivity> controller =
                    Robolectric.buildActivity(FastChargeDetailActivity.class).setup();
            ImageView battery = controller.get().findViewById(R.id.a8x);
            assertEquals("未在充电", text(controller.get(), R.id.feat_charge_state));
            assertEquals(images[i], shadowOf(battery.getDrawable()).getCreatedFromResId());
            // A new screen is built and destroyed for each level, so every check reads the image
            // chosen for that level alone.
            controller.destroy();
        }
    }
}
