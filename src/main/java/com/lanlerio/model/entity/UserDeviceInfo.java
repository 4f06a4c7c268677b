/*
 * Links a user to a device in t_user_device_info, with membership status, nicknames, role name and
 * avatar paths. Only the @Column fields are saved: isFirst, type, root_login_name and guardian
 * exist only in memory and are gone after a reload. status takes the STATUS_ codes and type takes
 * the TYPE_ codes. toString prints every field, saved or not.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 我的小精灵信息
 */
@Table(name = "t_user_device_info")
public class UserDeviceInfo extends Model {

    /**
     * The codes are bytes while status and type are ints. Comparing them widens the byte, so
     * UNDEFINE matches a value of -1.
     */
    public static final byte UNDEFINE = -0x01;     // 未定义
    public static final byte STATUS_CHECKING = 0x01;    // 审核中
    public static final byte STATUS_NORMAL = 0x02;      // 正常
    public static final byte STATUS_REFUSE = 0x03;      // 拒绝
    public static final byte STATUS_DELETED = 0x04;     // 已删除
    
    public static final byte TYPE_ADMIN = 0x01;         // 群管理员
    public static final byte TYPE_COMMON = 0x02;        // 群成员
    
    @Column(name = "user_id")
    public long user_id;
    @Column(name = "did")
    public String did;
    @Column(name = "nickname")
    public String nickname;
    @Column(name = "rolename")
    public String rolename;
    @Column(name = "status")
    public int status;        // 1:审核中 2:正常 3:拒绝 4:已删除

    @Column(name = "login_name")
    public String login_name;
    @Column(name = "upload_time")
    public String upload_time;
    @Column(name = "path")
    public String path;
    /** 记录是哪个用户对其进行操作 */
    @Column(name = "currentUserId")
    public long currentUserId;
    /** 精灵头像本地地址 */
    @Column(name = "local")
    public String local;
    public boolean isFirst; // 是否首位，非服务端拿用于UI显示
    public int type;            // 是否群管理员

    public String root_login_name;        //群组属于谁

    public String guardian ;                   // 家长

    @Override
    public String toString() {
        return "UserDeviceInfo{" + "user_id=" + user_id + ", did='" + did + '\'' + ", nickname='" + nickname + '\''
                + ", rolename='" + rolename + '\'' + ", status=" + status + ", login_name='" + login_name + '\''
                + ", upload_time='" + upload_time + '\'' + ", path='" + path + '\'' + ", currentUserId="
                + currentUserId + ", local='" + local + '\'' + ", isFirst=" + isFirst + ", type=" + type
                + ", root_login_name='" + root_login_name + '\'' + ", guardian='" + guardian + '\'' + '}';
    }
}
