package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;

/**
 * What an action sees of its screen: context, application, messages, loading state and the
 * answers to the common request failures.
 */
public interface IBaseView {

    int getLayoutId();

    boolean isSlideToFinish();

    void finish();

    Context getContext();

    String getString(int resId);

    AQSHApplication getApp();

    FragmentManager getSupportFragmentManager();

    AppCompatActivity getRxActivity();

    BaseActivity getBaseActivity();

    IBaseAction getAction();

    void toActivity(Class next, Bundle bundle);

    void showShortMessage(String message);

    void showShortMessage(int messageId);

    void showShortToast(int messageId);

    void showShortToast(String message, int duration);

    void showShortToast(int messageId, int duration);

    void showLoadingMsg();

    void showLoadingMsg(int messageId);

    void showLoadingMsg(String message);

    void closeLoadingMsg();

    void onLoginTimeOutException(LoginTimeOutThrowable e);

    void onSendCmdException(SendCommandFailedException e);

    void onDeviceNotOnLineException(DeviceOutLineThrowable e);

    void onNoNetConnected();
}
