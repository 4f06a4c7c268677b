/*
 * Map screen that passes device taps, self taps, device changes and map loading on to a
 * MapFragmentAction. It also switches the AMap display mode.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import com.amap.api.maps.AMap;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MapFragmentAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseMapFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMapFragmentView;

/**
 * 地图界面
 */

public class MapFragment extends BaseMapFragment<MapFragmentAction> implements IMapFragmentView {
    @Override
    public MapFragmentAction getAction() {
        // Returns a new action bound to this view each time it is called.
        return new MapFragmentAction(this);
    }

    @Override
    public void onDeviceClicked() {
        LogUtils.log("------------设备-----------");
        mAction.onDeviceClicked();
    }

    @Override
    public void onSelfClicked() {
        LogUtils.log("--------------自己-----------");
        mAction.onSelfClicked();
    }

    @Override
    public void onDeviceChanged(Device user2Device) {
        mAction.onDeviceChanged(user2Device);
    }

    @Override
    public void setMapType(int type) {
        // getMap can return null, and then the type is ignored.
        AMap aMap = getMap();
        if (aMap != null) {
            // 0 selects the normal map without traffic, 1 the satellite map and 2 the normal map
            // with live traffic; any other value leaves the map unchanged.
            switch (type) {
                case 0:
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);//矢量地图模式
                    aMap.setTrafficEnabled(false);//实时交通关闭
                    break;
                case 1:
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图模式
                    aMap.setTrafficEnabled(false);
                    break;
                case 2:
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    aMap.setTrafficEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Lets the base class finish its load handling before the action is told.
        super.onMapLoaded();
        mAction.onMapLoaded();
    }
}
