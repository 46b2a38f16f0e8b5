/*
 * Calls NewSplashActivity's static entry points with the application context and picks up the
 * splash intent each one starts from the shadow application. routed() builds the splash from that
 * intent, checks that it finishes at once and returns the screen it forwarded to. The test covers
 * the route to home, the route to a named class with its one-second guard against repeats, and the
 * speed-up route, where a size string picks a tier of extras. The sleeps use real time, so the
 * test takes over two seconds.
 */
package com.example.cleanappcoldmerge.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NewSplashActivity: its three entry points open home or the named screen, then it closes. */
@RunWith(RobolectricTestRunner.class)
public class NewSplashActivityTest {

    /**
     * Starts from a non-activity context are recorded on this application's shadow, which is where
     * the test reads them back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the splash an entry point asked for and returns the screen it opens. */
    private Intent routed(Intent splash) {
        // Guards that the entry point aimed at the splash before building it.
        assertEquals(NewSplashActivity.class.getName(), splash.getComponent().getClassName());
        NewSplashActivity activity = Robolectric.buildActivity(NewSplashActivity.class, splash).setup().get();
        // Routing happens during setup, so the splash is already finishing when it returns.
        assertTrue(activity.isFinishing());
        // Returns null when the splash started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entryPointsOpenHomeOrTheNamedScreenWithTheSizeTier() throws Exception {
        NewSplashActivity.startNewSplashActivity(app, true, true);
        // This call with two true flags routes to home.
        assertEquals(MobileHomeActivity.class.getName(), routed(shadowOf(app).getNextStartedActivity()).getComponent().getClassName());

        // A second call less than a second after the first is dropped.
        Thread.sleep(1001);
        NewSplashActivity.startNewSplashActivity(app, VirusActivity.class.getCanonicalName());
        NewSplashActivity.startNewSplashActivity(app, VirusActivity.class.getCanonicalName());
        assertEquals(VirusActivity.class.getName(), routed(shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
        // Null confirms the second of the two back-to-back calls was dropped.
        assertNull(shadowOf(app).getNextStartedActivity());

        Thread.sleep(1001);
        NewSplashActivity.startNewSplashActivity(app, CleanAccelerateAnimationActivity.class.getCanonicalName(),
                String.valueOf(900L * 1024 * 1024));
        Intent splash = shadowOf(app).getNextStartedActivity();
        // Each copy of the splash intent is routed separately. Overriding sAppMemorySize on a copy
        // below changes the tier without touching splash.
        Intent speedUp = routed(new Intent(splash));
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), speedUp.getComponent().getClassName());
        // The size string is forwarded unchanged under "size".
        assertEquals(String.valueOf(900L * 1024 * 1024), speedUp.getStringExtra("size"));
        assertTrue(speedUp.getBooleanExtra("isWarning", false));
        // At 900 MB the warning is set with this color, a different one from the 500 MB tier.
        assertEquals(0xFFE54429, speedUp.getIntExtra("homeBgColor", 0));
        // The other size tiers: above 300 MB a warning in orange, at or below it neither.
        speedUp = routed(new Intent(splash).putExtra("sAppMemorySize", String.valueOf(500L * 1024 * 1024)));
        assertTrue(speedUp.getBooleanExtra("isWarning", false));
        assertEquals(0xFFFF960B, speedUp.getIntExtra("homeBgColor", 0));
        speedUp = routed(new Intent(splash).putExtra("sAppMemorySize", String.valueOf(300L * 1024 * 1024)));
        // Exactly 300 MB falls in the lowest tier: the boundary is inclusive, and neither extra is
        // even present.
        assertFalse(speedUp.hasExtra("isWarning") || speedUp.hasExtra("homeBgColor"));
    }
}
