package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.view.View;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IModifyAccountView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for changing the account: sends a code to the new phone or e-mail (or shows an image
 * code), then saves the new account with that code.
 */
public class ModifyAccountAction extends BaseAction<IModifyAccountView> {

    public ModifyAccountAction(IModifyAccountView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerOnClickListener(mView.getTvSendVCode(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVCode(mView.getEtEmail().getText().toString().trim());
            }
        });
        registerOnClickListener(mView.getBtnSubmit(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(mView.getEtEmail().getText().toString().trim(), mView.getEtVCode().getText().toString().trim());
            }
        });
    }

    private void sendVCode(String account) {
        boolean isPhone = StringUtils.verifyVerifyCodePhone(account);
        if (!isPhone && !StringUtils.verifyEmail(account)) {
            mView.getEtEmail().setError(mView.getContext().getString(R.string.not_valid_email_or_phone));
            return;
        }
        mView.showLoadingMsg();
        Observable<BaseResponse> observable = isPhone
                ? SecuritySDK.sendVerCode(account, AppConfig.VCODE_TYPE_MODIFY_ACCOUNT, AppConfig.FLAG)
                : SecuritySDK.sendEmailAndCreateVcode(account, AppConfig.VCODE_TYPE_MODIFY_ACCOUNT);
        registerSubscription("sendVCode", observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.closeLoadingMsg();
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.log("发送验证码成功");
                            mView.getTvSendVCode().setEnabled(false);
                        } else if (response.status == 3) {
                            mView.showShortMessage(R.string.account_sign_up);
                        } else {
                            mView.showShortMessage(response.message);
                        }
                    }
                }));
    }

    private void submit(final String account, String vCode) {
        if (!StringUtils.verifyVerifyCodePhone(account) && !StringUtils.verifyEmail(account)) {
            mView.getEtEmail().setError(mView.getContext().getString(R.string.not_valid_email_or_phone));
            return;
        }
        if (mView.isImgCode() ? !StringUtils.verifyImgVCode(vCode) : !StringUtils.verifyVCode(vCode)) {
            mView.getEtVCode().setError(mView.getContext().getString(R.string.vcode_format_error));
            return;
        }
        final User user = mView.getApp().getUser_2();
        final String email = StringUtils.verifyEmail(account) ? account : user.email;
        mView.showLoadingMsg();
        registerSubscription("modifyAccount", SecuritySDK.upUserInfo2(user.id, mView.getApp().getCurrentDevice().did,
                account, user.guardian, user.sex, user.guardianphone, email, vCode, mView.isImgCode() ? mView.getUid() : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.closeLoadingMsg();
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            user.loginname = account;
                            user.email = email;
                            mView.getApp().setUser(user);
                            new UserModule().insertOrUpdate(user);
                            SpUtils.getDefault(mView.getContext()).putString("ACCOUNT", account);
                            mView.showShortMessage(R.string.modify_success);
                            mView.finish();
                        } else {
                            mView.showShortMessage(response.message);
                        }
                    }
                }));
    }

    public void sendImgVCode(String sessionId) {
        registerSubscription("sendImgVCode", SecuritySDK.createImgCheckCodeInfo(AppConfig.DEFAULT_SIGN_FLAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CreateImgCheckCodeInfoResponse>() {
                    @Override
                    public void onNext(CreateImgCheckCodeInfoResponse response) {
                        mView.onImgVCodeCallback(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onImgVCodeCallback(null);
                    }
                }));
    }
}
