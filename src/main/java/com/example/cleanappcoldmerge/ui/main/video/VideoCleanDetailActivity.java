/*
 * Shows short videos grouped under header rows in a four-column grid, lets the user check single
 * videos or all of them, and deletes the checked files. initView binds the views, sets the
 * listeners and calls initData, which copies the header list held statically by
 * VideoSpecialCleanActivity, expands every group and counts the videos already checked. The fields
 * selectCount, selectSize, totalCount and allChecked form the shared selection state.
 * updateSelectionState recounts them after item clicks and after a deletion, while the select-all
 * control rewrites every checked flag directly. Deletion calls deleteVideoFile for each checked
 * video, and going back posts the data and selection totals on Bus.
 */
package com.example.cleanappcoldmerge.ui.main.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseQuickAdapter;
import com.base.entity.MultiItemEntity;
import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.video.MobileShortVideoInfo;
import com.example.cleanappcoldmerge.bean.video.MobileVideoHeadItemInfo;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.SdUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.baseapp.AppManager;
import com.example.cleanappcoldmerge.common.baserx.Bus;
import com.example.cleanappcoldmerge.common.commonutils.CollectionUtils;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.video.adapter.MobileShortVideoCleanDetailAdapter;
import com.example.cleanappcoldmerge.ui.main.video.view.DividerItemDecoration;
import com.example.cleanappcoldmerge.ui.main.video.view.StorageOpenTip;
import com.example.cleanappcoldmerge.ui.main.video.view.VideoDeleteFailDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both item listeners of the adapter (passed in initData) and as the click listener for
 * the back, delete and select-all views.
 */
