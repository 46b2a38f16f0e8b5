/*
 * Finds image files under the folders stored in MobileCleanRepositoryImpl, shows them in a
 * horizontal preview and a four-column checkable grid, and deletes the checked ones. scan walks
 * the folders on a ThreadPool task and hands the result back on the UI thread. onScanned fills
 * pictures, reports the count on EventBus and refreshes the summary. clean takes the checked
 * items, deletes them off the UI thread, and onCleaned reports the remaining count and opens
 * CleanPicAnimActivity. The busy flag blocks clean until the scan ends and while a delete runs.
 */
package com.example.cleanappcoldmerge.ui.main.picclean;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseQuickAdapter;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.clear.FilePathInfoPicClean;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.event.UpDataUiEvent;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.common.commonutils.ThreadPool;
import com.example.cleanappcoldmerge.common.commonutils.ToastUitl;
import com.example.cleanappcoldmerge.ui.database.MobileCleanRepositoryImpl;
import com.example.cleanappcoldmerge.ui.main.picclean.adapter.CleanAllDiskPhotoListAdapter;
import com.example.cleanappcoldmerge.ui.main.picclean.adapter.CleanPicCacheAdapter;
import com.example.cleanappcoldmerge.ui.main.picclean.bean.CleanPicCacheInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片清理：扫描各应用的图片目录，勾选后删除
 */
public class CleanPicCacheActivity extends BaseActivity {

