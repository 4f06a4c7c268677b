/*
 * Stores a user's level display data in t_user_level: current level, level name and icon, score
 * values, and the next level's name, score and icon, tied to userId and loginName. It has columns
 * only and no logic.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 用户的Level实体类
 */
@Table(name = "t_user_level")
public class UserLevelEntry extends Model {

    @Column(name = "level")
    public int level; //用于展示


    @Column(name = "levelName")
    public String name; //等级名称，用于展示

    @Column(name = "minScore")
    public long minScore;


    /**
     * The field named score is saved in the column named maxScore.
     */
    @Column(name = "maxScore")
    public int score; // 经验值

    @Column(name = "curMinScore")
    public int curMinScore;       // 当前等级的最小分数


    @Column(name = "levelIcon")
    public int vipLevelIcon; //等级的图标

    @Column(name = "nextLevelName")
    public String nextLevelName;//下一级等级的名称

    @Column(name = "nextLevelScore")
    public int nextLevelScore;//升到下一级的分数

    @Column(name = "nextLevelIcon")
    public int nextLevelIcon;//下一级等级的图标id


    @Column(name = "userId")
    public long userId;
    @Column(name = "loginName")
    public String loginName;
}
