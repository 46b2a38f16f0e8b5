/*
 * Shows at most four picture thumbnails from the adapter's list, each loaded through Glide as a
 * small center-cropped image. Entries past the fourth are hidden. When more than four exist, the
 * fourth tile carries a label with the count it stands for.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseQuickAdapter;
import com.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;
import com.example.cleanappcoldmerge.ui.main.picclean.bean.CleanPicCacheInfo;

import java.util.List;

/**
 * <p>description：图片缓存适配器</p>
 */

public class CleanPicCacheAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    //最大展示数
    final int maxVisible = 4;

    int thumbSize = 0;

    public CleanPicCacheAdapter(List<CleanPicCacheInfo> data) {
        super(R.layout.item_pic_cache, data);
        // Base size for thumbnails, converted from 80dp; convert requests half of it.
        thumbSize = DisplayUtil.dp2px(MobileAppUtil.getContext(), 80);

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CleanPicCacheInfo cleanPicCacheInfo) {

        ImageView imageView = baseViewHolder.getView(R.id.ahg);
        try {
            // RGB_565 decoding uses two bytes per pixel rather than four, and the same drawable
            // covers both loading and failure.
            Glide.with(mContext).load(cleanPicCacheInfo.getFilePath())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.clean_wxclean_default)
                    .error(R.drawable.clean_wxclean_default)
                    .centerCrop()
                    .override(thumbSize / 2, thumbSize / 2).into(imageView);
            imageView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            imageView.setVisibility(View.GONE);
        }


        //更多数量文字
        int index = mData.indexOf(cleanPicCacheInfo);
        TextView amountTextView = baseViewHolder.getView(R.id.ahm);
        // indexOf compares with equals and returns the first match, so an entry equal to an
        // earlier one takes that earlier index. An entry that is not found gives -1, which stays
        // visible and gets no label.
        if (index >= maxVisible) {
            baseViewHolder.itemView.setVisibility(View.GONE);
        } else {
            baseViewHolder.itemView.setVisibility(View.VISIBLE);
        }

        if (isLastMore(index)) {

            // With 10 entries the fourth tile reads +7: itself plus the six hidden after it.
            amountTextView.setText("+" + (mData.size() + 1 - maxVisible));
            amountTextView.setVisibility(View.VISIBLE);
        } else {

            amountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否为显示更多数量的最后一个可见位置
     */
    public boolean isLastMore(int index) {

        // True only for index 3, and only when the list holds five or more entries.
        return (maxVisible - 1) == index && mData.size() > maxVisible;
    }
}
