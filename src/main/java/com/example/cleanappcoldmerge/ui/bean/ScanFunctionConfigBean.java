/*
 * Holds a scan feature configuration as plain mutable fields with getters and setters: two ints
 * for in-app trigger time and a daily scan limit, a status code with its fallback text, and a list
 * of per-scan entries of the nested ConfigListBean type. No method checks or transforms a value,
 * so the ints read as 0 and the references as null until they are set.
 */
package com.example.cleanappcoldmerge.ui.bean;

import java.util.List;

/**
 * 扫描类的功能配置
 */
public class ScanFunctionConfigBean {
    //应用内触发时间
    private int InAppTriggerTime;
    //每日扫描上线
    private int DailyLimitTotal;
    //服务器返回异常时，文案
    private String statusText ;
    //服务器返回状态
    private int status;

    //扫描配置内容
    private List<ConfigListBean> ConfigList;

    public int getInAppTriggerTime() {
        return InAppTriggerTime;
    }

    public void setInAppTriggerTime(int inAppTriggerTime) {
        InAppTriggerTime = inAppTriggerTime;
    }

    public int getDailyLimitTotal() {
        return DailyLimitTotal;
    }

    public void setDailyLimitTotal(int dailyLimitTotal) {
        DailyLimitTotal = dailyLimitTotal;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the same list reference passed to setConfigList, not a copy, so a caller that edits
     * it changes this bean's contents; it is null if the list was never set.
     */
    public List<ConfigListBean> getConfigList() {
        return ConfigList;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        ConfigList = configList;
    }

    /**
     * One scan entry: an int id, a scan time, and three strings for the scan name, scan content
     * and completion content, each stored and returned exactly as given.
     */
    public static class ConfigListBean {
        private String CompleteContent;
        private int Id;
        private String ScanContent;
        private String ScanName;
        //扫描时长
        private int ScanTime;

        public int getScanTime() {
            return ScanTime;
        }

        public void setScanTime(int scanTime) {
            ScanTime = scanTime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getScanName() {
            return ScanName;
        }

        public void setScanName(String scanName) {
            ScanName = scanName;
        }

        public String getScanContent() {
            return ScanContent;
        }

        public void setScanContent(String scanContent) {
            ScanContent = scanContent;
        }

        public String getCompleteContent() {
            return CompleteContent;
        }

        public void setCompleteContent(String completeContent) {
            CompleteContent = completeContent;
        }

    }
}
