/*
 * Places video files under the emulated external storage in two app cache folders, plus a
 * non-video file, and runs the short-video clean screens over them. The videos are a=1024, b=2048
 * and c=5120 bytes, 8192 bytes or 8.0KB in all; the DOUYIN folder holds 3072 of them. scan opens
 * VideoSpecialCleanActivity and steps 16 ms frames until its button shows the expected label,
 * keeping the controller in a field so tearDown can finish and destroy that screen. open follows a
 * started intent into the next activity. The detail list mixes header rows and video rows, located
 * by indexOf, and each step checks the selection summary, the files left and the row count.
 */
package com.example.cleanappcoldmerge.ui.main.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.entity.MultiItemEntity;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.bean.video.MobileShortVideoInfo;
import com.example.cleanappcoldmerge.bean.video.MobileVideoHeadItemInfo;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.video.adapter.MobileShortVideoCleanDetailAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** Short-video clean: scan, the grouped detail list, the clean animation and the finish page. */
@RunWith(RobolectricTestRunner.class)
public class VideoSpecialCleanActivityTest {
    /**
     * Cache folders relative to external storage; files placed here become the two groups the scan
     * reports.
     */
    private static final String DOUYIN = "Android/data/com.ss.android.ugc.aweme/cache/video";
    private static final String KUAISHOU = "Android/data/com.smile.gifmaker/cache/.video_cache";

