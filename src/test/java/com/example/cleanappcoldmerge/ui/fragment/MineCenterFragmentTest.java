/*
 * Opens the home screen, switches to its Mine tab and checks the settings list shown by
 * MineCenterFragment: two rows, their titles, the first row's icon, and the screen each row starts
 * when clicked.
 */
package com.example.cleanappcoldmerge.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.mine.AboutActivity;
import com.example.cleanappcoldmerge.ui.main.mine.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The Mine tab: its settings list opens Feedback and About. */
@RunWith(RobolectricTestRunner.class)
public class MineCenterFragmentTest {

    @Test
    public void mineListOpensFeedbackAndAbout() {
        TestHost.battery(80, 320, false);
        // With the choreographer paused, frame callbacks wait for the test's explicit clock
        // advances instead of running on their own.
        ShadowChoreographer.setPaused(true);
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        home.findViewById(R.id.tab_activity_main_mine_view).performClick();
        TestHost.advance(100);
        // The list is found among the activity's attached fragments; if none is a
        // MineCenterFragment, list stays null and the assertions below fail with a
        // NullPointerException.
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineCenterFragment) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        assertEquals(2, list.getChildCount());
        assertEquals("反馈", ((TextView) list.getChildAt(0).findViewById(R.id.tv_setting_title)).getText().toString());
        assertEquals("关于", ((TextView) list.getChildAt(1).findViewById(R.id.tv_setting_title)).getText().toString());
        ImageView icon = list.getChildAt(0).findViewById(R.id.iv_setting_icon);
        // Robolectric records the resource id a drawable was created from, so the icon is compared
        // by id rather than by pixels.
        assertEquals(R.drawable.ic_setting_feedback, shadowOf(icon.getDrawable()).getCreatedFromResId());

        list.getChildAt(0).performClick();
        // getNextStartedActivity removes one intent from the queue, so each click is checked right
        // after it, before the next click adds another.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
