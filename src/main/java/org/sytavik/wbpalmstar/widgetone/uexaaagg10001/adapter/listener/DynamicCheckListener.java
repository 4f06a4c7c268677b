/*
 * Callbacks for a click on a grouped item or on a group's head.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener;

public interface DynamicCheckListener {
    void onDynamicItemClicked(int groupPosition, int position);
    void onHeadClicked(int groupPosition, String target);
}
