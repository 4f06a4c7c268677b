/*
 * Stores one contact of a device's family list in t_familyMember. deleteMember and inviteMember
 * have no @Column, so they are never saved.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 亲情通信录.
 */
@Table(name = "t_familyMember")
public class FamilyMemberEntry extends Model {

    @Column(name = "did")
    public String did;

    @Column(name = "userId")
    public long userId;

    @Column(name = "loginName")
    public String login_name;

    @Column(name = "nickName")
    public String nickname;

    @Column(name = "path")
    public String path;

    @Column(name = "roleName")
    public String rolename;

    @Column(name = "type")
    public int type;

    /**
     * user_id is stored in the mainId column while userId has its own userId column, so the two
     * are not interchangeable in queries.
     */
    @Column(name = "mainId")
    public long user_id;

    @Column(name = "uploadTime")
    public long upload_time;
    /** 删除成员数 */
    public int deleteMember;
    /** 邀请成员数 */
    public int inviteMember;

}
