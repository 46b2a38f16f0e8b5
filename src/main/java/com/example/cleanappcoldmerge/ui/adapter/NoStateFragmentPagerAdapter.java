/*
 * Hands the caller's fragment instances to FragmentPagerAdapter as pages, attaching each bundle as
 * arguments when the pager asks for that position. Both arrays are kept by reference and must be
 * the same length, and getCount follows fragments.
 */
package com.example.cleanappcoldmerge.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments; each gets the bundle at its position as its arguments.
 * No page state is saved. Visibility is reported through setUserVisibleHint, as the lazy
 * fragments expect.
 */
public class NoStateFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final Bundle[] args;

    @SuppressWarnings("deprecation")
    public NoStateFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments, Bundle[] args) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.args = args;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments[position];
        fragment.setArguments(args[position]);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager restores no page state after recreation.
        return null;
    }
}
