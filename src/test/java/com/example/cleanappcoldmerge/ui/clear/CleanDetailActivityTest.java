/*
 * Drives the junk-clean screen end to end under Robolectric. Files of known sizes are written
 * under external storage, the activity is built, and the test waits for the scan's UpDataUiEvent
 * of type 2, whose garbage size the subscriber collects in reported. The tests then check the size
 * label, the list and the empty state, press the clean button and wait for the activity to finish.
 * Last, they check which files were deleted, the saved clean time and the intent to
 * FinishActivity.
 */
package com.example.cleanappcoldmerge.ui.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Junk clean: CleanDetailActivity with its CleanDetailFragment2 over files placed on external storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanDetailActivityTest {
    /**
     * Sizes from type-2 events in order of arrival; the first is the scan result and the last the
     * value after cleaning.
     */
    private final List<Long> reported = new ArrayList<>();

    /**
     * EventBus calls this for every posted UpDataUiEvent while the test is registered; only type 2
     * is kept.
     */
    @Subscribe
    public void onUpDataUi(UpDataUiEvent event) {
        if (event.getType() == 2) {
            reported.add(event.getGarbageSize());
        }
    }

    @Before
    public void listen() {
        // Registering before each test means no scan event is missed, and the matching unregister
        // keeps the default bus from holding old test instances.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the parent folders and writes a zero-filled file of exactly the given size,
     * returning that file.
     */
    private static File put(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), new byte[bytes]).toFile();
    }

    private CleanDetailActivity startScanned() {
        CleanDetailActivity activity = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        // Blocks until the first type-2 event arrives, for at most 5 s.
        TestHost.waitUntil(() -> !reported.isEmpty());
        return activity;
    }

    @Test
    public void scanReportsTheJunkSizeAndCleanDeletesExactlyThoseFiles() throws IOException {
        // The first two paths are expected to be counted as junk, and the last two left alone.
        File qqCache = put("Android/data/com.tencent.mobileqq/cache/img/a.tmp", 1000);
        File qqLog = put("tencent/MobileQQ/log/b.log", 2345);
        File weChatLog = put("tencent/MicroMsg/xlog/w.xlog", 500);
        File photo = put("DCIM/Camera/p.jpg", 700);
        CleanDetailActivity activity = startScanned();

        // 1000 + 2345 = 3345 bytes from the two counted files; the 500- and 700-byte files add
        // nothing.
        assertEquals(Long.valueOf(3345), reported.get(0));
        assertEquals(UnitUtils.formatSize(3345), ((TextView) activity.findViewById(R.id.clean_size)).getText().toString());
        // The list is expected to show two entries for this scan.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.clean_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.clean_btn).performClick();
        // waitUntil keeps the main looper running while the clean goes on, until the activity
        // finishes.
        TestHost.waitUntil(activity::isFinishing);

        assertFalse(qqCache.exists());
        assertFalse(qqLog.exists());
        assertTrue(weChatLog.exists());
        assertTrue(photo.exists());
        // The final type-2 event reports zero once cleaning is done.
        assertEquals(Long.valueOf(0), reported.get(reported.size() - 1));
        // A stored time above zero shows that the clean time was saved.
        assertTrue(PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time") > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next activity is told it was opened from the garbage clean.
        assertEquals(FinishActivity.PAGE_FROM_GARBAGE_CLEAN, next.getStringExtra(FinishActivity.KEY_PAGE_FROM));
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next).setup().get();
        // FinishActivity built from that intent shows the success title in view kd.
        assertEquals("清理成功", ((TextView) finish.findViewById(R.id.kd)).getText().toString());
    }

    @Test
    public void emptyOrMissingFoldersShowTheEmptyStateAndBackLeaves() {
        // A folder holding only an empty subfolder: it exists but adds zero bytes.
        new File(Environment.getExternalStorageDirectory(), "Android/data/com.sina.weibo/cache/sub").mkdirs();
        CleanDetailActivity activity = startScanned();

        // A zero size shows the empty view and hides both the list and the clean button.
        assertEquals(Long.valueOf(0), reported.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clean_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clean_btn).getVisibility());
        activity.findViewById(R.id.clean_back).performClick();
        assertTrue(activity.isFinishing());
        // Back only finishes the activity; no other activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backIsRefusedWhileCleaning() throws IOException {
        File junk = put("Android/data/com.taobao.taobao/cache/t.tmp", 64);
        CleanDetailActivity activity = startScanned();

        activity.findViewById(R.id.clean_btn).performClick();
        // onKeyDown returning true means the back key was consumed while cleaning.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.findViewById(R.id.clean_back).performClick();
        // Clicking the back view also leaves the activity running during the clean.
        assertFalse(activity.isFinishing());

        // When cleaning completes, the activity finishes on its own and the file is gone.
        TestHost.waitUntil(activity::isFinishing);
        assertFalse(junk.exists());
    }
}
