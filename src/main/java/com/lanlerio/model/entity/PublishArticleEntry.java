/*
 * Maps one published article to t_article through ActiveAndroid and can describe itself as text
 * for logging.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_article")
public class PublishArticleEntry extends Model implements Serializable {

    /**
     * articleId : 3
     * userId : 4
     * title : 帖子
     * readCount : 68
     * publishTime : 1492067569
     * status : 1
     * remark ;
     **/


    @Column(name = "userId")
    public long userId;
    /**
     * Field and column names differ here: art_id is articleId, icon_path is imgUrl, read_num is
     * readCount and status is state. Queries must use the column names.
     */
    @Column(name = "articleId")
    public long art_id;
    @Column(name = "imgUrl")
    public String icon_path;
    @Column(name = "title")
    public String title;
    /**
     * read_num is a string column here, unlike the int read_num in PushHistoryEntry.
     */
    @Column(name = "readCount")
    public String read_num;
    @Column(name = "publishTime")
    public String publish_time;
    @Column(name = "state")
    public int status;

    @Column(name = "remark")
    public String remark;
    @Column(name = "publishCount")
    public int publishCount;

    /**
     * Lists every field except publishCount; read_num is printed without quotes even though it is
     * a string.
     */
    @Override
    public String toString() {
        return "PublishArticleEntry{" +
                "userId=" + userId +
                ", art_id=" + art_id +
                ", icon_path='" + icon_path + '\'' +
                ", title='" + title + '\'' +
                ", read_num=" + read_num +
                ", publish_time='" + publish_time + '\'' +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                '}';
    }
}
