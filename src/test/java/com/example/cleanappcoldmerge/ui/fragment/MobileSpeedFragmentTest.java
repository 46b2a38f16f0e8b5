/*
 * Drives the home screen's speed tab, MobileSpeedFragment, through its memory scan, the speed-up
 * flow, the scroll-linked title and the feature cards. Each test starts a fresh MobileHomeActivity
 * with an 80 % battery and a paused choreographer. RxJava's computation scheduler is routed to one
 * TestScheduler, so Rx timers and the main looper move together through `frames`. Helpers wait for
 * the scan to end, tap views with the debounce gap respected, and read the visible title. The
 * tearDown reset is needed because the scheduler hook is global and would otherwise carry over
 * into later tests.
 */
package com.example.cleanappcoldmerge.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.clear.CleanDetailActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.battery.BatteryCoolingActivity;
import com.example.cleanappcoldmerge.ui.main.charge.FastChargeDetailActivity;
import com.example.cleanappcoldmerge.ui.main.picclean.CleanPicCacheActivity;
import com.example.cleanappcoldmerge.ui.main.video.VideoSpecialCleanActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusActivity;
import com.example.cleanappcoldmerge.ui.main.wechat.WxCleanDetailActivity;
import com.example.cleanappcoldmerge.ui.permissionrepair.view.NewMobilePermissionRepairActivity;
import com.example.cleanappcoldmerge.wifi.WifiSpeedActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/** The speed tab of the home screen: scan, speed-up, title, cards. */
@RunWith(RobolectricTestRunner.class)
public class MobileSpeedFragmentTest {

    /** RxJava's timers (the count-up, colour cycles) follow the main clock too. */
    private final TestScheduler rxClock = new TestScheduler();
    private ActivityController<MobileHomeActivity> controller;
    private MobileHomeActivity home;

