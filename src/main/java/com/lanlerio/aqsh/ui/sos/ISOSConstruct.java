/*
 * Declares the contract between the SOS-number screen and its action. The action adds a method
 * that sends three SOS numbers for a device, and the view gets the server response back through a
 * callback. Both extend the shared device-setting contract.
 */
package com.lanlerio.aqsh.ui.sos;

import com.lanlerio.aqsh.ui.setting.IDeviceSettingConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.response.BaseResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ISOSConstruct {
    interface ISOSAction extends IDeviceSettingConstruct.ISettingAction{

        void updateSetting(User user, Device device, Setting setting);
    }

    interface ISOSView extends IBaseActivity, IDeviceSettingConstruct.ISettingView{
        void onSettingUpdateCallback(BaseResponse response);
    }
}
