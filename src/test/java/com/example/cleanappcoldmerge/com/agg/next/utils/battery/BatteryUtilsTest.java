/*
 * Tests the battery utilities against Robolectric's host. They cover the percent, temperature and
 * charge state from the sticky broadcast and BatteryManager, endurance and charge times as
 * hour-and-minute strings, and cooling figures derived from memory info. They also cover screen
 * brightness in the system settings and HighlightUtils' spans over regex matches.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.BatteryManager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.example.cleanappcoldmerge.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryFiguresComeFromTheDevice() {
        TestHost.battery(42, 315, true);
        // Level 42 of scale 100 reads as 0.42.
        assertEquals(0.42f, BatteryUtils.getBatteryPct(app), 0.001f);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 85);
        // Once the BatteryManager capacity property is set to 85, the percent follows it instead
        // of the broadcast's 42, so that property takes precedence.
        assertEquals(0.85f, BatteryUtils.getBatteryPct(app), 0.001f);
        assertEquals(315, BatteryUtils.getBatteryTemperature(app));
        // True from the broadcast built with charging set; the next broadcast flips it.
        assertTrue(BatteryUtils.getChargeStatus(app));
        TestHost.battery(42, 315, false);
        assertFalse(BatteryUtils.getChargeStatus(app));
    }

    @Test
    public void enduranceAndChargeTimesAreHoursAndMinutes() {
        // The host's battery holds 1000 mAh; full, all of it remains, and nothing is left to charge.
        TestHost.battery(100, 300, false);
        // The expected strings are 100 minutes for true and 600 for false; with the 25 minutes
        // expected later for 250 mAh, true works out to 10 mAh a minute.
        assertEquals("1小时40分钟", BatteryUtils.getCapacityEnduranceTime(true));
        assertEquals("10小时0分钟", BatteryUtils.getCapacityEnduranceTime(false));
        assertEquals("0小时0分钟", BatteryUtils.getChargeResidueTime(app));
        // A quarter: 250 mAh remain, 750 / 20 minutes to charge.
        TestHost.battery(25, 300, false);
        assertEquals("0小时25分钟", BatteryUtils.getCapacityEnduranceTime(true));
        // 750 / 20 = 37.5, and the expected 37 minutes shows that the fraction is dropped.
        assertEquals("0小时37分钟", BatteryUtils.getChargeResidueTime(app));
    }

    @Test
    public void coolingFiguresFollowTheMemoryInUse() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 750 of 1000 units are in use, that is 75%.
        info.totalMem = 1000;
        info.availMem = 250;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // The expected figure is pinned for 75% memory in use.
        assertEquals("40.0℃", BatteryUtils.getClearBatteryTemperature());
        long cooled = BatteryUtils.getCleanedBatteryTemperatureLong();
        // Two values are accepted, so the result is not fixed for the same input.
        assertTrue(cooled == 38 || cooled == 39);
    }

    @Test
    public void brightnessIsStoredInTheSystemSettings() {
        BatteryUtils.autoBrightness(app, true);
        // The auto mode is read back through isAutoBrightness.
        assertTrue(BatteryUtils.isAutoBrightness(app));
        BatteryUtils.saveScreenBrightness(120);
        // Saving a manual level has to switch auto mode off, as this assertion requires.
        assertFalse(BatteryUtils.isAutoBrightness(app));
        assertEquals(120, BatteryUtils.getScreenBrightness(app));
    }

    @Test
    public void highlightColoursEveryMatchAndHighLightSizesIt() {
        SpannableString plain = HighlightUtils.highlight("清理 12 个, 省 34 MB", "\\d+", "#FF0000");
        // The pattern matches the digit runs 12 and 34, so two colour spans are expected.
        assertEquals(2, plain.getSpans(0, plain.length(), ForegroundColorSpan.class).length);
        SpannableString sized = HighlightUtils.highLight("省 34 MB", "\\d+", "#FF0000", 20);
        AbsoluteSizeSpan[] sizes = sized.getSpans(0, sized.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sizes.length);
        // In "省 34 MB" the match "34" begins at index 2, after one character and a space.
        assertEquals(2, sized.getSpanStart(sizes[0]));
        // No match yields no spans of any type.
        assertEquals(0, HighlightUtils.highlight("无", "\\d+", "#FF0000").getSpans(0, 1, Object.class).length);
    }
}
