/*
 * Keeps the two ints passed to the constructor in public, mutable fields.
 */
package com.example.cleanappcoldmerge.ui.bean;

public class SettingsBean {
    public int imageRes;
    public int titleStr;

    public SettingsBean(int imageRes, int titleStr) {
        this.imageRes = imageRes;
        this.titleStr = titleStr;
    }
}
