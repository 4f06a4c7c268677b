/*
 * Drives the find-watch screen. onCreate attaches a click handler to the view's submit button,
 * which opens a confirmation dialog, and confirming the dialog sends a look-for-watch command for
 * the current device's did through SecuritySDK. The request runs on the io scheduler and reports
 * back on the main thread, where a toast tells whether the reply code was CODE_SUCCESS.
 */
package com.lanlerio.aqsh.ui.findwatch;

import android.view.View;

import com.mirovan.guanailiao.R;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class FindWatchAction extends BaseAction<IFindWatchView> {

    FindWatchAction(IFindWatchView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        // getSubmit returns the view FindWatchActivity looks up in initViews, so it is null if
        // this runs before that lookup.
        registerOnClickListener(mView.getSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFindWatchDialog();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showFindWatchDialog() {
        SgAlertDialog fragment = SgAlertDialog.newInstance(mView.getString(R.string.find_device_tip),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAction();
                    }
                });
        // Only the ensure button's listener sends the command; the cancel button is hidden and a
        // close icon is shown instead.
        fragment.setCancelVisible(false).setCloseVisible(true)
                .setEnsureTextColor(R.color.themeTextColor2)
                .setEnsureText(R.string.find_device_tip_sure)
                .setIconClose(R.drawable.dialog_ic_close2)
                .setTitle(mView.getString(R.string.find_device_tip_title))
                .show(mView.getSupportFragmentManager(), null);
    }

    private void submitAction() {
        // The loading message goes up before the command is built and subscribed.
        mView.showLoadingMsg(R.string.command_sending);
        // subscribeOn moves the send off the main thread, and observeOn brings onNext and onError
        // back to it so the toasts can touch the UI.
        registerSubscription("FindWatch", SecuritySDK.sendCommand(CMDUtils.getLookForWatchCmd(mView.getApp().getCurrentDevice().did))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        super.onNext(response);
                        // Any reply code other than CODE_SUCCESS, not just a specific failure
                        // code, shows the failure toast.
                        if (response.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortToast(R.string.send_successfully);
                        } else {
                            mView.showShortToast(R.string.send_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
