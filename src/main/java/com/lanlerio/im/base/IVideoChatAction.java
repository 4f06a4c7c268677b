/*
 * Presenter contract for one-to-one video calls; unlike the group version, onCameraClose returns
 * nothing.
 */
package com.lanlerio.im.base;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public interface IVideoChatAction extends IBaseAction {
    void startCall();
    boolean onToggleMic(boolean toggleOn);
    void onCameraClose(boolean closeOn);
    boolean onHandsFree(boolean toggleOn);

    void setCallIdel();

    void intendToLeave();
}
