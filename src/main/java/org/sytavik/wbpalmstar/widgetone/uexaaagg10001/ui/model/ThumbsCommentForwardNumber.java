/*
 * Carries the like, comment and forward counts for one entry as strings, together with an int
 * concern_id and concern_status, through plain getters and setters. Implements Serializable, so
 * whole instances can go through Java serialization.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.io.Serializable;

public class ThumbsCommentForwardNumber implements Serializable {
    /**
     * Counts are kept as strings exactly as given; nothing here parses or checks them.
     */
    String ThumbsNumber;
    String CommentNumber;
    String Forwarding;


    public int getConcern_id() {
        return concern_id;
    }

    public void setConcern_id(int concern_id) {
        this.concern_id = concern_id;
    }

    public int getConcern_status() {
        return concern_status;
    }

    public void setConcern_status(int concern_status) {
        this.concern_status = concern_status;
    }

    /**
     * Both ints start at 0 until their setters run.
     */
    int concern_id;
    int concern_status;
    public String getThumbsNumber() {
        return ThumbsNumber;
    }

    public void setThumbsNumber(String thumbsNumber) {
        ThumbsNumber = thumbsNumber;
    }

    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        CommentNumber = commentNumber;
    }

    public String getForwarding() {
        return Forwarding;
    }

    public void setForwarding(String forwarding) {
        Forwarding = forwarding;
    }
}
