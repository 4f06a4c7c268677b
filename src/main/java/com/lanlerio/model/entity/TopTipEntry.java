/*
 * Holds one tip item (id, title, detail, icon, state, hot, time value t and a checked flag) and
 * flattens it to a Parcel. The parcel order is id, title, detail, icon, state, hot, t, isChecked,
 * which differs from the declaration order. The Parcel constructor must match writeToParcel, not
 * the field list.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TopTipEntry implements Parcelable {

    /**
     * ID
     */
    public int id;

    public String detail;

    public long t;

    /**
     * 标题
     */
    public String title;

    public String icon;

    public int state;

    public int hot;
    public boolean isChecked;

    public TopTipEntry() {
        super();
    }

    protected TopTipEntry(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.detail = in.readString();
        this.icon = in.readString();
        this.state = in.readInt();
        this.hot = in.readInt();
        this.t = in.readLong();
        // isChecked travels as a byte. It is written as 1 or 0, and the read treats any nonzero
        // byte as true.
        this.isChecked = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.detail);
        parcel.writeString(this.icon);
        parcel.writeInt(this.state);
        parcel.writeInt(this.hot);
        parcel.writeLong(this.t);
        parcel.writeByte((byte)(this.isChecked ? 1 : 0));
    }

    /**
     * Android finds this static field by name to rebuild TopTipEntry objects from a Parcel.
     */
    public static final Parcelable.Creator<TopTipEntry> CREATOR = new Parcelable.Creator<TopTipEntry>() {
        @Override
        public TopTipEntry createFromParcel(Parcel source) {
            return new TopTipEntry(source);
        }

        @Override
        public TopTipEntry[] newArray(int size) {
            return new TopTipEntry[size];
        }
    };}
