/*
 * Pairs the remote command screen with its action: the action sends shutdown, factory-reset or
 * remote-open commands for a device, and the view adds nothing to the base activity.
 */
package com.lanlerio.aqsh.ui.remoteshutdown;

import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IRemoteShutdownConstruct {

    interface IRemoteShutdownAction extends IBaseAction {
        void remoteShutdownAction(Device device);

        void factoryDefaultAction(Device device);

        void remoteOpenAction(Device device);
    }

    interface IRemoteShutdownView extends IBaseActivity {

    }
}