    /**
     * isImage checks these against the end of the lowercased file name.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".gif"};

    private TextView tvSummary;
    private TextView tvEmpty;
    private TextView tvClean;
    private RecyclerView rvPreview;
    private RecyclerView rvGrid;
    private CleanPicCacheAdapter previewAdapter;
    private CleanAllDiskPhotoListAdapter gridAdapter;
    /**
     * Holds the scan results. The grid toggles the checked flag on these same item objects, and
     * updateSummary and clean both read that flag.
     */
    private final List<CleanPicCacheInfo> pictures = new ArrayList<>();
    /**
     * Starts true, so a tap on clean before the scan ends does nothing. It is cleared in onScanned
     * and after a delete that removed nothing.
     */
    private boolean busy = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_pic_cache;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarColor(R.color.bo).fitsSystemWindows(true).init();
    }

    @Override
    public void initView() {
        tvSummary = findViewById(R.id.feat_pic_summary);
        tvEmpty = findViewById(R.id.feat_pic_empty);
        tvClean = findViewById(R.id.feat_pic_clean);
        rvPreview = findViewById(R.id.feat_pic_preview);
        rvGrid = findViewById(R.id.feat_pic_grid);

        previewAdapter = new CleanPicCacheAdapter(new ArrayList<CleanPicCacheInfo>());
        rvPreview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPreview.setAdapter(previewAdapter);
        gridAdapter = new CleanAllDiskPhotoListAdapter(this, new ArrayList<CleanPicCacheInfo>());
        rvGrid.setLayoutManager(new GridLayoutManager(this, 4));
        rvGrid.setAdapter(gridAdapter);
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is flipped in place. The same object sits in pictures, so the summary
                // count changes at once.
                CleanPicCacheInfo info = gridAdapter.getItem(position);
                info.setChecked(!info.isChecked());
                gridAdapter.notifyItemChanged(position);
                updateSummary();
            }
        });

        findViewById(R.id.feat_pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        // This text stays until onScanned calls updateSummary.
        tvSummary.setText(R.string.feat_pic_scanning);
        scan();
    }

    private void scan() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                final List<CleanPicCacheInfo> found = new ArrayList<>();
                // Each row's path is taken as relative to the external storage root, so a row path
                // "Pictures" scans root/Pictures.
                File root = Environment.getExternalStorageDirectory();
                for (FilePathInfoPicClean row : MobileCleanRepositoryImpl.getInstance().findAllFilePathInfoPicClean()) {
                    collectImages(new File(root, row.getFilePath()), found);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can finish after the user has left the screen; a finishing
                        // activity skips the UI update.
                        if (!isFinishing()) {
                            onScanned(found);
                        }
                    }
                });
            }
        });
    }

    /**
     * Walks the folder tree depth-first with an explicit stack, so a deep tree needs no recursion.
     * listFiles returns null for a missing or unreadable folder, and that folder is skipped.
     */
    private static void collectImages(File dir, List<CleanPicCacheInfo> out) {
        ArrayDeque<File> stack = new ArrayDeque<>();
        stack.push(dir);
        while (!stack.isEmpty()) {
            File[] files = stack.pop().listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    stack.push(f);
                } else if (isImage(f.getName()) && f.length() > 0) {
                    out.add(new CleanPicCacheInfo(f.getAbsolutePath(), f.length()));
                }
            }
        }
    }

    private static boolean isImage(String name) {
        // Locale.ROOT keeps the lowercasing the same on every device locale, so "PHOTO.JPG"
        // matches ".jpg".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void onScanned(List<CleanPicCacheInfo> found) {
        // The scan is done, so clean may now act.
        busy = false;
        pictures.clear();
        pictures.addAll(found);
        previewAdapter.setNewData(pictures);
        gridAdapter.setNewData(pictures);
        // Posts the number found. onCleaned later posts the remaining number with the same first
        // argument.
        EventBus.getDefault().post(new UpDataUiEvent(6, pictures.size()));
        // An empty result shows the empty text and hides both lists.
        boolean empty = pictures.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvGrid.setVisibility(empty ? View.GONE : View.VISIBLE);
        rvPreview.setVisibility(empty ? View.GONE : View.VISIBLE);
        updateSummary();
    }

    /**
     * Counts every picture and sums only the checked ones. For example, 10 found with two checked
     * at 1000 and 3000 bytes gives 10, 2 and formatSize(4000).
     */
    private void updateSummary() {
        int count = 0;
        long size = 0;
        for (CleanPicCacheInfo info : pictures) {
            if (info.isChecked()) {
                count++;
                size += info.getSize();
            }
        }
        tvSummary.setText(getString(R.string.feat_pic_summary, pictures.size(), count, UnitUtils.formatSize(size)));
    }

    private void clean() {
        if (busy) {
            return;
        }
        // Works on a fixed list of the checked items, so taps on the grid after this point do not
        // change what gets deleted.
        final List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : pictures) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        // When nothing is checked, busy stays false and the user can try again.
        if (checked.isEmpty()) {
            ToastUitl.showShort(getString(R.string.feat_pic_none_checked));
            return;
        }
        // Set before the task starts, so a second tap cannot start another delete.
        busy = true;
        // Captured now so onCleaned can work out how many pictures remain.
        final int total = pictures.size();
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                int num = 0;
                long size = 0;
                for (CleanPicCacheInfo info : checked) {
                    File f = new File(info.getFilePath());
                    // The length is read before delete, because File.length returns 0 for a file
                    // that no longer exists. Only successful deletes are counted: if three are
                    // checked and one fails, num is 2 and size sums the other two.
                    long len = f.length();
                    if (f.delete()) {
                        num++;
                        size += len;
                    }
                }
                final int cleanedNum = num;
                final long cleanedSize = size;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCleaned(total, cleanedNum, cleanedSize);
                    }
                });
            }
        });
    }

    /**
     * When nothing was removed, busy is cleared so the user can retry. Otherwise the remaining
     * count is posted: 10 found and 3 deleted posts 7. That event goes out even if the activity is
     * already finishing, and only then is the animation page skipped.
     */
    private void onCleaned(int total, int num, long size) {
        if (num == 0) {
            busy = false;
            ToastUitl.showShort(getString(R.string.feat_pic_clean_failed));
            return;
        }
        EventBus.getDefault().post(new UpDataUiEvent(6, total - num));
        if (isFinishing()) {
            return;
        }
        // Passes the deleted count and the freed bytes under these keys.
        Intent intent = new Intent(this, CleanPicAnimActivity.class);
        intent.putExtra("pic_clean_num", num);
        intent.putExtra("garbageSize", size);
        startActivity(intent);
        finish();
    }
}
