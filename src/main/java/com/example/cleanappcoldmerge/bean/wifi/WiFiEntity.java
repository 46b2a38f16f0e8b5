/*
 * Fixed pair of a network name and its signal level, both set in the constructor and read through
 * getters.
 */
package com.example.cleanappcoldmerge.bean.wifi;

/**
 * A scanned WiFi network: its SSID and signal level in dBm.
 */
public class WiFiEntity {
    private final String wifiName;
    private final int wifiLevel;

    public WiFiEntity(String ssid, int level) {
        this.wifiName = ssid;
        this.wifiLevel = level;
    }

    public String getWifiName() {
        return wifiName;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }
}
