/*
 * Callback reporting a tapped row as an int, either a position or an item id.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

public interface OnItemClickedListener {
    void onItemClicked(int position);
}
