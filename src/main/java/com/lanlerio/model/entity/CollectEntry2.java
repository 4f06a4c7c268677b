/*
 * Maps the same nine columns of table t_collect as CollectEntry, so both classes read and write
 * the same rows. It is a Serializable Model, with no parcel support and none of the extra post
 * fields. Only the @Column fields are stored; artPosition lives only in memory, though Java
 * serialization still carries it.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_collect")
public class CollectEntry2 extends Model implements Serializable {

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
     * Not a column, so it is 0 after a load.
     */
    public int artPosition;

    public CollectEntry2() {
    }

    /**
     * Prints the stored fields except publish_time; artPosition is left out too.
     */
    @Override
    public String toString() {
        return "CollectEntry{" +
                "userId=" + userId +
                ", icon_path='" + icon_path + '\'' +
                ", guardian='" + guardian + '\'' +
                ", title='" + title + '\'' +
                ", create_time='" + create_time + '\'' +
                ", read_num='" + read_num + '\'' +
                ", user_id=" + user_id +
                ", art_id=" + art_id +
                '}';
    }
}
