/*
 * Holds a circle's ids, names, icon, unread count, likes, and join and check state, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same eleven fields in the same order, and CREATOR is how the platform rebuilds
 * instances from a Parcel.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleEntry implements Parcelable{
    public long id; // 圈子id
    public long q_id;

    public int snum;

    /**
     * "-1"表示个人圈子
     */
    public String qname;

    public String name;

    public String icon_path;

    public int unread_num; // 未读消息数

    public String _desc;

    public int like;

    public boolean isJoin; // 是否已经加入

    public boolean isChecked; // 是否已经选中

    public CircleEntry() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A new field has to be added at the same
     * spot in both, or every later value is read from the wrong bytes.
     */
    protected CircleEntry(Parcel in) {
        id = in.readLong();
        q_id = in.readLong();
        snum = in.readInt();
        qname = in.readString();
        name = in.readString();
        icon_path = in.readString();
        unread_num = in.readInt();
        _desc = in.readString();
        like = in.readInt();
        isJoin = in.readByte() != 0;
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(q_id);
        dest.writeInt(snum);
        dest.writeString(qname);
        dest.writeString(name);
        dest.writeString(icon_path);
        dest.writeInt(unread_num);
        dest.writeString(_desc);
        dest.writeInt(like);
        // Each boolean goes out as one byte, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte((byte) (isJoin ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleEntry> CREATOR = new Creator<CircleEntry>() {
        @Override
        public CircleEntry createFromParcel(Parcel in) {
            return new CircleEntry(in);
        }

        @Override
        public CircleEntry[] newArray(int size) {
            return new CircleEntry[size];
        }
    };
}
