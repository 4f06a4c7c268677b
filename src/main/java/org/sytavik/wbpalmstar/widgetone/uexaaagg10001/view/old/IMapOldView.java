/*
 * Declares, on IBaseFragment, access to an AMap map object, a LocationOldFragmentListener and a
 * View.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.view.View;

import com.amap.api.maps.AMap;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.LocationOldFragmentListener;

public interface IMapOldView extends IBaseFragment {
    LocationOldFragmentListener getLocationFragmentListener();
    AMap getMap();
    View getView();
}
