/*
 * Runs the app's whole start-up under Robolectric and prints what each screen shows. It posts a
 * battery broadcast, pauses the choreographer, builds SplashActivity and, if a dialog is showing,
 * clicks its view a7m. Then it follows each started activity in turn, running three seconds of
 * looper time and wall time before printing that screen's texts, and stops when a screen starts no
 * further activity.
 */
package com.example.cleanappcoldmerge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.example.cleanappcoldmerge.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start in its host: Robolectric creates the Application from the manifest, launches the
 * launcher SplashActivity, agrees to the first-install dialog and follows the app to its home
 * screen, printing each screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        // The device's battery, as a phone always has it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 320));
        // Frames follow the clock, so the app's endless animations step instead of spinning.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the tasks posted during start-up, so that a dialog has had a chance to appear.
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + screen.getApplication().getClass().getName());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Only the most recent dialog is checked; when none is showing, the flow goes straight to
        // the next activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(R.id.a7m).performClick();
            System.out.println("Tapped: agree");
            // Runs what the click posted, such as the start of the next activity.
            ShadowLooper.idleMainLooper();
        }
        // null here means the splash screen started nothing, and no further screens are built.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // The recorded intent is passed on, so its extras reach the next activity.
            Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Three seconds in frames, in step with the wall clock that RxJava's timers (the memory count-up) use.
            for (int ms = 0; ms < 3000; ms += 20) {
                // 150 steps, each moving the main looper on 20 ms and sleeping 20 ms of real time.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            System.out.println("Screen: " + shown.getClass().getSimpleName() + " " + texts(shown.getWindow().getDecorView()));
            // getNextStartedActivity removes the intent it returns, so each screen is followed
            // only once.
            next = Shadows.shadowOf(shown).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the view tree depth first and collects every shown, non-empty TextView as "[text] ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown needs this view and all of its ancestors to be visible, so hidden labels are
        // left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
