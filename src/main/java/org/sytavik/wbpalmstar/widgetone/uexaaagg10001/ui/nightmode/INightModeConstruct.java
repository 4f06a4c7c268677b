package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.nightmode;

import com.lanlerio.aqsh.ui.switchs.ISwitchsConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceSwitch;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * Contract between the night-mode screen and the action that reads and writes the device switches.
 */
public interface INightModeConstruct {

    interface INightModeView extends IBaseView {
        void onSetSuccess();

        void onSetFail();

        /**
         * A status of 1 shows night mode as on; any other value shows it off.
         */
        void onDeviceNightStatus(int status);

        void onDeviceSwitchsLoaded(List<DeviceSwitch> deviceSwtichs);
    }

    interface INightModeAction extends IBaseAction {
        /**
         * The type string is sent as the night-mode state, together with every switch in the list.
         */
        void upDeviceSwitch(String type, List<ISwitchsConstruct.Switchs> switchData);

        void findDeviceSwitch(Device device);
    }
}
