/*
 * Event for user head images. sendHeadImgUpdatedEvent posts only code 103, and
 * sendWxHeadImgUploadEvent posts code 104 with the User and the head image URL. Both leave device
 * null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;

public class UserEvent extends BaseEvent {
    public static final int CODE_DOWNLOAD_HEADIMG          = 101;
    public static final int CODE_DOWNLOAD_HEADIMG_RESPONSE = 102;
    public static final int CODE_HEADIMG_UPDATED           = 103;
    public static final int CODE_WX_HEADIMG_UPLOAD_REQUEST = 104;

    public User user;
    public Device device;
    public String headImgUrl;
    /**
     * This field hides the inherited BaseEvent code, so senders and subscribers must read it
     * through a UserEvent reference.
     */
    public int code;

    public static void sendHeadImgUpdatedEvent() {
        UserEvent userEvent = new UserEvent();
        userEvent.code = CODE_HEADIMG_UPDATED;
        RxBus.getInstance().post(userEvent);
    }

    public static void sendWxHeadImgUploadEvent(User user, String headImgurl) {
        UserEvent userEvent = new UserEvent();
        userEvent.code = CODE_WX_HEADIMG_UPLOAD_REQUEST;
        userEvent.user = user;
        userEvent.headImgUrl = headImgurl;
        RxBus.getInstance().post(userEvent);
    }
}
