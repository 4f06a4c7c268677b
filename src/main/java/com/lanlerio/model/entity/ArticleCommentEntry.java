/*
 * Plain Serializable comment record with author, content, like and reply counts, delivery state
 * and two reply lists; ActiveAndroid does not map it.
 */
package com.lanlerio.model.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentEntry implements Serializable {
    public long id;

    public long art_id;

    public long usr_id;

    public String unname;

    public String content;

    public int ulev;          //会员等级

    public boolean isup;      //是否已赞了

    public int ups;         //赞数

    public int rps;         //回复数量

    /**
     * Starts at -1, so an unset value is distinct from a real 0.
     */
    public int islike = -1;

    public boolean isme;

    /**
     * Also starts at -1, separating an unset level from level 0.
     */
    public int yeh_level = -1;


    /**
     * 0:未送达 1:已送达
     */
    public byte state;
    /**
     * 是否是本地数据
     */
    public boolean isLocal;

    public String ctime;

    public String un;  //会员名称

    //用于标识圈子
    public long qId;

    public long t;                  //距离当前时间计算机时间多少，单位为秒

    /**
     * Serializing a comment also serializes both lists, so a ReplyEntry that is not Serializable
     * makes writeObject fail.
     */
    public List<ReplyEntry> rep;         //回复1

    public List<ReplyEntry> reply;  //回复2

    public String uico; //头像

    public String path; //语音地址
}
