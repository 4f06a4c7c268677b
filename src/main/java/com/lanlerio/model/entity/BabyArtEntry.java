/*
 * Maps article list rows to t_article_info through ActiveAndroid. Only fields with @Column are
 * saved and loaded. upload_time, fine_flag, ad_un_id, advkey, banner_flag, type_adv and file_flag
 * live only in memory and come back at their defaults from a query.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_article_info")
public class BabyArtEntry extends Model {

    /**
     * Unique with REPLACE, so saving an article whose art_id is already stored overwrites its row.
     */
    @Column(name = "art_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long art_id;

    public String upload_time;           //最后更新时间

    @Column(name = "art_path")
    public String art_path;              //用户头像

    @Column(name = "art_user_id")
    public long art_user_id;             //用户ID

    @Column(name = "icon_path")
    public String icon_path;             //文章图片

    @Column(name = "level")
    public int level;                    //排列序

    @Column(name = "nick_name")
    public String nick_name;             //用户昵称

    public int fine_flag;                //精品推荐

    @Column(name = "publish_time")
    public Date publish_time;            //发布时间

    @Column(name = "read_num")
    public long read_num;                //阅读次数

    @Column(name = "title")
    public String title;                 //文章标题

    public String ad_un_id;              //广告ID

    public String advkey;

    public int banner_flag;

    /**
     * Stored as a column, so a loaded row keeps whether it is an advert, while its ad_un_id and
     * advkey are not kept.
     */
    @Column(name = "isAdv")
    public boolean isAdv;            //是否是广告

    public int type_adv;//文章类别

    public int file_flag;      //文件存储类别  1本地存储 2在线
}
