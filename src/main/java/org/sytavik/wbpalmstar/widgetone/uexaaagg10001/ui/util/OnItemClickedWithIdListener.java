package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

/**
 * A click in a list row, with the id of the view clicked inside it.
 */
public interface OnItemClickedWithIdListener {
    void onItemClickedWithId(int position, int viewId);
}
