/*
 * Holds one device's personal settings as a row of t_setting, keyed by the unique did column, so
 * each device has a single settings row and saving another row for the same device replaces it.
 * initDefaultSetting builds an unsaved instance with every switch at CLOSE, empty contact numbers,
 * an interval of 600 and all three quiet-time slots at 00:00-00:00. clone gives a separate copy
 * that callers can edit without changing the original.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 设备的个人配置项，不是全局配置，和DID关联，即每台设备都有一套独立的配置内容。
 */
@Table(name = "t_setting")
public class Setting extends Model implements Cloneable {
    /**
     * The field id is stored in setting_id, a column separate from the Model's own key column.
     */
    @Column(name = "setting_id")
    public long id ;           //编号
    @Column(name = "upinterval")
    public int upinterval ;              // 定位间隔
    @Column(name = "sosopen")
    public int sosopen ;                 // SOS 开关
    @Column(name = "removeopen")
    public int removeopen ;
    @Column(name = "lbsopen")
    public int lbsopen ;
	@Column(name = "pushopen")
    public int pushopen ;                // 推送开关
    @Column(name = "batteryopen")
    public int batteryopen;
    @Column(name = "sosnumber1")
    public String sosnumber1 ;
    @Column(name = "sosnumber2")
    public String sosnumber2 ;
    @Column(name = "sosnumber3")
    public String sosnumber3 ;           //SOS 的联系人号码
    @Column(name = "centernumber")
    public String centernumber ;         //家长联系电话
    @Column(name = "did", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String did;
    @Column(name = "dnd1")
    public String dnd1;
    @Column(name = "dnd1open")
    public boolean dnd1open;           //免打扰时段开关
    @Column(name = "dnd2")
    public String dnd2;
    @Column(name = "dnd2open")
    public boolean dnd2open;
    @Column(name = "dnd3")
    public String dnd3;
    @Column(name = "dnd3open")
    public boolean dnd3open;
    /**
     * Switch values are 1 and 2, not 0 and 1. A Setting made with the plain constructor still has
     * 0 in its int switches, which matches neither CLOSE nor OPEN until initDefaultSetting or
     * other code sets them.
     */
    public final static byte CLOSE = 1;
    public final static byte OPEN = 2;

    public static String DEFAULT_STRING = "";
    public static String DEFAULT_TIME_SLOT = "00:00-00:00";
    public static int DEFAULT_UPINTERVAL = 600;

    public static Setting initDefaultSetting(String did){
        Setting set = new Setting();
        set.upinterval = DEFAULT_UPINTERVAL;
        set.sosopen = Setting.CLOSE;
        set.removeopen = Setting.CLOSE;
        set.pushopen = Setting.CLOSE;
        set.batteryopen = Setting.CLOSE;
        set.lbsopen = Setting.CLOSE;
        set.sosnumber1 = DEFAULT_STRING;
        set.sosnumber2 = DEFAULT_STRING;
        set.sosnumber3 = DEFAULT_STRING;
        set.centernumber = DEFAULT_STRING;
        set.did = did;
        // id is set to -1 instead of being left at 0. The dnd open flags are not touched here and
        // stay false, so all three time slots start disabled.
        set.id = -1;
        set.dnd1 = DEFAULT_TIME_SLOT;
        set.dnd2 = DEFAULT_TIME_SLOT;
        set.dnd3 = DEFAULT_TIME_SLOT;
        return set;
    }

    @Override
    public Setting clone() throws CloneNotSupportedException {
        return (Setting) super.clone();
    }
}
