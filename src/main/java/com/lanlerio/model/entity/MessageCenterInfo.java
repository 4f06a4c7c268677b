/*
 * Caches one message-center entry per row in t_message_info for a user, with title, summary,
 * content and read state. type is stored as text while read_type is an int.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_message_info")
public class MessageCenterInfo extends Model {
    /**
     * id is stored as message_info_id, apart from the row key Model manages.
     */
    @Column(name = "message_info_id")
    public int id;
    @Column(name = "userid")
    public long user_id;

    @Column(name = "title")
    public String title;

    @Column(name = "summary")
    public String summary;
    //1代表系统消息。2代表其他消息
    @Column(name = "message_info_type")
    public int content_type;
    //跳转的内容
    @Column(name = "content")
    public String content;
    @Column(name = "create_time")
    public Date createtime;
    //1代表点击之前的颜色。2代表点击之后的颜色。没点击是白色。点击了灰色
    @Column(name = "read_type")
    public int read_type;
    //1兑换过的  2没领取的  3点击之后  4没点击
    @Column(name = "type")
    public String type;
}
