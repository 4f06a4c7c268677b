/*
 * Presenter contract for the incoming-call answer screen, with one action per answer button.
 */
package com.lanlerio.im.base;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public interface IVideoChatAnswerAction extends IBaseAction {
    void handOff();

    void handUp();

}
