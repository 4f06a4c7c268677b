/*
 * Maps one reminder to t_reminder through ActiveAndroid and also passes it between Android
 * components as a Parcel. The parcel carries only the eight fields declared here and nothing from
 * the Model base class.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_reminder")
public class Reminder extends Model implements Parcelable {
    /**
     * These are byte constants while status, type and open are int columns, so they widen on
     * assignment.
     */
    public static final byte STAUTS_UNDIFINE = -1;

    public static final byte TYPE_ONCE = 1;
    public static final byte TYPE_DAILY = 2;
    public static final byte TYPE_DIY = 3;
    public static final byte OPEN_ON = 1;


    /**
     * Saving with an existing remind_id replaces the stored row.
     */
    @Column(name = "remind_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;
    @Column(name = "did")
    public String did;
    @Column(name = "date")
    public Date date;

    @Column(name = "content")
    public String content;

    @Column(name = "status")
    public int status;
    /**
     * 提醒类型 一次性 每日
     */
    @Column(name = "type")
    public int type;

    @Column(name = "week")
    public String week;


    @Column(name = "open")
    public int open;

    /**
     * Needed because the Parcel constructor removes Java's implicit no-argument constructor, which
     * ActiveAndroid uses to build objects from rows loaded from the table.
     */
    public Reminder() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor: id, date, content, status, did, type,
     * week, open.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // A null date is sent as -1 because a long cannot be null; any other date is sent as its
        // epoch milliseconds.
        dest.writeLong(this.date != null ? this.date.getTime() : -1L);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeString(this.did);
        dest.writeInt(this.type);
        dest.writeString(this.week);
        dest.writeInt(this.open);
    }

    protected Reminder(Parcel in) {
        this.id = in.readLong();
        long tmpDate = in.readLong();
        // Turns the -1 marker back into null; any other value rebuilds the Date from its
        // milliseconds.
        this.date = tmpDate == -1L ? null : new Date(tmpDate);
        this.content = in.readString();
        this.status = in.readInt();
        this.did = in.readString();
        this.type = in.readInt();
        this.week = in.readString();
        this.open = in.readInt();
    }

    public static final Parcelable.Creator<Reminder> CREATOR = new Parcelable.Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel source) {
            return new Reminder(source);
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };
}
