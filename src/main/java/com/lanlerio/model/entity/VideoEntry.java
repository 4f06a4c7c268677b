/*
 * Holds one playable video item (id, name, subtitle, episode order, length in seconds, play URL,
 * icon and album id) and sends it between Android components as a Parcel. Only the protected
 * Parcel constructor is declared, so there is no no-argument constructor. Outside this package and
 * its subclasses, new instances come from CREATOR.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频
 */
public class VideoEntry implements Parcelable {

    /**
     * 用于指定该平台的视频id
     */
    public long id;

    /**
     * 视频名称
     */

    public String name;

    /**
     * 视频描述/第几集
     */
    public String sub_title;

    /**
     * 第几集
     */
    public int play_order;

    /**
     * 视频时长，单位秒
     */
    public int time_length;

    /**
     * 取视频路径
     */
    public String play_url;

    /**
     * 视频截图小图地址
     */
    public String icon_path;

    /**
     * 专辑id
     */
    public int albumid;


    /**
     * Reads the eight fields in the order writeToParcel writes them. Any mismatch shifts every
     * later read.
     */
    protected VideoEntry(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.sub_title = in.readString();
        this.play_order = in.readInt();
        this.time_length = in.readInt();
        this.play_url = in.readString();
        this.icon_path = in.readString();
        this.albumid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The ints and the long are written at fixed width. Null strings are kept as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sub_title);
        dest.writeInt(this.play_order);
        dest.writeInt(this.time_length);
        dest.writeString(this.play_url);
        dest.writeString(this.icon_path);
        dest.writeInt(this.albumid);
    }

    /**
     * Android finds this static field by name and calls createFromParcel to rebuild each
     * VideoEntry.
     */
    public static final Creator<VideoEntry> CREATOR = new Creator<VideoEntry>() {
        @Override
        public VideoEntry createFromParcel(Parcel source) {
            return new VideoEntry(source);
        }

        @Override
        public VideoEntry[] newArray(int size) {
            return new VideoEntry[size];
        }
    };
}
