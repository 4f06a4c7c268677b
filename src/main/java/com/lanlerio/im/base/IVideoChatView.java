/*
 * View contract a one-to-one video call presenter drives: permission checks, the render view
 * manager, the call timer, the control checkboxes and their states, toasts and enabling the
 * controls once ready.
 */
package com.lanlerio.im.base;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import com.lanlerio.im.VideoViewManager;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IVideoChatView  extends IBaseView{

    void checkPermissions();

    VideoViewManager getRenderViewManager();


    void startCountTime();

    Intent getIntent();

    void initViews(Intent intent);

    <T extends android.view.View> T findViewById(int id);

    boolean isCheckedBtnCloseCamera();

    boolean isCheckBtnMuteMic();

    TextView getWaitingTips();

    AppCompatCheckBox getCbMuteMic();

    AppCompatCheckBox getCbCloseCamera();

    void showMsg(String msg);

    void enableToOperate();
}
