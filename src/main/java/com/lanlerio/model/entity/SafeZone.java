/*
 * Maps one zone, a point given by lat and lng plus a radii value, to t_safe_zone through
 * ActiveAndroid, and passes it between Android components as a Parcel. writeToParcel and the
 * Parcel constructor use the same ten-field sequence, so a change to one must be mirrored in the
 * other.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Renames the library's own key column to safe_id, which keeps it apart from the column named id
 * that holds the id field.
 */
@Table(name = "t_safe_zone", id = "safe_id")
public class SafeZone extends Model implements Parcelable {

    /**
     * These byte constants widen when assigned to or compared with the int status column.
     */
    public static final byte STATUS_OPEN = 1;
    public static final byte STATUS_CLOSE = 2;
    /**
     * No code in this class checks any field against MAX or MIN.
     */
    public static final int MAX = 1800;
    public static final int MIN = 0;

    @Column(name = "id")
    public long id;

    @Column(name = "did")
    public String did;

    @Column(name = "number")
    public int number;
    @Column(name = "status")
    public int status;

    @Column(name = "name")
    public String name;

    @Column(name = "eastwest")
    public String eastwest;

    @Column(name = "northsouth")
    public String northsouth;

    @Column(name = "lat")
    public double lat;

    @Column(name = "lng")
    public double lng;

    @Column(name = "radii")
    public int radii;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeLong(this.id);
        dest.writeString(this.did);
        dest.writeInt(this.number);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeString(this.eastwest);
        dest.writeString(this.northsouth);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.radii);
    }

    /**
     * Declared because the Parcel constructor removes Java's implicit no-argument constructor.
     */
    public SafeZone() {
    }

    protected SafeZone(Parcel in) {

        this.id = in.readLong();
        this.did = in.readString();
        this.number = in.readInt();
        this.status = in.readInt();
        this.name = in.readString();
        this.eastwest = in.readString();
        this.northsouth = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.radii = in.readInt();
    }

    public static final Creator<SafeZone> CREATOR = new Creator<SafeZone>() {
        @Override
        public SafeZone createFromParcel(Parcel source) {
            return new SafeZone(source);
        }

        @Override
        public SafeZone[] newArray(int size) {
            return new SafeZone[size];
        }
    };
}
