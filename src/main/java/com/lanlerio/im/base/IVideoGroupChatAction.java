/*
 * Presenter contract for group video calls, called by VideoGroupChatActivity for starting the
 * call, the mic, camera and hands-free toggles, the idle setup and leaving.
 */
package com.lanlerio.im.base;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public interface IVideoGroupChatAction extends IBaseAction {
    void startCall();
    boolean onToggleMic(boolean toggleOn);
    boolean onCameraClose(boolean closeOn);
    boolean onHandsFree(boolean toggleOn);

    void setCallIdel();

    void intendToLeave();
}
