/*
 * Posts an UserDeviceInfoEvent on the RxBus with code 103 and the given Device; this sender leaves
 * userDeviceInfo null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.UserDeviceInfo;

public class UserDeviceInfoEvent extends BaseEvent{
    public static final int CODE_DOWNLOAD_HEADIMG = 101;
    public static final int CODE_DOWNLOAD_HEADIMG_RESPONSE = 102;
    public static final int CODE_UPDATE_USER_DEVICE_INFO = 103;

    public Device device;
    public UserDeviceInfo userDeviceInfo;
    /**
     * This field hides the code inherited from BaseEvent: the sender sets this one, so a reader
     * holding the event as a BaseEvent sees the other field.
     */
    public int code;

    public static void sendUpdateUserDeviceInfoEvent(Device device) {
        UserDeviceInfoEvent userDeviceInfoEvent = new UserDeviceInfoEvent();
        userDeviceInfoEvent.code = CODE_UPDATE_USER_DEVICE_INFO;
        userDeviceInfoEvent.device = device;
        RxBus.getInstance().post(userDeviceInfoEvent);
    }
}
