/*
 * Checks an account for the forgot-password flow in two chained requests, then hands the result to
 * the view. The first request asks the security SDK whether the account matches this device's
 * identifier. The second queries the account's security-center settings. The second starts whether
 * the first succeeds, returns another status or errors, so the match result becomes just a flag
 * carried into the view callback. Both requests run on an IO thread, deliver on the Android main
 * thread, and are registered with the base action.
 */
package com.lanlerio.aqsh.ui.forgotpwd;

import com.mirovan.guanailiao.R;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommonToastSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ForgotPwdAction extends BaseAction<IForgotPwdConstruct.IForgotPwdView> implements IForgotPwdConstruct.IForgotPwdAction {

    ForgotPwdAction(IForgotPwdConstruct.IForgotPwdView view) {
        super(view);
    }

    @Override
    public void checkUserImei(final String user) {
        // The identifier is read from the view's context on the calling thread, before the request
        // is built.
        String imei = AccessUtils.getImei(mView.getContext());
        registerSubscription(SecuritySDK.checkUserImeiInfo(user, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Only a success status counts as a match; any other status still goes on
                        // to the settings query, with isUserImei false.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            querySecurityCenterInfo(user, true);
                        } else {
                            querySecurityCenterInfo(user, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error in the device check is treated like a non-matching status, so
                        // the settings query still runs.
                        querySecurityCenterInfo(user, false);
                    }
        }));
    }

    /**
     * isUserImei is not used here and is passed unchanged to onCheckCallback, where the activity
     * uses it to choose the next screen.
     */
    private void querySecurityCenterInfo(final String user, final boolean isUserImei) {
        registerSubscription("querySecurityCenterInfo",
                SecuritySDK.isSetSecurityCenterInfo(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonToastSubscriber<SecurityCenterInfoResponse>(mView) {
                    @Override
                    public void onNext(SecurityCenterInfoResponse response) {
                        super.onNext(response);
                        // Only a success status reaches the view callback, so onCheckCallback
                        // never sees a failed response. Status 4 shows its own message, and every
                        // other status shows the generic failure message.
                        if (response.status == ResponseConfig.STATUS_SUCCESS){
                            ForgotPwdAction.this.mView.onCheckCallback(user, isUserImei, response);
                        }else if (response.status == 4) {
                            ForgotPwdAction.this.mView.showShortMessage(R.string.email_error4);
                        } else {
                            ForgotPwdAction.this.mView.showShortMessage(R.string.account_security_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network or parsing error shows the same generic failure message as an
                        // unexpected status.
                        ForgotPwdAction.this.mView.showShortMessage(R.string.account_security_fail);
                    }
                }));
    }
}
