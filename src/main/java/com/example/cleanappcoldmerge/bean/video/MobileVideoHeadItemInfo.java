/*
 * Mutable header row of an expandable multi-type list, grouping the video rows of one source app.
 * It owns its subItems list, which callers change through addSubItem and removeSubItem. It also
 * holds totals and flags that nothing in it recomputes: whoever edits the sub-items or their
 * checked flags must keep size and selectSize in step.
 */
package com.example.cleanappcoldmerge.bean.video;

import com.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of one source app with its videos as sub-items. subTitle holds the source
 * ("appName@packageName"), size the total of its videos and selectSize the checked part.
 */
public class MobileVideoHeadItemInfo implements MultiItemEntity {
    public static final int ITEM_TYPE_HEAD = 1;

    /**
     * Final and created empty, so getSubItems never returns null. It returns this live list, so
     * changes made through it affect the header directly.
     */
    private final List<MobileShortVideoInfo> subItems = new ArrayList<>();
    private long size;
    private long selectSize;
    private boolean expanded;
    private boolean hasChecked;
    private String selectImgUrl;
    private String subTitle;

    @Override
    public int getItemType() {
        return ITEM_TYPE_HEAD;
    }

    public List<MobileShortVideoInfo> getSubItems() {
        return subItems;
    }

    public void addSubItem(MobileShortVideoInfo item) {
        subItems.add(item);
    }

    /**
     * Removes by index, not by item; an index outside the list throws IndexOutOfBoundsException.
     */
    public void removeSubItem(int position) {
        subItems.remove(position);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    /** A video of this source, shown as the header picture when the app icon is not available. */
    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
