/*
 * Records one growth-value score entry for a user in t_growth_value. It keeps the creation time
 * both as text in createStringTime and as a number in createLongTime, and nothing here keeps the
 * two in step.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 成长值.
 */
@Table(name = "t_growth_value")
public class GrowthValueEntry extends Model {

    @Column(name = "userId")
    public long user_id;
    @Column(name = "channelFlag")
    public int channel_flag;
    @Column(name = "score")
    public int score;
    @Column(name = "name")
    public String name;
    @Column(name = "createStringTime")
    public String createtime;
    @Column(name = "sourceFlag")
    public String sourceFlag;
    @Column(name = "createLongTime")
    public long longtime;


    /**
     * Prints the field user_id under the label userId and leaves out longtime.
     */
    @Override
    public String toString() {
        return "GrowthValueEntry{" +
                "userId=" + user_id +
                ", channel_flag=" + channel_flag +
                ", score=" + score +
                ", name='" + name + '\'' +
                ", createtime='" + createtime + '\'' +
                ", sourceFlag='" + sourceFlag + '\'' +
                '}';
    }
}
