/*
 * Holds one found image's absolute path and the byte size read at scan time. Its checked flag
 * starts false; the grid flips it, and the summary and the delete read it.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.bean;

/**
 * 一张待清理的图片
 */
public class CleanPicCacheInfo {

    private String filePath;
    private long size;
    private boolean checked;

    public CleanPicCacheInfo(String filePath, long size) {
        this.filePath = filePath;
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
