/*
 * Package-private contract for the same six record types as ConfigDao, with the same method names
 * for most operations. Because it has no access modifier, only types in this package can use it.
 * It differs from ConfigDao in two deletes. One removes a notification entry by passing the whole
 * NotifyCleanInfo. The other removes red packet entries with no argument at all.
 */
package com.example.cleanappcoldmerge.ui.database;

import com.example.cleanappcoldmerge.bean.BatteryPushConfig;
import com.example.cleanappcoldmerge.bean.FinishConfigBean;
import com.example.cleanappcoldmerge.bean.LayerAdConfig;
import com.example.cleanappcoldmerge.bean.NotifyCleanInfo;
import com.example.cleanappcoldmerge.bean.RedPacketInfo;
import com.example.cleanappcoldmerge.bean.Third58Data;

import java.util.List;

interface LegacyConfigDao {
    List<LayerAdConfig> getAllLayerAdConfig();

    void insertLayerAdConfigList(List<LayerAdConfig> layerAdConfigList);

    void setLayerAdConfigUsed(String adPosition, int used);

    LayerAdConfig getLayerAdConfig(String adPosition, int used);

    void updateLayerAdConfig(LayerAdConfig config);

    LayerAdConfig getTurnLayerAdConfig(String adPostion);

    List<FinishConfigBean> getAllFinishConfigBean();

    FinishConfigBean getFinishConfigBean(String adPostion);

    void deleteFinishConfigBeanList();

    void insertFinishConfigBeanList(List<FinishConfigBean> configs);

    void updateFinishConfigBean(FinishConfigBean config);

    void deleteAllBatteryPushConfigList();

    List<BatteryPushConfig> queryBatteryPushConfigList(int offset, int limit);

    void insertBatteryPushConfigList(List<BatteryPushConfig> configs);

    void deleteAllNotifyCleanInfo();

    void deleteNotifyCleanInfoByPackage(String packageName);

    void insertNotifyCleanInfo(NotifyCleanInfo info);

    /**
     * Takes the whole NotifyCleanInfo, so whatever implements this decides which of its fields
     * identify the row to delete.
     */
    void deleteNotifyCleanInfo(NotifyCleanInfo info);

    List<NotifyCleanInfo> getAllNotifyCleanInfo();

    List<NotifyCleanInfo> getNotifyCleanInfoWithHeaderByPackage(String packageName);

    List<NotifyCleanInfo> getNotifyCleanInfoByPackage(String packageName);

    List<NotifyCleanInfo> getHeaderNotifyCleanInfo();

    List<RedPacketInfo> getRedPacketList(int type);

    int queryRedPacketCountByType(int type);

    int queryRedPacketAllCount();

    void insertRedPacketInfo(RedPacketInfo info);

    /**
     * Takes no argument, so any cut-off that decides which red packet entries go must come from
     * the implementation itself.
     */
    void deleteOutDateRedPacketInfo();

    void deleteAll58Datas();

    List<Third58Data> getAllThird58Data();

    void insert58DataList(List<Third58Data> datas);

    void updateThird58Data(Third58Data data);

    Third58Data findTurnThird58Data();
}