public class VideoCleanDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private StorageOpenTip storageOpenTip;
    private VideoDeleteFailDialog deleteFailDialog;
    /**
     * Number of checked videos; selectSize below is the sum of their getSize() values.
     */
    private int selectCount;
    /**
     * Count of all videos across every header, summed in initData and lowered by each deletion;
     * select-all compares selectCount against it.
     */
    private int totalCount;
    /**
     * Set to selectCount whenever updateSelectionState finds at least one video checked.
     */
    private int lastSelectCount;
    private long selectSize;
    RecyclerView mRecyclerView;
    TextView back_tv;
    LinearLayout llt_btn_view, llt_btn_delete, llt_empty_view;
    CheckBox check_box_all;
    TextView tv_btn_delete, tv_btn_select_number;
    View view_divider;
    RelativeLayout llt_select_all;
    private MobileShortVideoCleanDetailAdapter adapter;
    /**
     * Holds the same header objects as VideoSpecialCleanActivity.videoHeadItems, because addAll
     * copies references, so removing videos from a header here changes that list's headers too.
     */
    private final ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Videos whose file was confirmed gone during the latest deleteSelectedItems run; it is
     * cleared at the start of each run.
     */
    private final List<MobileShortVideoInfo> deletedVideos = new ArrayList<>();
    /**
     * Recomputed in initData from the actual checked count before any press can read it.
     */
    private boolean allChecked = true;
    /**
     * Read from the "comeFrom" intent extra in initData.
     */
    private String comeFrom;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses view e6 as the status bar spacer and requests dark status-bar icons.
        mImmersionBar.statusBarView(findViewById(R.id.e6)).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mobile_activity_video_clean_detail_layout;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The views must be found before setListener and initData, since both use them; listeners
        // are set even when initData stops early on an empty list.
        back_tv = findViewById(R.id.rp);
        check_box_all = findViewById(R.id.aq_);
        llt_btn_delete = findViewById(R.id.aq6);
        llt_btn_view = findViewById(R.id.aq5);
        llt_empty_view = findViewById(R.id.ki);
        llt_select_all = findViewById(R.id.aq9);
        mRecyclerView = findViewById(R.id.zj);
        tv_btn_delete = findViewById(R.id.aq7);
        tv_btn_select_number = findViewById(R.id.aq8);
        view_divider = findViewById(R.id.aq4);
        setListener();
        initData();
    }

    private void setListener() {
        back_tv.setOnClickListener(this);
        llt_btn_delete.setOnClickListener(this);
        llt_select_all.setOnClickListener(this);
        check_box_all.setOnClickListener(this);
    }


    /**
     * Runs once from initView, while selectCount, selectSize and totalCount are still zero, so the
     * loop below can add to them without resetting.
     */
    private void initData() {
        items.clear();
        comeFrom = getIntent().getStringExtra("comeFrom");
        if (!CollectionUtils.isNullOrEmpty(VideoSpecialCleanActivity.videoHeadItems)) {
            items.addAll(VideoSpecialCleanActivity.videoHeadItems);
        }
        // With no headers, only the empty view shows and adapter stays null, which
        // refreshEmptyView checks for.
        if (CollectionUtils.isNullOrEmpty(items)) {
            showEmptyView(true);
            return;
        } else {
            showEmptyView(false);
        }
        adapter = new MobileShortVideoCleanDetailAdapter(this, items, this, this);
        // Headers span all four columns and each video takes one cell, so videos sit four per row
        // under their header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == MobileVideoHeadItemInfo.ITEM_TYPE_HEAD ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(10));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 默认全部展开
        adapter.expandAll();
        // Counts pre-checked videos and all videos. Example: headers with 3 and 2 videos, one of
        // them checked with size 5000 → selectCount 1, selectSize 5000, totalCount 5.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i) instanceof MobileVideoHeadItemInfo) {
                MobileVideoHeadItemInfo headItemInfo = (MobileVideoHeadItemInfo) adapter.getData().get(i);
                List<MobileShortVideoInfo> subItems = headItemInfo.getSubItems();
                if (!CollectionUtils.isNullOrEmpty(subItems)) {
                    for (int j = 0; j < subItems.size(); j++) {
                        if (subItems.get(j).isHasChecked()) {
                            selectSize = selectSize + subItems.get(j).getSize();
                            selectCount++;
                        }
                    }
                }
                LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = accept ," + "");
                totalCount = headItemInfo.getSubItems().size() + totalCount;
            }
        }
        // 通知adapter刷新数据
        adapter.notifyDataSetChanged();
        // True only when there is at least one video and every one is checked, so the first
        // select-all press clears all in that case and checks all otherwise.
        allChecked = selectCount > 0 && selectCount == totalCount;
        if (selectCount > 0) {
            // Label reads " (选中N个 共SIZE)", with N = selectCount and SIZE formatted from
            // selectSize. The delete button is clickable only with a selection, and the d5 and ga
            // backgrounds mark the two states.
            tv_btn_select_number.setText(" (选中" + selectCount + "个" + " 共" + MobileAppUtil.formetFileSize(selectSize, false) + ")");
            llt_btn_delete.setClickable(true);
            if (selectCount == totalCount) {
                check_box_all.setChecked(true);
            } else {
                check_box_all.setChecked(false);
            }
            llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.d5));
        } else {
            tv_btn_select_number.setText("");
            llt_btn_delete.setClickable(false);
            check_box_all.setChecked(false);
            llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.ga));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kj:
                if (TimeUtils.isFastClick(800)) {
                    return;
                }

                break;
            case R.id.rp: //返回
                // Presses within 500 ms of the last one are ignored.
                if (!TimeUtils.isFastClick(500)) {
                    onBackPressed();
                }
                break;
            case R.id.aq6://删除
                // Debounced like back, so a double tap cannot run a second deletion pass over the
                // list just changed.
                if (!TimeUtils.isFastClick(500)) {
                    LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = onViewClicked ," + "tv_btn_delete");
                    deleteSelectedItems();
                    // With select-all checked and every video gone, the finish page opens and both
                    // video screens are finished. A video left (its file still there, or waiting
                    // for SD-card access) keeps this screen.
                    if (check_box_all != null && check_box_all.isChecked() && items.isEmpty()) {
                        // Posts the update event and opens the finish page before this screen and
                        // the list screen are closed.
                        showFinishPage(true);
                        AppManager.getAppManager().finishActivity(VideoSpecialCleanActivity.class);
                        finish();
                    }
                }
                break;
            case R.id.aq9://全选
            case R.id.aq_://全选
                // Presses within 800 ms are ignored, so a tap reaching both the row and its
                // checkbox toggles only once.
                if (TimeUtils.isFastClick(800)) {
                    return;
                }
                // allChecked holds whether every video is selected, so a press selects all or
                // clears all.
                allChecked = !allChecked;
                // The delete button can be pressed only after a select-all, not after a clear-all.
                llt_btn_delete.setClickable(allChecked);
                LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = onViewClicked ," + "llt_select_all");
                if (allChecked) {
                    check_box_all.setBackgroundResource(R.drawable.a4l);
                    llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.d5));
                } else {
                    check_box_all.setBackgroundResource(R.drawable.a65);
                    llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.ga));
                    selectCount = 0;
                    selectSize = 0L;
                }
                // Sets every video and header flag to the new allChecked value and recounts from
                // zero. When selecting, the count adds each header's video count and the size adds
                // the header's own getSize(). Example: headers of 3 and 2 videos with sizes 900
                // and 100 give 5 and 1000.
                if (!CollectionUtils.isNullOrEmpty(adapter.getData())) {
                    selectSize = 0L;
                    selectCount = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i) instanceof MobileVideoHeadItemInfo) {
                            MobileVideoHeadItemInfo headItemInfo = (MobileVideoHeadItemInfo) adapter.getData().get(i);
                            List<MobileShortVideoInfo> subItems = headItemInfo.getSubItems();
                            if (!CollectionUtils.isNullOrEmpty(subItems)) {
                                for (int j = 0; j < subItems.size(); j++) {
                                    subItems.get(j).setHasChecked(allChecked);
                                }
                            }
                            headItemInfo.setHasChecked(allChecked);
                            LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = onCheckedChanged ," + "setChecked = " + i);
                            if (allChecked) {
                                selectCount = selectCount + headItemInfo.getSubItems().size();
                                selectSize = selectSize + headItemInfo.getSize();
                            }

                        }
                    }
                    LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = onCheckedChanged ," + "selectNumber = " + selectCount + "," + "selectSize = " + selectSize);
                    // 通知adapter刷新数据
                    adapter.notifyDataSetChanged();
                }

                // Same label as in initData; a clear-all leaves it empty.
                if (selectCount > 0) {
                    tv_btn_select_number.setText(" (选中" + selectCount + "个" + " 共" + MobileAppUtil.formetFileSize(selectSize, false) + ")");
                } else {
                    tv_btn_select_number.setText("");
                }
                break;
        }
    }

    /**
     * Posts UpDataUiEvent(3, 0L) on the default EventBus, then opens FinishActivity marked as
     * coming from video cleaning.
     */
    private void showFinishPage(boolean isFromVideos) {
        EventBus.getDefault().post(new UpDataUiEvent(3, 0L));
        FinishActivity.goFinish(this, FinishActivity.PAGE_FROM_VIDEO_CLEAN, false);
    }

    /**
     * Deletes the files of the checked videos, removes those whose file is gone from their headers
     * and from the grid, stores the remaining count, and refreshes the selection and empty state.
     */
    private void deleteSelectedItems() {
        // Cleared first so the count used below reflects only this pass.
        deletedVideos.clear();

        if (CollectionUtils.isNullOrEmpty(items)) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MobileVideoHeadItemInfo) {
                MobileVideoHeadItemInfo headItemInfo = (MobileVideoHeadItemInfo) items.get(i);
                if (headItemInfo.getSubItems() != null) {
                    for (int j = 0; j < headItemInfo.getSubItems().size(); j++) {
                        // Thanks to short-circuit evaluation, only checked videos reach
                        // deleteVideoFile; a video whose file survives stays listed and checked.
                        if (headItemInfo.getSubItems().get(j).isHasChecked() && deleteVideoFile(headItemInfo.getSubItems().get(j))) {
                            deletedVideos.add(headItemInfo.getSubItems().get(j));
                            // Both the header total and its selected total drop by the deleted
                            // video's size.
                            headItemInfo.setSize(headItemInfo.getSize() - headItemInfo.getSubItems().get(j).getSize());
                            headItemInfo.setSelectSize(headItemInfo.getSelectSize() - headItemInfo.getSubItems().get(j).getSize());
                            headItemInfo.removeSubItem(j);
                            // The row index i+1+j assumes the header sits at i in the adapter data
                            // with its videos right after it. A failed removal is logged and
                            // skipped.
                            if (headItemInfo.isExpanded()) {
                                try {
                                    adapter.getData().remove(i + 1 + j);
                                } catch (Exception e) {
                                    LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = sureToDeleteFile ," + e.getMessage());
                                }
                            }
                            // removeSubItem shifted the next video into slot j, so j is stepped
                            // back to check it. Example: [A,B,C] with A and B checked: A is
                            // removed, B moves to slot 0, and j returns to 0 to check B.
                            j--;
                        }
                    }
                }
                // Remove the header itself when it is checked and none of its videos is left
                if (headItemInfo.isHasChecked() && CollectionUtils.isNullOrEmpty(headItemInfo.getSubItems())) {
                    // Stepping i back keeps the header that moves into slot i from being skipped.
                    items.remove(i);
                    i--;
                }
            }
        }
        if (deletedVideos != null && deletedVideos.size() > 0) {
            onVideosDeleted(deletedVideos);
        }

        // Example: totalCount 5 with 2 deleted stores 3 under "shortVideoSize" and sets totalCount
        // to 3. Reaching zero also stores false for "showVideoTextGuild".
        if (totalCount - deletedVideos.size() <= 0) {
            PrefsUtil.getInstance().putBoolean("showVideoTextGuild", false);
        }
        PrefsUtil.getInstance().putInt("shortVideoSize", totalCount - deletedVideos.size());

        totalCount = totalCount - deletedVideos.size();
        // Update the adapter
        adapter.notifyDataSetChanged();
        // Update the selection state
        updateSelectionState();
        // Refresh the empty view
        refreshEmptyView();
    }

    private void onVideosDeleted(List<MobileShortVideoInfo> deletedVideos) {
    }

    /**
     * Deletes one video file and tells whether it is gone. SD-card paths need a stored tree URI,
     * and without one a dialog offers to request it.
     */
    private boolean deleteVideoFile(MobileShortVideoInfo mobileVideoInfo) {
        LogUtils.i("Devlog:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ," + "111");

        // A null video counts as not deleted.
        if (mobileVideoInfo == null) return false;
        // On API 21 and later, a path containing "sdcard1" is deleted through the tree URI stored
        // under "clean_sd_uri". Every other path uses plain File.delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mobileVideoInfo.getUrl().contains("sdcard1")) {
            String uriString = PrefsUtil.getInstance().getString("clean_sd_uri");

            if (!TextUtils.isEmpty(uriString)) {

                // SdUtils.deleteFiles gets the file, the stored tree URI and this activity as
                // context.
                boolean success = SdUtils.deleteFiles(new File(mobileVideoInfo.getUrl()), Uri.parse(uriString), this);
                LogUtils.i("Devlog:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ," + "222" + " " + "isSuccess = " + success);

                if (success) {
                    refreshEmptyView();
                } else {
                    Toast.makeText(this, getString(R.string.ch), Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtils.i("Devlog:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ," + "333");
                // The dialog is built once and reused. Its sure button opens the directory picker,
                // and its cancel button only shows the failure toast.
                if (deleteFailDialog == null) {
                    deleteFailDialog = new VideoDeleteFailDialog(this, new VideoDeleteFailDialog.OnDialogClickListener() {
                        @Override
                        public void sure() {
                            storageOpenTip = new StorageOpenTip();
                            try {
                                // Opens the system directory picker with request code 1. The
                                // SHOW_ADVANCED extra asks the picker to list all storage devices.
                                // The tip shows only when the picker starts; otherwise the failure
                                // does.
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                startActivityForResult(intent, 1);
                                storageOpenTip.show();
                            } catch (Exception e) {
                                Toast.makeText(VideoCleanDetailActivity.this, getString(R.string.ch), Toast.LENGTH_SHORT).show();
                            }
                            deleteFailDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            Toast.makeText(VideoCleanDetailActivity.this, getString(R.string.ch), Toast.LENGTH_SHORT).show();
                        }
                    });
                    deleteFailDialog.setDialogTitle(getString(R.string.ch));
                    deleteFailDialog.setDialogContent(getString(R.string.bu));
                    deleteFailDialog.setBtnSureText(getString(R.string.d6));
                    deleteFailDialog.setCanceledOnTouchOutside(true);
                }
                // Showing is skipped while the dialog is already up, so one dialog serves every
                // SD-card video in a pass. Those videos report false below because their files
                // still exist.
                if (deleteFailDialog != null && !deleteFailDialog.isShowing())
                    deleteFailDialog.show();
            }
        } else {
            LogUtils.i("Devlog:Class name = VideoShootingFragment ,methodname = deleteOnSdCardOrOnPhone ," + "444");

            // The return value of delete is ignored; the exists check at the end decides the
            // result.
            new File(mobileVideoInfo.getUrl()).delete();
            // Notify media scanner about the deleted file
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mobileVideoInfo.getUrl())));
            refreshEmptyView();
        }
        // Success means the file is absent afterwards, so a file that was already missing also
        // counts as deleted and is removed from the list.
        return !new File(mobileVideoInfo.getUrl()).exists();
    }


    /**
     * Does nothing before the adapter exists, because initData already showed the empty view in
     * that case.
     */
    private void refreshEmptyView() {
        if (adapter == null) return;
        if (items.size() > 0) {
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    /**
     * Toggles the grid, button bar and divider against the empty layout, so exactly one of the two
     * groups is visible.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mRecyclerView.setVisibility(View.GONE);
            llt_btn_view.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            llt_empty_view.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llt_btn_view.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            llt_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = onItemChildClick ," + "");
        updateSelectionState();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i("Devlog:Class name = VideoCleanDetailActivity ,methodname = onItemClick ," + "");
        updateSelectionState();
    }

    /**
     * Rebuilds the count and size from scratch by walking the header rows of the adapter data,
     * found by item type, and summing their checked videos. Example: 2 of 5 checked with sizes 4
     * and 6 → count 2, size 10, select-all unchecked.
     */
    private void updateSelectionState() {
        selectCount = 0;
        selectSize = 0;

        if (!CollectionUtils.isNullOrEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getItemType() == MobileVideoHeadItemInfo.ITEM_TYPE_HEAD) {
                    MobileVideoHeadItemInfo headItemInfo = (MobileVideoHeadItemInfo) adapter.getData().get(i);
                    if (headItemInfo.getSubItems() != null) {
                        for (int j = 0; j < headItemInfo.getSubItems().size(); j++) {
                            if (headItemInfo.getSubItems().get(j).isHasChecked()) {
                                selectCount++;
                                selectSize += headItemInfo.getSubItems().get(j).getSize();
                            }
                        }
                    }
                }
            }
        }

        if (selectCount > 0) {
            tv_btn_select_number.setText(" (选中" + selectCount + "个" + " 共" + MobileAppUtil.formetFileSize(selectSize, false) + ")");
            llt_btn_delete.setClickable(true);
            llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.d5));

            // Anything short of totalCount clears allChecked, so the next select-all press checks
            // everything; all of them selected sets it, so the next press clears them.
            if (selectCount == totalCount) {
                check_box_all.setBackgroundResource(R.drawable.a4l);
                check_box_all.setChecked(true);
                allChecked = true;
            } else {
                check_box_all.setBackgroundResource(R.drawable.a65);
                check_box_all.setChecked(false);
                allChecked = false;
            }
            // Updated only while something is selected; the no-selection branch leaves the
            // previous value.
            lastSelectCount = selectCount;
        } else {
            tv_btn_select_number.setText("");
            llt_btn_delete.setClickable(false);
            llt_btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.ga));
            check_box_all.setBackgroundResource(R.drawable.a65);
            // With nothing selected, the next select-all press checks everything.
            allChecked = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the current grid data and selection count to the previous screen under Bus keys.
        // An empty list sends a count of 0. The size is always posted, before super finishes the
        // activity.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            Bus.post("change_short_video_data", adapter.getData());
            Bus.post("change_short_video_select_number", selectCount);
        } else {
            Bus.post("change_short_video_select_number", 0);
        }
        Bus.post("change_short_video_select_size", selectSize);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
