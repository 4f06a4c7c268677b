/*
 * Holds one mutable flag telling whether all messages have finished; it starts false.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound;

/**
 * 消息是否全部完成类
 *
 */

public class MessageComplete {
    public boolean isFinsh =false;

    public boolean isFinsh() {
        return isFinsh;
    }

    public void setFinsh(boolean finsh) {
        isFinsh = finsh;
    }
}
