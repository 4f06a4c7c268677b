/*
 * Handles a forced logout on a logged-in screen. openDialogUnLogin shows a single non-cancelable
 * dialog that offers to log in again or to exit. The static fields haveOpenDialog and
 * openDialogTime keep the dialog to one at a time and at least 10 seconds apart across calls.
 * Logging in again reads the saved account and decrypted password, calls the SDK login on an IO
 * thread and handles the result on the main thread. A failing status or an error goes to
 * goLoginActivity, which unsubscribes push, closes all activities and opens the login route.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnLoginUtils {

    /**
     * True while a dialog is shown or about to be shown. It is cleared by either button, by
     * dismissal, and when showing fails or cannot run.
     */
    public static boolean haveOpenDialog = false;
    /**
     * Set when a dialog opens. Its starting value of 0 means the first call is never blocked by
     * the interval check.
     */
    public static long openDialogTime = 0;

    public static void openDialogUnLogin(final Context context, final Activity activity) {
        if (haveOpenDialog) {
            LogUtils.i("openDialogUnLogin return");
            return;
        }
        // For example, a dialog opened at time T blocks calls until T+10000 ms. Math.abs also
        // blocks calls if the clock moves back to within 10 seconds of the stored time.
        if (Math.abs(System.currentTimeMillis() - openDialogTime) < 10 * 1000) {
            LogUtils.i("弹窗间隔小于10秒");
            return;
        }

        // Only a BaseActivity that reports a login gets the dialog. Any other caller just logs and
        // returns, leaving both static fields untouched.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).hasLogined()) {
            // The flag and time are set before the dialog is built, so a second call arriving
            // meanwhile returns at the first check.
            haveOpenDialog = true;
            openDialogTime = System.currentTimeMillis();
            LogUtils.i("强制退出登录弹窗");
            AQSHApplication.haveReciverUnLogin = false;
            SgDialog unloginDialog = SgAlertDialog.newInstance(context.getString(R.string.tip_unlogin_notify), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveOpenDialog = false;
                    AQSHApplication.haveReciverUnLogin = false;
                    SpUtils lSpUtils = SpUtils.getDefault(context);
                    // Account and password come from the default preferences. A null password is
                    // passed on as it is and is not decrypted.
                    String account = lSpUtils.getString("ACCOUNT");
                    String password = lSpUtils.getString("PASSWORD");
                    if (password != null) {
                        password = Rc4Encrypt.decry_RC4(password, AppConfig.RC4ENCRYPT_KEY);
                    }
                    loginAgain(account, password, context, activity);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveOpenDialog = false;
                    AQSHApplication.haveReciverUnLogin = false;
                    LogUtils.log("----------login out-----------");
                    NotifyReceiver.sendUnSubscribePushService(context);
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).getApp().exitAllActivities();
                    }
                    // The exit path runs the same steps as goLoginActivity and also finishes the
                    // current activity.
                    Intent intent = Routers.resolve(activity, "SecurityGuard://login");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("CHECK_NOTICE_INFO", false);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            // Dismissal clears only haveOpenDialog. openDialogTime stays, so the 10-second wait
            // still applies after the dialog closes.
            unloginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    haveOpenDialog = false;
                    LogUtils.i("退出登录窗口关闭");
                }
            });
            unloginDialog.setCancelText(R.string.exit);
            unloginDialog.setEnsureText(R.string.login_algin);
            unloginDialog.setTitle(context.getString(R.string.unlogin_notify));
            unloginDialog.setCancelable(false);
            // The dialog is shown only through a live BaseActivity's fragment manager. Otherwise,
            // or if show throws, the flag is cleared so a later call can try again, though
            // openDialogTime still holds that call off for 10 seconds.
            if (activity != null && activity instanceof BaseActivity && !activity.isFinishing()) {
                try {
                    unloginDialog.show(((BaseActivity) activity).getSupportFragmentManager(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    haveOpenDialog = false;
                }
            } else {
                haveOpenDialog = false;
            }
        } else {
            LogUtils.i("未登录界面");
        }
    }

    /**
     * Logs in again in the background with the saved credentials. Results arrive on the main
     * thread. On a status other than 1 or 4 or an error, it falls back to the login screen.
     */
    private static void loginAgain(String account, String password, final Context context, final Activity activity) {

        // The loading message opened here is closed in both onNext and onError.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingMsg(R.string.login_ing);
        }
        LogUtils.i("account=" + account);
        // Work is subscribed on the IO scheduler and observed on the main thread, so the loading
        // message and navigation run on the UI thread. The fixed trailing arguments are passed to
        // the SDK unchanged.
        SecuritySDK.newUserLogin(account, password, "aaagg11063", 227, "2.1.1", (byte) 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserLoginResponse>() {
                    @Override
                    public void onNext(UserLoginResponse loginResponse) {
                        // SID and LOGIN_TIME are stored before the status check, so they are
                        // written even when the status then sends the user to the login screen.
                        super.onNext(loginResponse);
                        {
                            /**
                             * 重新登录成功后，需要" 设置SID"
                             */
                            SecuritySDK.setSid(loginResponse.sid);

                            /**
                             * 重新登录成功后，更新登录时间
                             *
                             * 接口登录成功返回时间时，设置登录时间，没有的话，拿系统时间
                             */
                            if (loginResponse.t > 0) {
                                SpUtils.getDefault(activity).putLong("LOGIN_TIME", loginResponse.t);
                            } else {
                                SpUtils.getDefault(activity).putLong("LOGIN_TIME", System.currentTimeMillis());
                            }
                        }
                        if (activity != null && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).closeLoadingMsg();
                        }

                        // On success or login-to-bind, nothing further happens here and the user
                        // stays on the current screen.
                        if (loginResponse.status != ResponseConfig.STATUS_SUCCESS && loginResponse.status != ResponseConfig.STATUS_LOGIN_TO_BIND) {
                            goLoginActivity(context, activity);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error skips the SID and login-time writes and goes straight to login
                        // once the loading message is closed.
                        super.onError(e);

                        if (activity != null && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).closeLoadingMsg();
                        }
                        goLoginActivity(context, activity);
                    }
                });
    }

    /**
     * Called from both the status check and onError in loginAgain. Unlike the dialog's exit path,
     * it does not call finish on the passed activity.
     */
    private static void goLoginActivity(Context context, Activity activity) {
        LogUtils.log("----------login out-----------");
        NotifyReceiver.sendUnSubscribePushService(context);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getApp().exitAllActivities();
        }
        Intent intent = Routers.resolve(activity, "SecurityGuard://login");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CHECK_NOTICE_INFO", false);
        activity.startActivity(intent);
    }
}
