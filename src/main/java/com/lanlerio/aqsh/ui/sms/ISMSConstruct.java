/*
 * Extends the device setting contracts with one action. It submits a phone number and three on/off
 * options for a device alongside its current Setting.
 */
package com.lanlerio.aqsh.ui.sms;

import com.lanlerio.aqsh.ui.setting.IDeviceSettingConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;

public interface ISMSConstruct {
    interface ISMSView extends IDeviceSettingConstruct.ISettingView{

    }
    interface ISMSAction extends IDeviceSettingConstruct.ISettingAction{
        void  submitAction(Device device, Setting setting, String phoneNum, boolean openDeviceLowBattery, boolean openSOSMessage, boolean delectDeviceAlert);
    }
}
