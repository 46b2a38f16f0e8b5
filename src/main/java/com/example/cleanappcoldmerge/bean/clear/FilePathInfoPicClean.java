package com.example.cleanappcoldmerge.bean.clear;

/**
 * A known picture folder (table com_shyz_clean_entity_FilePathInfoPicClean); filePath is relative to external storage.
 */
public class FilePathInfoPicClean {
    private long id;
    private String appName;
    private String packageName;
    private String garbageType;
    private String garbageName;
    private String filePath;

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(String garbageType) {
        this.garbageType = garbageType;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
