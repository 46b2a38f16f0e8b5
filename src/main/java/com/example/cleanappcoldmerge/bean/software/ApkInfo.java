/*
 * Holder for one app drawn on the radar. Package and name have getters only, while the icon and
 * the position are set after construction.
 */
package com.example.cleanappcoldmerge.bean.software;

import android.graphics.drawable.Drawable;

/**
 * An installed app as shown on the radar: package, name, icon and its slot on the radar.
 */
public class ApkInfo {
    private String packName;
    private String appName;
    private Drawable appIcon;
    /**
     * Slot index on the radar; it stays 0 until setPosition is called.
     */
    private int position;

    public String getPackName() {
        return packName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
