/*
 * A map fragment that hands its user events and lifecycle callbacks to a MapOldFragmentAction,
 * keeping only a listener reference and a created flag itself. The overridden callbacks call the
 * base class first and then the matching action method. Visibility changes reach the action only
 * after onCreate has set isCreated.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.os.Bundle;

import com.lanlerio.model.entity.Device;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.MapOldFragmentAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseMapFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.LocationOldFragmentListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IMapOldView;

public class MapOldFragment extends BaseMapFragment<MapOldFragmentAction> implements IMapOldView {

    /**
     * Held here so the action can read it through getLocationFragmentListener. It stays null until
     * setLocationFragmentListener is called.
     */
    private LocationOldFragmentListener locationFragmentListener;

    protected boolean isCreated = false;

    /**
     * Each call builds a new action bound to this view, so repeated calls do not return the same
     * instance.
     */
    @Override
    public MapOldFragmentAction getAction() {
        return new MapOldFragmentAction(this);
    }

    public void onDeviceClicked() {
        LogUtils.log("------------设备-----------");
        mAction.onDeviceClicked();
    }

    public void onSelfClicked() {
        LogUtils.log("--------------自己-----------");
        mAction.onSelfClicked();
    }

    public void onDeviceChanged(Device device) {
        mAction.onDeviceChanged(device);
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // The base map setup runs before the action reacts to the loaded map.
        mAction.onMapLoaded();
    }

    public void setLocationFragmentListener(LocationOldFragmentListener listener) {
        this.locationFragmentListener = listener;
    }

    @Override
    public LocationOldFragmentListener getLocationFragmentListener() {
        return locationFragmentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that creation has passed; setUserVisibleHint checks this flag before touching
        // mAction.
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before onCreate; the action is only notified afterwards
        if (!isCreated) {
            return;
        }

        mAction.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base class saves its state first, and then the action receives the same bundle.
        mAction.onSavedInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoration follows the same order as saving: the base class first, then the action.
        mAction.onViewStateRestored(savedInstanceState);
    }
}
