package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * Reports whether the device is locked for the user by combining the keyguard state with whether
 * the screen is interactive.
 */
public class DevUtil {

    /**
     * Locked when the keyguard is up or the screen is off.
     */
    public static boolean isScreenLock(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Either condition is enough on its own, so a screen that is on but showing the keyguard
        // still counts as locked.
        return keyguard.isKeyguardLocked() || !power.isInteractive();
    }
}
