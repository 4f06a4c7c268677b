/*
 * Plain list item that holds either a hot-topic entry or a section header marked by isSection.
 */
package com.lanlerio.model.entity;

public class BabyHotEntry {
    public long hot_id;

    public String publish_time;

    public String title;

    public String hot_desc;

    public String url;

    public boolean isOpen;

    public boolean isSection;

    public int sectionType;

    public BabyHotEntry(){

    }

    /**
     * Builds a section row: only the flag, section type and time are set, and the text fields stay
     * null.
     */
    public BabyHotEntry(boolean isSection, int sectionType, String publish_time){
        this.isSection = isSection;
        this.sectionType = sectionType;
        this.publish_time = publish_time;
    }
}
