/*
 * Checks the manifest wiring of MobileWxNotifyRefrshReceiver: a broadcast for WX_REFRESH_ACTION
 * limited to this package resolves to exactly that receiver. Sending it must also complete without
 * throwing.
 */
package com.example.cleanappcoldmerge.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileWxNotifyRefrshReceiverTest {

    @Test
    public void theManifestRegistersTheReceiverForItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own receivers.
        Intent refresh = new Intent(MobileWxNotifyRefrshReceiver.WX_REFRESH_ACTION).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, receivers.size());
        assertEquals(MobileWxNotifyRefrshReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // A second check of the same intent, through Robolectric's receiver registry.
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh));
        // No assertion follows; this part fails only if sending throws.
        app.sendBroadcast(refresh);
    }
}
