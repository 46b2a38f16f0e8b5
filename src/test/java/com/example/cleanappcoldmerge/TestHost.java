/*
 * Static helpers that the tests share. battery posts a sticky ACTION_BATTERY_CHANGED with the
 * given level, temperature and charge state, and advance moves the main looper's clock on.
 * waitUntil alternates idling the main looper with real sleeps until a condition holds.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests need of the host: a battery, the clock, and waiting for background work. */
public final class TestHost {

    private TestHost() {
    }

    /** The sticky battery broadcast a phone always has; temperature in tenths of a degree. */
    public static void battery(int level, int temperatureTenths, boolean charging) {
        // The scale is fixed at 100, so level is read directly as a percent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatureTenths)
                .putExtra(BatteryManager.EXTRA_STATUS, charging
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    /** Moves the main thread's clock on, running what falls due (frames too, when paused). */
    public static void advance(long millis) {
        // idleFor runs every task that falls due within the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads work while the main looper runs, until the condition holds (5 s). */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            // 250 rounds with a 20 ms sleep each make the 5 s limit.
            for (int i = 0; i < 250; i++) {
                // Main-looper tasks posted by background threads run here before the condition is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                // The check comes before the first sleep, so a condition that already holds
                // returns at once.
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupt during the sleep, fails the test as
            // an AssertionError.
            throw new AssertionError(e);
        }
        // Reached only after all 250 checks have returned false.
        fail("condition not reached in 5 s");
    }
}
