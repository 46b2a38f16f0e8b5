/*
 * A fixed record of one found video file, with a mutable checked flag, used as a video row of a
 * multi-type list. Hashing and equality use only url, so the same file found twice collapses into
 * one entry in a HashSet or HashMap.
 */
package com.example.cleanappcoldmerge.bean.video;

import com.base.entity.MultiItemEntity;

/**
 * One short-video file found by VideoManager. fromSource is "appName@packageName" of the app whose
 * folder holds it. Two infos are equal when they point at the same file.
 */
public class MobileShortVideoInfo implements MultiItemEntity {
    /** Item type of a video cell in MobileShortVideoCleanDetailAdapter (headers are 1). */
    public static final int ITEM_TYPE_VIDEO = 2;

    private final String url;
    private final long size;
    private final String fromSource;
    /**
     * Selection state toggled by the list. It is not part of equals or hashCode, so checking one
     * copy does not change its identity.
     */
    private boolean hasChecked;

    public MobileShortVideoInfo(String url, long size, String fromSource) {
        this.url = url;
        this.size = size;
        this.fromSource = fromSource;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_VIDEO;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobileShortVideoInfo)) {
            return false;
        }
        // Only url is compared; size, source and checked state are ignored. url must be non-null,
        // because both this line and hashCode dereference it.
        return url.equals(((MobileShortVideoInfo) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
