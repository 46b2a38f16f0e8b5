/*
 * Builds the home activity and checks its ViewPager tabs, the colour of the status-bar view above
 * them, back-button handling, an intent extra that opens the second tab, and the first-run guide.
 * statusBar advances the clock 10 ms before reading the colour, so a recolour that was posted has
 * already run. The Change_Status_Background_Color bus message only takes effect while the first
 * tab is showing.
 */
package com.example.cleanappcoldmerge.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The home screen: its three tabs, the status bar over them, and back. */
@RunWith(RobolectricTestRunner.class)
public class MobileHomeActivityTest {

    private MobileHomeActivity home;

    private int statusBar() {
        TestHost.advance(10);
        return ((ColorDrawable) home.findViewById(R.id.immerse).getBackground()).getColor();
    }

    @Test
    public void tabsSwitchAndRecolourTheStatusBarAndBackTwiceExits() {
        TestHost.battery(80, 320, false);
        ShadowChoreographer.setPaused(true);
        // Sped up a moment ago, so the speed tab rests in its success state instead of scanning.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
        home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        TestHost.advance(100);
        ViewPager pager = home.findViewById(R.id.vp_activity_main_view);

        home.findViewById(R.id.tab_activity_main_news_view).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The second tab keeps its own colour, so the bus colour posted next is ignored while that
        // tab is showing.
        assertEquals(0xFFFFFFFF, statusBar());
        Bus.post("Change_Status_Background_Color", 0xFF123456);
        assertEquals(0xFFFFFFFF, statusBar());
        home.findViewById(R.id.tab_activity_main_mine_view).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The third tab has a colour of its own; setCurrentItem back to 1 shows that a swipe-style
        // switch also restores the second tab's colour.
        assertEquals(0xFFF5F6FA, statusBar());
        pager.setCurrentItem(1);
        assertEquals(0xFFFFFFFF, statusBar());

        // Back on another tab returns to the first, which takes the speed tab's colour over the bus.
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // After back, the first tab shows the colour supplied by the speed tab, and a later bus
        // post replaces it.
        assertEquals(0xFF2B7FF6, statusBar());
        Bus.post("Change_Status_Background_Color", 0xFF123456);
        assertEquals(0xFF123456, statusBar());
        assertFalse(home.isFinishing());
        // The first back on the first tab only shows the exit toast; a second back right after it
        // finishes the activity.
        home.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theStartingIntentCanOpenTheSecondTab() {
        TestHost.battery(80, 320, false);
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileHomeActivity.class)
                .putExtra("open_hot_news", true);
        home = Robolectric.buildActivity(MobileHomeActivity.class, intent).setup().get();
        // The open_hot_news extra selects index 1 during setup, together with the second tab's
        // fixed colour.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_activity_main_view)).getCurrentItem());
        assertEquals(0xFFFFFFFF, statusBar());
    }

    @Test
    public void firstRunGuideStartsTheSpeedUpOnce() {
        TestHost.battery(80, 320, false);
        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_guide_div).getVisibility());
        // After 1000 ms the guide starts the speed-up with no tap.
        TestHost.advance(1000);
        assertEquals(CleanAccelerateAnimationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second home screen in the same test hides the guide, so the first run's state is
        // remembered between activities.
        MobileHomeActivity later = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.rel_guide_div).getVisibility());
    }
}
