/*
 * Holds one post as it appears in a feed, with repost data, counters, flags and attached images,
 * and moves it between Android components as a Parcel. writeToParcel flattens every declared field
 * in a fixed sequence, and the Parcel constructor reads them back in that same sequence. The two
 * lists must therefore change together: a field added to one but not the other shifts every later
 * read onto the wrong value. CREATOR is how the platform rebuilds single instances and arrays from
 * a parcel.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoteItemEntry implements Parcelable {
    public long master_id;
    public long id;
    public long usr_id;
    public long q_id;
    public String cnt;
    public String allpic;
    public int age;
    public String city;
    public String address;
    public int hot;
    public int fxtype;

    public long fxid;
    public String fxcnt;
    public String fxpics;

    public long t;

    public int cmt_sw_flag;//开关

    /**
     * 精华帖标识
     */
    public int per_level;

    public int top_flag;

    public String n;
    public String uicon;
    public String path;

    public int lev;
    public int level;

    public boolean isup;

    /**
     * Defaults to -1 instead of 0, as isfollow and yeh_level also do. The Parcel constructor
     * overwrites these defaults with the values that were sent, so the defaults only hold for
     * objects built with the no-argument constructor.
     */
    public int islike = -1;

    public int like;//喜欢数量

    public String skill;


    public List<TopTipEntry> topics;//话题


    public int follow;//关注数量
    public boolean isattention;

    public int isfollow = -1;//是否已关注

    public long ups;//点赞人数
    public long cmts;//评论人数

    public String lrtime;//最新回复时间
    public String qname;//话题名

    public String guardian;//监护人

    public List<String> imgs;

    /**
     * retweet 转发贴子
     */
    public String fxtitle;
    public String fxun;
    public long fxuid;
    public long fxreadn;

    public List<String> fxImgs;//转发贴子图片

    /**
     * 状态 false 收缩 true 展开
     */
    public boolean showAll;

    /**
     * 已经收藏
     */
    public int iscollect;


    public int advtype;
    public String advkey;
    public String adv_name;

    public String unname;

    /**
     * 分级
     */
    public int yeh_level = -1;

    /**
     * 创建时间
     */
    public String create_time;

    public String ctime;
    public String title;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps plain construction available. Fields keep their declared defaults, with islike,
     * isfollow and yeh_level at -1.
     */
    public NoteItemEntry() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. The read order, not the
     * field names, decides which value lands in which field.
     */
    protected NoteItemEntry(Parcel in) {
        id = in.readLong();
        usr_id = in.readLong();
        q_id = in.readLong();
        cnt = in.readString();
        allpic = in.readString();
        age = in.readInt();
        city = in.readString();
        address = in.readString();
        hot = in.readInt();
        fxtype = in.readInt();
        fxid = in.readLong();
        fxcnt = in.readString();
        fxpics = in.readString();
        t = in.readLong();
        n = in.readString();
        uicon = in.readString();
        path = in.readString();
        lev = in.readInt();
        level = in.readInt();
        // Booleans travel as one byte, so any nonzero byte reads as true; writeToParcel only
        // writes 0 or 1.
        isup = in.readByte() != 0;
        islike = in.readInt();
        like = in.readInt();
        skill = in.readString();
        isattention = in.readByte() != 0;
        isfollow = in.readInt();
        follow = in.readInt();

        // TopTipEntry.CREATOR rebuilds each topic. A null list written by writeTypedList comes
        // back as null here, not as an empty list.
        topics = in.createTypedArrayList(TopTipEntry.CREATOR);
        ups = in.readLong();
        cmts = in.readLong();
        lrtime = in.readString();
        qname = in.readString();
        guardian = in.readString();
        // Android writes a length marker for a null string list, so a null imgs or fxImgs comes
        // back as null rather than as an empty list.
        imgs = in.createStringArrayList();
        fxImgs = in.createStringArrayList();
        fxuid = in.readLong();
        fxun = in.readString();
        fxreadn = in.readLong();
        cmt_sw_flag = in.readInt();
        title = in.readString();
        ctime = in.readString();
        iscollect = in.readInt();
        showAll = (in.readByte() != 0);
        advtype = in.readInt();
        advkey = in.readString();
        adv_name = in.readString();

        unname = in.readString();
        yeh_level = in.readInt();
        create_time = in.readString();
        top_flag = in.readInt();
        fxtitle = in.readString();
        // master_id is declared first but travels near the end; only its matching position in
        // writeToParcel matters.
        master_id = in.readLong();
        per_level = in.readInt();
    }

    /**
     * Writes every declared field and does not consult the flags argument.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(usr_id);
        dest.writeLong(q_id);
        dest.writeString(cnt);
        dest.writeString(allpic);
        dest.writeInt(age);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeInt(hot);
        dest.writeInt(fxtype);
        dest.writeLong(fxid);
        dest.writeString(fxcnt);
        dest.writeString(fxpics);
        dest.writeLong(t);
        dest.writeString(n);
        dest.writeString(uicon);
        dest.writeString(path);
        dest.writeInt(lev);
        dest.writeInt(level);
        dest.writeByte((byte) (isup ? 1 : 0));
        dest.writeInt(islike);
        dest.writeInt(like);
        dest.writeString(skill);
        dest.writeByte((byte) (isattention ? 1 : 0));
        dest.writeInt(isfollow);
        dest.writeInt(follow);
        dest.writeTypedList(topics);
        dest.writeLong(ups);
        dest.writeLong(cmts);
        dest.writeString(lrtime);
        dest.writeString(qname);
        dest.writeString(guardian);
        dest.writeStringList(imgs);
        dest.writeStringList(fxImgs);
        dest.writeLong(fxuid);
        dest.writeString(fxun);
        dest.writeLong(fxreadn);
        dest.writeInt(cmt_sw_flag);
        dest.writeString(title);
        dest.writeString(ctime);
        dest.writeInt(iscollect);
        dest.writeByte((byte) (showAll ? 1 : 0));
        dest.writeInt(advtype);
        dest.writeString(advkey);
        dest.writeString(adv_name);
        dest.writeString(unname);
        dest.writeInt(yeh_level);
        dest.writeString(create_time);
        dest.writeInt(top_flag);
        dest.writeString(fxtitle);
        dest.writeLong(master_id);
        dest.writeInt(per_level);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoteItemEntry> CREATOR = new Parcelable.Creator<NoteItemEntry>() {
        @Override
        public NoteItemEntry createFromParcel(Parcel in) {
            return new NoteItemEntry(in);
        }

        @Override
        public NoteItemEntry[] newArray(int size) {
            return new NoteItemEntry[size];
        }
    };


}
