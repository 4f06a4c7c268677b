/*
 * Map fragment callbacks for a change of tracked Device, clicks on the device and self controls,
 * and an integer map type.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IMapFragmentView extends IBaseView{
    void onDeviceChanged(Device device);
    void onDeviceClicked();
    void onSelfClicked();
    /**
     * The meaning of each int value is set by the implementer.
     */
    void setMapType(int type);
}
