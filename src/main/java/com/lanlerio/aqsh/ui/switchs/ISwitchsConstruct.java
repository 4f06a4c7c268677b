/*
 * Contract for the device switch screen: the view gets lists of stored switch records, and the
 * action loads them from the local store or the server and uploads changes. Switchs is the
 * screen's row model. SwitchAction treats a row with id 0 as the push-notification switch and
 * every other id as a device switch type.
 */
package com.lanlerio.aqsh.ui.switchs;

import com.lanlerio.aqsh.ui.setting.IDeviceSettingConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceSwitch;
import com.lanlerio.model.entity.Setting;

import java.util.List;

public interface ISwitchsConstruct {
    interface ISwitchsView extends IDeviceSettingConstruct.ISettingView{
        void onDeviceSwitchsLoaded(List<DeviceSwitch> switchs);
    }
    interface ISwitchsAction extends IDeviceSettingConstruct.ISettingAction{
        void loadSwitchs(Device device);

        void findSwitchs(Device device);

        void upSwitchs(Device device, List<Switchs> switchsList, Setting setting, int lightStatus);
    }

    class Switchs {
        public int id;
        public int icon;
        public int label;
        public boolean open;
        public int tips;

        public Switchs(int id, int icon, int label, boolean open, int tips){
            this.id = id;
            this.icon = icon;
            this.label = label;
            this.open = open;
            this.tips = tips;
        }

        /**
         * Leaves tips at 0 for rows that have none.
         */
        public Switchs(int id, int icon, int label, boolean open) {
            this(id, icon, label, open, 0);
        }
    }
}
