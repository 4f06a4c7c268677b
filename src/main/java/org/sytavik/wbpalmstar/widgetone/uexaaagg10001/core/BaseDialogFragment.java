/*
 * Base DialogFragment that implements IBaseView, so dialogs can be driven like activities.
 * onCreateView makes the window transparent, inflates getLayoutId, creates DialogUtils, binds
 * views with ButterKnife, and then gets the action from getAction. Each lifecycle callback after
 * that forwards to the action when it is non-null. mIsVisible is true between onStart and onStop,
 * and it gates the loading dialog and showShortToast(String, int). The message methods close any
 * loading dialog before showing a toast.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;

public class BaseDialogFragment<T extends IBaseAction> extends DialogFragment implements IBaseView {

    /**
     * Null unless a subclass overrides getAction, and every lifecycle forward checks it before
     * calling.
     */
    protected T mAction;

    /**
     * Assigned in onCreateView; before that, showLoadingMsg and closeLoadingMsg do nothing.
     */
    protected DialogUtils mDialogUtils;

    //当前是否可见
    private boolean mIsVisible = true;

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void finish() {

    }

    @Override
    public boolean isSlideToFinish() {
        return true;
    }

    /**
     * When the fragment is detached, super.getContext() is null, so this falls back to the
     * application context and callers always get a usable Context.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        if (context == null) {
            LogUtils.i("获取context为null");
            context = getApp();
        }
        return context;
    }

    @Override
    public AQSHApplication getApp() {
        return AQSHApplication.get();
    }

    /**
     * Returns the manager this fragment was added to, not its child manager.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /**
     * The loading dialog closes even when the fragment is detached, but the toast is only shown
     * while isAdded() is true.
     */
    @Override
    public void showShortMessage(int msgId) {
        closeLoadingMsg();
        if (isAdded()) {
            Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showShortMessage(String msg) {
        closeLoadingMsg();
        if (isAdded()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getString needs an attached fragment, hence the isAdded() guard.
     */
    @Override
    public void showLoadingMsg(int msgId) {
        if (isAdded())
            showLoadingMsg(getString(msgId));
    }

    @Override
    public void showShortToast(String msg, int duration) {
        if (mIsVisible && getActivity() != null && !getActivity().isFinishing()) {
            mDialogUtils.showShortToast(msg, duration);
        }
    }

    @Override
    public void showShortToast(int msgId, int duration) {
        if (isAdded())
            showShortToast(getString(msgId), duration);
    }

    @Override
    public void showShortToast(int msgId) {
        showShortMessage(msgId);
    }

    /**
     * Casts the host; this throws ClassCastException if the host is not an AppCompatActivity, and
     * returns null when detached.
     */
    @Override
    public AppCompatActivity getRxActivity() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return  (BaseActivity) getActivity();
    }

    /**
     * With this default, mAction stays null and no lifecycle events reach an action.
     */
    @Override
    public T getAction() {
        return null;
    }

    /**
     * The dialog only appears between onStart and onStop, so a call made while the fragment is
     * stopped is dropped, not queued.
     */
    @Override
    public void showLoadingMsg() {
        LogUtils.log("----------正在加载-----------");
        if (mDialogUtils != null && mIsVisible){
            mDialogUtils.getLoadingDialog().show();
        }
    }

    @Override
    public void showLoadingMsg(String msg) {
        LogUtils.log("----------正在加载-----------");
        if (mDialogUtils != null && mIsVisible){
            mDialogUtils.getLoadingDialog(msg).show();
        }
    }

    @Override
    public void closeLoadingMsg() {
        LogUtils.log("----------加载完成-----------");
        if (mDialogUtils != null) {
            mDialogUtils.closeDialog(getContext());
        }
    }

    /**
     * Shows the message first, then hands the throwable to the application for app-wide handling.
     */
    @Override
    public void onLoginTimeOutException(LoginTimeOutThrowable throwable) {
        showShortMessage(R.string.login_time_out);
        getApp().onLoginTimeOutException(throwable);
    }

    @Override
    public void onSendCmdException(SendCommandFailedException exception) {
        showShortMessage(R.string.send_failed);
    }

    @Override
    public void onDeviceNotOnLineException(DeviceOutLineThrowable throwable) {
        showShortMessage(R.string.device_off_online);
    }

    @Override
    public void onNoNetConnected() {
        showShortMessage(R.string.connect_failed);
    }

    /**
     * The bundle is stored whole under the "param" extra, not merged, so the target activity must
     * read it with getBundleExtra("param").
     */
    @Override
    public void toActivity(Class aclass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), aclass);
        intent.putExtra("param", bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消对话框dialog 的标题栏 在 onCreateView方法里面设置是没有效果的 必须要在onCreate里面设置
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * getDialog() is null when the fragment is embedded instead of shown as a dialog, hence the
     * checks. The transparent background lets the layout's own shape show through.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Set before getAction so the action's onCreateView can already show loading dialogs, and
        // after inflation so views are bound before the action uses them.
        mDialogUtils = DialogUtils.getInstance(getContext());
        ButterKnife.bind(this, rootView);
        mAction = getAction();
        if (mAction!=null){
            mAction.onCreateView();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before forwarding, so loading calls made from the action's onStart are honoured.
        mIsVisible = true;
        if (mAction!=null){
            mAction.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAction!=null){
            mAction.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAction!=null){
            mAction.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared before the action's onStop, so loading dialogs requested during or after
        // stopping are skipped.
        mIsVisible = false;
        if (mAction!=null){
            mAction.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds views first, then notifies the action, and calls super last.
        ButterKnife.unbind(this);
        if (mAction!=null){
            mAction.onDestroyView();
        }
        super.onDestroyView();
    }

}
