/*
 * Holds one row of the ActiveAndroid table t_correct_mistake: a corrected longitude and latitude
 * for one address slot of a user's device, along with a state and a slot type. getEntry builds an
 * unsaved instance with the identifying fields already set.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_correct_mistake")
public class CorrectEntry extends Model implements Serializable {
    public static final int STATUS_SETTED = 1;
    public static final int STATUS_NO_SETTING = 2;
    public static final int DEVICE_CHILD = 1;
    public static final int DEVICE_OLD = 2;
    public static final int DEVICE_OTHER = 3;

    public static final int TYPE_HOME = 1;  // 家
    public static final int TYPE_SCHOOL = 2;    // 学校
    public static final int TYPE_COMMONLY_ADDRESS_1 = 3;    // 常用地址一
    public static final int TYPE_COMMONLY_ADDRESS_2 = 4;    // 常用地址二
    public static final int TYPE_COMMONLY_ADDRESS_3 = 5;    // 常用地址三

    @Column(name = "num")
    public int num;

    @Column(name = "name")
    public String name;

    /**
     * Stored in column state, not status.
     */
    @Column(name = "state")
    public int status;

    @Column(name = "lngCorrect")
    public double lng_correct;

    @Column(name = "latCorrect")
    public double lat_correct;

    @Column(name = "userId")
    public long userId;

    @Column(name = "did")
    public String did;

    /**
     * 需要修正的地址类型：1-家、2-学校 3-常驻地址一 4-常驻地址二 5-常驻地址三
     */
    @Column(name = "type")
    public int type;


    public CorrectEntry() {
    }

    /**
     * Sets only num, name, userId, did and type. status and both coordinates stay 0 until
     * assigned, and nothing reaches the table until save() is called on the result.
     */
    public static CorrectEntry getEntry(int _num, String _name, long userId, String did, int type) {
        CorrectEntry entry = new CorrectEntry();
        entry.num = _num;
        entry.name = _name;
        entry.userId = userId;
        entry.did = did;
        entry.type = type;

        return entry;
    }
}
