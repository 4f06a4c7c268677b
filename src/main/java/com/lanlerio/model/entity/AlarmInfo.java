/*
 * Maps device alarm records to t_alarm_info through ActiveAndroid. Each record holds a did, a
 * number, an integer type, a message and a creation Date. The byte constants name the type codes,
 * and checkType tells whether an int is one of them.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_alarm_info")
public class AlarmInfo extends Model {
    /**
     * Unique with REPLACE: saving a record whose id is already stored overwrites the old row.
     */
    @Column(name = "alarm_info_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;

    public static final byte TYPE_SOS = 1;              //SOS报警

    public static final byte TYPE_LOWER_BATTERY = 2;    //低电

    public static final byte TYPE_OUT_OF_RANGE = 3;     //出圈

    public static final byte TYPE_INTO_RANGE = 4;       //入圈

    public static final byte TYPE_WATCH_REMOVE = 5;     //拆表

    public static final byte TYPE_FALL = 6;

    public static final byte TYPE_FALLS_HEART = 6;      //摔倒/心率

    public static final byte TYPE_HOME_SCHOOL = 7;      //上下学 到学校

    public static final byte TYPE_HOME_SCHOOL_OUT = 8;  //上下学 离开家/学校

    @Column(name = "did")
    public String did;

    @Column(name = "number")
    public int number;

    @Column(name = "type")
    public int type;

    @Column(name = "message")
    public String message;

    @Column(name = "createtime")
    public Date createtime;

    /**
     * The byte constants widen to int for comparison, so every value from 1 to 8 passes;
     * checkType(6) is true, while 0, 9 and negative values return false.
     */
    public static boolean checkType(int type) {
        return type == TYPE_SOS
                || type == TYPE_LOWER_BATTERY
                || type == TYPE_OUT_OF_RANGE
                || type == TYPE_INTO_RANGE
                || type == TYPE_WATCH_REMOVE
                || type == TYPE_FALL
                || type == TYPE_HOME_SCHOOL
                || type == TYPE_HOME_SCHOOL_OUT;
    }
}
