/*
 * Plain holder for one group member's profile data, with no persistence or logic.
 */
package com.lanlerio.model.entity;

/**
 * 微信群人员.
 */
public class FriendEntry {

    public long usr_id;

    public String n;

    public String ico;

    public boolean isattent;

    public String lev;

    public String skill;

    public String phone;

}
