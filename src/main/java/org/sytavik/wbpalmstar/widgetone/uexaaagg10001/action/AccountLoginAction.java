/*
 * Drives the account-login screen. loginAction sends the credentials through
 * LoginActionModule.loginAction and queues two or three UploadChannelRunnable tasks once any
 * response arrives. It then branches on the response status on the main thread: success or
 * bind-required saves the login and sets the session id, then either opens the main screen or
 * first shows a version dialog; a banned status shows an update-only dialog; any other status
 * shows the server message. loadUserInfo reads a stored user by login name off the main thread and
 * reports back to the view on both the success and error paths.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.view.View;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;
import com.umeng.analytics.MobclickAgent;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAccountLoginConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountLoginAction extends BaseAction<IAccountLoginConstruct.IAccountLoginView> implements IAccountLoginConstruct.IAccountLoginAction {

    public AccountLoginAction(IAccountLoginConstruct.IAccountLoginView view) {
        super(view);
    }

    @Override
    public void loginAction(String account, String password, boolean autoLogin) {
        // The pipeline is registered under the key "userLoginAction". The map step sees every
        // response whatever its status, so the upload tasks are queued even when the login is
        // rejected; it passes the response on unchanged.
        registerSubscription("userLoginAction", LoginActionModule.loginAction(mView, account, password)//处理登录api请求
                .map(new Func1<UserLoginResponse, UserLoginResponse>() {
                    @Override
                    public UserLoginResponse call(UserLoginResponse response) {
                        // Each task is queued on ThreadPoolUtil.getSingleThread in this order: (1,
                        // false), then (8, true) only if notifications are enabled for the view's
                        // context, then (2, true).
                        ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(1, false));
                        if (NotificationsUtils.isNotificationEnabled(mView.getContext()))
                            ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(8, true));
                        ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(2, true));
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<UserLoginResponse>(mView) {

                    @Override
                    public void onNext(UserLoginResponse response) {
                        super.onNext(response);
                        // Any exception in this block is rethrown as an SgThrowable that carries
                        // only the localized login-failed text, so the original exception's
                        // message does not reach the caller.
                        try {
                            LogUtils.log("-------------" + response.message);
                            mView.closeLoadingMsg();
                            // STATUS_LOGIN_TO_BIND is treated exactly like STATUS_SUCCESS. The
                            // login info is saved and the sid is set before either navigation
                            // path, so both the direct path and the dialog's cancel path run with
                            // them in place.
                            if (response.status == ResponseConfig.STATUS_SUCCESS || response.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
                                savedLoginInfo(account, password, autoLogin);
                                SecuritySDK.setSid(response.sid);
                                // A null or empty version means there is no update notice.
                                // Otherwise response.version is the URL that the ensure button
                                // opens, and versionMessage is the dialog body.
                                if (TextUtils.isEmpty(response.version)) {
                                    toMainActivity(StringUtils.isBlackPwd(password), account);
                                } else {
                                    SgDialog dialog = SgAlertDialog.newInstance(response.versionMessage,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The update button only opens the URL; it does not
                                                    // call toMainActivity, so the login does not carry
                                                    // on to the main screen from this button.
                                                    AccessUtils.gotoUrl(mView.getContext(), response.version);
                                                }
                                            })
                                            .setOnCancleClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The cancel button, labelled with login_now,
                                                    // continues to the main screen exactly as the
                                                    // no-version branch does, computing isBlackPwd from
                                                    // the typed password.
                                                    toMainActivity(StringUtils.isBlackPwd(password), account);
                                                }
                                            })
                                            .setCancelText(R.string.login_now)
                                            .setTitle(mView.getString(R.string.login_new_version))
                                            .setEnsureText(R.string.update_now);
                                    // The dialog is not cancelable, so it cannot be dismissed with
                                    // back or an outside touch; the user has to press one of the
                                    // two buttons.
                                    dialog.setCancelable(false);
                                    dialog.setCancelBackgroundRes(R.drawable.dialog_alert_btn_left_bg);
                                    dialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_right_bg);
                                    dialog.show(mView.getSupportFragmentManager(), null);
                                }

                            } else if (response.status == ResponseConfig.STATUS_LOGIN_BANED) {
                                //强制更新
                                SgDialog dialog = SgAlertDialog.newInstance(response.versionMessage,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AccessUtils.gotoUrl(mView.getContext(), response.version);
                                            }
                                        })
                                        .setTitle(mView.getString(R.string.login_new_version))
                                        .setEnsureText(R.string.update_now)
                                        .setCancelVisible(false);
                                // This dialog has no cancel button and cannot be dismissed, and
                                // its only action opens response.version, so this status never
                                // reaches the main screen.
                                dialog.setCancelable(false);
                                dialog.show(mView.getSupportFragmentManager(), null);
                            } else {
                                // For any other status only the server message is shown; nothing
                                // is saved and the sid is left unchanged.
                                mView.showShortMessage(response.message);
                            }
                        } catch (Exception e) {
                            throw new SgThrowable(mView.getString(R.string.login_failed)
                                    .toString());
                        }
                    }
                }));
    }

    /**
     * An empty or null login name answers null at once, without creating a subscription. Otherwise
     * the lookup runs on the io scheduler under the key "loadUserInfo", and both onNext and
     * onError call onLoadUserInfo, with null on error.
     */
    @Override
    public void loadUserInfo(String loginName) {
        if (TextUtils.isEmpty(loginName)) {
            mView.onLoadUserInfo(null);
            return;
        }

        registerSubscription("loadUserInfo", Observable.just(loginName)
                .map(new Func1<String, User>() {
                    @Override
                    public User call(String loginName) {
                        return new UserModule().queryByLoginname(loginName);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        mView.onLoadUserInfo(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onLoadUserInfo(null);
                    }
                })
        );
    }

    /**
     * Writes three preference keys. ACCOUNT is always stored. PASSWORD holds the password
     * encrypted with Rc4Encrypt and AppConfig.DECODE_KEY only when autoLogin is true; otherwise it
     * is overwritten with an empty string, so a password saved by an earlier auto-login does not
     * remain. AUTO_LOGIN records the flag itself.
     */
    private void savedLoginInfo(String account, String password, boolean autoLogin) {
        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
        spUtils.putString("ACCOUNT", account);
        if (autoLogin) {
            spUtils.putString("PASSWORD", Rc4Encrypt.encry_RC4_string(password, AppConfig.DECODE_KEY));
        } else {
            spUtils.putString("PASSWORD", "");
        }
        spUtils.putBoolean("AUTO_LOGIN", autoLogin);
    }

    /**
     * Reports the sign-in to MobclickAgent only when the "umengReport" preference is true. The
     * second call passes "BaseUrl" as the provider and SecuritySDK.getDefaultUrl() as the id. It
     * then posts both device-change events and only after that asks the view to open the main
     * screen.
     */
    private void toMainActivity(boolean isBlackPwd, String account) {
        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
        if (spUtils.getBoolean("umengReport")) {
            MobclickAgent.onProfileSignIn(account);
            MobclickAgent.onProfileSignIn("BaseUrl", SecuritySDK.getDefaultUrl());
        }
        //发送 设备切换 事件
        DeviceEvent.sendCurrentDeviceChangedEvent();
        DeviceEvent.sendDeviceChangedEvent();

        mView.toMainActivity(isBlackPwd);
    }

}
