package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The teacher's name, phone and notes for one course (schedule) of a device's class schedule.
 */
@Table(name = "t_schedule_detail")
public class ScheduleDetail extends Model {

    @Column(name = "did")
    public String did;

    @Column(name = "schedule")
    public String schedule;

    @Column(name = "name")
    public String name;

    @Column(name = "phone")
    public String phone;

    @Column(name = "detail")
    public String detail;
}
