/*
 * Binds each picture entry to a grid cell. The cell shows a thumbnail loaded from the entry's file
 * path, and a check state plus an overlay that both follow the entry's checked flag. A second tap
 * area forwards its taps to the check view.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.BaseQuickAdapter;
import com.base.BaseViewHolder;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;
import com.example.cleanappcoldmerge.common.commonutils.ImageLoaderUtils;
import com.example.cleanappcoldmerge.ui.main.picclean.bean.CleanPicCacheInfo;

import java.io.File;
import java.util.List;

public class CleanAllDiskPhotoListAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {

    int thumbSize = 0;

    public CleanAllDiskPhotoListAdapter(Context mContext, List<CleanPicCacheInfo> data) {
        super(R.layout.item_photo_disk_scan, data);
        this.mContext = mContext;
        // Worked out once per adapter. Thumbnails are requested at a third of it, so if 85dp
        // converts to 255 pixels each image loads at 85 by 85.
        thumbSize = DisplayUtil.dp2px(mContext, 85);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final CleanPicCacheInfo cleanPicCacheInfo) {
        ImageView imageView = baseViewHolder.getView(R.id.ahg);
        // A null entry throws inside this block, so its thumbnail is hidden and the check step
        // below is skipped.
        try {
            File file = new File(cleanPicCacheInfo.getFilePath());
            ImageLoaderUtils.displayAlbumFileNoAnim(imageView, file, R.drawable.n3, R.drawable.n3, mContext, thumbSize / 3, thumbSize / 3);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            imageView.setVisibility(View.GONE);
        }
        if (cleanPicCacheInfo != null) {

            baseViewHolder.setChecked(R.id.ahj, cleanPicCacheInfo.isChecked())
                    .setVisible(R.id.aja, cleanPicCacheInfo.isChecked());

        }
        // Tapping ajb performs a click on ahj, so both areas end in the same click on the check
        // view.
        baseViewHolder.getView(R.id.ajb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseViewHolder.getView(R.id.ahj).performClick();
            }
        });
        baseViewHolder.addOnClickListener(R.id.ahj);
    }


}
