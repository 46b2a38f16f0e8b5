/*
 * Wi-Fi home screen with three parts: a header with the current network's name, state and signal
 * icon, a list of nearby networks, and a button that opens the speed-up screen. The header is
 * drawn only from the cached ssid and rssi. setUpData reads those values and copies the scan
 * results into wiFiEntities, the same list the adapter holds. Tapping a row opens
 * ConnectWifiDialog for that network, and its callback re-reads ssid and rssi and redraws the
 * header. When Wi-Fi is off, location permission is missing or no networks are found, a text
 * message is shown instead.
 */
package com.example.cleanappcoldmerge.wifi;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.bean.wifi.WiFiEntity;
import com.example.cleanappcoldmerge.common.base.BaseLazyFragment;
import com.example.cleanappcoldmerge.common.commonutils.NetWorkUtils;
import com.example.cleanappcoldmerge.common.commonutils.ToastUitl;
import com.lockscreen.scene.WifiApManager;

import java.util.ArrayList;
import java.util.List;

public class HomeWifiFragment extends BaseLazyFragment {

    private static final String TAG = "MineCenterFragment";
    /**
     * Read in setUpData and again after a connection through the dialog. getWifiStates only uses
     * these cached values.
     */
    private int rssi;
    private String ssid;
    private TextView tvNetWiFiName;
    private TextView tvWifiStates;
    private ImageView imWifiStates;
    private RecyclerView recyclerview_wifi;
    private TextView tvNoWifiList;

    private TextView tvSpeedBtn;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_wifi_home_layout;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * One list instance, shared with the adapter from initView onward; setUpData appends to it and
     * setWiFiData hands it back through setNewData.
     */
    private List<WiFiEntity> wiFiEntities;
    private WiFiListAdapter wiFiListAdapter;

    @Override
    protected void initView(View rootView) {
        tvNetWiFiName = rootView.findViewById(R.id.tv_net_wifi_name);
        tvWifiStates = rootView.findViewById(R.id.tv_wifi_states);
        imWifiStates = rootView.findViewById(R.id.im_wifi_states);
        recyclerview_wifi = rootView.findViewById(R.id.recyclerview_wifi);
        tvNoWifiList = rootView.findViewById(R.id.tv_no_wifi_list);
        tvSpeedBtn = rootView.findViewById(R.id.tv_speed_btn);

        // Created before the adapter so both refer to the same list.
        wiFiEntities = new ArrayList<>();
        wiFiListAdapter = new WiFiListAdapter(wiFiEntities);
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, the header is redrawn and the list's layout
        // manager, adapter and row listener are set again.
        getWifiStates();
        setWiFiData();
    }

    @Override
    public void setUpData() {
        ssid = WifiApManager.getInstance(getContext()).getSsid();
        rssi = WifiApManager.getInstance(getContext()).getRssi();
        // The speed button is wired here whichever branch below is taken.
        onClick();

        //是否打开了wifi
        if (!WifiApManager.getInstance(getContext()).isWifiEnable()) {
            setNoWiFiList("WiFi没有打开");
        } else if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            setNoWiFiList("获取列表需要开启定位权限");
        } else {
            List<ScanResult> scanResultList = WifiApManager.getInstance(getContext()).getWifiList();
            // A null result and an empty list end in the same message.
            if (null != scanResultList) {
                if (!scanResultList.isEmpty()) {
                    for (ScanResult result : scanResultList) {
                        // Every result is copied in scan order with its SSID and level (dBm),
                        // without filtering.
                        WiFiEntity wiFiEntity = new WiFiEntity(result.SSID, result.level);
                        wiFiEntities.add(wiFiEntity);
                    }
                } else {
                    setNoWiFiList("附件没有WiFi可用");
                }
            } else {
                setNoWiFiList("附件没有WiFi可用");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Buckets rssi into levels: above -55 gives 5, otherwise (rssi + 100) * 4 / 45 with integer
     * division. For example -55 gives 4, -60 gives 160/45 = 3, -70 gives 120/45 = 2 and -80 gives
     * 80/45 = 1. Level 1 falls through to app_wifi_1, as do 0 and negative levels.
     */
    private int getWifiSignalIcon() {
        int level = 0;
        if (rssi > -55) {
            level = 5;
        } else {
            level = ((rssi + 100) * 4) / 45;
        }

        if (level == 2) {
            //弱
            return R.drawable.app_wifi_2;
        } else if (level == 3) {
            //中
            return R.drawable.app_wifi_3;
        } else if (level == 4 || level == 5) {
            //强
            return R.drawable.app_wifi_4;
        }
        return R.drawable.app_wifi_1;
    }

    /*获取当前WiFi的状态*/
    private void getWifiStates() {
        // Three outcomes: no usable network at all; a Wi-Fi connection, shown with the cached ssid
        // and signal icon; or a connection of any other type, shown as not on Wi-Fi.
        if (!NetWorkUtils.isAvailable(getContext())) {
            tvNetWiFiName.setText("网络不可用");
            tvWifiStates.setText("未连接");
            imWifiStates.setImageResource(R.drawable.app_no_network);

        } else {
            if (NetWorkUtils.getNetWorkType(getContext()) == ConnectivityManager.TYPE_WIFI) {
                imWifiStates.setImageResource(getWifiSignalIcon());
                tvNetWiFiName.setText(ssid);
                tvWifiStates.setText("已连接");
            } else {
                imWifiStates.setImageResource(R.drawable.app_no_wifi);
                tvNetWiFiName.setText("未连接WIFI");
                tvWifiStates.setText("未连接");
            }
        }
    }

    private void setNoWiFiList(String text) {
        tvNoWifiList.setText(text);
        tvNoWifiList.setVisibility(View.VISIBLE);
    }

    private void setWiFiData() {
        recyclerview_wifi.setHasFixedSize(true);
        recyclerview_wifi.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_wifi.setAdapter(wiFiListAdapter);
        wiFiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry's name becomes the dialog's SSID, and each tap creates a new
                // dialog and listener.
                WiFiEntity wiFiEntity = (WiFiEntity) adapter.getItem(position);
                ConnectWifiDialog connectWifiDialog  = new ConnectWifiDialog(requireContext(),wiFiEntity.getWifiName());
                connectWifiDialog.setWiFiConnectListener(new ConnectWifiDialog.WiFiConnectListener() {
                    @Override
                    public void onConnectListener() {
                        // Refreshes the header after the dialog's delay, with the network now
                        // connected.
                        ssid = WifiApManager.getInstance(getContext()).getSsid();
                        rssi = WifiApManager.getInstance(getContext()).getRssi();
                        getWifiStates();
                    }
                });
                connectWifiDialog.show();
            }
        });
        // When the list is empty, the adapter's data is left untouched and the message is shown
        // instead.
        if (wiFiEntities.isEmpty()) {
            setNoWiFiList("附件没有WiFi可用");
        } else {
            wiFiListAdapter.setNewData(wiFiEntities);
        }
    }

    private void onClick(){
        tvSpeedBtn.setOnClickListener(view -> {
            // The speed screen opens only when some network is available, Wi-Fi or not.
            if (!NetWorkUtils.isAvailable(getContext())) {
                ToastUitl.showShort("没有网络无法加速");
            } else {
                startActivity(new Intent(getActivity(), WifiSpeedActivity.class));
            }
        });
    }

}
