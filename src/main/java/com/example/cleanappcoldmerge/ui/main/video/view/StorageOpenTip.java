/*
 * Shows the SD-card tip as a long toast, using the context that MobileAppUtil supplies, so callers
 * pass no context.
 */
package com.example.cleanappcoldmerge.ui.main.video.view;

import android.widget.Toast;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;

/**
 * Tells the user, while the system folder picker opens, to grant access to the SD card so that the
 * videos on it can be deleted.
 */
public class StorageOpenTip {

    public void show() {
        Toast.makeText(MobileAppUtil.getContext(), R.string.video_storage_open_tip, Toast.LENGTH_LONG).show();
    }
}
