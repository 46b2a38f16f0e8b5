/*
 * Tests NewMobilePermissionRepairActivity by switching four permissions on and off through
 * Robolectric shadows with deny(). It then reads back three things: the RecyclerView rows through
 * rows(), the screens launched through started(), and counter texts through text(). comeBack()
 * mimics returning from a settings page: pause, change the permissions, resume, so the screen
 * rechecks on resume. The choreographer is paused, so posted work runs only when TestHost.advance
 * moves the clock, and each step that posts work is followed by an advance. open() must run before
 * any helper that reads controller.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Permission repair: the list of what is off, its settings pages with the guide, the all-on state. */
@RunWith(RobolectricTestRunner.class)
public class NewMobilePermissionRepairActivityTest {

    /**
     * Application context whose shadowed services deny() writes to.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); rows(), tapRow(), started() and text() all read it, so they need open()
     * first.
     */
    private ActivityController<NewMobilePermissionRepairActivity> controller;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /** Turns off the permissions whose screen ids (2 overlay, 3 usage, 4 notifications, 5 listener) are in off. */
    private void deny(String off) {
        // Each digit present in off turns one permission off; digits absent turn it on. For
        // example, "245" turns off overlay, notifications and the listener, and leaves usage
        // allowed.
        ShadowSettings.setCanDrawOverlays(!off.contains("2"));
        // Usage access is stored as an AppOps mode for this uid and package; MODE_IGNORED counts
        // as off, MODE_ALLOWED as on.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), off.contains("3") ? AppOpsManager.MODE_IGNORED : AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(!off.contains("4"));
        // The listener counts as enabled when this package's component appears in the secure
        // setting, and an empty string disables it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                off.contains("5") ? "" : app.getPackageName() + "/.NotifyListener");
    }

    private void open() {
        // setup() runs through resume, and the 100 ms advance lets the list and any opening dialog
        // appear.
        controller = Robolectric.buildActivity(NewMobilePermissionRepairActivity.class).setup();
        TestHost.advance(100);
    }

    /** The user comes back from the settings page with the permissions in off still off. */
    private void comeBack(String off) {
        // Pausing first, then changing the permissions, means the resume below is what makes the
        // screen see the new state.
        controller.pause();
        deny(off);
        controller.resume();
        TestHost.advance(100);
    }

    /** Each row as title, +fix or +done. */
    private String rows() {
        // Only attached children are read, so this reports the rows laid out on screen, not the
        // adapter's full contents.
        RecyclerView list = controller.get().findViewById(R.id.g9);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row still needing repair reads "title+fix;". isShown is true only when the view
            // and all its parents are visible.
            out.append(((TextView) row.findViewById(R.id.tv_perm_repair_title)).getText())
                    .append(row.findViewById(R.id.tv_perm_repair_fix).isShown() ? "+fix" : "")
                    .append(row.findViewById(R.id.tv_perm_repair_done).isShown() ? "+done" : "").append(';');
        }
        return out.toString();
    }

    private void tapRow(int position) {
        ((RecyclerView) controller.get().findViewById(R.id.g9)).getChildAt(position).performClick();
        TestHost.advance(100);
    }

    /** The screens started since the last call, in order: settings actions, and guideN for the guide. */
    private String started() {
        StringBuilder out = new StringBuilder();
        // getNextStartedActivity hands back the newest start first. Inserting at 0 restores launch
        // order, and draining the queue means the next call sees only new starts.
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            // Intents with a component are the guide, shown with its permission_id; settings pages
            // have no component and are shown by action. Example:
            // "android.settings.USAGE_ACCESS_SETTINGS guide3".
            out.insert(0, (i.getComponent() != null ? "guide" + i.getIntExtra("permission_id", 0) : i.getAction()) + " ");
        }
        return out.toString().trim();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void listsExactlyThePermissionsThatAreOff() {
        deny("245");
        open();
        // Usage stays on, so exactly the three denied permissions are listed, each with a fix
        // mark, and the counter shows 3.
        assertEquals("悬浮球点击受限+fix;清理提醒失效+fix;通知使用权+fix;", rows());
        assertEquals("3", text(R.id.afh));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
    }

    @Test
    public void rowTapOpensItsSettingsPageWithTheGuideOverIt() {
        // Overlay and usage are off, so row 0 is overlay and row 1 is usage.
        deny("23");
        open();
        tapRow(1);
        // peek leaves the intent queued, so started() still sees it. It is the guide because the
        // guide starts after the settings page, on top of it.
        Intent guide = shadowOf(controller.get()).peekNextStartedActivity();
        assertEquals(MobilePermissionRepairGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS + " guide3", started());

        Activity shown = Robolectric.buildActivity(MobilePermissionRepairGuideActivity.class, guide).setup().get();
        assertEquals("找到本应用，打开「允许访问使用记录」开关", ((TextView) shown.findViewById(R.id.tv_perm_guide_tips)).getText().toString());
        // Down and up share one time and point. The guide stays open on down and closes on up.
        long now = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shown.isFinishing());
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void oneTapRepairThenGrantingShowsTheAllOnState() {
        deny("2");
        open();
        // R.id.uh is the one-tap repair; with only overlay off, it opens the overlay page and its
        // guide.
        controller.get().findViewById(R.id.uh).performClick();
        TestHost.advance(100);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " guide2", started());

        // With everything granted on return, the row is marked done and no further page starts.
        // The all-on panel R.id.afl shows and R.id.uf hides.
        comeBack("");
        assertEquals("悬浮球点击受限+done;", rows());
        assertEquals("", started());
        assertTrue(controller.get().findViewById(R.id.afl).isShown());
        assertEquals("非常棒，权限都已经开启成功了!", text(R.id.afk));
        assertFalse(controller.get().findViewById(R.id.uf).isShown());
    }

    @Test
    public void afterARowTapThePagesFollowFromThatRowOnAndWrapAround() {
        // Rows are overlay (2), notifications (4), listener (5). Tapping row 1 starts at 4.
        // Returning with 2 and 5 still off moves to 5. Returning with 2 off wraps back to 2,
        // leaving the counter at 1.
        deny("245");
        open();
        tapRow(1);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS + " guide4", started());
        comeBack("25");
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS + " guide5", started());
        comeBack("2");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " guide2", started());
        assertEquals("悬浮球点击受限+fix;清理提醒失效+done;通知使用权+done;", rows());
        assertEquals("1", text(R.id.afh));
    }

    @Test
    public void aPageThatCameBackStillOffOffersTheRetryDialog() {
        deny("23");
        open();
        tapRow(0);
        started();
        // Returning with the tapped permission still off starts no new page and shows the
        // RestDialog instead.
        comeBack("23");
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry instanceof RestDialog && retry.isShowing());
        assertEquals("悬浮球点击受限+fix;使用情况访问权限+fix;", rows());
        assertEquals("2", text(R.id.afh));

        // The retry button reopens the overlay page, the row first tapped, with its guide.
        retry.findViewById(R.id.a8f).performClick();
        TestHost.advance(100);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " guide2", started());
        comeBack("3");
        // The same dialog instance is still the latest. Returning with overlay now on creates no
        // new dialog, though usage is still off.
        assertSame(retry, ShadowDialog.getLatestDialog());
        assertEquals("悬浮球点击受限+done;使用情况访问权限+fix;", rows());
        assertEquals("1", text(R.id.afh));
    }
}
