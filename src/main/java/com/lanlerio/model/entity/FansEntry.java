/*
 * Caches one follower record in t_fans through ActiveAndroid. Several Java names differ from their
 * columns: fs_user_id_path is stored as headImgUrl, guardian as name and descr as introduce.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 粉丝实体.
 */
@Table(name = "t_fans")
public class FansEntry extends Model implements Serializable {
    // fansUserId:这个是粉丝的user id,也就是： 我的粉丝是谁

    @Column(name = "userId")
    public long user_id;
    @Column(name = "fansUserId")
    public long fs_user_id;
    @Column(name = "headImgUrl")
    public String fs_user_id_path;
    @Column(name = "skill")
    public String skill;
    @Column(name = "name")
    public String guardian ;
    @Column(name = "perLevel")
    public int per_level ;
    @Column(name = "introduce")
    public String descr ;
    @Column(name = "level")
    public int level ;
    @Column(name = "createTime")
    public String create_time;
    @Column(name = "attentionSate")
    public int attentionSate;
    @Column(name = "newFans")
    public int newFans;

    /**
     * Labels the fs_ fields as gz_user_id and gz_user_id_path, prints level in quotes, and omits
     * per_level and create_time, so log output does not match the field names.
     */
    @Override
    public String toString() {
        return "FansEntry{" +
                "user_id=" + user_id +
                ", gz_user_id=" + fs_user_id +
                ", gz_user_id_path='" + fs_user_id_path + '\'' +
                ", skill='" + skill + '\'' +
                ", guardian='" + guardian + '\'' +
                ", descr='" + descr + '\'' +
                ", level='" + level + '\'' +
                ", attentionSate=" + attentionSate +
                ", newFans=" + newFans +
                '}';
    }
}
