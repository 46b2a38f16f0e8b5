package com.example.cleanappcoldmerge.ui.main.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
 * A tap on a row or on its check box toggles its selection before the caller's listener hears of
 * it: a video flips itself and keeps its header's checked flag and selectSize in step, a header
 * flips itself and all its videos. expandAll places each header's videos right after it in the
 * data list.
 */
public class MobileShortVideoCleanDetailAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MobileShortVideoCleanDetailAdapter(Context context, List<MultiItemEntity> data,
                                              final OnItemChildClickListener childListener,
                                              final OnItemClickListener itemListener) {
        super(data);
        mContext = context;
        addItemType(MobileVideoHeadItemInfo.ITEM_TYPE_HEAD, R.layout.video_item_clean_head);
        addItemType(MobileShortVideoInfo.ITEM_TYPE_VIDEO, R.layout.video_item_clean_video);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                toggleChecked(position);
                if (childListener != null) {
                    childListener.onItemChildClick(adapter, view, position);
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleChecked(position);
                if (itemListener != null) {
                    itemListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    /** Puts every header's videos right after it (replacing any video rows already there). */
    public void expandAll() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof MobileVideoHeadItemInfo) {
                MobileVideoHeadItemInfo head = (MobileVideoHeadItemInfo) mData.get(i);
                while (i + 1 < mData.size() && !(mData.get(i + 1) instanceof MobileVideoHeadItemInfo)) {
                    mData.remove(i + 1);
                }
                mData.addAll(i + 1, head.getSubItems());
                i += head.getSubItems().size();
                head.setExpanded(true);
            }
        }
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
        String source = head.getSubTitle() == null ? "" : head.getSubTitle();
        int at = source.indexOf('@');
        String appName = at >= 0 ? source.substring(0, at) : source;
        String packageName = at >= 0 ? source.substring(at + 1) : "";
        helper.setText(R.id.video_head_title, TextUtils.isEmpty(appName) ? mContext.getString(R.string.video_head_unknown_app) : appName);
        helper.setText(R.id.video_head_info, mContext.getString(R.string.video_head_info,
                head.getSubItems().size(), UnitUtils.formatSize(head.getSize())));
        ImageView icon = helper.getView(R.id.video_head_icon);
        Drawable appIcon = TextUtils.isEmpty(packageName) ? null : AppUtils.getAppIcon(packageName);
        if (appIcon != null) {
            Glide.with(mContext).clear(icon);
            icon.setImageDrawable(appIcon);
        } else {
            loadThumb(icon, head.getSelectImgUrl());
        }
        bindCheckBox(helper, R.id.video_head_check, head.isHasChecked());
    }

    private void convertVideo(BaseViewHolder helper, MobileShortVideoInfo video) {
        loadThumb((ImageView) helper.getView(R.id.video_cell_thumb), video.getUrl());
        helper.setText(R.id.video_cell_size, UnitUtils.formatSize(video.getSize()));
        bindCheckBox(helper, R.id.video_cell_check, video.isHasChecked());
    }

    private void bindCheckBox(BaseViewHolder helper, int id, boolean checked) {
        CheckBox checkBox = helper.getView(id);
        checkBox.setChecked(checked);
        checkBox.setBackgroundResource(checked ? R.drawable.a4l : R.drawable.a65);
        helper.addOnClickListener(id);
    }

    private void loadThumb(ImageView view, String path) {
        if (TextUtils.isEmpty(path)) {
            Glide.with(mContext).clear(view);
            view.setImageResource(R.drawable.clean_wxclean_default);
            return;
        }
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
            head.setSelectSize(checked ? head.getSize() : 0L);
            notifyItemRangeChanged(position, 1 + visibleSubCount(position, head));
        } else if (item instanceof MobileShortVideoInfo) {
            MobileShortVideoInfo video = (MobileShortVideoInfo) item;
            boolean checked = !video.isHasChecked();
            video.setHasChecked(checked);
            notifyItemChanged(position);
            int headPosition = findHeadPosition(position);
            if (headPosition >= 0) {
                MobileVideoHeadItemInfo head = (MobileVideoHeadItemInfo) mData.get(headPosition);
                head.setSelectSize(head.getSelectSize() + (checked ? video.getSize() : -video.getSize()));
                head.setHasChecked(allChecked(head.getSubItems()));
                notifyItemChanged(headPosition);
            }
        }
    }

    /** Number of the header's videos shown as rows right after it. */
    private int visibleSubCount(int headPosition, MobileVideoHeadItemInfo head) {
        int count = 0;
        for (int i = headPosition + 1; i < mData.size() && count < head.getSubItems().size()
                && !(mData.get(i) instanceof MobileVideoHeadItemInfo); i++) {
            count++;
        }
        return count;
    }

    private int findHeadPosition(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (mData.get(i) instanceof MobileVideoHeadItemInfo) {
                return i;
            }
        }
        return -1;
    }

    private static boolean allChecked(List<MobileShortVideoInfo> videos) {
        if (videos.isEmpty()) {
            return false;
        }
        for (MobileShortVideoInfo video : videos) {
            if (!video.isHasChecked()) {
                return false;
            }
        }
        return true;
    }
}
