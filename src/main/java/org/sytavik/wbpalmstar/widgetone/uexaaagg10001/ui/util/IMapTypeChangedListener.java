package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

/**
 * Told the map type picked in MapTypeSelectFragment.
 */
public interface IMapTypeChangedListener {
    void onMapTypeSelected(int type);
}
