/*
 * Holds the system WifiManager obtained through the application context, and each method is a
 * direct call on it. getSsid removes the quotes the framework puts around a name. connectWifiPws
 * builds a pre-shared-key configuration, adds it, enables it with the others disabled and
 * reconnects.
 */
package com.lockscreen.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Thin wrapper over the system WifiManager: state, current connection, scan results, connect.
 */
public class WifiApManager {
    private final WifiManager wifiManager;

    private WifiApManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiApManager getInstance(Context context) {
        // Each call builds a new wrapper; using the application context keeps an Activity out of
        // it.
        return new WifiApManager(context.getApplicationContext());
    }

    public boolean isWifiEnable() {
        return wifiManager.isWifiEnabled();
    }

    /** SSID of the current connection without the surrounding quotes. */
    public String getSsid() {
        // The framework reports a named network's SSID wrapped in double quotes.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // The quotes are stripped only when both ends have one; e.g. "\"Home\"" becomes Home.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public int getRssi() {
        return wifiManager.getConnectionInfo().getRssi();
    }

    @SuppressLint("MissingPermission")
    public List<ScanResult> getWifiList() {
        return wifiManager.getScanResults();
    }

    @SuppressLint("MissingPermission")
    public void connectWifiPws(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // These fields take quoted strings for text values, hence the added quotes.
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        int networkId = wifiManager.addNetwork(config);
        // Passing true disables the other configured networks, so the device picks this one.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
