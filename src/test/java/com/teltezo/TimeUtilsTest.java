/*
 * Exercises TimeUtils in three ways: per-tag click throttling timed with real sleeps, one
 * countdown step that borrows from larger units, and formatting seconds as days, hours and
 * minutes.
 */
package com.teltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void aSecondClickWithinTheIntervalIsFastPerTag() throws InterruptedException {
        // The first click for a tag is never fast. A second one 5 ms later is, but tag "b" keeps
        // its own time, and after 1100 ms, past the 1000 ms interval, "a" is free again.
        assertFalse(TimeUtils.isFastClick(1000, "a"));
        Thread.sleep(5);
        assertTrue(TimeUtils.isFastClick(1000, "a"));
        assertFalse(TimeUtils.isFastClick(1000, "b"));
        Thread.sleep(1100);
        assertFalse(TimeUtils.isFastClick(1000, "a"));
    }

    @Test
    public void countdownBorrowsAcrossUnitsAndStopsAtZero() {
        // One tick from 1 day 0:00:00 borrows a day as 24 hours, giving 0 days 23:59:59.
        TimeUtils withDays = new TimeUtils(1, 0, 0, 0);
        withDays.computeTime();
        assertEquals(0, withDays.getmDay());
        assertEquals(23, withDays.getmHour());
        assertEquals(59, withDays.getmMin());
        assertEquals(59, withDays.getmSecond());

        TimeUtils hoursOnly = new TimeUtils(0, 0, 0);
        hoursOnly.computeTime();
        // A countdown already at zero stays at zero on a tick.
        assertEquals(0, hoursOnly.getmHour() + hoursOnly.getmMin() + hoursOnly.getmSecond());
    }

    @Test
    public void secondsReadAsDaysHoursAndMinutes() {
        // 90061 is 86400 + 3600 + 60 + 1. The leftover second is dropped, and units that are zero
        // are left out, as "1小时" for 3600 shows. Under a minute in total still reads as one
        // minute, as 59 does.
        assertEquals("1天1小时1分钟", TimeUtils.secondToTime2(90061));
        assertEquals("1小时", TimeUtils.secondToTime2(3600));
        assertEquals("1分钟", TimeUtils.secondToTime2(59));
    }
}
