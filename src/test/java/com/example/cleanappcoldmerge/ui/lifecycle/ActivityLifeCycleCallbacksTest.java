/*
 * Feeds ActivityLifeCycleCallbacks hand-made start and stop calls to check when a return from the
 * background counts as a hot start. A listener counts onAppStartHot calls in hotStarts, and
 * background state is read back through ActivityLifeCycleManager's singleton.
 */
package com.example.cleanappcoldmerge.ui.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifeCycleCallbacksTest {

    /**
     * An instance field, because the anonymous listener cannot change a local int that is not
     * effectively final.
     */
    private int hotStarts;

    @Test
    public void aReturnFromTheBackgroundIsAHotStartUnlessAStartScreenIsOnTheStack() throws InterruptedException {
        ActivityLifeCycleCallbacks callbacks = new ActivityLifeCycleCallbacks();
        callbacks.setActivityLifeCycleListener(new ActivityLifeCycleListener() {
            @Override
            public void onPreAppStartHot() {
            }

            @Override
            public void onAppStartHot() {
                hotStarts++;
            }

            @Override
            public void onAppBack() {
            }
        });
        Activity splash = Robolectric.buildActivity(SplashActivity.class).get();
        Activity home = Robolectric.buildActivity(MobileHomeActivity.class).get();
        Activity speedUp = Robolectric.buildActivity(CleanAccelerateAnimationActivity.class).get();
        // Set before any callback fires; this static flag is shared by every callbacks instance.
        ActivityLifeCycleCallbacks.isAppExit = true;

        callbacks.onActivityStarted(splash);
        callbacks.onActivityStarted(home);
        // Stopping the splash while home is started still leaves one screen started, so the app
        // does not count as in the background.
        callbacks.onActivityStopped(splash);
        assertEquals(0, hotStarts);
        assertFalse(ActivityLifeCycleManager.getInstance().isAppBack());

        callbacks.onActivityStopped(home);
        assertTrue(ActivityLifeCycleManager.getInstance().isAppBack());
        // A wall-time sleep of 3.1 s clears the 3 s window, so the following start is counted
        // once.
        Thread.sleep(3100); // repeats within 3 s are dropped
        callbacks.onActivityStarted(home);
        assertEquals(1, hotStarts);

        callbacks.onActivityStarted(speedUp);
        // A start screen on the stack turns hot-start detection off, even though home was started
        // before it.
        assertFalse(callbacks.checkAppStartHot());
    }
}
