/*
 * Data holder for a status reply carrying a list of DetailBean entries, each a set of
 * battery-range, text and image fields. The outer bean can cross component boundaries as a
 * Parcelable, with writeToParcel and the Parcel constructor sharing one order through CREATOR.
 * Only statusText and status are written to the parcel; the detail list is not part of it.
 * DetailBean stands apart as a plain Serializable record.
 */
package com.example.cleanappcoldmerge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BatterySuggestBean implements Parcelable {

    private String statusText;
    private int status;
    /**
     * Stays null until setDetail is called; getDetail returns the stored reference itself, not a
     * copy.
     */
    private List<DetailBean> detail;

    /**
     * Reads in exactly the order writeToParcel writes, string first, then int; changing one side
     * without the other shifts every later value.
     */
    protected BatterySuggestBean(Parcel in) {
        statusText = in.readString();
        status = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances and arrays from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<BatterySuggestBean> CREATOR = new Creator<BatterySuggestBean>() {
        @Override
        public BatterySuggestBean createFromParcel(Parcel in) {
            return new BatterySuggestBean(in);
        }

        @Override
        public BatterySuggestBean[] newArray(int size) {
            // Returns an array of nulls, sized for the platform to fill.
            return new BatterySuggestBean[size];
        }
    };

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
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract read back by the Parcel constructor.
        dest.writeString(statusText);
        dest.writeInt(status);
    }

    /**
     * Leaves every field at its default, detail included as null, for callers that fill the bean
     * through setters.
     */
    public BatterySuggestBean() {
    }

    /**
     * Serializable with no serialVersionUID declared, so adding, removing or retyping fields
     * changes its serialized form.
     */
    public static class DetailBean implements Serializable {

        /**
         * Defaults to 2 until setType changes it; every other field starts at 0 or null.
         */
        private int type = 2;

        private int ID;
        private int BatteryMin;
        private int BatteryMax;
        private String Title;
        private String Des;
        private String Scene;
        private String Suggest;
        private String Img;
        private String KeyWord;
        private String Source;
        private int PageSize;
        private int ContentType;
        private int ArticleType;
        private String Title2;
        /**
         * Title2 and Img2 sit alongside Title and Img and stay null until set.
         */
        private String Img2;

        @Override
        public String toString() {
            // Lists every field for logging; ContentType and ArticleType are wrapped in quotes
            // like the strings even though they are ints, so they print as 'n'.
            return "DetailBean{" +
                    "ID=" + ID +
                    ", BatteryMin=" + BatteryMin +
                    ", BatteryMax=" + BatteryMax +
                    ", Title='" + Title + '\'' +
                    ", Des='" + Des + '\'' +
                    ", Scene='" + Scene + '\'' +
                    ", Suggest='" + Suggest + '\'' +
                    ", Img='" + Img + '\'' +
                    ", KeyWord='" + KeyWord + '\'' +
                    ", Source='" + Source + '\'' +
                    ", PageSize=" + PageSize +
                    ", type=" + type +
                    ", ContentType='" + ContentType + '\'' +
                    ", ArticleType='" + ArticleType + '\'' +
                    ", Title2='" + Title2 + '\'' +
                    ", Img2='" + Img2 + '\'' +
                    '}';
        }

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int contentType) {
            ContentType = contentType;
        }

        public int getArticleType() {
            return ArticleType;
        }

        public void setArticleType(int articleType) {
            ArticleType = articleType;
        }

        public String getTitle2() {
            return Title2;
        }

        public void setTitle2(String title2) {
            Title2 = title2;
        }

        public String getImg2() {
            return Img2;
        }

        public void setImg2(String img2) {
            Img2 = img2;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getBatteryMin() {
            return BatteryMin;
        }

        public void setBatteryMin(int BatteryMin) {
            this.BatteryMin = BatteryMin;
        }

        public int getBatteryMax() {
            return BatteryMax;
        }

        public void setBatteryMax(int BatteryMax) {
            this.BatteryMax = BatteryMax;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDes() {
            return Des;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public String getScene() {
            return Scene;
        }

        public void setScene(String Scene) {
            this.Scene = Scene;
        }

        public String getSuggest() {
            return Suggest;
        }

        public void setSuggest(String Suggest) {
            this.Suggest = Suggest;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(String KeyWord) {
            this.KeyWord = KeyWord;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }
    }
}
