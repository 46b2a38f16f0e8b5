/*
 * Plain holder for one row of the app table: an id plus a package and a display name, filled only
 * through setters since it defines no getters.
 */
package com.example.cleanappcoldmerge.bean.clear;

/**
 * An app whose folders are known (table com_shyz_clean_entity_AppInfoClean).
 */
public class AppInfoClean {
    private long id;
    private String packageName;
    private String appName;

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
