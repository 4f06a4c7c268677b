/*
 * Pairs the profile screen's view contract, which receives the stored mode record (possibly null),
 * with the action contract that loads a device's mode or sends a new one.
 */
package com.lanlerio.aqsh.ui.profile;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IProfileConstruct {

    interface IProfileView extends IBaseActivity {
        void onProfileLoaded(DeviceConfig deviceConfig);
    }

    interface IProfileAction extends IBaseAction{
        void loadProfile(Device currentDevice);

        void updateProfile(Device currentDevice, int profile);
    }
}
