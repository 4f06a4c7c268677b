/*
 * Reports a long click on the item at a given position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener;

public interface OnItemLongClickedListener {
    void onItemLongClicked(int position);
}
