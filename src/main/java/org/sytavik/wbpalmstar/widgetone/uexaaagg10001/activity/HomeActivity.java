/*
 * Home screen for new-model devices: a view pager that cannot be swiped, with a tab layout, and
 * data work handed to HomeAction through mAction. onStart and onNewIntent send old-model devices
 * to HomeOldActivity. onCreate requests permissions through HomeActivityPermissionsDispatcher,
 * registers the push token once READ_PHONE_STATE is granted, and starts a security check unless
 * the dialog was already shown that date. Security info delivered to showSecurityCenter is kept in
 * mSecurityInfo, which showSecurityDialog and toMBValidate read. onResume sends logged-out users
 * to the login route, and onRestart re-queries advertisements once the stored interval has passed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.microquation.linkedme.android.LinkedME;
import com.lanlerio.library.ui.flyco.tablayout.CommonTabLayout;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.HomeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.AdvertisementEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.receiver.ChatReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ExitUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IHomeView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeActivity extends BaseActivity<HomeAction> implements IHomeView {
    /**
     * Passed as param2 to the security routes when the user taps the ensure button of the security
     * dialog.
     */
    private static final int TYPE_SECURITY_SET = 1;


    /**
     * Public request code that onActivityResult matches to decide whether to start the room check
     * service.
     */
    public static final int VIDEO_RELATED_CODE = 10;
    private final CompositeSubscription COMPOSITESUBSCRIPTION = new CompositeSubscription();


    // bound by HomeActivity$$ViewBinder
    MyViewPager viewPager;
    CommonTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getApp().exitAllActivities();
        // Theme and day mode are applied before super.onCreate. Night mode is forced off for this
        // activity whatever the system setting.
        setDefaultTheme(0);
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        // viewPager is used right after super.onCreate, so it depends on the views being bound
        // inside that call. setNoScroll(true) leaves page changes to code such as toIndex.
        viewPager.setNoScroll(true);
        Log.e("MeAction", getApp().getUser_2().toString());
        LogUtils.log("---------------onCreate---------------");
        // The MQTT token request is sent only when interceptAccount returns false for this
        // activity.
        if (!LoginPermissionCheckUtils.interceptAccount(this)) {
            PushEvent.sendMQTTTokenRequest();
        }

        NotifyReceiver.resubscribePushService(getContext());
        // Resets the static field shared with ChatReceiver every time this screen is created.
        ChatReceiver.oldOrChild = 0;
        findUserDeviceInfo();
        mAction.downLoadImg();
        // Old-model devices skip both permission prompts here and the security notice below.
        // onStart then hands them to HomeOldActivity.
        if (!DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            // Both requests include READ_PHONE_STATE. When it is already granted,
            // registerPushToken can run from each of them and again from checkPhoneStatePermission
            // below.
            HomeActivityPermissionsDispatcher.requestAllPermissionWithCheck(this);
            HomeActivityPermissionsDispatcher.getReadPhoneStateWithCheck(this);
        }
        mAction.registerMBChangeListener();
        checkPhoneStatePermission();
        // 房间过期以及房间即将过期提醒
        mAction.launchRoomCheckServer();

        // Maps the current device on the io scheduler and delivers the result on the main thread
        // to a BaseNetWorkSubscriber whose onError override has an empty body.
        Observable.just(getApp().getCurrentDevice())
                .map(new Func1<Device, String>() {
                    @Override
                    public String call(Device device) {
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
        if (!DeviceMode.isOldModel(getApp().getCurrentDevice().model))
            forwardSecurityNoticeTime();
    }


    /**
     * Returns the same field as getTabLayout.
     */
    public CommonTabLayout getTablayout() {
        return tabLayout;
    }


    //根据设备类型判断是跳转到旧设备的页面还是留在新设备的activity
    @Override
    protected void onStart() {
        super.onStart();
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            // Reuses the incoming intent and changes only its target class, so its extras reach
            // HomeOldActivity. finish() removes this screen so that back does not return to it.
            Intent intent = getIntent();
            intent.setClass(this, HomeOldActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // Replacing the stored intent makes later getIntent() calls, such as the param check in
        // checkedPwdSimple, read the new intent instead of the launching one.
        setIntent(intent);
        LogUtils.log("--------------onNewIntent-------------");
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            intent.setClass(this, HomeOldActivity.class);
            startActivity(intent);
            finish();
        } else {
            // New-model devices keep this instance and let HomeAction handle the intent.
            mAction.onNewIntent(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes on destroy so pending work stops delivering to a finished activity.
        if (!COMPOSITESUBSCRIPTION.isUnsubscribed()) {
            COMPOSITESUBSCRIPTION.unsubscribe();
        }
    }

    @Override
    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HomeAction getAction() {
        // Returns a new HomeAction bound to this view on every call.
        return new HomeAction(this);
    }

    @Override
    public MyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void showMsgDot(int msgCount) {
        // Clears the dot on tab 2 only when the count is zero or less. Positive counts leave the
        // tab unchanged.
        if (msgCount <= 0) {
            tabLayout.hideMsg(2);
        }
    }

    public void toIndex() {
        // Jumps to page 0 without the smooth-scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void showAlarmInfoDot(int alarmInfoCount) {
        // Same rule as showMsgDot, applied to tab 0.
        if (alarmInfoCount <= 0) {
            tabLayout.hideMsg(0);
        }
    }


    /**
     * Latest security center data. It stays null until showSecurityCenter runs and is read by
     * showSecurityDialog and toMBValidate.
     */
    private SecurityCenterInfoResponse mSecurityInfo;

    @Override
    public void showSecurityCenter(SecurityCenterInfoResponse response) {
        // Stored first because showSecurityDialog reads this field instead of taking a parameter.
        this.mSecurityInfo = response;
        showSecurityDialog();
    }

    @Override
    public boolean isSlideToFinish() {
        return false;
    }

    /**
     * Does not call super, so back never simply closes this screen. ExitUtils handles leaving the
     * app.
     */
    @Override
    public void onBackPressed() {
        //点击退出整个程序
        ExitUtils.Exit(this);
    }

    @Override
    protected void initTheme() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Treated as logged out when the login status is anything other than 6 and the user id is
        // zero or less. For example, status 0 with id 0 goes to login, while any positive id
        // stays.
        if (getApp().getLoginStatus() != 6 && getApp().getUser_2().id <= 0) {
            LogUtils.i("LinkedME-Demo 跳转至登录页");
            LinkedME.getInstance().setImmediate(false);
            Intent openActivityIntent = Routers.resolve(getContext(), "SecurityGuard://login");
            // CLEAR_TOP removes any activities above an existing login instance, and finish() then
            // drops this home screen.
            openActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(openActivityIntent);
            finish();
        } else {
            LogUtils.i("LinkedME-Demo 跳转至详情页");
            LinkedME.getInstance().setImmediate(true);
        }
        // Runs in both branches, including after finish() on the login path.
        AccessUtils.endEdit(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.log("--------------主页重新可见-----------------");
        //每次重新显示主页时，计算时间，如果大于设定值就重新查询
        SpUtils sp = SpUtils.getDefault(HomeActivity.this);
        // Missing values default to a last-find time of 0 and an interval of 10 minutes.
        long lastFindTime = sp.getLong("SG_LAST_FIND_ADV", 0);
        int findInterval = sp.getInt("appadfind", 10);
        // A negative stored interval falls back to 10 minutes. An interval of 0 makes every
        // restart re-query.
        if (findInterval < 0) {
            findInterval = 10;
        }
        // With the default of 10, the threshold is 10 * 60 * 1000 = 600000 ms, so a restart 11
        // minutes after the last find sends the request. Math.abs also triggers it when the clock
        // has moved back by that much.
        if (Math.abs(System.currentTimeMillis() - lastFindTime) >= findInterval * 60 * 1000) {
            LogUtils.log("--------------重新查询广告-----------------");
            AdvertisementEvent.sendFindAdvertisementRequest();
        }
    }


    /**
     * 判断密码是否需要修改
     */
    private void checkedPwdSimple() {
        LogUtils.log("getIntent().getBooleanExtra(UriConfig.PARAM, false)=" + getIntent().getBooleanExtra("param", false));
        // Acts only when the launching intent carries the boolean extra param set to true. A
        // missing extra counts as false.
        if (getIntent().getBooleanExtra("param", false)) {
            Log.e("checkedPwdSimple", "密码");

            final SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.tips_modify_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ensure button opens the modify-password route.
                    Routers.open(getContext(), "SecurityGuard://account/modifyPassword");
                }
            });
            dialog.setCancelText(R.string.homeIgnore).setEnsureText(R.string.password_motify);
            dialog.setTitle(getString(R.string.password_leak));
            dialog.setEnsureTextColor(R.color.commonThemeColor);
            dialog.setCancelTextColor(R.color.commonThemeColor);
            dialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_right_bg);
            dialog.setCancelBackgroundRes(R.drawable.dialog_alert_btn_left_bg);
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    public void showSecurityDialog() {
        int email_verity = getApp().getUser_2().email_verify;
        // Shown only when security info exists and the security question and email verification
        // are not both set. For example, secq_flag 1 with email_verify 0 still shows the dialog,
        // while 1 and 1 skips it.
        if (this.mSecurityInfo != null && (this.mSecurityInfo.secq_flag != 1 || email_verity != 1)) {
            // 设置提示层
            SgAlertDialog.newInstance(getString(R.string.home_security_content), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMBValidate(TYPE_SECURITY_SET);
                }
            }).setTitle(getString(R.string.home_security_title))
                    .setTitleColor(R.color.color_security)
                    .setBoldTitle(true)
                    .setTitleTextSize(20)
                    .setEnsureTextColor(R.color.themeTextColor2).setEnsureText(R.string.security_go_to_set)
                    .setCancelTextColor(R.color.textBlack)
                    .show(getSupportFragmentManager(), null);
            // The flag and the current time are saved only after the dialog is shown. The time
            // lets forwardSecurityNoticeTime skip the check for the rest of the same date.
            SpUtils.getDefault(getContext()).putBoolean("HAVE_GUIDE_HOME_SECURITY", true);
            //记录当天的时间
            SpUtils.getDefault(getContext()).putLong("HAVE_GUIDE_HOME_SECURITY_TIME", System.currentTimeMillis());
        }
    }

    /**
     * 一天只提醒一次
     */
    public void forwardSecurityNoticeTime() {
        //判断今天是否是第一次
        boolean isToday = DateUtils.isSameDate("yyyy-MM-dd HH:mm:ss", DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", SpUtils.getDefault(getContext()).getLong("HAVE_GUIDE_HOME_SECURITY_TIME", 0)), DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        // When the stored time falls on another date, the security info is queried and the
        // weak-password prompt is checked. The stored time changes only when showSecurityDialog
        // actually shows the dialog, so a check that finds everything set runs again on the next
        // launch.
        if (!isToday) {
            Log.e("SecurityNotice", "检查状态");
            mAction.querySecurityCenterInfo();
            checkedPwdSimple();
        } else {
            Log.e("SecurityNotice", "不提示");
        }

    }


    private void toMBValidate(int type) {

        int email_verity = getApp().getUser_2().email_verify;
        // With no security info, a network error toast is shown instead of navigating.
        if (this.mSecurityInfo != null) {
            // Routes by what is set. Both flags at 1 go to security/authentication with param
            // true. Only secq_flag goes to the same path with param false. Only email goes to
            // security/validate. Neither goes to the security center. The type is always passed as
            // param2.
            if (this.mSecurityInfo.secq_flag == 1 && email_verity == 1)
                open(UriUtils.builder().addPath("security/authentication").addQueryParameter("param", true).addQueryParameter("param2", type).build());
            else if (this.mSecurityInfo.secq_flag == 1)
                open(UriUtils.builder().addPath("security/authentication").addQueryParameter("param", false).addQueryParameter("param2", type).build());
            else if (email_verity == 1)
                open(UriUtils.builder().addPath("security/validate").addQueryParameter("param", false).addQueryParameter("param2", type).build());
            else
                open("SecurityGuard://security/center");
        } else showShortToast(R.string.net_error);
    }

    /**
     * 检查读取手机权限
     */
    private void checkPhoneStatePermission() {
        // Registers the push token only when READ_PHONE_STATE is already granted. Otherwise it
        // does nothing and waits for the permission callbacks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mAction.registerPushToken();
        }
    }

    /**
     * Runs only once all ten permissions are granted, then registers the push token through
     * checkPhoneStatePermission.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE})
    public void requestAllPermission() {
        checkPhoneStatePermission();
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    public void getReadPhoneState() {
        // Called by the dispatcher once READ_PHONE_STATE is granted, either directly or after the
        // request result.
        mAction.registerPushToken();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE})
    void showRationaleForRecord(PermissionRequest request) {
        // Continues straight to the system request without first showing an explanation.
        request.proceed();
    }

    /**
     * Denied and never-ask-again outcomes show the same toast.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE})
    void showDeniedForRecord() {
        showShortToast(R.string.permission_has_been_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE})
    void showNeverAskForRecord() {
        showShortToast(R.string.permission_has_been_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for VIDEO_RELATED_CODE is handled. The room check service starts when
        // app notifications are disabled.
        if (requestCode == VIDEO_RELATED_CODE) {
            if (!NotificationsUtils.isNotificationEnabled(getApplicationContext())) {
                mAction.startRoomCheckService();
            }

        }
    }
}
