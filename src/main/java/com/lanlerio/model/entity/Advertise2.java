/*
 * Maps rows of t_advertise2 through ActiveAndroid and lets them pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must walk the same thirteen fields in the
 * same order, because a Parcel holds values by position only. CREATOR is how the platform reaches
 * that constructor, and toString builds a one-line dump of the fields.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_advertise2")
public class Advertise2 extends Model implements Parcelable {
    /**
     * Advert id kept in column adv_id; the row id that ActiveAndroid keeps in Model is a separate
     * value.
     */
    @Column(name = "adv_id")
    public int id;

    @Column(name = "title")
    public String title;

    @Column(name = "ad_pos")
    public int ad_pos;

    @Column(name = "ad_img_url")
    public String ad_img_url;                                                                               //广告图片URL

    @Column(name = "m_flag")
    public int m_flag;

    @Column(name = "ad_url")
    public String ad_url;

    @Column(name = "pf_name")
    public String pf_name;                                                                                  //合作商名称

    @Column(name = "pf_url")
    public String pf_url;

    @Column(name = "pf_flag")
    public String pf_flag;

    @Column(name = "ad_type")
    public int ad_type;

    @Column(name = "ad_un_id")
    public String ad_un_id;                                                      //广告唯一ID

    @Column(name = "longitude")
    public double longitude;

    @Column(name = "latitude")
    public double latitude;

    @Override
    public String toString() {
        return "Advertise2{" +
                "id=" + id +
                ", ad_un_id='" + ad_un_id + '\'' +
                ", ad_type=" + ad_type +
                ", title='" + title + '\'' +
                ", ad_pos=" + ad_pos +
                ", ad_img_url='" + ad_img_url + '\'' +
                ", m_flag=" + m_flag +
                ", ad_url='" + ad_url + '\'' +
                ", pf_url='" + pf_url + '\'' +
                ", pf_name='" + pf_name + '\'' +
                ", pf_flag='" + pf_flag + '\'' +
                '}';
    }

    /**
     * Android rebuilds instances from a Parcel through a static field that must be named CREATOR;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<Advertise2> CREATOR = new Creator<Advertise2>() {
        @Override
        public Advertise2 createFromParcel(Parcel source) {
            return new Advertise2(source);
        }

        @Override
        public Advertise2[] newArray(int size) {
            // Only allocates an array of the requested size, with every slot null.
            return new Advertise2[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the constructor below, so any change must be
        // made in both places or every later field is misread.
        dest.writeInt(this.id);
        dest.writeString(this.ad_un_id);
        dest.writeInt(this.ad_type);
        dest.writeString(this.title);
        dest.writeInt(this.ad_pos);
        dest.writeString(this.ad_img_url);
        dest.writeInt(this.m_flag);
        dest.writeString(this.ad_url);
        dest.writeString(this.pf_url);
        dest.writeString(this.pf_name);
        dest.writeString(this.pf_flag);
        // Latitude is written before longitude, the reverse of the field declarations, and the
        // constructor reads them in that same order.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public Advertise2() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; a mismatch shifts every
     * later value into the wrong field.
     */
    protected Advertise2(Parcel in) {
        this.id = in.readInt();
        this.ad_un_id = in.readString();
        this.ad_type = in.readInt();
        this.title = in.readString();
        this.ad_pos = in.readInt();
        this.ad_img_url = in.readString();
        this.m_flag = in.readInt();
        this.ad_url = in.readString();
        this.pf_url = in.readString();
        this.pf_name = in.readString();
        this.pf_flag = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }
}
