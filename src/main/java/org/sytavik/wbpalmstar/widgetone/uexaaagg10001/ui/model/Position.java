/*
 * Pairs a LatLng coordinate and an int data kind with a small map of extra values stored under the
 * three KEY_ constants.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class Position {

    public static final String KEY_DEVICE_POSITION = "KEY_DEVICE_POSITION";
    public static final String KEY_DEVICE = "KEY_DEVICE";
    public static final String KEY_ADDRESS = "KEY_ADDRESS";

    public final Map<String, Object> obj = new HashMap<>(3);//final,一直指向初始化对象
    public LatLng position;
    public int dataType;

}
