/*
 * Holds one row of the ActiveAndroid table t_customer_msg. Only opinion, answer, answer_time and
 * user_id are columns, so date, type, content, isCache and the remaining fields are lost after a
 * save and reload.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_customer_msg")
public class CustomerEntry extends Model {

    @Column(name = "opinion")
    public String opinion;

    public Date date;

    @Column(name = "answer")
    public String answer;

    /**
     * 1 机器人 2 本人
     */
    public int type;

    @Column(name = "answerTime")
    public String answer_time;

    @Column(name = "userId")
    public long user_id;

    public String content;

    public boolean isCache;

    public int answerList;
    public long id;

    public String quizImgPath;
    public int showTip;

}
