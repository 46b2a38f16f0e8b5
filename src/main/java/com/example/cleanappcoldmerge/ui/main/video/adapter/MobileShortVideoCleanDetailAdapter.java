/*
 * Flattens header rows and their videos into one list and binds each type to its layout. expandAll
 * puts each header's sub items right after it. Selection lives on the model objects. Toggling a
 * header sets all its videos and its selected size. Toggling a video adjusts its header's selected
 * size and recomputes the header's flag from all its siblings. Both click paths toggle first and
 * then call the caller's listener, so that listener sees the new state.
 */
package com.example.cleanappcoldmerge.ui.main.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.base.BaseQuickAdapter;
import com.base.BaseViewHolder;
import com.base.entity.MultiItemEntity;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.video.MobileShortVideoInfo;
import com.example.cleanappcoldmerge.bean.video.MobileVideoHeadItemInfo;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;

import java.io.File;
import java.util.List;

/**
 * Grid of short videos under one header per source app (type 1 header rows, type 2 video cells).
 * A tap on a row or its check box toggles its selection (a header with all its videos) before the
 * caller's listener hears of it.
 */
public class MobileShortVideoCleanDetailAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MobileShortVideoCleanDetailAdapter(Context context, List<MultiItemEntity> data,
                                              final OnItemChildClickListener childListener,
                                              final OnItemClickListener itemListener) {
        super(data);
        // Used by convert for strings and Glide requests.
        mContext = context;
        addItemType(MobileVideoHeadItemInfo.ITEM_TYPE_HEAD, R.layout.video_item_clean_head);
        addItemType(MobileShortVideoInfo.ITEM_TYPE_VIDEO, R.layout.video_item_clean_video);
        // Child clicks come from the check boxes that bindCheckBox registers.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                toggleChecked(position);
                childListener.onItemChildClick(adapter, view, position);
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleChecked(position);
                itemListener.onItemClick(adapter, view, position);
            }
        });
    }

    /** Puts every header's videos right after it in the data list. */
    public void expandAll() {
        // Expects no header's videos to be in the list yet. i jumps past the inserted rows: a
        // header at 0 with 3 videos inserts rows 1 to 3, i becomes 3, and the loop's increment
        // moves to 4, the next original row.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof MobileVideoHeadItemInfo) {
                MobileVideoHeadItemInfo head = (MobileVideoHeadItemInfo) mData.get(i);
                mData.addAll(i + 1, head.getSubItems());
                i += head.getSubItems().size();
                head.setExpanded(true);
            }
        }
        // A full refresh is used because every position after an insert has shifted.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof MobileVideoHeadItemInfo) {
            convertHead(helper, (MobileVideoHeadItemInfo) item);
        } else if (item instanceof MobileShortVideoInfo) {
            convertVideo(helper, (MobileShortVideoInfo) item);
        }
    }

    private void convertHead(BaseViewHolder helper, MobileVideoHeadItemInfo head) {
        // subTitle is "appName@packageName".
        String source = head.getSubTitle();
        int at = source.indexOf('@');
        helper.setText(R.id.video_head_title, source.substring(0, at));
        helper.setText(R.id.video_head_info, mContext.getString(R.string.video_head_info,
                head.getSubItems().size(), UnitUtils.formatSize(head.getSize())));
        ImageView icon = helper.getView(R.id.video_head_icon);
        // If the package has an icon, any Glide request on the recycled view is cleared first so
        // an earlier thumbnail load cannot overwrite it. Otherwise the header falls back to its
        // selected image path.
        Drawable appIcon = AppUtils.getAppIcon(source.substring(at + 1));
        if (appIcon != null) {
            Glide.with(mContext).clear(icon);
            icon.setImageDrawable(appIcon);
        } else {
            loadThumb(icon, head.getSelectImgUrl());
        }
        bindCheckBox(helper, R.id.video_head_check, head.isHasChecked());
    }

    private void convertVideo(BaseViewHolder helper, MobileShortVideoInfo video) {
        loadThumb(helper.getView(R.id.video_cell_thumb), video.getUrl());
        helper.setText(R.id.video_cell_size, UnitUtils.formatSize(video.getSize()));
        bindCheckBox(helper, R.id.video_cell_check, video.isHasChecked());
    }

    private void bindCheckBox(BaseViewHolder helper, int id, boolean checked) {
        CheckBox checkBox = helper.getView(id);
        checkBox.setChecked(checked);
        checkBox.setBackgroundResource(checked ? R.drawable.a4l : R.drawable.a65);
        // Registers the box for child clicks, which lead to toggleChecked.
        helper.addOnClickListener(id);
    }

    private void loadThumb(ImageView view, String path) {
        // The same default image serves as placeholder and as error, so a missing file shows it
        // too.
        Glide.with(mContext).load(new File(path))
                .centerCrop()
                .placeholder(R.drawable.clean_wxclean_default)
                .error(R.drawable.clean_wxclean_default)
                .into(view);
    }

    private void toggleChecked(int position) {
        MultiItemEntity item = getItem(position);
        if (item instanceof MobileVideoHeadItemInfo) {
            MobileVideoHeadItemInfo head = (MobileVideoHeadItemInfo) item;
            boolean checked = !head.isHasChecked();
            head.setHasChecked(checked);
            for (MobileShortVideoInfo video : head.getSubItems()) {
                video.setHasChecked(checked);
            }
            // A header toggle selects all or nothing: checking a header of 50 MB sets its selected
            // size to 50 MB.
            head.setSelectSize(checked ? head.getSize() : 0L);
            // The refresh range covers the header and its videos, which expandAll placed right
            // after it.
            notifyItemRangeChanged(position, 1 + head.getSubItems().size());
        } else if (item instanceof MobileShortVideoInfo) {
            MobileShortVideoInfo video = (MobileShortVideoInfo) item;
            boolean checked = !video.isHasChecked();
            video.setHasChecked(checked);
            notifyItemChanged(position);
            int headPosition = findHeadPosition(position);
            MobileVideoHeadItemInfo head = (MobileVideoHeadItemInfo) mData.get(headPosition);
            // A header at 30 MB selected goes to 40 MB when a 10 MB video is checked, and to 20 MB
            // when it is unchecked.
            head.setSelectSize(head.getSelectSize() + (checked ? video.getSize() : -video.getSize()));
            // The header is checked only when every one of its videos is checked; unchecking one
            // clears it.
            head.setHasChecked(allChecked(head.getSubItems()));
            notifyItemChanged(headPosition);
        }
    }

    /** The header row above a video row. */
    private int findHeadPosition(int position) {
        // Starts at the row above and walks up. After expandAll every video row has a header above
        // it, so the loop stops before index −1.
        int i = position - 1;
        while (!(mData.get(i) instanceof MobileVideoHeadItemInfo)) {
            i--;
        }
        return i;
    }

    /**
     * An empty list returns true.
     */
    private static boolean allChecked(List<MobileShortVideoInfo> videos) {
        for (MobileShortVideoInfo video : videos) {
            if (!video.isHasChecked()) {
                return false;
            }
        }
        return true;
    }
}
