/*
 * Pages a caller-supplied list of fragments inside a ViewPager. Pages that leave are hidden rather
 * than destroyed, and pages that return are shown again after the base class instantiates them.
 * replaceFragment swaps one fragment out, and getItemPosition then makes the pager drop the old
 * page.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicCleanPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    /**
     * The list passed in is stored as is, so changes the caller makes change the pages. It is null
     * with the first constructor and after destoryAllFragment.
     */
    private ArrayList<Fragment> fragments;

    public PicCleanPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public PicCleanPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // A missing list or an out-of-range position returns null instead of throwing.
            return fragments.get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The list size stays the same. The old fragment leaves the fragment manager, so the pager,
     * told of the change, shows the new one in its place.
     */
    public void replaceFragment(int position, Fragment fragment) {
        // The removal runs at once, before the new fragment takes the freed index.
        fragmentManager.beginTransaction().remove(fragments.remove(position)).commitNowAllowingStateLoss();
        fragments.add(position, fragment);
        notifyDataSetChanged();
    }

    /** A fragment no longer in the list is a page to drop. */
    @Override
    public int getItemPosition(Object object) {
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "1111";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Hides the fragment instead of letting the base class detach it. Errors such as an
            // out-of-range index are ignored.
            fragmentManager.beginTransaction().hide(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception ex) {

        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            // Shows again a fragment that destroyItem hid. Errors are ignored and the base result
            // is still returned.
            fragmentManager.beginTransaction().show(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception ex) {

        }
        return fragment;
    }

    public void destoryAllFragment() {
        if (fragments != null) {
            for (Fragment f : fragments) {

            }
            fragments = null;
        }

    }


    public List<Fragment> getFragments() {
        return fragments;
    }


}
