/*
 * Holds a fixed list of GMT offsets in half-hour steps for selection. Each entry pairs an id, a
 * display name and the offset in hours as a float. getTimeZones builds a new list on every call,
 * running from +12 down to -12. Names are prefixed East for positive offsets and West for zero and
 * negative ones.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import java.util.ArrayList;
import java.util.List;

public class TimeZone {
    /**
     * For the first 48 entries, id equals the list index plus one; for example, GMT+12:00 has id 1
     * at index 0.
     */
    public int id;
    public String name;
    /**
     * Offset from GMT in hours, with half hours written as .5. For example, GMT+5:30 is 5.5 and
     * GMT-3:30 is -3.5. Halves are exact in binary float, so equality checks on these values hold.
     */
    public float value;


    public TimeZone(int id, String name, float value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public static List<TimeZone> getTimeZones() {
        // 25 is only the starting capacity; the list grows to hold all 49 entries added below.
        List<TimeZone> list = new ArrayList<>(25);
        list.add(new TimeZone(1, "East:GMT+12:00", 12));
        list.add(new TimeZone(2, "East:GMT+11:30", (float) 11.5));
        list.add(new TimeZone(3, "East:GMT+11:00", 11));
        list.add(new TimeZone(4, "East:GMT+10:30", (float) 10.5));
        list.add(new TimeZone(5, "East:GMT+10:00", 10));
        list.add(new TimeZone(6, "East:GMT+9:30", (float) 9.5));
        list.add(new TimeZone(7, "East:GMT+9:00", 9));
        list.add(new TimeZone(8, "East:GMT+8:30", (float) 8.5));
        list.add(new TimeZone(9, "East:GMT+8:00", 8));
        list.add(new TimeZone(10, "East:GMT+7:30", (float) 7.5));
        list.add(new TimeZone(11, "East:GMT+7:00", 7));
        list.add(new TimeZone(12, "East:GMT+6:30", (float) 6.5));
        list.add(new TimeZone(13, "East:GMT+6:00", 6));
        list.add(new TimeZone(14, "East:GMT+5:30", (float) 5.5));
        list.add(new TimeZone(15, "East:GMT+5:00", 5));
        list.add(new TimeZone(16, "East:GMT+4:30", (float) 4.5));
        list.add(new TimeZone(17, "East:GMT+4:00", 4));
        list.add(new TimeZone(18, "East:GMT+3:30", (float) 3.5));
        list.add(new TimeZone(19, "East:GMT+3:00", 3));
        list.add(new TimeZone(20, "East:GMT+2:30", (float) 2.5));
        list.add(new TimeZone(21, "East:GMT+2:00", 2));
        list.add(new TimeZone(22, "East:GMT+1:30", (float) 1.5));
        list.add(new TimeZone(23, "East:GMT+1:00", 1));
        list.add(new TimeZone(24, "East:GMT+0:30", (float) 0.5));
        // The zero offset is labelled West, so East names cover positive offsets only.
        list.add(new TimeZone(25, "West:GMT 0:00", 0));

        // West entries cast to float first and then negate, which gives -0.5 down through -12.
        list.add(new TimeZone(26, "West:GMT-0:30", -(float) 0.5));
        list.add(new TimeZone(27, "West:GMT-1:00", -(float) 1));
        list.add(new TimeZone(28, "West:GMT-1:30", -(float) 1.5));
        list.add(new TimeZone(29, "West:GMT-2:00", -(float) 2));
        list.add(new TimeZone(30, "West:GMT-2:30", -(float) 2.5));
        list.add(new TimeZone(31, "West:GMT-3:00", -(float) 3));
        list.add(new TimeZone(32, "West:GMT-3:30", -(float) 3.5));
        list.add(new TimeZone(33, "West:GMT-4:00", -(float) 4));
        list.add(new TimeZone(34, "West:GMT-4:30", -(float) 4.5));
        list.add(new TimeZone(35, "West:GMT-5:00", -(float) 5));
        list.add(new TimeZone(36, "West:GMT-5:30", -(float) 5.5));
        list.add(new TimeZone(37, "West:GMT-6:00", -(float) 6));
        list.add(new TimeZone(38, "West:GMT-6:30", -(float) 6.5));
        list.add(new TimeZone(39, "West:GMT-7:00", -(float) 7));
        list.add(new TimeZone(40, "West:GMT-7:30", -(float) 7.5));
        list.add(new TimeZone(41, "West:GMT-8:00", -(float) 8));
        list.add(new TimeZone(42, "West:GMT-8:30", -(float) 8.5));
        list.add(new TimeZone(43, "West:GMT-9:00", -(float) 9));
        list.add(new TimeZone(44, "West:GMT-9:30", -(float) 9.5));
        list.add(new TimeZone(45, "West:GMT-10:00", -(float) 10));
        list.add(new TimeZone(46, "West:GMT-10:30", -(float) 10.5));
        list.add(new TimeZone(47, "West:GMT-11:00", -(float) 11));
        list.add(new TimeZone(48, "West:GMT-11:30", -(float) 11.5));
        list.add(new TimeZone(48, "West:GMT-12:00", -(float) 12));
        return list;
    }

}
