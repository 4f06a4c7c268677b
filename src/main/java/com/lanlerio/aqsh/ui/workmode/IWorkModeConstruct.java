/*
 * Declares the work-mode contract: the view gains a callback for the server response to an update,
 * and the action gains updateSetting, which pushes a new interval for a device and its Setting.
 */
package com.lanlerio.aqsh.ui.workmode;

import com.lanlerio.aqsh.ui.setting.IDeviceSettingConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.response.BaseResponse;

public interface IWorkModeConstruct {
    interface IWorkModeView extends IDeviceSettingConstruct.ISettingView{
        void onSettingUpdated(BaseResponse response);
    }

    interface IWorkModeAction extends IDeviceSettingConstruct.ISettingAction {
        void updateSetting(Device device, Setting setting, int interval);
    }
}
