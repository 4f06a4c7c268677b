/*
 * Holds one row of the ActiveAndroid table t_collect, and also serves as an in-memory item for
 * posts and topics that can be handed between Android components as a Parcelable. Only the nine
 * @Column fields are stored in the table; every other field lives only in memory. The Parcel
 * constructor and writeToParcel move a larger subset of fields in one fixed order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.lanlerio.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = "t_collect")
public class CollectEntry extends Model implements Parcelable {
    /**
     * Stored in column userId. It is distinct from user_id (column curUserId) and from usr_id,
     * which is not stored at all.
     */
    @Column(name = "userId")
    public long userId;

    /**
     * 文章作者的头像
     */
    @Column(name = "headImgUrl")
    public String icon_path;

    /**
     * 文章作者的名字
     */
    @Column(name = "name")
    public String guardian;

    @Column(name = "title")
    public String title;

    @Column(name = "createTime")
    public String create_time;

    @Column(name = "publishTime")
    public String publish_time;

    /**
     * 阅读数
     */
    @Column(name = "readCount")
    public String read_num;

    /**
     * 文章作者的id
     */
    @Column(name = "curUserId")
    public long user_id; // 文章作者的id

    @Column(name = "curArticleId")
    public long art_id; // 文章id

    /**
     * 文章作者圈子id
     */
    public long q_id;

    /**
     * Like q_id and qname above and every field below, this is not a column: it is never stored
     * and comes back at its initializer after a load.
     */
    public long cid; // 评论id

    /**
     * 文章作者圈子名称
     */
    public String qname;

    /**
     * 1 帖子 2 话题
     */
    public int type;

    /**
     * 集合中当前的文章位置
     */
    public int artPosition;

    /**
     * Starts at -1, as do isfollow and yeh_level. None of the three is written to a parcel, so a
     * parcelled copy always shows -1 for them.
     */
    public int islike = -1;

    public int isfollow = -1;

    public int follow;

    public int like;

    public long id; // 话题id

    public long usr_id; // 话题作者id

    public String cnt; // 内容

    public String allpic; // 包含的图片集合 ,（话题用）

    public int age; // 年龄（话题用）

    public String city; // 城市（话题用）

    public String address; // 地址（话题用）

    public int hot;

    public int yeh_level = -1; // 叶子

    public int cmt_sw_flag; // 评论开关0 关，1开

    public int fxtype; // 0 帖子，1 话题

    public long fxid; // 帖子tid,话题id

    public String fxcnt;

    public String fxpics;

    /**
     * 0-不加精， 1-加精区,2-精品区
     */
    public int fine_flag;

    public int top_flag;

    public String t;

    public String ct;

    public String n; // 点赞人

    public String uicon; // 创建者头像

    public String unname; // 创建者名称

    public int lev; // 创建者等级

    public String fxtitle; // 转发标题

    public boolean showAll; //是否显示所有的语音评论 (详情中用)

    public boolean isup;

    public String skill; // 创建者技能

    public String path; // 圈子头像

    public boolean isattention; // 是否加关注

    public List<TopTipEntry> topics; // 话题

    public long ups; // 点赞人数

    public long cmts; // 评论人数

    public long fxuid; // 转发作者id

    public String fxun; // 转发作者名称

    public long fxreadn; // 转发阅读数

    public List<String> imgs; // 转发或普通文章中的图片集合

    public List<String> fxImgs; // 转发图片

    public int per_level; // 文章作者的level

    public int iscollect; // 是否收藏

    public long splitTime;

    public int level; // 圈子等级

    public String lrtime; // 发圈子时间

    public long master_id; // 圈主id

    /**
     * Calls the Model constructor explicitly; the Parcel constructor reaches it implicitly.
     */
    public CollectEntry() {
        super();
    }

    /**
     * Reads fields back in the exact order writeToParcel writes them. Any change to one list must
     * be mirrored in the other, or every later value is read from the wrong position.
     */
    protected CollectEntry(Parcel in) {
        userId = in.readLong();
        icon_path = in.readString();
        guardian = in.readString();
        title = in.readString();
        create_time = in.readString();
        publish_time = in.readString();
        read_num = in.readString();
        user_id = in.readLong();
        art_id = in.readLong();
        cid = in.readLong();
        type = in.readInt();
        artPosition = in.readInt();
        id = in.readLong();
        usr_id = in.readLong();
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
        n = in.readString();
        uicon = in.readString();
        lev = in.readInt();
        isup = in.readByte() != 0;
        skill = in.readString();
        isattention = in.readByte() != 0;
        // Rebuilds topics with TopTipEntry's own CREATOR. A null list written by writeTypedList
        // comes back as null, not empty.
        topics = in.createTypedArrayList(TopTipEntry.CREATOR);
        ups = in.readLong();
        cmts = in.readLong();
        // imgs is carried, but fxImgs is not, so a parcelled copy has a null fxImgs.
        imgs = in.createStringArrayList();
        fxuid = in.readLong();
        fxun = in.readString();
        fxreadn = in.readLong();
    }

    /**
     * Used by the platform to rebuild single instances and arrays from a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<CollectEntry> CREATOR = new Creator<CollectEntry>() {
        @Override
        public CollectEntry createFromParcel(Parcel in) {
            return new CollectEntry(in);
        }

        @Override
        public CollectEntry[] newArray(int size) {
            return new CollectEntry[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 37 values. Fields left out, such as q_id, qname, fine_flag, level and master_id, are
     * not in the stream and arrive at their defaults in the copy; Model's row id is not written
     * either.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(icon_path);
        dest.writeString(guardian);
        dest.writeString(title);
        dest.writeString(create_time);
        dest.writeString(publish_time);
        dest.writeString(read_num);
        dest.writeLong(user_id);
        dest.writeLong(art_id);
        dest.writeLong(cid);
        dest.writeInt(type);
        dest.writeInt(artPosition);
        dest.writeLong(id);
        dest.writeLong(usr_id);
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
        dest.writeString(n);
        dest.writeString(uicon);
        dest.writeInt(lev);
        // Each boolean travels as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (isup ? 1 : 0));
        dest.writeString(skill);
        dest.writeByte((byte) (isattention ? 1 : 0));
        // Writes a count followed by each element, or -1 for a null list, which matches
        // createTypedArrayList on the reading side.
        dest.writeTypedList(topics);
        dest.writeLong(ups);
        dest.writeLong(cmts);
        dest.writeStringList(imgs);
        dest.writeLong(fxuid);
        dest.writeString(fxun);
        dest.writeLong(fxreadn);
    }

    /**
     * Lists most fields for logging, including splitTime and iscollect, which the parcel does not
     * carry.
     */
    @Override
    public String toString() {
        return "CollectEntry{" +
                "userId=" + userId +
                ", icon_path='" + icon_path + '\'' +
                ", guardian='" + guardian + '\'' +
                ", title='" + title + '\'' +
                ", create_time='" + create_time + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", read_num='" + read_num + '\'' +
                ", user_id=" + user_id +
                ", art_id=" + art_id +
                ", type=" + type +
                ", artPosition=" + artPosition +
                ", id=" + id +
                ", usr_id=" + usr_id +
                ", cnt='" + cnt + '\'' +
                ", allpic='" + allpic + '\'' +
                ", age=" + age +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", hot=" + hot +
                ", fxtype=" + fxtype +
                ", fxid=" + fxid +
                ", fxcnt='" + fxcnt + '\'' +
                ", fxpics='" + fxpics + '\'' +
                ", t=" + t +
                ", n='" + n + '\'' +
                ", uicon='" + uicon + '\'' +
                ", lev=" + lev +
                ", isup=" + isup +
                ", skill='" + skill + '\'' +
                ", isattention=" + isattention +
                ", topics=" + topics +
                ", ups=" + ups +
                ", cmts=" + cmts +
                ", imgs=" + imgs +
                ", iscollect=" + iscollect +
                ", splitTime=" + splitTime +
                '}';
    }
}
