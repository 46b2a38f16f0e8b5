/*
 * Binds each WiFiEntity to an item_wifi_list row, showing its name and a lock-style signal icon
 * chosen from its stored level.
 */
package com.example.cleanappcoldmerge.wifi;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.wifi.WiFiEntity;

import java.util.List;

/**
 * WIFI列表Adapter
 */
public class WiFiListAdapter extends BaseQuickAdapter<WiFiEntity, BaseViewHolder> {
    public WiFiListAdapter(List<WiFiEntity> data) {
        super(R.layout.item_wifi_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WiFiEntity item) {
        helper.setText(R.id.tv_wifi_name, item.getWifiName());
        //获取wifi信号强度 wifi_lock_1 wifi_lock_2 wifi_lock_3 wifi_lock_4
        helper.setImageResource(R.id.iv_wifi_strength, getWifiSignalIcon(item.getWifiLevel()));
    }

    /**
     * Same bucketing as the home screen's header icon: above -55 dBm is level 5, otherwise (rssi +
     * 100) * 4 / 45. So -65 gives 140/45 = 3 and app_wifi_lock_3, while levels 0, 1 and negatives
     * fall back to app_wifi_lock_1.
     */
    private int getWifiSignalIcon(int rssi) {
        int level = 0;
        if (rssi > -55) {
            level = 5;
        } else {
            level = ((rssi + 100) * 4) / 45;
        }

        if (level == 2) {
            //弱
            return R.drawable.app_wifi_lock_2;
        } else if (level == 3) {
            //中
            return R.drawable.app_wifi_lock_3;
        } else if (level == 4 || level == 5) {
            //强
            return R.drawable.app_wifi_lock_4;
        }
        return R.drawable.app_wifi_lock_1;
    }
}
