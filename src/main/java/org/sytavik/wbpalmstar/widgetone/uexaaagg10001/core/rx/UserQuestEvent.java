/*
 * Plain request object, not a BaseEvent, built by getInstance from a code, a User and a Device and
 * returned rather than posted. Its codes 0 and 1 match the UserResponseEvent codes for finding a
 * user and updating the red heart.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;

public class UserQuestEvent {
    public static final int CODE_FIND_USER           = 0;
    public static final int CODE_UPDATE_REDHEART = 1;
    public static final int CODE_DOWNLOAD_HEADIMG = 101;

    public User user;
    public Device device;
    public int code;

    public static UserQuestEvent getInstance(int code, User user, Device device) {
        UserQuestEvent userQuestEvent = new UserQuestEvent();
        userQuestEvent.code = code;
        userQuestEvent.user = user;
        userQuestEvent.device = device;
        return userQuestEvent;
    }
}
