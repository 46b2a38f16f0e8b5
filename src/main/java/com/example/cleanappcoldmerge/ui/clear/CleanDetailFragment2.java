/*
 * onViewCreated reads the wechat flag and starts scan. The scan runs on the io scheduler;
 * showResult then fills the list on the main thread and reports the size to the host. The clean
 * button copies the items and deletes them on io, after which onCleaned reports what is left and
 * opens the finish page. All subscriptions go into tasks, which onDestroyView clears. The host
 * activity must implement CleanGarbageFragmentCallBack, since reportSize casts to it.
 */
package com.example.cleanappcoldmerge.ui.clear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;
import com.example.cleanappcoldmerge.common.commonutils.PrefsUtil;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.interfaces.CleanGarbageFragmentCallBack;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Junk clean: scans the known junk folders, reports the size to the host, lists what it found and
 * deletes it on "一键清理", then opens the finish page. Made by newWeChatInstance it is the WeChat
 * clean of WxCleanDetailActivity: WeChat's folders, its title and its finish page.
 */
public class CleanDetailFragment2 extends Fragment {
    /**
     * Argument key; when it is absent or false, the fragment runs the junk clean.
     */
    private static final String KEY_WECHAT = "wechat";

    private TextView tvSize;
    private TextView tvStatus;
    private TextView tvEmpty;
    private TextView btnClean;
    private RecyclerView recyclerView;
    private final JunkListAdapter adapter = new JunkListAdapter();
    /**
     * The fragment's own copy of the last scan. The adapter keeps a separate copy, so both must be
     * updated together.
     */
    private final List<JunkScanner.Item> items = new ArrayList<>();
    private final CompositeDisposable tasks = new CompositeDisposable();
    /**
     * Bytes found by the last scan, used to work out what remains after a clean.
     */
    private long totalSize;
    /**
     * True from clean() until onCleaned; back navigation is blocked meanwhile.
     */
    private boolean cleaning;
    private boolean wechat;

    public static CleanDetailFragment2 newWeChatInstance() {
        CleanDetailFragment2 fragment = new CleanDetailFragment2();
        Bundle args = new Bundle();
        args.putBoolean(KEY_WECHAT, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clean_detail2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments, as with the plain constructor, mean the junk clean.
        wechat = getArguments() != null && getArguments().getBoolean(KEY_WECHAT);
        ImmersionBar.setTitleBar(this, view.findViewById(R.id.clean_title_bar));
        ((TextView) view.findViewById(R.id.clean_title)).setText(wechat ? R.string.clean_title_wechat : R.string.clean_title_junk);
        tvSize = view.findViewById(R.id.clean_size);
        tvStatus = view.findViewById(R.id.clean_status);
        tvEmpty = view.findViewById(R.id.clean_empty);
        btnClean = view.findViewById(R.id.clean_btn);
        recyclerView = view.findViewById(R.id.clean_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.clean_back).setOnClickListener(v -> {
            // Ignored while a clean is running.
            if (!cleaning) {
                requireActivity().finish();
            }
        });
        btnClean.setOnClickListener(v -> clean());
        scan();
    }

    private void scan() {
        tvStatus.setText(R.string.clean_scanning);
        // Hidden until a result shows there is something to delete.
        btnClean.setVisibility(View.GONE);
        // Selects rows of the clean-path table by their garbage type.
        final String garbageType = wechat ? "wechat" : "junk";
        // Reading the table and walking the folders happen on io, and the result comes back on the
        // main thread.
        tasks.add(Single.fromCallable(() -> JunkScanner.scan(JunkScanner.findRows(garbageType)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult));
    }

    private void showResult(JunkScanner.Result result) {
        // Replaces rather than appends, so a repeated scan never doubles the items.
        items.clear();
        items.addAll(result.items);
        totalSize = result.totalSize;
        adapter.setItems(items);
        tvSize.setText(UnitUtils.formatSize(totalSize));
        boolean empty = items.isEmpty();
        // An empty scan shows the empty text and hides the button, so clean() can only be reached
        // when something was found.
        tvStatus.setText(empty ? R.string.clean_nothing : R.string.clean_found);
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        btnClean.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The host gets the found total right after each scan.
        reportSize(totalSize);
    }

    private void clean() {
        cleaning = true;
        btnClean.setEnabled(false);
        btnClean.setText(R.string.clean_cleaning);
        tvStatus.setText(R.string.clean_cleaning);
        // Copied so the worker reads a list that the main thread does not change while it deletes.
        final List<JunkScanner.Item> toDelete = new ArrayList<>(items);
        tasks.add(Single.fromCallable(() -> JunkScanner.delete(toDelete))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCleaned));
    }

    private void onCleaned(long freed) {
        cleaning = false;
        // Only the junk clean stores its finish time; the WeChat clean leaves it untouched.
        if (!wechat) {
            PrefsUtil.getInstance().putLong("mobile_finish_garbage_clean_data_time", System.currentTimeMillis());
        }
        // Remaining bytes are found minus freed, floored at 0: 500 found and 480 freed reports 20.
        // Lengths are re-read at delete time, so freed can exceed the scanned total.
        reportSize(Math.max(0, totalSize - freed));
        FinishActivity.goFinish(getActivity(), wechat ? FinishActivity.PAGE_FROM_WECHAT_CLEAN : FinishActivity.PAGE_FROM_GARBAGE_CLEAN, true);
    }

    private void reportSize(long size) {
        ((CleanGarbageFragmentCallBack) getActivity()).GarbageSizeFragmentCallBack(size);
    }

    /** false (consume the key) while a clean is running. */
    public boolean isKeyBack(int keyCode) {
        return !cleaning;
    }

    /**
     * Empties both the fragment's list and the adapter's list; totalSize is kept.
     */
    public void releaseSourceData() {
        items.clear();
        adapter.setItems(items);
    }

    @Override
    public void onDestroyView() {
        // Disposes pending scans and deletes, so their results are dropped instead of reaching
        // views that are gone.
        tasks.clear();
        super.onDestroyView();
    }
}
