package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * Contract of the device QR code dialog: the action loads the registration code, the view shows it.
 */
public interface IDeviceQrCodeConstruct {

    interface IDeviceQrCodeView extends IBaseView {
        /**
         * Receives the registration code, or null when it could not be loaded.
         */
        void onRegCodeLoaded(String regCode);
    }

    interface IDeviceQrCodeAction extends IBaseAction {
        void queryRegCode(User user, Device device);
    }
}
