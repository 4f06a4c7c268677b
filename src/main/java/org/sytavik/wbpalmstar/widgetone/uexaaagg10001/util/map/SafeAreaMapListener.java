package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map;

/**
 * Told by the safe-area map when a tap places the area; supplies the radius in metres to draw.
 */
public interface SafeAreaMapListener {
    int getRange();

    void setHasRange(boolean hasRange);
}
