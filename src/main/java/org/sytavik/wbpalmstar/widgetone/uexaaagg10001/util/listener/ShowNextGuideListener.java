package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener;

/**
 * Asked to show the next step of a page's guide.
 */
public interface ShowNextGuideListener {
    void showNext(int type);
}
