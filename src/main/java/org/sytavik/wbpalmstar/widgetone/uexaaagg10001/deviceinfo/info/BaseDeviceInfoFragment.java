/*
 * Base for the device-info fragments: it gets the info view by casting the fragment's context, so
 * the host must implement IDeviceInfoView or a ClassCastException follows.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public class BaseDeviceInfoFragment<T extends IBaseAction> extends BaseLazyFragment<T> implements IDeviceInfoConstruct.IDeviceInfoBaseFragment {

    @Override
    public IDeviceInfoConstruct.IDeviceInfoView getDeviceInfoView() {
        return (IDeviceInfoConstruct.IDeviceInfoView) getContext();
    }
}
