/*
 * Drives the forgot-password flow: it sends a verification code, resets the password with that
 * code, and fetches an image check code. The account string decides the channel. Input that passes
 * the phone check goes through the SMS code call; anything else goes through the email call.
 * resetPwd applies the same check to pick its type byte, so both steps treat one account alike.
 * Results go back to the view on the main thread, and a successful reset returns the user to the
 * login screen.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IForgotPwdConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgotPwdAction2 extends BaseAction<IForgotPwdConstruct.IForgotPwdView>
        implements IForgotPwdConstruct.IForgotPwdAction {

    public ForgotPwdAction2(IForgotPwdConstruct.IForgotPwdView view) {
        super(view);
    }



    @Override
    public void sendVCode(String account) {
        mView.showLoadingMsg();
        // The same phone check is used in resetPwd, so the code channel and the reset request stay
        // consistent.
        boolean isPhone = StringUtils.verifyVerifyCodePhone(account);

        Observable<BaseResponse> observable;
        if (isPhone) {
            observable = SecuritySDK.sendVerCode(account, (byte) 3, 227);
        } else {
            observable = SecuritySDK.sendEmailAndCreateVcode(account, 3);
        }
        registerSubscription("sendVCode", observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The loading message is closed here only on success; this override does
                        // nothing for other statuses.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.log("发送验证码成功");
                            mView.sendVCodeSuccessCallback();
                            mView.closeLoadingMsg();
                        }
                    }


                }));
    }

    @Override
    public void resetPwd(String phone, String pwd, String vCode, String extra, final String extra1, String extra2) {
        // The type byte comes from the same phone check used in sendVCode, so a phone number gets
        // 3 and any other account gets 1.
        registerSubscription("modifyPwd", SecuritySDK.upPasswordByVcode(
                phone, vCode, 227, pwd, StringUtils.verifyVerifyCodePhone(phone) ? (byte) 3 : (byte) 1, extra, extra1, extra2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortMessage(R.string.modify_success);
                            // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing
                            // login activity and reuses it instead of starting another.
                            Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://login");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mView.getContext().startActivity(intent);
                        } else if (baseResponse.status == 2) {
                            mView.showShortMessage(R.string.vcode_error);
                        } else if (baseResponse.status == 3) {
                            mView.showShortMessage(R.string.vcode_timeout);
                        } else if (baseResponse.status == 4) {
                            mView.showShortMessage(R.string.information_doesnot_match);
                        } else {
                            mView.showShortMessage(baseResponse.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every error, of any kind, is shown as the no-connection message.
                        mView.showShortMessage(R.string.no_net_connected);
                    }
                }));
    }

    @Override
    public void sendImgVCode(String sessionId) {
        registerSubscription("sendImgVCode",
                SecuritySDK.createImgCheckCodeInfo(AppConfig.DEFAULT_SIGN_FLAG)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<CreateImgCheckCodeInfoResponse>() {
                            @Override
                            public void onNext(CreateImgCheckCodeInfoResponse createImgCheckCodeInfoResponse) {
                                // The whole response goes to the view whatever its status; only an
                                // error sends null.
                                mView.onImgVCodeCallback(createImgCheckCodeInfoResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.onImgVCodeCallback(null);
                            }
                        }));
    }
}
