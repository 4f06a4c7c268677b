/*
 * Declares the shared contract for device setting screens. The action loads a device's Setting in
 * one of two ways, and the view receives either the loaded Setting or the failure.
 */
package com.lanlerio.aqsh.ui.setting;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IDeviceSettingConstruct {
    interface ISettingView extends IBaseView{
        void  onSettingLoaded(Setting setting);
        void onSettingLoadedFailed(Throwable throwable);
    }
    interface ISettingAction extends IBaseAction{
        void  loadSetting(Device device);
        void findSetting(Device device);
    }
}
