/*
 * Opens the About screen and checks its version and title texts, then taps each control in turn.
 * The update control leads to a toast, the two agreement rows each start
 * UserAgreementDetailActivity, and the back control finishes the screen. assertPage builds each
 * started page from its intent. It checks the title and the URL the WebView last loaded, confirms
 * that an SSL error makes the client cancel through the handler, and confirms that the page's own
 * back control finishes it.
 */
package com.example.cleanappcoldmerge.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.ui.main.UserAgreementDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** About: version, update toast, the agreement and privacy pages, back. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsVersionAndOpensAgreementPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号:1.0.0.1", ((TextView) about.findViewById(R.id.ea)).getText().toString());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.navigation_title)).getText().toString());

        about.findViewById(R.id.eb).performClick();
        // Runs the main-thread work posted by the click, so the toast is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.ed).performClick();
        // getNextStartedActivity consumes each recorded intent, so the second row's page is read
        // from its own intent.
        assertPage(shadowOf(about).getNextStartedActivity(), "用户服务协议",
                "http://docs.example/agreement/service.html");
        about.findViewById(R.id.eg).performClick();
        assertPage(shadowOf(about).getNextStartedActivity(), "隐私政策",
                "http://docs.example/agreement/privacy.html");

        about.findViewById(R.id.ro).performClick();
        assertTrue(about.isFinishing());
    }

    private static void assertPage(Intent intent, String title, String url) {
        UserAgreementDetailActivity page = Robolectric.buildActivity(UserAgreementDetailActivity.class, intent)
                .setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.navigation_title)).getText().toString());
        WebView web = page.findViewById(R.id.zs);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A certificate error stops the load.
        boolean[] cancelled = {false};
        // Only cancel is overridden and the error argument is null, so the test passes only if the
        // client cancels without reading the error.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        page.findViewById(R.id.ro).performClick();
        assertTrue(page.isFinishing());
    }
}
