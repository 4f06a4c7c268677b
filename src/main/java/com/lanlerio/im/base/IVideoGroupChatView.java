/*
 * View contract that VideoGroupChatActivity fulfils for its presenter, matching the one-to-one
 * view but handing out a GroupVideoViewManger and starting the clock through startCountingTime.
 */
package com.lanlerio.im.base;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import com.lanlerio.im.GroupVideoViewManger;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IVideoGroupChatView  extends IBaseView{

    void checkPermissions();

    GroupVideoViewManger getRenderViewManager();


    void startCountingTime();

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
