/*
 * Callback asked to fill an ItemHolder's views for a given position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

public interface OnItemFillListener {
    void fillItem(ItemHolder holder, int position);
}
