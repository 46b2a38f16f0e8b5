/*
 * Declares the package's local storage operations for several bean types: push configs,
 * interstitial ad configs, Third58Data, finish configs, red packets and notification-clean
 * entries. Most groups pair a batch insert with a delete that takes no argument, so a refresh
 * means calling delete and then insert. The ad config, Third58Data and finish config groups also
 * offer single-row updates and lookups by a key.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.database;

import com.example.cleanappcoldmerge.bean.BatteryPushConfig;
import com.example.cleanappcoldmerge.bean.FinishConfigBean;
import com.example.cleanappcoldmerge.bean.LayerAdConfig;
import com.example.cleanappcoldmerge.bean.NotifyCleanInfo;
import com.example.cleanappcoldmerge.bean.RedPacketInfo;
import com.example.cleanappcoldmerge.bean.Third58Data;

import java.util.List;

/**
 * 数据操作接口api
 */

interface ConfigDao {

    //将推送配置表写入本地
    void insertBatteryPushConfigList(List<BatteryPushConfig> batteryPushConfigList);

    //分页查询推送配置表
    List<BatteryPushConfig> queryBatteryPushConfigList(int minNum, int maxNum);

    //删除所有推送配置表数据
    void deleteAllBatteryPushConfigList();

    //保存所有插屏广告到数据库
    void insertLayerAdConfigList(List<LayerAdConfig> layerAdConfigList);

    //保存一个插屏广告到数据库
    void updateLayerAdConfig(LayerAdConfig layerAdConfig);

    //查找所有的插屏广告
    List<LayerAdConfig> getAllLayerAdConfig();

    //获取某个广告位某个广告类型的诸屏广告
    LayerAdConfig getLayerAdConfig(String adName, int adType);

    //获取某个广告位主控的插屏广告
    LayerAdConfig getTurnLayerAdConfig(String adName);

    //设置此插屏信息已经使用过
    void setLayerAdConfigUsed(String adName, int adType);

    /**
     * This interface is package-private, so only types in this database package can use or
     * implement it.
     */
    Third58Data findTurnThird58Data();

    /**
     * Returns a list, while findTurnThird58Data above returns a single row.
     */
    List<Third58Data> getAllThird58Data();

    /**
     * Takes the whole list in one call. deleteAll58Datas clears the same set.
     */
    void insert58DataList(List<Third58Data> third58DataList);

    /**
     * Single-row update, alongside the batch insert and the argument-free delete of the same type.
     */
    void updateThird58Data(Third58Data third58Data);

    void deleteAll58Datas();

    List<FinishConfigBean> getAllFinishConfigBean();

    FinishConfigBean getFinishConfigBean(String action);

    /**
     * Batch insert pairs with deleteFinishConfigBeanList, which takes no argument and so covers
     * every entry.
     */
    void insertFinishConfigBeanList(List<FinishConfigBean> finishConfigBeanList);

    void updateFinishConfigBean(FinishConfigBean resultData);

    void deleteFinishConfigBeanList();

    //幸运红包相关
    void insertRedPacketInfo(RedPacketInfo redPacketInfo);

    /**
     * The int argument caps how many RedPacketInfo rows come back.
     */
    List<RedPacketInfo> getRedPacketList(int limit);

    /**
     * Counts the rows of one redPacketType, while queryRedPacketAllCount takes no type.
     */
    int queryRedPacketCountByType(int redPacketType);

    int queryRedPacketAllCount();

    void deleteOutDateRedPacketInfo();

    List<NotifyCleanInfo> getHeaderNotifyCleanInfo();

    List<NotifyCleanInfo> getAllNotifyCleanInfo();

    List<NotifyCleanInfo> getNotifyCleanInfoByPackage(String  packageName);
    List<NotifyCleanInfo> getNotifyCleanInfoWithHeaderByPackage(String  packageName);

    void deleteNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo);

    /**
     * NotifyCleanInfo deletion comes in three scopes: one bean, one package name, or no argument
     * at all.
     */
    void deleteNotifyCleanInfoByPackage(String  packageName);

    void deleteAllNotifyCleanInfo();

    void insertNotifyCleanInfo(NotifyCleanInfo notifyCleanInfo);
}
