/*
 * Public data-access contract covering six record types: layer ad configs, finish configs, battery
 * push configs, notification-clean entries, red packet entries and Third58Data. Most groups pair a
 * bulk read with a bulk or single insert, plus updates or deletes. Lookups are keyed by ad
 * position, package name or an int type. The layer ad lookups combine a position string with an
 * int used value, which setLayerAdConfigUsed writes.
 */
package com.example.cleanappcoldmerge.ui.database;

import com.example.cleanappcoldmerge.bean.BatteryPushConfig;
import com.example.cleanappcoldmerge.bean.FinishConfigBean;
import com.example.cleanappcoldmerge.bean.LayerAdConfig;
import com.example.cleanappcoldmerge.bean.NotifyCleanInfo;
import com.example.cleanappcoldmerge.bean.RedPacketInfo;
import com.example.cleanappcoldmerge.bean.Third58Data;

import java.util.List;

public interface ConfigDao {
    List<LayerAdConfig> getAllLayerAdConfig();

    void insertLayerAdConfigList(List<LayerAdConfig> layerAdConfigList);

    /**
     * Writes the int used value for one ad position; getLayerAdConfig below selects by the same
     * pair of position and used value.
     */
    void setLayerAdConfigUsed(String adPosition, int used);

    LayerAdConfig getLayerAdConfig(String adPosition, int used);

    void updateLayerAdConfig(LayerAdConfig layerAdConfig);

    LayerAdConfig getTurnLayerAdConfig(String adPostion);

    List<FinishConfigBean> getAllFinishConfigBean();

    FinishConfigBean getFinishConfigBean(String adPostion);

    void deleteFinishConfigBeanList();

    void insertFinishConfigBeanList(List<FinishConfigBean> finishConfigBeanList);

    void updateFinishConfigBean(FinishConfigBean finishConfigBean);

    void deleteAllBatteryPushConfigList();

    /**
     * Takes an offset and a limit as ints, so the caller chooses which slice of the battery push
     * configs is returned.
     */
    List<BatteryPushConfig> queryBatteryPushConfigList(int offset, int limit);

    void insertBatteryPushConfigList(List<BatteryPushConfig> batteryPushConfigList);

    void deleteAllNotifyCleanInfo();

    void deleteNotifyCleanInfoByPackage(String packageName);

    void insertNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo);

    /**
     * Deletion is keyed by five separate values (id, package name, title, content and time), not
     * by a NotifyCleanInfo object.
     */
    void deleteNotifyCleanInfo(int id,String packageName,String title,String content,long time);

    List<NotifyCleanInfo> getAllNotifyCleanInfo();

    List<NotifyCleanInfo> getNotifyCleanInfoWithHeaderByPackage(String packageName);

    List<NotifyCleanInfo> getNotifyCleanInfoByPackage(String packageName);

    List<NotifyCleanInfo> getHeaderNotifyCleanInfo();

    List<RedPacketInfo> getRedPacketList(int type);

    /**
     * Counts entries of one int type; queryRedPacketAllCount below returns a count with no type
     * filter.
     */
    int queryRedPacketCountByType(int type);

    int queryRedPacketAllCount();

    void insertRedPacketInfo(RedPacketInfo red);

    /**
     * Takes a long outTime as its only input for removing red packet entries.
     */
    void deleteAllRedPacketInfo(long outTime);

    void deleteAll58Datas();

    List<Third58Data> getAllThird58Data();

    void insert58DataList(List<Third58Data> third58Data);

    void updateThird58Data(Third58Data third58Data);

    Third58Data findTurnThird58Data();
}
