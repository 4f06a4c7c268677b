/*
 * Handles phone sign-up: sending an SMS verification code, registering the account, fetching an
 * image check code, and logging in after registration. signUp may call loginAction. That method
 * saves the account to preferences, sets the SDK session id and, when no version is returned,
 * fires analytics and device-change events through toMainActivity. Each request runs on the io
 * scheduler, is observed on the Android main thread, uses a BaseNetWorkSubscriber bound to the
 * view, and is registered with the base action under a string key. The app's in-memory user object
 * from getUser_2 is shared state that signUp rewrites.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.SignUpResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;
import com.umeng.analytics.MobclickAgent;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISignUpConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：aaagg注册业务逻辑处理类
 */

public class SignUpAction2 extends BaseAction<ISignUpConstruct.ISignUpView> implements ISignUpConstruct.ISignUpAction {
    public SignUpAction2(ISignUpConstruct.ISignUpView view) {
        super(view);
    }

    /*****
     * 发送手机验证码
     *********/

    @Override
    public void sendVCode(final String phone) {
        mView.showLoadingMsg(null);
        // The phone number is sent together with fixed SDK arguments.
        registerSubscription("sendVCode", SecuritySDK.sendVerCode(phone, (byte) 2, 227)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse bResponse) {
                        super.onNext(bResponse);
                        // On STATUS_SUCCESS the view is told first and then the loading message is
                        // closed. Status 3 shows the already-registered message, and other
                        // statuses have no branch here.
                        if (bResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.log("发送验证码成功");
                            mView.sendVCodeSuccessCallback();
                            mView.closeLoadingMsg();
                        } else if (bResponse.status == 3) {
                            // 相同号码代表已注册成功
                            mView.showShortMessage(R.string.account_sign_up);
                        }
                    }
                }));
    }

    /*****
     * 注册用户
     *********/
    @Override
    public void signUp(final String phone, final String password, String verCode, String recommendCode) {
        mView.showLoadingMsg(null);
        // Registers with the phone, code, password and recommend code, plus fixed client values.
        registerSubscription("verifyVCode", SecuritySDK.new_registerUserInfo(phone, verCode,
                password, "2.1.1"
                , 227, "aaagg11063"
                , recommendCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<SignUpResponse>(mView) {
                    @Override
                    public void onNext(SignUpResponse response) {
                        super.onNext(response);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            // The comparison runs before the fields below are overwritten, so it
                            // checks the user id held before this sign-up. A different id starts
                            // loginAction with the same phone and password.
                            if (mView.getApp().getUser_2().id != response.user_id) {
                                loginAction(phone, password);
                            }
                            // The in-memory user is updated whether or not login was started.
                            // Because loginAction runs asynchronously, onSignUpSuccess is called
                            // before any login result arrives.
                            mView.getApp().getUser_2().id = response.user_id;
                            mView.getApp().getUser_2().loginname = phone;
                            mView.getApp().getUser_2().uniqueid = response.uniqueid;
                            mView.onSignUpSuccess(phone, password);
                        } else {
                            // The status and the server message are passed through, so the view
                            // decides how to present the failure.
                            mView.onSignUpFailed(phone, password, response.status, response.message);
                        }
                    }
                }));
    }

    /**
     * Logs in with the given account and password. Without a network connection it shows an error
     * and stops before any request is made.
     */
    public void loginAction(final String account, final String password) {
        mView.showLoadingMsg(R.string.login_ing);
        if (!AccessUtils.isNetworkConnected(mView.getContext())) {
            mView.showShortMessage(R.string.net_status_error);
            return;
        }
        registerSubscription("userLoginAction",
                LoginActionModule.loginAction(mView, account, password)
                        .map(new Func1<UserLoginResponse, UserLoginResponse>() {
                            @Override
                            public UserLoginResponse call(UserLoginResponse userLoginResponse) {
                                // Runs on the io scheduler before the result reaches the main
                                // thread. It logs the response and queues upload tasks: the one
                                // built with 8 only when notifications are enabled for the app,
                                // and the one built with 2 every time.
                                Log.e("userLoginResponse", userLoginResponse.toString());
                                if (NotificationsUtils.isNotificationEnabled(mView.getContext())) {
                                    ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(8, true));
                                }
                                ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(2, true));
                                return userLoginResponse;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<UserLoginResponse>(mView) {
                            @Override
                            public void onNext(final UserLoginResponse response) {
                                try {
                                    LogUtils.log("-------------login" + response.message);
                                    mView.closeLoadingMsg();
                                    // 1、4：登录成功；3：需要更新版本
                                    if (response.status == ResponseConfig.STATUS_SUCCESS
                                            || response.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
                                        //存储此次登录状态，下次自动帮用户登录。
                                        savedLoginInfo(account, password);
                                        // The session id from the response is handed to the SDK
                                        // for later calls; the account has already been saved to
                                        // preferences by this point.
                                        SecuritySDK.setSid(response.sid);

                                        // Only an empty version field leads on to toMainActivity;
                                        // a non-empty one skips it, even though login succeeded.
                                        if (TextUtils.isEmpty(response.version)) {
                                            toMainActivity(StringUtils.isBlackPwd(password), account);
                                        }
                                    } else if (response.status == ResponseConfig.STATUS_LOGIN_BANED) {
                                        // For STATUS_LOGIN_BANED a dialog shows versionMessage,
                                        // and its ensure button opens the URL held in
                                        // response.version. It has no cancel button and cannot be
                                        // dismissed by back or outside touch.
                                        SgDialog dialog = SgAlertDialog.newInstance(response.versionMessage, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AccessUtils.gotoUrl(mView.getContext(), response.version);
                                            }
                                        })
                                                .setTitle(mView.getString(R.string.login_new_version))
                                                .setEnsureText(R.string.update_now)
                                                .setCancelVisible(false);
                                        dialog.setCancelable(false);
                                        dialog.show(mView.getSupportFragmentManager(), null);
                                    } else {
                                        mView.showShortMessage(response.message);
                                    }
                                } catch (Exception e) {
                                    // Any exception while handling the response is rethrown as
                                    // SgThrowable carrying the login-failed text.
                                    throw new SgThrowable(mView.getString(R.string.login_failed).toString());
                                }
                            }
                        }));
    }

    /**
     * Does no navigation itself. It reports an analytics profile sign-in with the account and the
     * SDK default URL only when the umengReport preference is true, then always posts the
     * current-device-changed and device-changed events.
     */
    private void toMainActivity(boolean pwd, String account) {
        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
        if (spUtils.getBoolean("umengReport")) {
            MobclickAgent.onProfileSignIn(account);
            MobclickAgent.onProfileSignIn("BaseUrl", SecuritySDK.getDefaultUrl());
        }
        DeviceEvent.sendCurrentDeviceChangedEvent();
        DeviceEvent.sendDeviceChangedEvent();
    }

    /**
     * Stores the account name under ACCOUNT and sets AUTO_LOGIN to true in the default
     * preferences, which later logins can read.
     */
    private void savedLoginInfo(String name, String pwd) {
        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
        spUtils.putString("ACCOUNT", name);
        spUtils.putBoolean("AUTO_LOGIN", true);
    }

    @Override
    public void sendImgVCode(String url) {
        // Requests an image check code with the default sign flag. The view receives the response,
        // or null on error, so it must handle null.
        registerSubscription("sendImgVCode", SecuritySDK.createImgCheckCodeInfo(AppConfig.DEFAULT_SIGN_FLAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<CreateImgCheckCodeInfoResponse>(mView) {
                    @Override
                    public void onNext(CreateImgCheckCodeInfoResponse setMotionResponse) {
                        mView.onImgVCodeCallback(setMotionResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onImgVCodeCallback(null);
                    }
                }));
    }


}
