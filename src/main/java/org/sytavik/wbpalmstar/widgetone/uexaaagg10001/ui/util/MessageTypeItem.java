package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import q.rorbin.badgeview.QBadgeView;

/**
 * One row of the message centre: a message type with its icon and label, its latest message and
 * time, and its unread count shown on the badge.
 */
public class MessageTypeItem {
    public int id;
    public int icon;
    public int label;
    public int count;
    public QBadgeView qBadgeView;
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
