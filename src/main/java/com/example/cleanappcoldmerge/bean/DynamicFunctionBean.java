/*
 * Plain data holder for a status reply whose detail list describes function entries: icons, names,
 * subtitles, guide texts and a guideStyle, a detailPage int and URL, a page key and a video-unlock
 * int. It has no parsing or logic of its own. Every field is filled and read through getters and
 * setters, and toString prints the entries for logging.
 */
package com.example.cleanappcoldmerge.bean;

import java.util.List;

/**
 * Neither Parcelable nor Serializable, so an instance cannot go into a Bundle or Intent extra
 * directly.
 */
public class DynamicFunctionBean {

    private String statusText;
    private int status;
    /**
     * Null until setDetail; getDetail hands back the stored reference, so edits to the returned
     * list show up here.
     */
    private List<DetailBean> detail;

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

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Static, so instances need no enclosing DynamicFunctionBean.
     */
    public static class DetailBean {

        private String indexIcon;
        private String guideIcon;
        private String indexName;
        private String subTitle;
        /**
         * guideStyle, detailPage and isVideoUnlock are ints that default to 0 when never set; the
         * String fields default to null.
         */
        private int guideStyle;
        private String guideTxt;
        private int detailPage;
        private String pageKey;
        private String guideSubTitle;
        private String funcName;
        /**
         * functionType is kept as text, not a number, so comparisons with it must use equals
         * rather than ==.
         */
        private String functionType;
        private String detailUrl;
        private int    isVideoUnlock;

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public String getFuncName() {
            return funcName;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public String getGuideSubTitle() {
            return guideSubTitle;
        }

        public void setGuideSubTitle(String guideSubTitle) {
            this.guideSubTitle = guideSubTitle;
        }

        public String getIndexIcon() {
            return indexIcon;
        }

        public void setIndexIcon(String indexIcon) {
            this.indexIcon = indexIcon;
        }

        public String getGuideIcon() {
            return guideIcon;
        }

        public void setGuideIcon(String guideIcon) {
            this.guideIcon = guideIcon;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getGuideStyle() {
            return guideStyle;
        }

        public void setGuideStyle(int guideStyle) {
            this.guideStyle = guideStyle;
        }

        public String getGuideTxt() {
            return guideTxt;
        }

        public void setGuideTxt(String guideTxt) {
            this.guideTxt = guideTxt;
        }

        public int getDetailPage() {
            return detailPage;
        }

        public void setDetailPage(int detailPage) {
            this.detailPage = detailPage;
        }

        public String getPageKey() {
            return pageKey;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getIsVideoUnlock() {
            return isVideoUnlock;
        }

        /**
         * Any int is accepted; no mapping to true or false happens here.
         */
        public void setIsVideoUnlock(int isVideoUnlock) {
            this.isVideoUnlock = isVideoUnlock;
        }

        /**
         * Prints every field except isVideoUnlock, with strings in single quotes; null fields
         * print as null.
         */
        @Override
        public String toString() {
            return "DetailBean{" +
                    "indexIcon='" + indexIcon + '\'' +
                    ", guideIcon='" + guideIcon + '\'' +
                    ", indexName='" + indexName + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", guideStyle=" + guideStyle +
                    ", guideTxt='" + guideTxt + '\'' +
                    ", detailPage=" + detailPage +
                    ", pageKey='" + pageKey + '\'' +
                    ", guideSubTitle='" + guideSubTitle + '\'' +
                    ", funcName='" + funcName + '\'' +
                    ", functionType='" + functionType + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    '}';
        }
    }
}
