/*
 * Drives the home screen's WiFi tab under Robolectric. setUp reports a connected WiFi network
 * named Home at -50 and grants location. Each test may then replace the active network or the scan
 * list before wifiTab() builds the activity. Assertions read header and row texts, drawable
 * resource ids, toasts and started intents. In the connect test the test itself changes the
 * connection after the dialog, so the tab's later refresh is covered as well.
 */
package com.example.cleanappcoldmerge.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.TestHost;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** The WiFi tab of the home screen, with the device's WiFi set through Robolectric's WifiManager. */
@RunWith(RobolectricTestRunner.class)
public class HomeWifiFragmentTest {
    /**
     * JUnit makes a new test instance for each method, so these fields are looked up again for
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Before
    public void setUp() {
        // The choreographer is paused so that frame callbacks wait for TestHost.advance rather
        // than running at once, as the Lottie wait further down relies on.
        ShadowChoreographer.setPaused(true);
        TestHost.battery(80, 320, false);
        AppSpMmkv.put("clearafter_fist", false); // the first-run guide was seen
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi.setWifiEnabled(true);
        // Home at -50 matches the "Home" scan entry in the first test. That level is what gives
        // the header its app_wifi_4 icon there.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        // WiFi is the default active network. Tests that want mobile data or no network call
        // network() again before wifiTab().
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * A negative type means no active network at all, so the NetworkInfo is null (network(-1)).
     * Any other type is reported as connected and available, with subtype 0.
     */
    private void network(int type) {
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Arguments alternate SSID and level, so scan("a", -55, "b", -56) gives two results. An odd
     * count throws at the missing level, and a level that is not an Integer fails the cast.
     */
    private void scan(Object... ssidAndLevel) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssidAndLevel.length; i += 2) {
            // i is the argument index (0, 2, 4, ...), so the BSSID's last digit runs 0, 2, 4, 6, 8
            // and gains a second digit from the sixth entry (i = 10). Every entry is WPA2-PSK on
            // 2412 MHz, so every row counts as secured.
            results.add(ShadowScanResult.newInstance((String) ssidAndLevel[i], "02:00:00:00:00:0" + i,
                    "[WPA2-PSK-CCMP][ESS]", (Integer) ssidAndLevel[i + 1], 2412));
        }
        // Replaces the whole scan list; results from an earlier call are not kept.
        shadowOf(wifi).setScanResults(results);
    }

    /** Starts home and taps the WiFi tab. */
    private MobileHomeActivity wifiTab() {
        // setup() runs the activity through create, start, resume and visible before the tab is
        // tapped.
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        home.clickNews(home.findViewById(R.id.tab_activity_main_news_view));
        // Gives work posted by the tab switch 100 ms of simulated time to run before the views are
        // read.
        TestHost.advance(100);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        // Compares the R.drawable id the image was made from, so the assertions check which
        // resource was chosen rather than pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View row(MobileHomeActivity home, int position) {
        // getChildAt indexes laid-out child views, not adapter positions. It matches the scan
        // order only while every row fits on screen unscrolled.
        return ((RecyclerView) home.findViewById(R.id.recyclerview_wifi)).getChildAt(position);
    }

    @Test
    public void showsTheConnectionAndTheScannedNetworks() {
        // -75 falls in the band that signalLevelBandsPickTheLockIcons maps to app_wifi_lock_2,
        // which row 1 checks below.
        scan("Home", -50, "Cafe", -75);
        MobileHomeActivity home = wifiTab();
        View root = home.getWindow().getDecorView();
        assertEquals("Home", text(root, R.id.tv_net_wifi_name));
        assertEquals("已连接", text(root, R.id.tv_wifi_states));
        // The header uses the app_wifi_ set (app_wifi_4 at -50, app_wifi_2 at -75 later), while
        // rows use the app_wifi_lock_ set.
        assertEquals(R.drawable.app_wifi_4, icon(root, R.id.im_wifi_states));
        // The connected network Home is listed as a row too; it is not filtered out of the scan
        // results.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recyclerview_wifi)).getChildCount());
        assertEquals("Home", text(row(home, 0), R.id.tv_wifi_name));
        assertEquals("Cafe", text(row(home, 1), R.id.tv_wifi_name));
        assertEquals(R.drawable.app_wifi_lock_2, icon(row(home, 1), R.id.iv_wifi_strength));
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_wifi_list).getVisibility());
    }

    @Test
    public void theDialogRefusesAnEmptyPasswordAndTheEyeShowsIt() {
        scan("Cafe", -75);
        MobileHomeActivity home = wifiTab();
        row(home, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cafe", text(dialog.getWindow().getDecorView(), R.id.tv_wifi_name));

        // Confirming with the password field still empty must only toast. The dialog stays open
        // and nothing is added to the WifiManager's configured networks.
        dialog.findViewById(R.id.btn_wifi_yes).performClick();
        TestHost.advance(1500);
        assertEquals("请输入WIFI密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        EditText password = dialog.findViewById(R.id.et_wifi_pw);
        // The eye toggles between HideReturnsTransformationMethod (text shown, app_password_eye1)
        // and PasswordTransformationMethod (masked, app_password_eye0). Two clicks bring it back
        // to masked.
        dialog.findViewById(R.id.iv_wifi_pw_open).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.app_password_eye1, icon(dialog.getWindow().getDecorView(), R.id.iv_wifi_pw_open));
        dialog.findViewById(R.id.iv_wifi_pw_open).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.app_password_eye0, icon(dialog.getWindow().getDecorView(), R.id.iv_wifi_pw_open));
    }

    @Test
    public void aPasswordConnectsThroughTheWifiManagerAndRefreshesTheHeader() {
        // Mobile data is active but no WiFi, so the header gives the not-connected-to-WiFi text
        // and app_no_wifi. The later test covers no network at all, which gives app_no_network.
        network(ConnectivityManager.TYPE_MOBILE);
        scan("Cafe", -75);
        MobileHomeActivity home = wifiTab();
        View root = home.getWindow().getDecorView();
        assertEquals("未连接WIFI", text(root, R.id.tv_net_wifi_name));
        assertEquals(R.drawable.app_no_wifi, icon(root, R.id.im_wifi_states));
        row(home, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_wifi_pw)).setText("secret123");
        dialog.findViewById(R.id.btn_wifi_yes).performClick();

        // Confirming with a password adds one WifiConfiguration. Its SSID and key are wrapped in
        // double quotes, the form WifiManager uses for plain-text values, and the same networkId
        // is then enabled.
        WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", config.SSID);
        assertEquals("\"secret123\"", config.preSharedKey);
        assertEquals(config.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        // The test itself now reports Cafe as connected and WiFi as active. The header update
        // below can only come from the screen reading this new state.
        WifiInfo cafe = ShadowWifiInfo.newInstance();
        shadowOf(cafe).setSSID("Cafe");
        shadowOf(cafe).setRssi(-75);
        shadowOf(wifi).setConnectionInfo(cafe);
        network(ConnectivityManager.TYPE_WIFI);
        // Within 1000 ms the dialog closes and the header re-reads the connection: Cafe at -75
        // gives app_wifi_2.
        TestHost.advance(1000);
        assertFalse(dialog.isShowing());
        assertEquals("已连接", text(root, R.id.tv_wifi_states));
        assertEquals("Cafe", text(root, R.id.tv_net_wifi_name));
        assertEquals(R.drawable.app_wifi_2, icon(root, R.id.im_wifi_states));
    }

    @Test
    public void speedUpSpinsTheStatusIconsAndReturnsHome() {
        MobileHomeActivity home = wifiTab();
        // With a network present, the speed-up button starts WifiSpeedActivity; compare the
        // no-network test, where it only toasts.
        home.findViewById(R.id.tv_speed_btn).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiSpeedActivity.class.getName(), started.getComponent().getClassName());

        WifiSpeedActivity speed = Robolectric.buildActivity(WifiSpeedActivity.class, started).setup().get();
        View root = speed.getWindow().getDecorView();
        LottieAnimationView lottie = speed.findViewById(R.id.lottie_wifi_opt);
        // Lottie reads the animation on its own thread; frames (and so the posts behind them) follow the clock.
        TestHost.waitUntil(() -> {
            TestHost.advance(16);
            return lottie.getComposition() != null;
        });
        // The window manager's word that the window is shown: Robolectric leaves it GONE, which pauses Lottie.
        ((ViewRootImpl) root.getParent()).dispatchAppVisibility(true);
        // While the screen is working, the first status icon carries a RotateAnimation.
        assertTrue(speed.findViewById(R.id.iv_status_1).getAnimation() instanceof RotateAnimation);
        Intent back = null;
        // Gives the screen up to 400 frames of 16 ms, 6400 ms in all, to start home again,
        // stopping at the first started activity.
        for (int frame = 0; frame < 400 && back == null; frame++) {
            TestHost.advance(16);
            back = shadowOf(speed).getNextStartedActivity();
        }
        // After the run both status icons end on wifi_seep_wanc, and the screen finishes itself
        // once it has sent the user home.
        assertEquals(R.drawable.wifi_seep_wanc, icon(root, R.id.iv_status_1));
        assertEquals(R.drawable.wifi_seep_wanc, icon(root, R.id.iv_status_2));
        assertEquals(MobileHomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(speed.isFinishing());
    }

    @Test
    public void signalLevelBandsPickTheLockIcons() {
        // Each pair sits on either side of a band edge. Levels of -55 and above give lock_4, -56
        // to -66 give lock_3, -67 to -77 give lock_2, and -78 and below give lock_1. The scan is
        // already strongest first, so row i matches expected[i] whether or not the list is sorted
        // by level.
        scan("a", -55, "b", -56, "c", -66, "d", -67, "e", -77, "f", -78);
        MobileHomeActivity home = wifiTab();
        int[] expected = {R.drawable.app_wifi_lock_4, R.drawable.app_wifi_lock_3, R.drawable.app_wifi_lock_3,
                R.drawable.app_wifi_lock_2, R.drawable.app_wifi_lock_2, R.drawable.app_wifi_lock_1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], icon(row(home, i), R.id.iv_wifi_strength));
        }
    }

    @Test
    public void withoutANetworkTheHeaderSaysSoAndSpeedUpOnlyToasts() {
        // Both the active network and WiFi are turned off. The test therefore does not tell which
        // of the two makes the list ignore the Cafe scan result.
        network(-1);
        wifi.setWifiEnabled(false);
        scan("Cafe", -75);
        MobileHomeActivity home = wifiTab();
        // No rows are bound even though a scan result exists, and the empty-list message is shown
        // instead.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerview_wifi)).getAdapter().getItemCount());
        View root = home.getWindow().getDecorView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_wifi_list).getVisibility());
        assertEquals("附件没有WiFi可用", text(root, R.id.tv_no_wifi_list));
        assertEquals("网络不可用", text(root, R.id.tv_net_wifi_name));
        assertEquals("未连接", text(root, R.id.tv_wifi_states));
        assertEquals(R.drawable.app_no_network, icon(root, R.id.im_wifi_states));
        // Without a network the speed-up button only toasts; getNextStartedActivity being null
        // shows nothing was started.
        home.findViewById(R.id.tv_speed_btn).performClick();
        assertEquals("没有网络无法加速", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
