/*
 * Holds one finish-page configuration row: an id and code, ad switches, page style, update time,
 * and change limits and counts. Gson's SerializedName maps three fields from differently named
 * JSON keys, while the rest match by field name. The bean then moves between components as a
 * Parcelable, with writeToParcel and the Parcel constructor sharing one fixed order of eleven
 * values.
 */
package com.example.cleanappcoldmerge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FinishConfigBean implements Parcelable {
    private int rowId;

    private String code;

    /**
     * Gson reads and writes this as cartoonfullAds; renaming the Java field alone does not change
     * the JSON key.
     */
    @SerializedName("cartoonfullAds")
    private int  animAd;   //动画广告

    /**
     * Mapped to the JSON key pageStyle in the same way.
     */
    @SerializedName("pageStyle")
    private int  finishStyle;   //页面样式

    @SerializedName("backFullAds")
    private int  backAd;    //返回时候的 广告

    /**
     * Kept as the raw string received; no date parsing happens in this class.
     */
    private String updateTime;   //更新配置的时间

    private int enableChange;  //是否允许更换
    /**
     * changeLimit and changeStyle carry no comments or logic here; like the other ints they
     * default to 0.
     */
    private int changeLimit;
    private int changeStyle;
    private int usageCount;    //使用次数
    private int enableFourG; //是否允许4g网络下切换


    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAnimAd() {
        return animAd;
    }

    public void setAnimAd(int animAd) {
        this.animAd = animAd;
    }

    public int getFinishStyle() {
        return finishStyle;
    }

    public void setFinishStyle(int finishStyle) {
        this.finishStyle = finishStyle;
    }

    public int getBackAd() {
        return backAd;
    }

    public void setBackAd(int backAd) {
        this.backAd = backAd;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getEnableChange() {
        return enableChange;
    }

    public void setEnableChange(int enableChange) {
        this.enableChange = enableChange;
    }

    public int getChangeLimit() {
        return changeLimit;
    }

    public void setChangeLimit(int changeLimit) {
        this.changeLimit = changeLimit;
    }

    public int getChangeStyle() {
        return changeStyle;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public int getEnableFourG() {
        return enableFourG;
    }

    public void setEnableFourG(int enableFourG) {
        this.enableFourG = enableFourG;
    }


    /**
     * Needed once a Parcel constructor exists, since Java then adds no default constructor.
     */
    public FinishConfigBean() {
    }

    /**
     * Prints Java field names, not the JSON keys, e.g. animAd rather than cartoonfullAds.
     */
    @Override
    public String toString() {
        return "FinishConfigBean{" +
                "rowId=" + rowId +
                ", code='" + code + '\'' +
                ", animAd=" + animAd +
                ", finishStyle=" + finishStyle +
                ", backAd=" + backAd +
                ", updateTime='" + updateTime + '\'' +
                ", enableChange=" + enableChange +
                ", changeLimit=" + changeLimit +
                ", changeStyle=" + changeStyle +
                ", usageCount=" + usageCount +
                ", enableFourG=" + enableFourG +
                '}';
    }

    /**
     * Zero: no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, int, int, int, string, then five ints; the Parcel constructor must read
     * the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rowId);
        dest.writeString(this.code);
        dest.writeInt(this.animAd);
        dest.writeInt(this.finishStyle);
        dest.writeInt(this.backAd);
        dest.writeString(this.updateTime);
        dest.writeInt(this.enableChange);
        dest.writeInt(this.changeLimit);
        dest.writeInt(this.changeStyle);
        dest.writeInt(this.usageCount);
        dest.writeInt(this.enableFourG);
    }

    /**
     * Any change of order or type against writeToParcel hands values to the wrong fields; swapping
     * the changeLimit and changeStyle reads, for example, silently exchanges them.
     */
    protected FinishConfigBean(Parcel in) {
        this.rowId = in.readInt();
        this.code = in.readString();
        this.animAd = in.readInt();
        this.finishStyle = in.readInt();
        this.backAd = in.readInt();
        this.updateTime = in.readString();
        this.enableChange = in.readInt();
        this.changeLimit = in.readInt();
        this.changeStyle = in.readInt();
        this.usageCount = in.readInt();
        this.enableFourG = in.readInt();
    }

    /**
     * Must remain public, static and named CREATOR for the platform to rebuild the bean.
     */
    public static final Creator<FinishConfigBean> CREATOR = new Creator<FinishConfigBean>() {
        @Override
        public FinishConfigBean createFromParcel(Parcel source) {
            return new FinishConfigBean(source);
        }

        @Override
        public FinishConfigBean[] newArray(int size) {
            return new FinishConfigBean[size];
        }
    };
}
