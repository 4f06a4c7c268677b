/*
 * Maps one pushed-article record to t_push_history through ActiveAndroid.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_push_history")
public class PushHistoryEntry extends Model implements Serializable {
    /**
     * curArticleId": 3,
     * artUserId": 4,
     * title": "帖子",
     * readCount": 68,
     * publishTime": 1492067569,
     * pushTime": 1492067569
     */

    @Column(name = "userId")
    public long userId;
    /**
     * The class holds two user ids in separate columns: userId in column userId and user_id in
     * column artUserId.
     */
    @Column(name = "curArticleId")
    public long art_id;

    @Column(name = "artUserId")
    public long user_id;

    @Column(name = "title")
    public String title;

    @Column(name = "readCount")
    public int read_num;

    @Column(name = "publishTime")
    public String publish_time;

    /**
     * create_time is bound to pushTime, and below it guardian is bound to name and icon_path to
     * headImgUrl; queries use the column names.
     */
    @Column(name = "pushTime")
    public String create_time;

    @Column(name = "name")
    public String guardian;
    @Column(name = "headImgUrl")
    public String icon_path;

}
