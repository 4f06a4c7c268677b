/*
 * Reply object, not a BaseEvent, built by three getInstance overloads: one for a user result, one
 * for an error code with a message, and one for a code with a throwable.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.User;

public class UserResponseEvent {
    public final static int CODE_FIND_USER           = 0;
    /**
     * CODE_SUCCESS and CODE_FIND_USER are both 0, so a code of 0 cannot tell them apart. The
     * error-message overload also leaves code at 0, so check errorCode, which stays -1 unless that
     * overload sets it.
     */
    public final static int CODE_SUCCESS           = 0;
    public final static int CODE_UPDATE_REDHEART     = 1;
    public static final int CODE_DOWNLOAD_HEADIMG_RESPONSE = 102;
    public int code;
    public User user;
    public String errorMessage;
    public Throwable exception;
    public int errorCode = -1;

    public static UserResponseEvent getInstance(int code, User user) {
        UserResponseEvent userAction = new UserResponseEvent();
        userAction.code = code;
        userAction.user = user;
        return userAction;
    }

    public static UserResponseEvent getInstance(int errorCode, String errorMessage) {
        UserResponseEvent userAction = new UserResponseEvent();
        userAction.errorCode = errorCode;
        userAction.errorMessage = errorMessage;
        return userAction;
    }

    public static UserResponseEvent getInstance(int code, Throwable e) {
        UserResponseEvent userAction = new UserResponseEvent();
        userAction.code = code;
        userAction.exception = e;
        return userAction;
    }
}