    /**
     * Set by scan and used by tearDown, so every test must call scan before it ends.
     */
    private ActivityController<VideoSpecialCleanActivity> controller;
    /**
     * The three placed videos, kept so tests can check which of them still exist.
     */
    private File a, b, c;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // A finishing screen drops its Bus subscriptions in onPause.
        controller.get().finish();
        // In aSecondVisitScansWithoutAFailure this runs twice: once called by hand, then after the
        // test on the screen the second scan opened.
        controller.pause().stop().destroy();
    }

    private void placeVideos() throws Exception {
        a = file(DOUYIN + "/a.mp4", 1024);
        b = file(DOUYIN + "/b.mp4", 2048);
        c = file(KUAISHOU + "/c.mp4", 5120);
        // A non-video in the same folder; the expected count of 3 shows it is not listed.
        file(DOUYIN + "/notes.txt", 100);
    }

    private static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Opens the screen and lets the scan and its animations run until the button reads label. */
    private VideoSpecialCleanActivity scan(String label, Intent intent) {
        // Tests that start from the home card pass its started intent; the rest pass null.
        controller = Robolectric.buildActivity(VideoSpecialCleanActivity.class, intent).setup();
        VideoSpecialCleanActivity screen = controller.get();
        TestHost.waitUntil(() -> {
            // Each poll moves 48 ms, three 16 ms frames, before the label is compared.
            frames(48);
            return label.equals(text(screen, R.id.a0q));
        });
        return screen;
    }

    /** Frame by frame, so that view animations step as on a device. */
    private static void frames(long millis) {
        // Rounds up to whole 16 ms steps, so frames(100) moves 7 steps, 112 ms.
        for (long t = 0; t < millis; t += 16) {
            TestHost.advance(16);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** A second tap on the same control within 800 ms is ignored by the app, as a double tap. */
    private static void tapAgain(View view) throws InterruptedException {
        // Waits in real time with Thread.sleep rather than moving the simulated clock that frames
        // steps.
        Thread.sleep(800);
        view.performClick();
    }

    private static View row(RecyclerView list, int position) {
        // Two frames let the list lay out after a change, so a holder exists at the position;
        // without them the lookup can return null.
        frames(32);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int indexOf(List<MultiItemEntity> rows, String pathOrSource) {
        for (int i = 0; i < rows.size(); i++) {
            MultiItemEntity row = rows.get(i);
            // Video rows match on their file path and header rows on their subtitle, which has the
            // form name@package; -1 means no match, as for a removed header.
            if (row instanceof MobileShortVideoInfo && ((MobileShortVideoInfo) row).getUrl().equals(pathOrSource)
                    || row instanceof MobileVideoHeadItemInfo && ((MobileVideoHeadItemInfo) row).getSubTitle().equals(pathOrSource)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void scanGroupsTheVideosOfTwoAppsAndTheHomeCardShowsTheirCount() throws Exception {
        placeVideos();
        TestHost.battery(80, 320, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        frames(100);
        // This home card starts the scan screen, and its intent is handed to scan.
        home.findViewById(R.id.atf).performClick();

        VideoSpecialCleanActivity screen = scan("立即清理", shadowOf(home).getNextStartedActivity());

        assertEquals("3个", text(screen, R.id.a0_));
        assertTrue(screen.findViewById(R.id.a0_).isShown());
        // videoHeadItems is static, so it holds the groups from the latest scan.
        List<MobileVideoHeadItemInfo> heads = VideoSpecialCleanActivity.videoHeadItems;
        assertEquals(2, heads.size());
        for (MobileVideoHeadItemInfo head : heads) {
            boolean douyin = head.getSubTitle().equals("抖音@com.ss.android.ugc.aweme");
            assertTrue(douyin || head.getSubTitle().equals("快手@com.smile.gifmaker"));
            assertEquals(douyin ? 2 : 1, head.getSubItems().size());
            // The DOUYIN group has 2 videos, 1024+2048=3072 bytes; the other has 1 video of 5120.
            assertEquals(douyin ? 3072 : 5120, head.getSize());
        }
        assertEquals("3个", text(home, R.id.atp));
    }

    @Test
    public void detailListSelectsAndDeletesAndDropsAHeaderWithAllItsVideos() throws Exception {
        placeVideos();
        VideoSpecialCleanActivity scan = scan("立即清理", null);
        scan.findViewById(R.id.a0n).performClick();
        VideoCleanDetailActivity detail = open(scan, VideoCleanDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.zj);
        List<MultiItemEntity> rows = ((MobileShortVideoCleanDetailAdapter) list.getAdapter()).getData();
        // Two headers plus three videos make 5 rows; all start selected, 8192 bytes = 8.0KB.
        assertEquals(5, rows.size());
        assertEquals(" (选中3个 共8.0KB)", text(detail, R.id.aq8));

        // Keep only b: tap video a, and the check box of Kuaishou's header.
        row(list, indexOf(rows, a.getPath())).performClick();
        // The header's check box unticks its only video, c, leaving b alone: 2048 bytes = 2.0KB.
        row(list, indexOf(rows, "快手@com.smile.gifmaker")).findViewById(R.id.video_head_check).performClick();
        assertEquals(" (选中1个 共2.0KB)", text(detail, R.id.aq8));
        detail.findViewById(R.id.aq6).performClick();

        // Only the selected b is deleted. Its row goes, 5 rows become 4, and the DOUYIN header
        // recounts to a alone, 1024 bytes = 1.0KB.
        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
        assertEquals(4, rows.size());
        View douyinHead = row(list, indexOf(rows, "抖音@com.ss.android.ugc.aweme"));
        assertEquals("1个视频 共1.0KB", ((TextView) douyinHead.findViewById(R.id.video_head_info)).getText().toString());

        // Kuaishou's header selected with all its videos: both go.
        row(list, indexOf(rows, "快手@com.smile.gifmaker")).performClick();
        // tapAgain is needed because delete was tapped above, and a quick second click would be
        // dropped.
        tapAgain(detail.findViewById(R.id.aq6));
        assertFalse(c.exists());
        // The video row and its now-empty header both go, so 4 rows become 2.
        assertEquals(2, rows.size());
        assertEquals(-1, indexOf(rows, "快手@com.smile.gifmaker"));

        // Back hands the selection (none) to the scan screen, where cleaning asks for one first.
        detail.findViewById(R.id.rp).performClick();
        // One frame lets the scan screen take in the selection handed back to it.
        TestHost.advance(16);
        scan.findViewById(R.id.fe).performClick();
        TestHost.advance(16);
        // utilcode's ToastUtils shows its own view.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("选中后才能清理哦", ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
        // With nothing selected, neither the animation nor the finish page is started.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void selectAllTogglesEveryVideoAndDeletingAllOpensTheFinishPage() throws Exception {
        placeVideos();
        VideoSpecialCleanActivity scan = scan("立即清理", null);
        scan.findViewById(R.id.a0n).performClick();
        VideoCleanDetailActivity detail = open(scan, VideoCleanDetailActivity.class);
        // Video a unticked, back, and the list opened again with part of the videos selected.
        RecyclerView list = detail.findViewById(R.id.zj);
        // Unticking a leaves b and c, 2048+5120=7168 bytes = 7.0KB, which the reopened detail
        // screen shows, so the selection survives the round trip.
        row(list, indexOf(((MobileShortVideoCleanDetailAdapter) list.getAdapter()).getData(), a.getPath())).performClick();
        detail.findViewById(R.id.rp).performClick();
        TestHost.advance(16);
        // a0n was already tapped to open the first detail screen, hence tapAgain.
        tapAgain(scan.findViewById(R.id.a0n));
        detail = open(scan, VideoCleanDetailActivity.class);
        assertEquals(" (选中2个 共7.0KB)", text(detail, R.id.aq8));
        View selectAll = detail.findViewById(R.id.aq_); // the 全选 box
        View delete = detail.findViewById(R.id.aq6);

        // From a partial selection, select-all selects everything: 3 videos, 8.0KB.
        selectAll.performClick();
        assertEquals(" (选中3个 共8.0KB)", text(detail, R.id.aq8));
        tapAgain(selectAll);
        // The second tap clears every header and video flag, empties the summary and makes delete
        // unclickable.
        for (MobileVideoHeadItemInfo head : VideoSpecialCleanActivity.videoHeadItems) {
            assertFalse(head.isHasChecked() || head.getSubItems().stream().anyMatch(MobileShortVideoInfo::isHasChecked));
        }
        assertEquals("", text(detail, R.id.aq8));
        assertFalse(delete.isClickable());

        // A third tap selects everything again and makes delete clickable again.
        tapAgain(selectAll);
        assertEquals(" (选中3个 共8.0KB)", text(detail, R.id.aq8));
        assertTrue(delete.isClickable());
        delete.performClick();

        assertFalse(a.exists() || b.exists() || c.exists());
        FinishActivity finish = open(detail, FinishActivity.class);
        assertEquals("清理成功", text(finish, R.id.kd));
        // Deleting everything opens the finish page and finishes both the detail screen and the
        // scan screen.
        assertTrue(detail.isFinishing() && scan.isFinishing());
    }

    @Test
    public void allSelectedByHandLetsSelectAllClearThemAll() throws Exception {
        placeVideos();
        VideoSpecialCleanActivity scan = scan("立即清理", null);
        scan.findViewById(R.id.a0n).performClick();
        VideoCleanDetailActivity detail = open(scan, VideoCleanDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.zj);
        int rowA = indexOf(((MobileShortVideoCleanDetailAdapter) list.getAdapter()).getData(), a.getPath());
        // Unticking and reticking a leaves all three selected by hand; select-all then counts the
        // list as fully selected, so its tap clears everything.
        row(list, rowA).performClick();
        row(list, rowA).performClick();
        assertEquals(" (选中3个 共8.0KB)", text(detail, R.id.aq8));

        tapAgain(detail.findViewById(R.id.aq_));
        assertEquals("", text(detail, R.id.aq8));
    }

    @Test
    public void videosOnTheSdCardStayUntilAccessIsGranted() throws Exception {
        // External storage moves to a folder named sdcard1 under a temporary directory, which
        // makes the placed files need SD-card access, as the test below expects.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("card").resolve("sdcard1"));
        placeVideos();
        VideoSpecialCleanActivity scan = scan("立即清理", null);
        scan.findViewById(R.id.a0n).performClick();
        VideoCleanDetailActivity detail = open(scan, VideoCleanDetailActivity.class);
        List<MultiItemEntity> rows = ((MobileShortVideoCleanDetailAdapter) ((RecyclerView) detail.findViewById(R.id.zj)).getAdapter()).getData();

        // Everything selected, delete: the files need SD-card access, which is asked for here.
        tapAgain(detail.findViewById(R.id.aq6));
        Dialog access = ShadowDialog.getLatestDialog();
        assertTrue(access.isShowing());
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(a.exists() && b.exists() && c.exists());
        assertEquals(5, rows.size());
        assertEquals(" (选中3个 共8.0KB)", text(detail, R.id.aq8));
        // No folder picker on this device: the user is told the delete failed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        access.findViewById(R.id.video_dialog_sure).performClick();
        // The failure is reported with the string resource ch.
        assertEquals(detail.getString(R.string.ch), ShadowToast.getTextOfLatestToast());

        // Cleaning from the scan screen asks on that screen too, and plays no animation.
        detail.findViewById(R.id.rp).performClick();
        TestHost.advance(16);
        tapAgain(scan.findViewById(R.id.fe));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());
        // The dialog is shown instead of the animation, and all three files remain.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(a.exists() && b.exists() && c.exists());
    }

    @Test
    public void aSecondVisitScansWithoutAFailure() throws Exception {
        placeVideos();
        scan("立即清理", null);
        // The first visit's screen is torn down by hand, and logs are cleared, so only the second
        // visit's Bus messages are checked.
        tearDown();
        ShadowLog.clear();
        assertEquals("3个", text(scan("立即清理", null), R.id.a0_));
        // 1100 ms of frames gives late work from the second scan time to log.
        frames(1100);
        // The second visit wrote no log lines at all under the Bus tag.
        assertTrue(ShadowLog.getLogsForTag("Bus").isEmpty());
    }

    @Test
    public void cleaningPlaysTheAnimationAndReachesTheFinishPage() throws Exception {
        placeVideos();
        VideoSpecialCleanActivity screen = scan("立即清理", null);

        // All videos start selected, so this deletes all three at once and hands over to the
        // animation screen.
        screen.findViewById(R.id.fe).performClick();

        assertFalse(a.exists() || b.exists() || c.exists());
        assertTrue(screen.isFinishing());
        VideoAnimActivity anim = open(screen, VideoAnimActivity.class);
        // 8192 bytes = 8.0KB and 3 videos reach the animation screen.
        assertEquals("8.0KB", text(anim, R.id.video_anim_size));
        assertEquals("正在清理3个短视频，释放手机空间", text(anim, R.id.video_anim_tip));
        // 132 frames of 16 ms, 2112 ms, carry the animation through to the finish page.
        frames(2100);
        FinishActivity finish = open(anim, FinishActivity.class);
        assertEquals(FinishActivity.PAGE_FROM_VIDEO_CLEAN, finish.getIntent().getStringExtra(FinishActivity.KEY_PAGE_FROM));
        assertEquals("清理成功", text(finish, R.id.kd));
    }

    @Test
    public void anEmptyScanGoesToTheFinishPageAlsoWhenItWasPausedMeanwhile() {
        // With nothing placed, the scan ends on the label 马上起飞 and a0c is shown.
        VideoSpecialCleanActivity screen = scan("马上起飞", null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.a0c).getVisibility());

        // While paused, 800 ms of frames start nothing; the finish page is started only after
        // resume.
        controller.pause();
        frames(800);
        assertNull(shadowOf(screen).getNextStartedActivity());
        controller.resume();

        assertEquals("清理成功", text(open(screen, FinishActivity.class), R.id.kd));
    }
}
