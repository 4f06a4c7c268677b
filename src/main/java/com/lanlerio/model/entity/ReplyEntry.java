package com.lanlerio.model.entity;

import java.io.Serializable;

public class ReplyEntry implements Serializable {


    /**
     * id : 1
     * cnt : content：回复内容
     * ups : 0
     * ctime : 0000-00-00 00:00:00
     * com_id : 1
     * usr_id : 2
     * t : uptime：最后修改时间
     * repid : 回复的用户id
     * uname : 用户名
     * ulev : 用户级别（经验）
     * per_level : 级别 有星星那个
     * icon : 头像地址
     * isup:是否点赞
     * islv:是否可删除
     * unname: 用户所在省-市
     */
    public long id;
    public String cnt;
    public String content;

    public long com_id;
    public int islike;
    public int ups;//点赞人数
    /**
     * rep_yeh_level, ulev and yeh_level default to -1, so a reply built without these values holds
     * -1 rather than 0.
     */
    public int rep_yeh_level = -1;

    public String ctime;//回复时间
    public long usr_id;
    public long t;
    public long repid;
    public String uname;//回复名字
    public String n;
    public String ico;

    public String unname;
    public int ulev = -1;
    public int per_level;
    public String path;
    public boolean isLocal;
    public boolean isup;
    public boolean islv;

    public int yeh_level = -1;
}
