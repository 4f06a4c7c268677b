/*
 * Maps alarm settings for a device, keyed by did, to t_alarm_clock through ActiveAndroid, and
 * makes them Parcelable and copyable. The getDefaultClock factories build a fresh closed alarm
 * with fixed starting values. clone returns a field copy even when the superclass refuses to
 * clone. The eight column fields are written to and read from a Parcel in one matching order.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_alarm_clock")
public class AlarmClock  extends Model implements Parcelable{

    public static final int OPEN = 2;


    /**
     * 普通类型的闹钟
     */
    public static final int TYPE_CLOCK = 0;
    /**
     * 一次性闹钟
     */
    public static final int TYPE_ONCE = 1;
    /**
     * 每日闹钟
     */
    public static final int TYPE_DAILY = 2;
    /**
     * 自定义闹钟
     */
    public static final int TYPE_DIY = 3;
    /**
     * 课程类型闹钟
     */
    public static final int TYPE_DRAG = 1;

    /**
     * Two-argument form; it passes TYPE_CLOCK as the type, so for example getDefaultClock("Wake",
     * "d1") has type 0 and clock_type 1.
     */
    public static AlarmClock getDefaultClock(String name, String did){
        return getDefaultClock(name, did, AlarmClock.TYPE_CLOCK);
    }

    /**
     * Builds an unsaved entry: name and did come from the caller, the time is "00:00", the alarm
     * is off, and the week string has seven '0' characters.
     */
    public static AlarmClock getDefaultClock(String name, String did, int type){
        AlarmClock entry = new AlarmClock();

        entry.did = did;

        entry.clock_name = name;

        // clock_type is set to TYPE_ONCE whatever type is passed; the argument goes only into the
        // separate type field.
        entry.clock_type = TYPE_ONCE;

        entry.clock_time = "00:00";

        entry.clock_open = false;

        entry.clock_week = "0000000";

        entry.type = type;

        return entry;
    }

    /**
     * Alarm id kept in column clock_id, apart from the row id that Model keeps.
     */
    @Column(name = "clock_id")
    public long id;

    @Column(name = "clock_name")
    public String clock_name;

    @Column(name = "clock_time")
    public String clock_time;

    @Column(name = "clock_open")
    public boolean clock_open;

    @Column(name = "clock_week")
    public String clock_week;

    @Column(name = "clock_type")
    public int clock_type;

    @Column(name = "did")
    public String did;

    /**
     * Defaults to TYPE_CLOCK, so an entry built with new AlarmClock() has type 0 until it is set.
     */
    @Column(name = "type")
    public int type = AlarmClock.TYPE_CLOCK;

    /**
     * The result is never null: either the shallow copy from super.clone or a hand-built copy of
     * the column fields.
     */
    @Override
    public AlarmClock clone() {
        AlarmClock clock = null;
        try {
            // The copy is shallow, so the String fields are shared with the original.
            clock = (AlarmClock) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fallback when cloning is refused: the stack trace is printed and a new instance gets
            // all eight column fields copied one by one.
            clock = new AlarmClock();
            clock.id = this.id;
            clock.clock_open = this.clock_open;
            clock.clock_name = this.clock_name;
            clock.clock_time = this.clock_time;
            clock.clock_week = this.clock_week;
            clock.clock_type = this.clock_type;
            clock.did = this.did;
            clock.type = this.type;
        }
        return clock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clock_name);
        dest.writeString(this.clock_time);
        // A Parcel has no boolean writer here, so the flag goes out as byte 1 or 0.
        dest.writeByte(this.clock_open ? (byte) 1 : (byte) 0);
        dest.writeString(this.clock_week);
        dest.writeInt(this.clock_type);
        dest.writeString(this.did);
        dest.writeLong(this.id);
        dest.writeInt(this.type);
    }

    public AlarmClock() {

    }

    /**
     * Reads in writeToParcel's order; id comes after did and is not first.
     */
    protected AlarmClock(Parcel in) {
        this.clock_name = in.readString();
        this.clock_time = in.readString();
        // Any nonzero byte reads back as true.
        this.clock_open = in.readByte() != 0;
        this.clock_week = in.readString();
        this.clock_type = in.readInt();
        this.did = in.readString();
        this.id = in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<AlarmClock> CREATOR = new Creator<AlarmClock>() {
        @Override
        public AlarmClock createFromParcel(Parcel source) {
            return new AlarmClock(source);
        }

        @Override
        public AlarmClock[] newArray(int size) {
            return new AlarmClock[size];
        }
    };
}
