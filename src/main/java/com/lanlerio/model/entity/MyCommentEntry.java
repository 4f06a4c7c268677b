/*
 * Caches one comment or reply on an article per row in t_comment_info.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_comment_info")
public class MyCommentEntry extends Model {
    /**
     * id is stored as cnt_id, apart from the row key Model manages.
     */
    @Column(name = "cnt_id")
    public long id;
    //用户id
    @Column(name = "usr_id")
    public long usr_id;
    /**
     * userid is stored in column user_id while usr_id has its own usr_id column, so the two names
     * are easy to swap by mistake in queries.
     */
    @Column(name = "user_id")
    public long userid;
    //头像  例如：moble/tou.jpg
    @Column(name = "icon_path")
    public String icon_path;
    //用户nenick  姓名
    @Column(name = "un")
    public String un;
    //用户uico手机的头像
    @Column(name = "uico")
    public String uico;
    //级别
    @Column(name = "ulev")
    public int ulev;
    @Column(name = "content")
    public String content;
    //文章id
    @Column(name = "art_id")
    public long art_id;
    //评论id
    @Column(name = "com_id")
    public long com_id;
    //评论内容
    @Column(name = "c_con")
    public String c_con;
    //创建时间
    @Column(name = "create_time")
    public long t;
    //1代表评论。2代表回复。
    @Column(name = "type")
    public int typ;
    //1代表点击之前的颜色。9表示点击后的颜色  None 表示未阅读过 白色背景
    @Column(name = "read_type")
    public int readType;

}
