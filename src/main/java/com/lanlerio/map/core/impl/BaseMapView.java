/*
 * Puts GaodeMapView behind the IMapView interface. Each of the four constructors passes its
 * arguments straight to the matching superclass constructor, and the class adds no behavior of its
 * own.
 */
package com.lanlerio.map.core.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.AMapOptions;
import com.lanlerio.map.core.IMapView;

public class BaseMapView extends GaodeMapView implements IMapView {
    public BaseMapView(Context context) {
        super(context);
    }

    public BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseMapView(Context context, AMapOptions options) {
        super(context, options);
    }
}
