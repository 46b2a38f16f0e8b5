/*
 * Tests the finish page that follows a cleaning task: it shows a message chosen by the source
 * extra and, after a delay, opens the home screen with CLEAR_TOP and finishes itself.
 * finishPageThenHome is shared with other screens' tests, which pass in the intent their screen
 * started. Events is shared too, as an EventBus subscriber that records every posted
 * UpDataUiEvent.
 */
package com.example.cleanappcoldmerge.ui.finish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The finish page: its message per source, then home. */
@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {

    /** Collects the home cards' UpDataUiEvents while registered on EventBus. */
    public static class Events {
        /**
         * Events are appended in delivery order, so callers read the first posted one at index
         * zero; the list is never cleared, so one instance should serve one registration.
         */
        public final List<UpDataUiEvent> got = new ArrayList<>();

        @Subscribe
        public void on(UpDataUiEvent event) {
            got.add(event);
        }
    }

    /** Opens the finish page the screen started, checks its source and message, and follows it home. */
    public static void finishPageThenHome(Intent started, String source, String message) {
        assertEquals(FinishActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(source, started.getStringExtra(FinishActivity.KEY_PAGE_FROM));
        // setup runs create, start and resume, so the message view is already filled when it is
        // read just below.
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, started).setup().get();
        assertEquals(message, ((TextView) finish.findViewById(R.id.kd)).getText().toString());
        // The page is drawn on the next frame and leaves 2 s later.
        TestHost.advance(100);
        // The two advances add up to 2100 ms, past the page's 2 s delay; the home intent is only
        // queued after that, so reading it sooner would give null.
        TestHost.advance(2000);
        Intent home = shadowOf(finish).getNextStartedActivity();
        assertEquals(MobileHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(finish.isFinishing());
    }

    @Test
    public void leavingWithinTwoSecondsOpensNothingLater() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class)
                .putExtra(FinishActivity.KEY_PAGE_FROM, FinishActivity.PAGE_FROM_MEMORY_CLEAN);
        ActivityController<FinishActivity> controller = Robolectric.buildActivity(FinishActivity.class, intent).setup();
        // Leaving through back and then destroying before the delay runs must cancel the pending
        // return home: advancing the full 2 s afterwards has to start nothing.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        TestHost.advance(2000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void unknownSourceKeepsTheLayoutsTextAndStillReturnsHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class)
                .putExtra(FinishActivity.KEY_PAGE_FROM, "page_from_elsewhere");
        // An unrecognised source still reaches the home screen; the expected message is the text
        // the layout itself supplies, since no source-specific message replaces it.
        finishPageThenHome(intent, "page_from_elsewhere", "清理完成");
    }
}
