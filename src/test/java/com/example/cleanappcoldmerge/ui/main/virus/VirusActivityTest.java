/*
 * Drives VirusActivity and VirusKillActivity under Robolectric on a device prepared by device(),
 * where two extra packages are installed and overlay drawing is allowed, so the scan counts three
 * apps. One test runs the full scan on the shared test clock. It then checks the scan flag in
 * PrefsUtil, the first UpDataUiEvent collected from EventBus and the hand-off to the finish page.
 * A second test opens the screen with the FINISHED extra beside a live MobileHomeActivity and
 * follows the risk count on both screens as the notification permission changes. A third covers
 * the kill page's button.
 */
package com.example.cleanappcoldmerge.ui.main.virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivityTest;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

/** Virus scan: the installed packages counted, the risks the device shows, the finish page. */
@RunWith(RobolectricTestRunner.class)
public class VirusActivityTest {

    /**
     * Runs before every test. Installed package count is 3: these two plus the app under test.
     * Overlay drawing is granted, and the risk lists checked below never include it.
     */
    @Before
    public void device() {
        // Two more apps installed beside this one; drawing over other apps is allowed.
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The package goes into Robolectric's shadow package manager, so it exists only for
            // this test's run.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Casts without checking, so id must name a TextView; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanCountsTheAppsThenReachesTheFinishPageAndHome() {
        // Registered before the activity is built, so the event the scan posts while running is
        // not missed.
        FinishActivityTest.Events events = new FinishActivityTest.Events();
        EventBus.getDefault().register(events);
        // setup() takes the activity through create, start and resume, so the scan is already
        // under way when this returns.
        VirusActivity virus = Robolectric.buildActivity(VirusActivity.class).setup().get();
        // Advancing by 0 runs only the work already due, which leaves the progress line at the
        // first of the three apps.
        TestHost.advance(0);
        assertEquals("正在扫描 1/3", text(virus, R.id.feat_virus_progress));
        // 3000 ms of test time lets the scan step through all three apps, post its event and start
        // the finish page.
        TestHost.advance(3000);
        // Unregistered before the checks, so nothing posted afterwards lands in the collector.
        EventBus.getDefault().unregister(events);

        // The key is read exactly as spelled; the completed scan sets it to true.
        assertTrue(PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key"));
        assertEquals(5, events.got.get(0).getType());
        assertEquals(1, events.got.get(0).getGarbageSize());
        // Takes the intent the scan started, checks its page source and title, and carries on to
        // home.
        FinishActivityTest.finishPageThenHome(shadowOf(virus).getNextStartedActivity(),
                FinishActivity.PAGE_FROM_VIRUS_KILL, "优化成功");
    }

    @Test
    public void finishedExtraShowsTheResultAtOnceAndTheHomeCardFollows() {
        // While paused, frame callbacks run only when TestHost.advance moves the clock, so both
        // screens stay where the test puts them.
        ShadowChoreographer.setPaused(true);
        TestHost.battery(80, 320, false);
        // With this flag false, the home screen skips its first-run guide.
        AppSpMmkv.put("clearafter_fist", false); // the first-run guide was seen
        // Sped up a moment ago, so the speed tab rests instead of scanning (which resets the cards).
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
        // Home is built first and kept alive so its card R.id.au8 can be read after each
        // VirusActivity runs.
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        TestHost.advance(100);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications off yields the two risk rows checked below.
        shadowOf(notifications).setNotificationsEnabled(false);
        // FINISHED makes the screen show its result at once. The same intent is reused for the
        // second build below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VirusActivity.class).putExtra("FINISHED", true);
        VirusActivity virus = Robolectric.buildActivity(VirusActivity.class, intent).setup().get();

        assertEquals("扫描完成，共检查 3 个应用", text(virus, R.id.feat_virus_progress));
        assertEquals("发现 2 项风险", text(virus, R.id.feat_virus_app));
        ListView list = virus.findViewById(R.id.feat_virus_list);
        assertEquals("通知权限未开启", list.getAdapter().getItem(0));
        assertEquals("通知使用权未开启", list.getAdapter().getItem(1));
        // Even after 5000 ms nothing is started. In finished mode the screen stays put instead of
        // moving to the finish page as the full scan does.
        TestHost.advance(5000);
        assertNull(shadowOf(virus).getNextStartedActivity());
        // The background home card picked up the count of 2 from the risk screen.
        assertEquals("2项风险还未进行优化", text(home, R.id.au8));

        // Notifications turned on: the risk page and the home card both count one risk.
        shadowOf(notifications).setNotificationsEnabled(true);
        // A fresh build recounts. With notifications on, one risk remains, and the home card
        // follows from 2 to 1.
        virus = Robolectric.buildActivity(VirusActivity.class, intent).setup().get();
        assertEquals("发现 1 项风险", text(virus, R.id.feat_virus_app));
        assertEquals("1项风险还未进行优化", text(home, R.id.au8));
    }

    @Test
    public void killPageListsTheRisksAndItsButtonEndsOnTheFinishPage() {
        // Built with no extras on the device from device(), it reports one risk.
        VirusKillActivity kill = Robolectric.buildActivity(VirusKillActivity.class).setup().get();
        assertEquals("发现 1 项风险", text(kill, R.id.feat_virus_kill_summary));

        // The button leads to the same finish page and title as the full scan.
        kill.findViewById(R.id.feat_virus_kill_btn).performClick();
        FinishActivityTest.finishPageThenHome(shadowOf(kill).getNextStartedActivity(),
                FinishActivity.PAGE_FROM_VIRUS_KILL, "优化成功");
    }
}
