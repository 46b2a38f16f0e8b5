/*
 * Launches the picture-clean animation with a count of 2 and a size of 200, with Choreographer
 * frames paused, and moves the TestHost clock in 10 ms frames. One test follows the whole run to
 * the finish page. Another pauses the screen before the animation ends and expects the finish page
 * only after resume. The third destroys the screen midway and expects the animation to stop and
 * nothing to start. assertOpensFinishPage checks the started intent, that this screen is
 * finishing, and the text of the finish page built from that intent.
 */
package com.example.cleanappcoldmerge.ui.main.picclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The picture-clean animation plays and opens the finish page, also when it ends in the background. */
@RunWith(RobolectricTestRunner.class)
public class CleanPicAnimActivityTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    private static ActivityController<CleanPicAnimActivity> start() {
        // pic_clean_num is the starting count shown as 2张, which the animation counts down to 0张.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanPicAnimActivity.class)
                .putExtra("pic_clean_num", 2).putExtra("garbageSize", 200L);
        return Robolectric.buildActivity(CleanPicAnimActivity.class, intent).setup();
    }

    /** View animations step one frame per clock move, so the clock moves on in frame-sized steps. */
    private static void play(int millis) {
        // Rounds up to whole 10 ms steps, so play(5) still moves the clock 10 ms.
        for (int t = 0; t < millis; t += 10) {
            TestHost.advance(10);
        }
    }

    private static void assertOpensFinishPage(CleanPicAnimActivity anim) {
        Intent next = shadowOf(anim).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FinishActivity.PAGE_FROM_PICTURE_CLEAN, next.getStringExtra(FinishActivity.KEY_PAGE_FROM));
        assertTrue(anim.isFinishing());
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next).setup().get();
        assertEquals("清理成功", ((TextView) finish.findViewById(R.id.kd)).getText().toString());
    }

    @Test
    public void animationReachesTheFinishPage() {
        CleanPicAnimActivity anim = start().get();
        TextView count = anim.findViewById(R.id.a9s);
        assertEquals("2张", count.getText().toString());
        // The like layer comes in with one linear fade: half way through it is half opaque.
        View like = (View) anim.findViewById(R.id.ij).getParent();
        int t = 0;
        // When the loop ends, t is the time that passed before the like layer's animation started;
        // it is subtracted below so the total reaches exactly 3000 ms.
        for (; like.getAnimation() == null; t += 10) {
            play(10);
        }
        Animation entry = like.getAnimation();
        entry.initialize(like.getWidth(), like.getHeight(), like.getWidth(), like.getHeight());
        // With the start pinned to 0, 150 is the elapsed time, and half opacity there means a 300
        // ms fade.
        entry.setStartTime(0);
        Transformation half = new Transformation();
        entry.getTransformation(150, half);
        assertEquals(0.5f, half.getAlpha(), 0.01f);
        // 3000 ms in all: the count has reached 0张, but the finish page has not started yet.
        play(3000 - t);
        assertEquals("0张", count.getText().toString());
        assertNull(shadowOf(anim).getNextStartedActivity());
        // 5000 ms in all, by which time the finish page has been started.
        play(2000);
        assertOpensFinishPage(anim);
    }

    @Test
    public void animationEndingWhilePausedOpensTheFinishPageOnResume() {
        ActivityController<CleanPicAnimActivity> controller = start();
        play(1000);
        controller.pause();
        // 1000 ms before the pause plus 4000 ms after it passes the 5000 ms mark, yet nothing
        // starts while the screen is paused.
        play(4000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertOpensFinishPage(controller.get());
        // The finish path also stores a positive time under mobile_home_pic_clean_data_time.
        assertTrue(PrefsUtil.getInstance().getLong("mobile_home_pic_clean_data_time") > 0);
    }

    @Test
    public void closingMidwayStopsTheBroomAndOpensNothing() {
        ActivityController<CleanPicAnimActivity> controller = start();
        play(500);
        View junk = controller.get().findViewById(R.id.b3g);
        controller.pause().stop().destroy();
        // The height is taken after destroy, and each 10 ms frame must leave it unchanged, so the
        // size animation has stopped.
        int height = junk.getLayoutParams().height;
        for (int t = 0; t < 300; t += 10) {
            play(10);
            assertEquals(height, junk.getLayoutParams().height);
        }
        // Well past the 5000 ms mark, there is still no finish page.
        play(4000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
