/*
 * Holds one voice alarm for a device: time, type, on/off flag, weekdays, text content and voice
 * paths. It is stored in t_voice_tmclock_info, keyed by the unique voice_id column, and sent
 * between components as a Parcel. TYPE_ONCE, TYPE_DAILY and TYPE_DIY are the three values the type
 * field is meant to hold. The Parcel constructor reads the eleven fields in exactly the order
 * writeToParcel writes them.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_voice_tmclock_info")
public class VoiceTMClockInfo extends Model implements Parcelable {
    @Column(name = "voice_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true )
    public int id;          //插入时如果该值已存在，则自动替换
    @Column(name = "did")
    public String did;        //deviceid
    @Column(name = "snum")
    public int snum;         //序号
    @Column(name = "time")
    public String time;       //闹钟 时间
    @Column(name = "type")          //只能是 一次，每天， 自定义
    public int type;
    @Column(name = "switch_flag")      //开关
    public int switch_flag;
    @Column(name = "week_days")         //周期
    public String week_days;
    @Column(name = "content")       //内容
    public String content;
    @Column(name = "voice_path")        //语音路径
    public String voice_path;
    @Column(name = "upload_time")
    public String upload_time;
    @Column(name = "local")
    public String local;

    /**
     * The type constants are bytes while type is an int, so a check such as type == TYPE_DAILY
     * widens the byte and compares against 2.
     */
    public static final byte TYPE_ONCE = 0X01;     // 单次闹钟
    public static final byte TYPE_DAILY = 0X02;    // 每日闹钟
    public static final byte TYPE_DIY = 0X03;      // 定制闹钟

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.did);
        dest.writeInt(this.snum);
        dest.writeString(this.time);
        dest.writeInt(this.type);
        dest.writeInt(this.switch_flag);
        dest.writeString(this.week_days);
        dest.writeString(this.content);
        dest.writeString(this.voice_path);
        dest.writeString(this.upload_time);
        dest.writeString(this.local);
    }

    public VoiceTMClockInfo() {
        super();

    }

    /**
     * Must read in the same order as writeToParcel. A field added on one side only would shift
     * every later value, for example putting content into week_days.
     */
    protected VoiceTMClockInfo(Parcel in) {
        this.id = in.readInt();
        this.did = in.readString();
        this.snum = in.readInt();
        this.time = in.readString();
        this.type = in.readInt();
        this.switch_flag = in.readInt();
        this.week_days = in.readString();
        this.content = in.readString();
        this.voice_path = in.readString();
        this.upload_time = in.readString();
        this.local = in.readString();
    }

    /**
     * Android finds this static field by name and rebuilds each VoiceTMClockInfo through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<VoiceTMClockInfo> CREATOR = new Parcelable.Creator<VoiceTMClockInfo>() {
        @Override
        public VoiceTMClockInfo createFromParcel(Parcel source) {
            return new VoiceTMClockInfo(source);
        }

        @Override
        public VoiceTMClockInfo[] newArray(int size) {
            return new VoiceTMClockInfo[size];
        }
    };
}
