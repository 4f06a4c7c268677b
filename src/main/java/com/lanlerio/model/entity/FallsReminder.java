package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 防跌设置.
 */
@Table(name = "t_falls_reminder")
public class FallsReminder extends Model {

    /** 设备号 */
    @Column(name = "did", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String did;

    /** 0.关闭,非0打开 */
    @Column(name = "call_flag")
    public int call_flag;

    /** 0.关闭,非0打开 */
    @Column(name = "warn_flag")
    public int warn_flag;
}
