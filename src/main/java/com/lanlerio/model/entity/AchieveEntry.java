/*
 * Maps rows of the t_achieve table through ActiveAndroid, with each field bound by @Column to a
 * column of the same name. A row holds achievement text, status and count, a heart value kept as
 * text, the owning user id, a creation Date and header fields. No column is declared unique, so no
 * key makes a save replace another row.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_achieve")
public class AchieveEntry extends Model{
    @Column(name = "position")
    public int position;

    @Column(name = "achieveName")
    public String achieveName;

    @Column(name = "introduce")
    public String introduce;

    @Column(name = "isAchievement")
    public int isAchievement;

    @Column(name = "achievementCount")
    public int achievementCount;

    @Column(name = "channel_flag")
    public int channel_flag;

    @Column(name = "heartValue")
    public String heartValue;

    @Column(name = "userId")
    public long userId;

    @Column(name = "create_time")
    public Date create_time;

    @Column(name = "isHeader")
    public int isHeader;

    @Column(name = "headerTitle")
    public String headerTitle;
}
