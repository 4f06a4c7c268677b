/*
 * Plain holder for one sleep setting: on flag, number, time slot.
 */
package com.lanlerio.aqsh.ui.health.sleep;

public class SleepSetting {
    public boolean open;
    public int number;
    public String timeslot;
}
