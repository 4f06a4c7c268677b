/*
 * Maps audio play-history rows to t_history_audio through ActiveAndroid and makes them Parcelable.
 * userid_id is the unique key, so each key keeps one row. The eight column fields pass through a
 * Parcel in declaration order, written and read in the same sequence.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_history_audio")
public class AudioPlayerHistoryEntry extends Model implements Parcelable {

    /**
     * Unique with REPLACE: saving an entry whose userid_id already exists replaces the stored row,
     * so replaying an item updates its history row instead of duplicating it.
     */
    @Column(name = "userid_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String userid_id;

    @Column(name = "userid")
    public long userid;

    /**
     * Audio id stored in column audio_id, apart from the Model row id.
     */
    @Column(name = "audio_id")
    public long id;

    @Column(name = "name")
    public String name;

    @Column(name = "icon_path")
    public String icon_path;

    /**
     * The field playtime maps to column play_time.
     */
    @Column(name = "play_time")
    public long playtime;

    @Column(name = "play_url")
    public String play_url;

    @Column(name = "album_id")
    public int album_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor read for read; the longs and ints are typed reads, so a shift
        // also misreads their widths.
        dest.writeString(this.userid_id);
        dest.writeLong(this.userid);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon_path);
        dest.writeLong(this.playtime);
        dest.writeString(this.play_url);
        dest.writeInt(this.album_id);
    }

    public AudioPlayerHistoryEntry() {
    }

    /**
     * Reads in the order writeToParcel wrote.
     */
    protected AudioPlayerHistoryEntry(Parcel in) {
        this.userid_id = in.readString();
        this.userid = in.readLong();
        this.id = in.readLong();
        this.name = in.readString();
        this.icon_path = in.readString();
        this.playtime = in.readLong();
        this.play_url = in.readString();
        this.album_id = in.readInt();
    }

    /**
     * Android finds the Parcel constructor through this static field named CREATOR.
     */
    public static final Parcelable.Creator<AudioPlayerHistoryEntry> CREATOR = new Parcelable.Creator<AudioPlayerHistoryEntry>() {
        @Override
        public AudioPlayerHistoryEntry createFromParcel(Parcel source) {
            return new AudioPlayerHistoryEntry(source);
        }

        @Override
        public AudioPlayerHistoryEntry[] newArray(int size) {
            return new AudioPlayerHistoryEntry[size];
        }
    };
}
