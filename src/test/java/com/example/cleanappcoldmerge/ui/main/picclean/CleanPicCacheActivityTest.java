/*
 * Seeds files under the emulated external storage and checks which of them the picture-clean
 * screen lists and deletes. setUp pauses frames, sets the battery, and grants storage read and
 * write before any activity starts. open then steps the clock in 20 ms frames until the summary
 * shows that the scan is done. The first test goes from the home card through checking, cleaning
 * and the started animation, and watches the home card's count follow. The second covers an empty
 * folder and cleaning with nothing checked. The third uses PicCleanPagerAdapter by itself, with
 * plain fragments in a ViewPager.
 */
package com.example.cleanappcoldmerge.ui.main.picclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.picclean.adapter.CleanAllDiskPhotoListAdapter;
import com.example.cleanappcoldmerge.ui.main.picclean.adapter.PicCleanPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Picture clean: the home picture card opens the list of pictures found in the seeded folders. */
@RunWith(RobolectricTestRunner.class)
public class CleanPicCacheActivityTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        TestHost.battery(80, 320, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes 100 zero bytes and creates any parent folders, so two checked pictures come to 200B.
     */
    private static File picture(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        return file;
    }

    private static CleanPicCacheActivity open() {
        final CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        // Frames follow the clock: it moves on so that the layout pass lets the scan's result through.
        TestHost.waitUntil(() -> {
            TestHost.advance(20);
            // Ends once the summary starts with 共发现, the result prefix; only then is the list
            // filled.
            return ((TextView) activity.findViewById(R.id.feat_pic_summary)).getText().toString().startsWith("共发现");
        });
        // A further 100 ms lets the list lay out, so its view holders can be looked up by
        // position.
        TestHost.advance(100);
        return activity;
    }

    @Test
    public void listsThePicturesAndDeletesTheCheckedOnes() throws IOException {
        // Three pictures in scanned folders, a non-picture beside them and a picture in another
        // folder; the grid must show exactly the three.
        File shot = picture("Pictures/Screenshots/a.png");
        File wx = picture("tencent/MicroMsg/WeiXin/2024/b.jpg");
        File third = picture("DCIM/Screenshots/c.jpeg");
        File notPicture = picture("DCIM/Screenshots/notes.txt");
        File elsewhere = picture("Download/d.png");

        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        TestHost.advance(500);
        home.findViewById(R.id.auf).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CleanPicCacheActivity.class.getName(), started.getComponent().getClassName());

        // Opened directly; the intent check above only shows that the home card leads here.
        CleanPicCacheActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.feat_pic_grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ahg).getVisibility());
        TestHost.advance(100);
        // The home card, still alive, now shows the three pictures that were found.
        assertEquals("发现3张垃圾图片", ((TextView) home.findViewById(R.id.auj)).getText().toString());

        // Check two, uncheck one of them again, check the third (through the larger touch area).
        String unchecked = ((CleanAllDiskPhotoListAdapter) grid.getAdapter()).getItem(1).getFilePath();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ahj).performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ahj).performClick();
        TestHost.advance(100);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ahj).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ajb).performClick();
        TestHost.advance(100);
        // Rows 0 and 2 are checked at 100 bytes each, giving 2 pictures and 200B.
        assertEquals("共发现 3 张图片，已选 2 张（200B）",
                ((TextView) activity.findViewById(R.id.feat_pic_summary)).getText().toString());

        activity.findViewById(R.id.feat_pic_clean).performClick();
        // Deletion can finish later, so the clock moves in 20 ms frames until the screen is
        // finishing.
        TestHost.waitUntil(() -> {
            TestHost.advance(20);
            return activity.isFinishing();
        });

        Intent anim = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanPicAnimActivity.class.getName(), anim.getComponent().getClassName());
        // The animation receives the count and byte total of what was deleted.
        assertEquals(2, anim.getIntExtra("pic_clean_num", 0));
        assertEquals(200L, anim.getLongExtra("garbageSize", 0));
        for (File file : new File[]{shot, wx, third}) {
            // Only the unchecked picture still exists.
            assertEquals(file.getAbsolutePath().equals(unchecked), file.exists());
        }
        // Files that were never listed are left alone.
        assertTrue(notPicture.exists() && elsewhere.exists());
        TestHost.advance(100);
        // One picture remains, and the home card now counts only that one.
        assertEquals("发现1张垃圾图片", ((TextView) home.findViewById(R.id.auj)).getText().toString());
    }

    @Test
    public void emptyFoldersShowTheEmptyStateAndCleanWithNothingCheckedDeletesNothing() throws IOException {
        // The folder exists but is empty, so the scan completes with no pictures.
        new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").mkdirs();
        CleanPicCacheActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.feat_pic_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.feat_pic_grid).getVisibility());
        empty.findViewById(R.id.feat_pic_clean).performClick();
        // With no pictures, clean only shows the prompt and keeps the screen open.
        assertEquals("请先选择要清理的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        File shot = picture("Pictures/Screenshots/a.png");
        CleanPicCacheActivity activity = open();
        // Nothing was checked, so listed pictures start unchecked and this clean does nothing: the
        // file stays, the screen stays open and no animation starts.
        activity.findViewById(R.id.feat_pic_clean).performClick();
        TestHost.advance(100);
        assertTrue(shot.exists());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aReplacedPageShowsItsNewFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The fragment manager attaches the pager's pages to this id, so it must be set.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        Fragment old = new Fragment();
        PicCleanPagerAdapter adapter = new PicCleanPagerAdapter(host.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(old, new Fragment())));
        pager.setAdapter(adapter);
        TestHost.advance(20);
        // The clock moved so the pager's pending work could run, and the first page's fragment is
        // now added.
        assertTrue(old.isAdded());

        Fragment replacement = new Fragment();
        // After the swap at position 0, the old fragment is removed and the new one is added and
        // shown.
        adapter.replaceFragment(0, replacement);
        TestHost.advance(20);
        assertFalse(old.isAdded());
        assertTrue(replacement.isAdded() && !replacement.isHidden());
    }
}
