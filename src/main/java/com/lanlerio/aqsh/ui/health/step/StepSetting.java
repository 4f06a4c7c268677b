/*
 * Holds one numbered step reminder slot: its time range and on-off state.
 */
package com.lanlerio.aqsh.ui.health.step;

public class StepSetting {
    public int number;
    public String timeslot;
    public boolean open;
}
