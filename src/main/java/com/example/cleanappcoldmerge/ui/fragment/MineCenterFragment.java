/*
 * Shows a settings list with feedback and about entries and opens the matching page when one is
 * tapped. initView binds the list and the ad container, fills the adapter from getSettingList and
 * wires up the click handler. The remaining lifecycle overrides mostly log transitions for the
 * base lazy fragment.
 */
package com.example.cleanappcoldmerge.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.Logger;
import com.example.cleanappcoldmerge.common.base.BaseLazyFragment;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.example.cleanappcoldmerge.ui.adapter.ItemClickListener;
import com.example.cleanappcoldmerge.ui.adapter.SettingsAdapter;
import com.example.cleanappcoldmerge.ui.bean.SettingsBean;
import com.example.cleanappcoldmerge.ui.main.mine.AboutActivity;
import com.example.cleanappcoldmerge.ui.main.mine.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 页面（设置列表）
 */
public class MineCenterFragment extends BaseLazyFragment {

    private static final String TAG = "MineCenterFragment";
    RecyclerView mRecyclerView;

    FrameLayout ad_container;

    /**
     * The same list object is reused by each call to getSettingList and handed to the adapter.
     */
    private List<SettingsBean> settingsBeanList;

    @Override
    protected void initView(View view) {
        mRecyclerView=view.findViewById(R.id.recycler_view);
        ad_container=view.findViewById(R.id.ad_container);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SettingsAdapter mAdapter=new SettingsAdapter(getContext(),R.layout.item_settings,getSettingList());
        mAdapter.setItemClickListener(new ItemClickListener<SettingsBean>() {
            @Override
            public void onItemClick(int position, SettingsBean item) {
                // Items are told apart by their title string resource id; a tapped item that
                // matches neither id does nothing.
                if (item.titleStr == R.string.about) {
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                } else if (item.titleStr == R.string.feedback) {
                    FeedbackActivity.startFeedbackActivity(getActivity());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Clears and refills the same list, so every call yields exactly two entries, feedback then
     * about, instead of adding more entries each time. The field itself is returned, so the
     * adapter and this fragment share one list.
     */
    private List<SettingsBean> getSettingList() {
        if (settingsBeanList != null) {
            settingsBeanList.clear();
        }
        if (settingsBeanList == null) {
            settingsBeanList = new ArrayList<>();
        }
        settingsBeanList.add(new SettingsBean(R.drawable.ic_setting_feedback, R.string.feedback));
        settingsBeanList.add(new SettingsBean(R.drawable.ic_setting_about, R.string.about));
        return settingsBeanList;
    }

    @Override
    public void setUpData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.e(TAG, "onResume");
    }

    @Override
    protected void onVisible() {
        Logger.e(TAG, "onVisible");
        boolean is_open_ad = AppSpMmkv.getBoolean("is_open_ad", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onInvisible() {
        Logger.e(TAG, "onInvisible");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_main_fragment_person_layout;
    }

    @Override
    public void initPresenter() {

    }
}
