/*
 * Fragment base that combines three conditions into one visible state: resumed, the user-visible
 * hint, and not hidden. Every callback that can change one of them reruns updateVisibility, which
 * acts only when the combined state flips: it calls setUpData once per view, then onVisible or
 * onInvisible. onDestroyView clears the subscriptions and the loaded flag, so a recreated view
 * loads its data again.
 */
package com.example.cleanappcoldmerge.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.cleanappcoldmerge.common.baserx.RxManager;

/**
 * Home page base: visible while resumed, user-visible (the ViewPager's hint) and not hidden;
 * setUpData runs the first time it becomes visible, onVisible/onInvisible on each change.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected RxManager mRxManager = new RxManager();
    private boolean mResumed;
    private boolean mVisible;
    private boolean mDataLoaded;

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView(View view);

    public abstract void setUpData();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Runs before initView, and well before setUpData, which waits until the fragment is
        // resumed and visible.
        initPresenter();
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRxManager.clear();
        mDataLoaded = false;
    }

    private void updateVisibility() {
        // Example: resumed but with the ViewPager hint false gives false. A preloaded neighbouring
        // page therefore neither loads nor gets onVisible until it becomes the current page.
        boolean visible = mResumed && getUserVisibleHint() && !isHidden();
        // Returning when nothing changed keeps onVisible and onInvisible from repeating, for
        // example when setUserVisibleHint(true) arrives twice.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mDataLoaded) {
                // The flag is set before setUpData, so a visibility change triggered inside it
                // cannot load the data a second time.
                mDataLoaded = true;
                setUpData();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        // With null extras the activity is started with a bare Intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
