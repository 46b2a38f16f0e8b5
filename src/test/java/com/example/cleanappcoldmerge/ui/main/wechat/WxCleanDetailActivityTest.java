/*
 * Plants files in external storage, some under WeChat's folders and some under another app's, then
 * builds WxCleanDetailActivity. The test object itself subscribes to EventBus and records the
 * garbage size of every UpDataUiEvent of type 4 in reported. The first report checks which files
 * the scan counts. After the clean button, the checks cover which files are gone, the final zero
 * report, the untouched clean-time preference and the hand-off to FinishActivity. Unregistering
 * sits in finally, so the subscription ends even when an assertion fails.
 */
package com.example.cleanappcoldmerge.ui.main.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** WeChat clean: WxCleanDetailActivity over files placed in WeChat's and other apps' folders. */
@RunWith(RobolectricTestRunner.class)
public class WxCleanDetailActivityTest {
    /**
     * Sizes in order of arrival: the first is the scan total, the last is what remains after
     * cleaning.
     */
    private final List<Long> reported = new ArrayList<>();

    @Subscribe
    public void onUpDataUi(UpDataUiEvent event) {
        if (event.getType() == 4) {
            reported.add(event.getGarbageSize());
        }
    }

    /**
     * Creates missing parent folders, then writes bytes zero bytes. Only the length matters, since
     * the scan sums sizes. The File is returned for later existence checks.
     */
    private static File put(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), new byte[bytes]).toFile();
    }

    @Test
    public void scansAndCleansOnlyWeChatsJunkThenFinishes() throws IOException {
        File xlog = put("tencent/MicroMsg/xlog/a.xlog", 4096);
        File cache = put("Android/data/com.tencent.mm/cache/c.dat", 1200);
        File qqCache = put("Android/data/com.tencent.mobileqq/cache/q.tmp", 800);
        File weChatPhoto = put("tencent/MicroMsg/WeiXin/photo.jpg", 300);
        EventBus.getDefault().register(this);
        try {
            WxCleanDetailActivity activity = Robolectric.buildActivity(WxCleanDetailActivity.class).setup().get();
            // Waits on the first report instead of a fixed delay, however long the scan takes.
            TestHost.waitUntil(() -> !reported.isEmpty());
            // 5296 = 4096 (xlog) + 1200 (WeChat cache); the QQ cache (800) and the WeChat photo
            // (300) are not counted.
            assertEquals(Long.valueOf(5296), reported.get(0));

            activity.findViewById(R.id.clean_btn).performClick();
            // Cleaning ends with the activity finishing, so that marks when deletion is done.
            TestHost.waitUntil(activity::isFinishing);

            assertFalse(xlog.exists());
            assertFalse(cache.exists());
            // Files outside the counted set survive: another app's cache and a WeChat photo.
            assertTrue(qqCache.exists());
            assertTrue(weChatPhoto.exists());
            assertEquals(Long.valueOf(0), reported.get(reported.size() - 1));
            // The WeChat clean leaves this timestamp at its default of 0.
            assertEquals(0L, PrefsUtil.getInstance().getLong("mobile_finish_garbage_clean_data_time"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FinishActivity.PAGE_FROM_WECHAT_CLEAN, next.getStringExtra(FinishActivity.KEY_PAGE_FROM));
            FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next).setup().get();
            assertEquals("清理成功", ((TextView) finish.findViewById(R.id.kd)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
