/*
 * Controls the login screen: it restores the saved account, the decrypted password and the
 * auto-login choice, may log in at once, and otherwise logs in from the button. loginAction checks
 * the input formats and the network, runs the login call on an IO thread while queueing
 * channel-upload tasks, and handles the result on the main thread. A success or bind-required
 * status saves the credentials and sets the SDK session id. It then opens the main screen or first
 * shows a version dialog. A banned status shows a dialog with no way to continue, and any other
 * status shows the server message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ILoginView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginAction extends BaseAction<ILoginView> {

    /**
     * Gate read from the launching intent. When it is false, the screen opens without logging in,
     * even if the user has auto-login on.
     */
    private boolean isAllowAutoLogin = true;

    public LoginAction(ILoginView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils sp = SpUtils.getDefault(mView.getContext());
        String account = sp.getString("ACCOUNT");
        String passWord = sp.getString("PASSWORD");
        // Auto-login defaults to on when it was never saved.
        boolean checked = sp.getBoolean("AUTO_LOGIN", true);
        // The password is stored RC4-encrypted with AppConfig.DECODE_KEY, so it is decrypted
        // before being put in the field; a missing value stays null.
        if (passWord != null) {
            passWord = Rc4Encrypt.decry_RC4(passWord, AppConfig.DECODE_KEY);
        }
        mView.getEtAccount().setText(account);
        mView.getEtPassword().setText(passWord);
        mView.getCbAutoLogin().setChecked(checked);
        // Read before checkAutoLoginOrStartAdv, which uses both this flag and the text already
        // placed in the fields.
        isAllowAutoLogin = mView.getIntent().getBooleanExtra("CHECK_AUTO_LOGIN", true);

        LogUtils.log("-----------自动登录-----------");
        checkAutoLoginOrStartAdv(checked);

        mView.getBtnLogin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("-----------正在登录---------------");
                loginAction(mView.getEtAccount().getText().toString(), mView.getEtPassword().getText().toString());
            }
        });
    }

    /**
     * 检测自动登录,如果勾选了自动登录且允许自动登录则直接登录
     *
     * @param checked 是否自动登录
     */
    private void checkAutoLoginOrStartAdv(boolean checked) {
        // Both must hold. A checked box with CHECK_AUTO_LOGIN false in the intent leaves the user
        // on the form.
        if (checked && isAllowAutoLogin) {
            loginAction(mView.getEtAccount().getText().toString(), mView.getEtPassword().getText().toString());
        }
    }

    /**
     * Public entry point for a login. A failed format check sets an error on the matching field
     * and returns before any request, and the account is checked first.
     */
    public void loginAction(final String account, final String password) {
        if (!StringUtils.verifyAccount(account)) {
            LogUtils.log("-----------帐号输入格式错误----------");
            mView.getEtAccount().setError(mView.getString(R.string.account_format_error));
            return;
        }if (!StringUtils.verifyPassword(password)) {
            mView.getEtPassword().setError(mView.getString(R.string.password_format_error));
            LogUtils.log("-----------密码输入格式错误----------");
            return;
        }

        // The loading message is shown before the network check, so the offline branch must close
        // it itself.
        mView.showLoadingMsg(R.string.login_ing);

        if (!AccessUtils.isNetworkConnected(mView.getContext())) {
            mView.closeLoadingMsg();
            mView.showShortMessage(R.string.net_status_error);
            return;
        }

        registerSubscription("userLoginAction",
                LoginActionModule.loginAction(mView,account, password)
                        .map(new Func1<UserLoginResponse, UserLoginResponse>() {
                            @Override
                            public UserLoginResponse call(UserLoginResponse userLoginResponse) {
                                Log.e("userLoginResponse", userLoginResponse.toString());
                                // Runs on the IO thread before the subscriber sees the response.
                                // The upload with argument 8 is queued only when notifications are
                                // enabled, and the one with argument 2 always; both go to a single
                                // background thread.
                                if (NotificationsUtils.isNotificationEnabled(mView.getContext())) {
                                    ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(8, true));
                                }
                                ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(2, true));
                                return userLoginResponse;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<UserLoginResponse>(mView) {
                    @Override
                    public void onNext(final UserLoginResponse userLoginResponse) {
                        try {

                            LogUtils.log("-------------login" + userLoginResponse.message);
                            mView.closeLoadingMsg();
                            // A bind-required status is handled the same way as success here.
                            if (userLoginResponse.status == ResponseConfig.STATUS_SUCCESS || userLoginResponse.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
                                // Credentials are saved before the version check, so they persist
                                // even if the user leaves through the update dialog.
                                savedLoginInfo(account, password);

                                SecuritySDK.setSid(userLoginResponse.sid);
                                // An empty version field means no update is offered. Otherwise the
                                // dialog lets the user open the version URL or continue to the
                                // main screen.
                                if (TextUtils.isEmpty(userLoginResponse.version)) {
                                    toMainActivity(StringUtils.isBlackPwd(password));
                                } else {
                                    SgDialog sgDialog = SgAlertDialog.newInstance(userLoginResponse.versionMessage, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AccessUtils.gotoUrl(mView.getContext(), userLoginResponse.version);
                                        }
                                    }).setOnCancleClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toMainActivity(StringUtils.isBlackPwd(password));
                                        }
                                    }).setTitle(mView.getString(R.string.login_new_version))
                                            .setCancelText(R.string.login_now)
                                            .setEnsureText(R.string.update_now);
                                    // Not cancelable, so the dialog can only be left through one
                                    // of its buttons.
                                    sgDialog.setCancelable(false);
                                    sgDialog.show(mView.getSupportFragmentManager(), null);
                                }
                            } else  if (userLoginResponse.status == ResponseConfig.STATUS_LOGIN_BANED) {
                                // This dialog has only the update button and cannot be dismissed,
                                // so the main screen cannot be reached from this branch.
                                SgDialog sgDialog = SgAlertDialog.newInstance(userLoginResponse.versionMessage, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AccessUtils.gotoUrl(mView.getContext(), userLoginResponse.version);
                                    }
                                }).setTitle(mView.getString(R.string.login_new_version))
                                        .setEnsureText(R.string.update_now)
                                        .setCancelVisible(false);
                                sgDialog.setCancelable(false);
                                sgDialog.show(mView.getSupportFragmentManager(), null);
                            } else {
                                mView.showShortMessage(userLoginResponse.message);
                            }
                        } catch (Exception e) {
                            throw new SgThrowable(mView.getString(R.string.login_failed).toString());
                        }
                    }
                }));
    }

    /**
     * The account is always saved. The password is saved encrypted only when auto-login is checked
     * and is otherwise overwritten with an empty string. The checkbox state is saved for the next
     * onCreate.
     */
    private void savedLoginInfo(String account, String password) {
        SpUtils sp = SpUtils.getDefault(mView.getContext());
        sp.putString("ACCOUNT", account);
        if (mView.getCbAutoLogin().isChecked()) {//选择了自动登录
            sp.putString("PASSWORD", Rc4Encrypt.encry_RC4_string(password, AppConfig.DECODE_KEY));
        } else {
            sp.putString("PASSWORD", "");
        }
        sp.putBoolean("AUTO_LOGIN", mView.getCbAutoLogin().isChecked());
    }

    private void toMainActivity(boolean pwd) {
        // Profile sign-in is reported to the analytics agent only when the umengReport preference
        // is true.
        if (SpUtils.getDefault(mView.getContext()).getBoolean("umengReport")) {
            MobclickAgent.onProfileSignIn(mView.getEtAccount().getText().toString());
            MobclickAgent.onProfileSignIn("BaseUrl", SecuritySDK.getDefaultUrl());
        }
        // Current-device and device change events are posted before the view switches screens.
        DeviceEvent.sendCurrentDeviceChangedEvent();
        DeviceEvent.sendDeviceChangedEvent();
        mView.toMainActivity(pwd);
    }
}
