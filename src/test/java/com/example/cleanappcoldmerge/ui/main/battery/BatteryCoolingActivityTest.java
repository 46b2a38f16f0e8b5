/*
 * Runs BatteryCoolingActivity against a staged device: a battery reading, one installed
 * third-party package with a running process, and memory info. It checks the temperature shown at
 * start, and that the process is stopped and reported. It reads the cooled figure posted on
 * EventBus as a type 7 UpDataUiEvent and follows the hand-off to the finish page. It then repeats
 * the run with a cooler battery.
 */
package com.example.cleanappcoldmerge.ui.main.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/** Phone cooling: the battery's temperature, the running apps stopped, the cooled figure, the finish page. */
@RunWith(RobolectricTestRunner.class)
public class BatteryCoolingActivityTest {

    @Test
    public void coolingShowsTheTemperatureStopsTheRunningAppAndReachesTheFinishPage() {
        Application app = RuntimeEnvironment.getApplication();
        // 415 is in tenths of a degree, as battery temperatures are, which is why it reads as
        // 41.5℃ below.
        TestHost.battery(60, 415, false);
        // A third-party app running, and 75 % of the memory in use.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 4242, new String[]{"com.example.game"});
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        // 1000 free out of 4000 leaves 3000 in use, which is the 75 %.
        memory.availMem = 1000;
        shadowOf(am).setMemoryInfo(memory);
        FinishActivityTest.Events events = new FinishActivityTest.Events();
        // Registered only for the 2 s run, so only the cooling screen's events are captured.
        EventBus.getDefault().register(events);
        ShadowChoreographer.setPaused(true);

        BatteryCoolingActivity cooling = Robolectric.buildActivity(BatteryCoolingActivity.class).setup().get();
        TextView temperature = cooling.findViewById(R.id.feat_cool_temperature);
        assertEquals("41.5℃", temperature.getText().toString());
        TestHost.advance(2000);
        EventBus.getDefault().unregister(events);

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals("已停止 1 个后台应用，温度已降低",
                ((TextView) cooling.findViewById(R.id.feat_cool_state)).getText().toString());
        // The reading's whole degrees less 1 or 2.
        long cooled = events.got.get(0).getGarbageSize();
        assertEquals(7, events.got.get(0).getType());
        assertTrue(cooled == 39 || cooled == 40);
        assertEquals(cooled + "℃", temperature.getText().toString());
        // The extra 800 ms lets the cooling screen start the finish page, which the shared helper
        // then follows home.
        TestHost.advance(800);
        FinishActivityTest.finishPageThenHome(shadowOf(cooling).getNextStartedActivity(),
                FinishActivity.PAGE_FROM_BATTERY_COOL, "降温成功");

        TestHost.battery(60, 300, false);
        cooling = Robolectric.buildActivity(BatteryCoolingActivity.class).setup().get();
        TestHost.advance(2000);
        String cooler = ((TextView) cooling.findViewById(R.id.feat_cool_temperature)).getText().toString();
        // A reading of 300 tenths is 30 whole degrees, so the cooled value is 29 or 28; the
        // message argument shows the actual text when the check fails.
        assertTrue(cooler, cooler.equals("28℃") || cooler.equals("29℃"));
    }
}