    @Before
    public void setUp() {
        // Installed before the activity is built, so any computation timer the fragment creates
        // during setup already runs on rxClock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        TestHost.battery(80, 320, false);
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MobileHomeActivity.class).setup();
        home = controller.get();
        frames(100);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Steps the clocks frame by frame, so animations run. */
    private void frames(int millis) {
        // Moves forward in 16 ms slices, advancing the Rx clock and then the main clock. Because
        // of the rounding, frames(100) takes seven steps (0, 16, … 96), so 112 ms pass, not 100.
        for (int i = 0; i < millis; i += 16) {
            rxClock.advanceTimeBy(16, TimeUnit.MILLISECONDS);
            TestHost.advance(16);
        }
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void scanned() {
        // Polls in 100 ms batches of frames until the R.id.an0 text contains the marker it shows
        // once the scan has ended.
        TestHost.waitUntil(() -> {
            frames(100);
            return text(R.id.an0).contains("一键");
        });
    }

    /** Taps the view as a user does, half a second after the last tap (quicker taps are dropped). */
    private Intent clicked(int id) throws InterruptedException {
        // A real 501 ms sleep, because the tap filter goes by wall time, not by the test clocks;
        // without it, a second tap within the same test would be dropped.
        Thread.sleep(501);
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private String opened(int id) throws InterruptedException {
        Intent intent = clicked(id);
        // A tap that opens nothing gives null here instead of throwing, so callers can compare it
        // directly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the title view now showing, and which one it is (0 first, 1 second). */
    private String title() {
        // Runs 300 ms of frames (304 ms with 16 ms steps) first, so a switch animation can finish
        // before the visible child is read.
        frames(300);
        ViewGroup switcher = home.findViewById(R.id.at1);
        // Child 0 counts as shown only when it is VISIBLE; any other state of child 0 is read as
        // child 1, whatever child 1's own visibility.
        int shown = switcher.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1;
        return shown + ":" + ((TextView) switcher.getChildAt(shown)).getText();
    }

    @Test
    public void scanEndsWithASizeAndTheSpeedUpEndsInTheSuccessState() throws Exception {
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_guide_div).getVisibility());
        scanned();
        // Other apps are hidden (SDK 24+), so the fragment reports 601-950 MB: the orange or red tier.
        long shownMb = Long.parseLong(text(R.id.amw));
        assertTrue(shownMb > 600 && shownMb <= 950);
        // The expected colour is picked from the shown size: above 800 MB the first colour, 601 to
        // 800 the second; for example 850 gives the first and 700 the second.
        int tierColor = shownMb > 800 ? 0xffe54429 : 0xffff960b;
        assertEquals(tierColor, ((TextView) home.findViewById(R.id.an0)).getCurrentTextColor());
        Intent speedUp = clicked(R.id.an0);
        // The speed-up intent carries bytes as a string: a shown 700 MB must arrive as 700 × 1024
        // × 1024 = 734003200.
        assertEquals(shownMb * 1024 * 1024, Long.parseLong(speedUp.getStringExtra("size")));
        assertEquals(tierColor, speedUp.getIntExtra("homeBgColor", 0));
        assertTrue(speedUp.getBooleanExtra("isWarning", false));

        CleanAccelerateAnimationActivity animation =
                Robolectric.buildActivity(CleanAccelerateAnimationActivity.class, speedUp).setup().get();
        // The animation screen formats the same megabytes with two decimals, so 700 appears as
        // 700.00.
        assertEquals(shownMb + ".00", ((TextView) animation.findViewById(R.id.speed_acc_size)).getText().toString());
        TestHost.waitUntil(() -> {
            frames(100);
            return animation.isFinishing();
        });
        assertEquals(View.GONE, home.findViewById(R.id.rel_guide_div).getVisibility());
        Intent finish = shadowOf(animation).getNextStartedActivity();
        FinishActivity finishPage = Robolectric.buildActivity(FinishActivity.class, finish).setup().get();
        assertEquals("加速完成", ((TextView) finishPage.findViewById(R.id.kd)).getText().toString());
        // 2100 ms of frames (2112 ms with 16 ms steps) run past the finish page's 2 s delay before
        // its home intent is read.
        frames(2100);
        assertEquals(MobileHomeActivity.class.getName(), shadowOf(finishPage).getNextStartedActivity().getComponent().getClassName());

        // Home, told over the bus, shows the success state; within three minutes a tap goes
        // straight to the finish page, after them the speed-up runs again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.amt).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.y).getVisibility());
        assertEquals(FinishActivity.class.getName(), opened(R.id.an0));
        // Backdating the stored speed-up time by three minutes and one millisecond puts it just
        // outside the three-minute window, so the next tap runs the speed-up again.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis() - 3 * 60 * 1000 - 1);
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), opened(R.id.an0));
    }

    @Test
    public void closingHomeStopsTheRadarSweepAndEveryButtonPulse() {
        scanned();
        // The extra 2000 ms lets the first scan's button pulse get going before a second pulse is
        // started by hand.
        frames(2000);
        // A second scan ends while the first one's pulse runs.
        MobileSpeedFragment speed = (MobileSpeedFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MobileSpeedFragment).findFirst().get();
        speed.startButtonPulse();
        View line = home.findViewById(R.id.radar_line);
        View button = home.findViewById(R.id.atc);
        controller.pause().stop().destroy();
        float angle = line.getRotation();
        // 33 checks of frames(100), about 3.7 s of clock at 112 ms each, confirm that after
        // destroy the sweep angle stays fixed and the button scale stays exactly 1.
        for (int t = 0; t < 3300; t += 100) {
            frames(100);
            assertEquals(angle, line.getRotation(), 0f);
            assertEquals(1f, button.getScaleX(), 0f);
        }
    }

    @Test
    public void titleFollowsTheScrollAndTheScanState() throws Exception {
        ViewGroup scroll = home.findViewById(R.id.at4);
        // Scrolling down by the height of the content's first child moves the page far enough that
        // the title switcher turns to its second child.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Waits until the second child shows the in-progress scan text while the scan is still
        // running.
        TestHost.waitUntil(() -> title().equals("1:内存扫描中..."));
        assertEquals(View.GONE, home.findViewById(R.id.auv).getVisibility());

        scanned();
        // After the scan, the second title repeats the figure shown at R.id.amw, so the title and
        // the size display must agree.
        assertEquals("1:加速" + text(R.id.amw) + "MB内存", title());
        assertEquals(View.VISIBLE, home.findViewById(R.id.auv).getVisibility());
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), opened(R.id.auv));

        scroll.scrollTo(0, 0);
        assertEquals("0:" + home.getString(R.string.app_name), title());
        assertEquals(View.GONE, home.findViewById(R.id.auv).getVisibility());
    }

    @Test
    public void cardsOpenTheirScreensStorageOnesAfterTheGrant() throws Exception {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Refused at the system prompt: the tapped card opens nothing.
        assertNull(clicked(R.id.ate));
        ShadowDialog.getLatestDialog().findViewById(R.id.a7m).performClick();
        frames(100);
        ShadowActivity.PermissionsRequest prompt = shadowOf(home).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // Delivers a denial for both storage permissions with the prompt's own request code, so
        // the result matches the pending request.
        home.onRequestPermissionsResult(prompt.requestCode, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        frames(100);
        assertNull(shadowOf(home).getNextStartedActivity());

        int[] storageCards = {R.id.ate, R.id.atf, R.id.atl, R.id.auf};
        Class<?>[] storageScreens = {CleanDetailActivity.class, VideoSpecialCleanActivity.class,
            WxCleanDetailActivity.class, CleanPicCacheActivity.class};
        // Each storage card is tapped while the permissions are denied, so its dialog appears. The
        // grant is then switched on before confirming, so the confirmation opens that card's
        // screen.
        for (int i = 0; i < storageCards.length; i++) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
            assertNull(clicked(storageCards[i]));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            ShadowDialog.getLatestDialog().findViewById(R.id.a7m).performClick();
            frames(100);
            assertEquals(storageScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        int[] cards = {R.id.au4, R.id.anc, R.id.aua, R.id.auk, R.id.a3x};
        Class<?>[] screens = {VirusActivity.class, WifiSpeedActivity.class, BatteryCoolingActivity.class,
            FastChargeDetailActivity.class, NewMobilePermissionRepairActivity.class};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i].getName(), opened(cards[i]));
        }
    }

    @Test
    public void cardEventsAndTheBatteryRestyleTheCards() {
        // Index i of sizes belongs to event type i + 2, so types 2 to 8 get 300 MB, 5, -1, 3, 7,
        // -1 and -1. The -1 entries are expected to produce texts with no number in them.
        long[] sizes = {300L * 1024 * 1024, 5, -1, 3, 7, -1, -1};
        for (int type = 2; type <= 8; type++) {
            EventBus.getDefault().post(new UpDataUiEvent(type, sizes[type - 2]));
        }
        frames(100);
        int[] ids = {R.id.atj, R.id.atp, R.id.atu, R.id.au8, R.id.auj, R.id.aue};
        String[] texts = {"300MB", "5个", "清除聊天卡顿", "3项风险还未进行优化", "发现7张垃圾图片", "手机太烫，急需一键降温"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(ids[i]));
        }
        assertEquals(0xffffa834, ((TextView) home.findViewById(R.id.ane)).getCurrentTextColor());
        assertEquals("提升20%充电速度", text(R.id.auo));

        // At 20 % battery the charge card's text is expected to change, and it is read from a new
        // home screen built after the battery change.
        TestHost.battery(20, 320, false);
        home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        frames(400);
        assertEquals("电量告急，建议充电", text(R.id.auo));
    }
}
