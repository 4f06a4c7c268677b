/*
 * Holds one selectable report reason together with its checked state.
 */
package com.lanlerio.model.entity;

public class ReportEntry {


    /**
     * content : 广告
     * isChecked : false
     */

    public String content;
    public boolean isChecked;

    /**
     * Leaves isChecked at false, Java's default for a boolean.
     */
    public ReportEntry(String content) {
        this.content = content;
    }

    public ReportEntry(String content, boolean isChecked) {
        this.content = content;
        this.isChecked = isChecked;
    }
}
