/*
 * Maps rows of t_advertisement through ActiveAndroid and lets them pass between components as a
 * Parcelable. The sixteen column fields are written by writeToParcel and read by the Parcel
 * constructor in one shared order, which differs from the declaration order. That order is the
 * contract: adding a field means adding it at the same position in both methods. toString gives a
 * readable dump of most fields.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_advertisement")
public class AdvertisementNew extends Model implements Parcelable {
    /**
     * Advert id kept in column advid, apart from the row id that Model manages.
     */
    @Column(name = "advid")
    public int id;

    @Column(name = "number")
    public int number;

    @Column(name = "level")
    public int level;

    @Column(name = "ad_url")
    public String ad_url;

    @Column(name = "file_url")
    public String file_url;

    // 本地文件存储路径
    @Column(name = "local")
    public String local;

    @Column(name = "model")
    public String model;

    @Column(name = "upload_time")
    public String upload_time;

    @Column(name = "file_flag")
    public int file_flag;

    @Column(name = "title")
    public String title;

    @Column(name = "open_type")
    public int open_type;

    @Column(name = "pf_id")
    public int pf_id;

    @Column(name = "pf_name")
    public String pf_name;

    @Column(name = "iphone_flag")
    public String iphone_flag;

    @Column(name = "android_flag")
    public String android_flag;

    @Column(name = "ad_other_url")
    public String ad_other_url;

    @Override
    public String toString() {
        return "Advertisement{" +
                "number=" + number +
                ", level=" + level +
                ", ad_url='" + ad_url + '\'' +
                ", file_url='" + file_url + '\'' +
                ", upload_time='" + upload_time + '\'' +
                ", local='" + local + '\'' +
                ", model='" + model + '\'' +
                ", id=" + id +
                ", file_flag=" + file_flag +
                ", title='" + title + '\'' +
                ", open_type=" + open_type +
                ", pf_id=" + pf_id +
                ", pf_name='" + pf_name + '\'' +
                ", iphone_flag=" + iphone_flag +
                ", android_flag=" + android_flag +
                '}';
    }

    /**
     * Named constant for the file_flag value 2, so callers can compare against a name instead of a
     * bare number.
     */
    public static final int FILE_FLAG_ONLINE = 2;

    /**
     * Static factory that Android requires under the name CREATOR; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<AdvertisementNew> CREATOR = new Creator<AdvertisementNew>() {
        @Override
        public AdvertisementNew createFromParcel(Parcel source) {
            return new AdvertisementNew(source);
        }

        @Override
        public AdvertisementNew[] newArray(int size) {
            return new AdvertisementNew[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence starts with number and level rather than id, and the constructor must read in
        // this exact sequence.
        dest.writeInt(this.number);
        dest.writeInt(this.level);
        dest.writeString(this.ad_url);
        // ad_other_url is written fourth even though it is declared last, and the constructor
        // reads it fourth as well.
        dest.writeString(this.ad_other_url);
        dest.writeString(this.file_url);
        dest.writeString(this.upload_time);
        dest.writeString(this.local);
        dest.writeString(this.model);
        // id sits ninth in the stream, so it is also read ninth.
        dest.writeInt(this.id);
        dest.writeInt(this.file_flag);
        dest.writeString(this.title);
        dest.writeInt(this.open_type);
        dest.writeInt(this.pf_id);
        dest.writeString(this.pf_name);
        dest.writeString(this.iphone_flag);
        dest.writeString(this.android_flag);
    }

    public AdvertisementNew() {
    }

    /**
     * Mirrors writeToParcel read for read; any reordering on one side corrupts every field read
     * after that point.
     */
    protected AdvertisementNew(Parcel in) {
        this.number = in.readInt();
        this.level = in.readInt();
        this.ad_url = in.readString();
        this.ad_other_url = in.readString();
        this.file_url = in.readString();
        this.upload_time = in.readString();
        this.local = in.readString();
        this.model = in.readString();
        this.id = in.readInt();
        this.file_flag = in.readInt();
        this.title = in.readString();
        this.open_type = in.readInt();
        this.pf_id = in.readInt();
        this.pf_name = in.readString();
        this.iphone_flag = in.readString();
        this.android_flag = in.readString();
    }
}
