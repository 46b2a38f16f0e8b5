/*
 * Collects a feedback form made of a spinner of feedback types, problem text, contact details and
 * a horizontal list of picked screenshots. Tapping add in ScreenshotAdapter asks for storage
 * permission and opens the system picker. onActivityResult then hands the returned Uri to a
 * background pool that runs saveScreenshot. saveScreenshot recompresses the picture into app
 * storage, records its path in sScreenshotMap and posts it back to the main thread, where the
 * adapter and the count text are updated. Deleting a screenshot removes its path from the map, and
 * onDestroy shuts the pool, clears RxJava subscriptions and drops pending main-thread posts.
 */
package com.example.cleanappcoldmerge.ui.main.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.AppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.StatusBarUtil;
import com.example.cleanappcoldmerge.common.base.BaseActivity;
import com.example.cleanappcoldmerge.ui.adapter.ScreenshotAdapter;
import com.example.cleanappcoldmerge.ui.lifecycle.ActivityLifeCycleManager;
import com.example.cleanappcoldmerge.ui.utils.ClickManager;
import com.example.cleanappcoldmerge.ui.utils.ImageFileUtils;
import com.example.cleanappcoldmerge.ui.utils.MachineUtils;
import com.example.cleanappcoldmerge.ui.utils.ThreadFactoryBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity implements ScreenshotAdapter.ScreenshotListener {
    private static final int SELECT_IMAGE_CODE = 999;
    private static final int MAX_SELECT_NUM = 3;

    /**
     * Paths of accepted screenshots, used as both key and value. It is written on a copy thread
     * and removed on the main thread, hence the concurrent map, and it is the duplicate check in
     * saveScreenshot.
     */
    private Map<String, String> sScreenshotMap = new ConcurrentHashMap<>();
    /**
     * Index into R.array.feedback_type of the last spinner choice; it stays 0 until a selection
     * event arrives.
     */
    private int sFeedBackPosition;
    /**
     * Created lazily by addDisposable and cleared in onDestroy, so a pending permission request
     * cannot call back into a destroyed screen.
     */
    protected CompositeDisposable sCompositeDisposable;
    private ScreenshotAdapter sScreenshotAdapter;
    /**
     * Created on the first picked image and shut down in onDestroy, then set back to null so a
     * later call would build a new pool.
     */
    private ExecutorService sExecutorService;
    /**
     * Bound to the main looper so that results from copy threads can touch views and the adapter.
     */
    private Handler sHandler = new Handler(Looper.getMainLooper());

    TextView mEtContactDetails;
    TextView mEtProblem;
    RecyclerView mRecyclerView;
    Spinner mSpinner;
    TextView mTvScreenshot;

    //最外层返回的布局
    private RelativeLayout back_rl;
    private TextView actTitleTv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, Color.TRANSPARENT,0);
        StatusBarUtil.setLightMode(this);

        mEtContactDetails = findViewById(R.id.et_contact_details);
        mEtProblem = findViewById(R.id.et_problem);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSpinner = findViewById(R.id.spinner);
        mTvScreenshot = findViewById(R.id.tv_screenshot);
        back_rl = findViewById(R.id.ro);
        actTitleTv = findViewById(R.id.navigation_title);

        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            submitFeedBack();
        });

        back_rl.setOnClickListener(view -> {
            finish();
        });
        // Must follow the findViewById calls because it configures mSpinner and mRecyclerView.
        afterSetContentView();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sExecutorService != null) {
            sExecutorService.shutdown();
            sExecutorService = null;
        }
        if (sCompositeDisposable != null) {
            // clear() disposes every held subscription but keeps the container usable for later
            // adds.
            sCompositeDisposable.clear();
        }
        // Removes any queued postScreenshotAdded runnables so they do not run against the finished
        // screen.
        sHandler.removeCallbacksAndMessages(null);
    }

    protected void afterSetContentView() {
        // Each entry of R.array.feedback_type becomes one spinner row, and its position is what
        // lands in sFeedBackPosition.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_feedback_select, getResources().getStringArray(R.array.feedback_type));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(arrayAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sFeedBackPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinner.setPopupBackgroundResource(R.drawable.bg_feedback_input);

        // The horizontal list starts empty, and entries arrive only through addScreenshotToList.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        sScreenshotAdapter = new ScreenshotAdapter(this, new ArrayList<>());
        sScreenshotAdapter.setScreenshotListener(this);
        mRecyclerView.setAdapter(sScreenshotAdapter);
    }

    public static void startFeedbackActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reached on the main thread via postScreenshotAdded. The adapter holds the shown list, and
     * the text is recomputed from its size after each add.
     */
    public void addScreenshotToList(String screenPath) {
        sScreenshotAdapter.addAndNotify(screenPath);
        updateText();
    }

    @Override
    public void onScreenshotAdd() {
        addImageWithPermission();
    }

    @Override
    public void onScreenshotDelete(String remotePath) {
        // The map entry goes so the same picture passes the duplicate check if it is picked again.
        // The count text is refreshed from the adapter's own size.
        sScreenshotMap.remove(remotePath);
        updateText();
    }

    private void updateText() {
        int currentSize = sScreenshotAdapter.getScreenshotSize();
        // Fills R.string.screenshot_current with the adapter's count and MAX_SELECT_NUM, for
        // example 2 and 3.
        mTvScreenshot.setText(getString(R.string.screenshot_current,
                currentSize,
                MAX_SELECT_NUM));
    }

    private void postScreenshotAdded(final String screenPath) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                addScreenshotToList(screenPath);
            }
        });
    }

    private void copyImageInBackground(final Uri uri) {
        // Core size 0 with a SynchronousQueue means each task goes straight to an idle thread or a
        // new one, and idle threads end after 60 seconds. saveScreenshot is synchronized, so even
        // with several threads the copies run one after another.
        if (sExecutorService == null) {
            sExecutorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactoryBuilder().setNameFormat("copy-pool-%d")
                    .build());
        }
        sExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                saveScreenshot(uri);
            }
        });
    }

    private void addImageWithPermission() {
        // Only a granted result opens the picker, and a denial does nothing. The subscription is
        // kept so that onDestroy can dispose it.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, SELECT_IMAGE_CODE);
                        }
                    }
                }));
    }

    public void addDisposable(Disposable disposable) {
        if (sCompositeDisposable == null) {
            sCompositeDisposable = new CompositeDisposable();
        }
        sCompositeDisposable.add(disposable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifeCycleManager.getInstance().lock();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs on a copy thread, one copy at a time. The steps are: resolve the path, skip duplicates,
     * decode, compress to JPEG at quality 80, then check the size. Only a copy that passes every
     * step is recorded and shown. Any exception is logged and nothing is added.
     */
    public synchronized void saveScreenshot(Uri uri) {
        try {
            String fPath = ImageFileUtils.getPathFromUri(this, uri);
            if (!TextUtils.isEmpty(fPath)) {
                File sourceFile = new File(fPath);
                String path;
                // Copies go to the OBB directory when it is available, and otherwise to the
                // external storage root.
                if (getObbDir() != null) {
                    path = getObbDir().getAbsolutePath();
                } else {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                // The target is the source file's name inside that folder, so /sdcard/DCIM/a.png
                // becomes <folder>/a.png. Two pictures with the same name from different folders
                // therefore map to one path, and the second is refused as already added.
                String remotePath = path + File.separator + sourceFile.getName();
                // 已添加过的截图不再重复添加
                if (sScreenshotMap.containsKey(remotePath)) {
                    ToastUtils.showShort(R.string.screenshot_exists);
                    return;
                }
                // 格式判断
                Bitmap srcBitmap = ImageFileUtils.decodeBitmap(fPath);
                if (srcBitmap == null) {
                    ToastUtils.showShort(R.string.screenshot_format);
                    return;
                }
                // The JPEG is written to remotePath before the size check, so the limit applies to
                // the compressed output and not to the source file.
                ImageFileUtils.compressBitmap(srcBitmap, remotePath, 80, Bitmap.CompressFormat.JPEG);
                File file = new File(remotePath);
                // 文件大小超过2M
                if (file.length() >= 1024 * 1024 * 2) {
                    ImageFileUtils.deleteFile(file);
                    ToastUtils.showShort(R.string.screenshot_size);
                    return;
                }
                // The map entry is set before posting, so a later pick of the same name is refused
                // even if the list has not refreshed yet.
                sScreenshotMap.put(remotePath, remotePath);
                postScreenshotAdded(remotePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks run in a fixed order and stop at the first failure with a toast: problem present and
     * not blank, problem at most 500 characters, contact present, contact valid as an email,
     * mobile number or QQ number, and network connected. Passing all of them shows the success
     * toast. Nothing runs if ClickManager reports that the click cannot proceed.
     */
    private void submitFeedBack(){
        if (ClickManager.getInstance().canClick()) {
            String problem = mEtProblem.getText().toString();
            String contactDetails = mEtContactDetails.getText().toString();
            // The trim check rejects input made only of spaces; for example "   " passes the first
            // isEmpty but fails the second.
            if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
                ToastUtils.showShort(R.string.plz_input_feedback);
                return;
            }
            if (problem.length() > 500) {
                ToastUtils.showShort(R.string.size_over_500);
                return;
            }
            if (TextUtils.isEmpty(contactDetails) || TextUtils.isEmpty(contactDetails.trim())) {
                ToastUtils.showShort(R.string.plz_input_contact_details);
                return;
            }
            // Contact is accepted if any one of the three formats matches.
            if (!AppUtil.isEmail(contactDetails) && !AppUtil.isMobileNO(contactDetails) && !AppUtil.isQQCorrect(contactDetails)) {
                ToastUtils.showShort("请输入正确的联系方式！");
                return;
            }
            if (!MachineUtils.hasNetworkConnected(this)) {
                ToastUtils.showShort(R.string.network_error);
                return;
            }
            ToastUtils.showShort(R.string.feedback_success);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent is ignored.
        if (Activity.RESULT_OK == resultCode && SELECT_IMAGE_CODE == requestCode && data != null) {
            Uri picUri = data.getData();
            copyImageInBackground(picUri);
        }
    }

}
