/*
 * Holds one row of the ActiveAndroid table t_chat_message: a single message between an app user
 * and a device, with its text or media link, sender, receiver, time, direction and send state. The
 * int constants are the values that type and status are given, and the nested enum names the kind
 * of content.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_chat_message")
public class ChatMessage extends Model {
    /**
     * 发送成功
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 发送失败
     */
    public static final int STATUS_FAILED = 2;
    /**
     * 发送中 / 下载中
     */
    public static final int STATUS_UPLOADING = 3;

    public static final int STATUS_DELETED = 4;

    /**
     * 从设备发送到app
     */
    public static final int TYPE_DEVICE_APP = 1;
    /**
     * 从app发送到设备
     */
    public static final int TYPE_APP_DEVICE = 2;

    @Column(name = "message_id")
    public long message_id;

    @Column(name = "content_url")
    public String content_url;

    @Column(name = "content")
    public String content;

    @Column(name = "flag")
    public FLAG flag;

    @Column(name = "_from")
    public String from;

    @Column(name = "_to")
    public String to;

    @Column(name = "length")
    public long length; // 语音时长

    /**
     * Separate from the row id kept by Model. The column is unique with REPLACE, so saving a
     * message whose chat_message_id is already stored overwrites that row instead of adding a
     * second one.
     */
    @Column(name = "chat_message_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;

    @Column(name = "date")
    public Date date;

    /**
     * 消息类型：1 from device to app
     */
    @Column(name = "type")
    public int type;

    /**
     * 消息状态
     */
    @Column(name = "status")
    public int status;

    @Column(name = "user_id")
    public long user_id;

    @Column(name = "isUnRead")
    public boolean isUnRead;

    /**
     * Starts at 1 on each new instance until it is assigned or loaded.
     */
    @Column(name = "flag_")
    public int flag_ = 1;


    /**
     * Prints id first and then most fields; user_id, isUnRead and flag_ are left out.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "id=" + id +
                ", message_id=" + message_id +
                ", content_url='" + content_url + '\'' +
                ", content='" + content + '\'' +
                ", flag=" + flag +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", length=" + length +
                ", date=" + date +
                ", type=" + type +
                ", status=" + status +
                '}';
    }

    public enum FLAG {
        TEXT, VOICE, PICTURE, EMOJI
    }
}
