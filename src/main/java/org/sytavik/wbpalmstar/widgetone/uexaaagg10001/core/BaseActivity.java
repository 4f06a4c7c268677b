/*
 * Base activity that the app's screens extend: onCreate sets keyboard mode, portrait orientation
 * and day/night mode before the superclass call. It then loads the layout from getLayoutId, wires
 * the title bar back buttons and hands each lifecycle callback to an optional action object of
 * type T. Subclasses change behaviour through hook methods such as getLayoutId, getTitleRes,
 * getTitleString, initViews, isSlideToFinish, hasLogined and getAction. RxJava requests are stored
 * under string keys in a map and in one CompositeSubscription, so a repeated request replaces the
 * earlier one. A push receiver reacts to authorization and sign-out messages by querying pending
 * requests or rebuilding the device list held by the application object. A finish receiver closes
 * the screen on ACTION_FINISH, and the rest supplies toasts, loading dialogs, router navigation
 * and filtering of rapid taps.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.magicwindow.Session;

import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.mic.etoast2.Toast;
import com.galtenix.ui.widget.SwipeBackLayout;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.model.entity.AdvertisementNew;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.ActivityManagerUtils;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FragmentTrans;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.ScoreTaskEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AuthorInfoChangeEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.CollectionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.AccountManagerFragment2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceParseUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SignTaskItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UnLoginUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * T is the action type: onCreate stores getAction() in mAction, and each lifecycle callback below
 * is passed on to it when it is not null.
 */
public class BaseActivity<T extends IBaseAction> extends AppCompatActivity implements IBaseActivity {
    /**
     * Every instance registers mFinishReceiver for this action in onCreate, so one broadcast with
     * it finishes every BaseActivity that has been created and not yet destroyed.
     */
    public static final String ACTION_FINISH = "ACTION_FINISH";
    public static final int THEME = 0;//白色主题
    public static final int THEME_OLD = 1;//夜间主题
    /**
     * Window in milliseconds used by isFastDoubleClick: a touch-down that comes at most 300 ms
     * after the previous one is swallowed.
     */
    public static final long DEFAULT_TIME = 300;

    /**
     * Null when getAction returns null, and then every lifecycle hand-off is skipped.
     */
    protected T mAction;
    protected boolean isWelcome = false;
    protected ImageView mBtnBack;
    protected TextView mTvTitle;
    /**
     * Static, so all activities share it; -1 means not loaded yet, and initTheme then reads
     * "KEY_THEME" from preferences once.
     */
    public static int theme = -1;
    /**
     * Updates the shared value and saves it, but only activities that run initTheme afterwards, in
     * onCreate, pick up the new mode.
     */
    public void setDefaultTheme(int theme) {
        BaseActivity.theme = theme;
        SpUtils.getDefault(this).putInt("KEY_THEME", theme);
    }
    protected TextView mTvBack;
    protected TextView mTvRight;
    /**
     * Non-null only while registered; unregisterPushEvent relies on this to avoid unregistering
     * twice.
     */
    public BroadcastReceiver mPushReceiver;


    /**
     * Assigned in onCreate after initViews, so loading and toast calls made earlier find it null
     * and do nothing.
     */
    protected DialogUtils mDialogUtils;
    /**
     * Static flag that is only read in this class: while true, checkCollectionLoginInfo never
     * posts the collection event.
     */
    public static boolean mCollectioning;
    /**
     * Set when the user leaves through the back key or a title bar back button; finish then plays
     * the slide animation.
     */
    private boolean mIsBackToFinish = false;
    protected final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Maps each key to the latest subscription registered under it, so registerSubscription can
     * find and remove the older one.
     */
    private final Map<String, Subscription> mSubscriptionMap = new HashMap<>();// 管理订阅者们
    private static boolean isActive = true;
    /**
     * True from onStart to onStop; loading dialogs and the duration toasts are shown only while it
     * is true.
     */
    protected boolean mIsVisible = true;
    /**
     * Holds the last authorization dialog so that showAuthorityDialog can dismiss it before
     * showing a new one.
     */
    private AccountManagerFragment2 mAuthorityDialog;
    protected ImmersionBar mImmersionBar;


    /**
     * Status bar spacer view; baseInitView looks it up and createImmersionBar uses it, so the
     * lookup must happen before the bar is built.
     */
    View mLibTitleBarStatus;
    /**
     * Time in milliseconds of the last touch-down that isFastDoubleClick checked.
     */
    public long lastClickTime = 0L;
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The cast throws ClassCastException if the application object is not an AQSHApplication.
     */
    @Override
    public AQSHApplication getApp() {
        return (AQSHApplication) getApplication();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    public boolean showDialogAdv() {
        return true;
    }

    @Override
    public AppCompatActivity getRxActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * While this returns true, onStart runs checkCollectionLoginInfo, which reads the id of
     * getApp().getUser_2(); a subclass that returns false skips that check.
     */
    @Override
    public boolean hasLogined() {
        return true;
    }

    /**
     * -1 means no layout: onCreate then skips setContentView and ButterKnife, so the title bar
     * fields stay null unless the subclass sets the view itself.
     */
    @Override
    public int getLayoutId() {
        return -1;
    }

    /**
     * -1 leaves the title alone; onCreate applies a non-empty getTitleString after this, so the
     * string wins when both are given.
     */
    public int getTitleRes() {
        return -1;
    }
    public String getTitleString() {
        return null;
    }

    /**
     * Called in onCreate after the title is set but before mDialogUtils is assigned, so
     * showLoadingMsg called from here does nothing.
     */
    protected void initViews() {
    }

    /**
     * Returning true makes onCreate wrap the activity in a SwipeBackLayout.
     */
    @Override
    public boolean isSlideToFinish() {
        return false;
    }


    protected boolean forceToSkipRegisterPushEvent() {
        return false;
    }

    /**
     * Marks a back-key exit so that finish adds the slide animation.
     */
    @Override
    public void onBackPressed() {
        mIsBackToFinish = true;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // overridePendingTransition is called right after super.finish so that it sets the exit
        // animation for this finish.
        super.finish();
        if (mIsBackToFinish) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    public void toActivity(Class next) {
        Intent intent = new Intent(this, next);
        startActivity(intent);
    }

    /**
     * The bundle goes in as one nested extra under "param" rather than being merged; when b is
     * true the start uses request code -1.
     */
    public void toActivity(Class next, Bundle bundle, boolean b) {
        Intent intent = new Intent(this, next);
        intent.putExtra("param", bundle);
        if (b) {
            startActivityForResult(intent, -1);
        } else {
            startActivity(intent);
        }

    }

    @Override
    public void toActivity(Class next, Bundle bundle) {
        Intent intent = new Intent(this, next);
        intent.putExtra("param", bundle);
        startActivity(intent);
    }

    /**
     * Removes any subscription already stored under the key before storing the new one. In RxJava
     * 1, CompositeSubscription.remove also unsubscribes, so calling findUserDeviceInfo twice
     * cancels the first request if it is still running.
     */
    public void registerSubscription(String registerKey, Subscription subscription) {
        unRegisterSubscription(registerKey);
        mSubscriptionMap.put(registerKey, subscription);
        mCompositeSubscription.add(subscription);
    }

    public void unRegisterSubscription(String registerKey) {
        mCompositeSubscription.remove(mSubscriptionMap.get(registerKey));
        mSubscriptionMap.remove(registerKey);
    }

    /**
     * Unregisters first, so calling this twice leaves one receiver, not two. Priority 1000 puts
     * this receiver early in an ordered broadcast, and the handled authorization messages abort it
     * so receivers with lower priority never see them.
     */
    protected void registerPushEvent() {
        // 先解除之前的监听
        unregisterPushEvent();
        mPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.log("intent.getAction()=" + intent.getAction());
                if (NotifyReceiver.NotifyService.getMsgAction().equals(intent.getAction())) {// 收到Message
                    // The payload is JSON for a Notify whose first message body is itself a JSON
                    // string, so it is parsed twice. An empty list or bad JSON falls into the
                    // catch below, and the broadcast is then not aborted.
                    String dataJ = intent.getStringExtra(NotifyReceiver.NotifyService.getMsgDataKey());
                    try {
                        Notify notify = GsonUtil.jsonString2Obj(dataJ, Notify.class);
                        Notify.MessageBody messageBody = GsonUtil.jsonString2Obj(notify.messageList.get(0).body, Notify.MessageBody.class);
                        if (messageBody.type == PushEvent.MESSAGE_TYPE_APPLY_FOR_AUTHORIZATION) { // 收到授权请求通知
                            LogUtils.log("-------------当前页面查询辅管理员申请--------------");
                            // 需要重新查询一下看是否有数据
                            findUserDeviceInfo();
                            // abortBroadcast only has meaning during ordered delivery, so the call
                            // is limited to that case.
                            if (isOrderedBroadcast()) {
                                abortBroadcast();
                            }

                        } else if (messageBody.type == PushEvent.MESSAGE_TYPE_PASSED_AUTHORIZATION) {
                            LogUtils.log("-------------当前页面，辅管理员通过，重新加载设备列表--------------");
                            // 再次查询设备列表
                            if (!TextUtils.isEmpty(messageBody.did)) {
                                // 状态 1:请求授权 2:同意，3:拒绝 4:删除权限
                                String content = null;
                                // Any other status, such as 1, leaves content null: no dialog
                                // appears, but the device list below is still reloaded.
                                switch (messageBody.status) {
                                    case 3:
                                        content = String.format(Locale.getDefault(), getContext().getString(R.string.format_authorization_passed_notification_refused), messageBody.did);
                                        break;
                                    case 4:
                                        content = String.format(Locale.getDefault(), getContext().getString(R.string.format_authorization_passed_notification_deleted), messageBody.did);
                                        break;
                                    case 2:
                                        content = String.format(Locale.getDefault(), getContext().getString(R.string.format_authorization_passed_notification), messageBody.did);
                                        break;
                                }
                                if (!TextUtils.isEmpty(content)) {
                                    new AlertDialog(getContext())
                                            .builder().setMsg(content)
                                            .setSingleLine(false).setPositiveButton(R.string.ok, null)
                                            .show();
                                }
                                // 2. 设备列表重新查询。
                                resetDeviceInfo(messageBody.did);
                            }
                            if (isOrderedBroadcast()) {
                                abortBroadcast();
                            }
                        } else if (messageBody.type == PushEvent.MESSAGE_TYPE_UN_LOGIN_RESULT) {
                            // The sign-out dialog opens only when the session id in the message
                            // differs from the current SDK session id.
                            if (!SecuritySDK.getSid().equals(messageBody.sid)) {
                                openDialogUnLogin();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("---------------权限---------------");
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(NotifyReceiver.NotifyService.getMsgAction());
        filter.setPriority(1000);
        registerReceiver(mPushReceiver, filter);
    }

    private void openDialogUnLogin() {
        UnLoginUtils.openDialogUnLogin(getContext(), getRxActivity());
    }

    protected void unregisterPushEvent() {
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
            mPushReceiver = null;
        }
    }
    protected void resetTitle(String title) {
        if (mTvTitle != null)
            mTvTitle.setText(title);
    }

/**
 * The user flows through a query with flag (byte) 1, keeps the data only on STATUS_SUCCESS, drops
 * entries whose status is not 1, and on the main thread shows the authorization dialog and posts
 * the count. The Log.e line calls toString on the user, so getUser_2 must not return null here.
 */
public void findUserDeviceInfo() {
    LogUtils.log("----------findUserDeviceInfo------------");
    User user_2 = getApp().getUser_2();
    Log.e("BaseActivity", user_2.toString());
    registerSubscription("findUserDeviceInfo", Observable.just( getApp().getUser_2())
            .flatMap(new Func1<User, Observable<FindUserDeviceInfoResponse>>() {
                @Override
                public Observable<FindUserDeviceInfoResponse> call(User userInfo) {
                    return SecuritySDK.new_findUserDeviceInfo(userInfo.id, userInfo.loginname, (byte) 1);
                }
            }).map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
        @Override
        public List<UserDeviceInfo> call(FindUserDeviceInfoResponse findUserDeviceInfoResponse) {
            return findUserDeviceInfoResponse.status == ResponseConfig.STATUS_SUCCESS ? findUserDeviceInfoResponse.data : null;
        }
    }).map(new Func1<List<UserDeviceInfo>, List<UserDeviceInfo>>() {
        @Override
        public List<UserDeviceInfo> call(List<UserDeviceInfo> userDeviceInfos) {
            // Keeps only the entries whose status is 1; for example, three entries with statuses
            // 1, 2 and 1 leave two, so the dialog lists two requests and the event carries the
            // count 2.
            List<UserDeviceInfo> userDeviceInfos2 = new ArrayList<>(userDeviceInfos.size());
            for (UserDeviceInfo u : userDeviceInfos) {
                if (u.status == 1) {
                    userDeviceInfos2.add(u);
                }
            }
            return userDeviceInfos2;
        }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                @Override
                public void onNext(List<UserDeviceInfo> userDeviceInfos) {
                    super.onNext(userDeviceInfos);
                    // An empty result shows no dialog and sends no change event.
                    if (!userDeviceInfos.isEmpty()) {
                        showAuthorityDialog(userDeviceInfos);
                        LogUtils.i("请求授权数量：" + userDeviceInfos.size());
                        AuthorInfoChangeEvent.sendAuthorChanged(1, userDeviceInfos
                                .size());

                    }
                }
            }));
}
    /**
     * Dismisses the previous dialog only if it is still added, so at most one authorization dialog
     * from this activity is on screen.
     */
    public void showAuthorityDialog(List<UserDeviceInfo> list) {
        if (mAuthorityDialog != null && mAuthorityDialog.isAdded()) {
            mAuthorityDialog.dismiss();
        }
        mAuthorityDialog = AccountManagerFragment2.newInstance(list);
        mAuthorityDialog.show(getSupportFragmentManager(),null);

    }
    /**
     * Reloads the user's devices. On success, the map step on the io thread turns the
     * comma-separated server fields into maps keyed by device number and builds Device objects
     * from them. It then replaces the stored devices and sets the application's device list and
     * current device; the subscriber's onNext adds nothing to this.
     */
    public void resetDeviceInfo(String did) {
        LogUtils.log("----------resetDeviceInfo------------");
        User user_2 = getApp().getUser_2();
        registerSubscription("resetDeviceInfo", Observable.just(user_2).flatMap(new Func1<User, Observable<FindDeviceListByUserIdResponse>>() {
            @Override
            public Observable<FindDeviceListByUserIdResponse> call(User userInfo) {
                return SecuritySDK.findDeviceListByUserId(userInfo.id, userInfo.loginname);
            }
        }).map(new Func1<FindDeviceListByUserIdResponse, FindDeviceListByUserIdResponse>() {

            @Override
            public FindDeviceListByUserIdResponse call(FindDeviceListByUserIdResponse response) {
                if (response.status == ResponseConfig.STATUS_SUCCESS) {

                    User user = getApp().getUser_2();
                    // 提取他们的数据，进行处理
                    String did = response.total_did_id;
                    String models = response.total_did_model;
                    String didstr = response.didstr;
                    String config = response.total_did_config;
                    String role = response.didrole;

                    // 将设备号码和设备ID做映射
                    Map<String, String> dids = StringUtils.stringSplit2Map(did, ",", "-");

                    // A user with no devices throws here; the error reaches the subscriber, and
                    // the database and the application's device list stay as they were.
                    if (dids == null || dids.isEmpty()) {// 未绑定任何设备
                        throw new RuntimeException();
                    }
                    // 将设备号码和相应模型做映射
                    Map<String, String> modelsMap = StringUtils.stringSplit2Map(models, ",", "-");

                    // 提取相应设备的昵称
                    Map<String, String> nickMap = StringUtils.stringSplit2Map(didstr, ",", "-");

                    Map<String, String> config_map = StringUtils.stringSplit2Map(config, ",", "-");
                    Map<String, String> role_map = StringUtils.stringSplit2Map(role, ",", "-");
                    // The config field is split twice: first per device, then each device's string
                    // on "_" and ":" into a key/value map that DeviceParseUtils.parseConfig
                    // applies to that device.
                    Map<String, Map<String, String>> config_map_m = new HashMap<>();
                    for (Map.Entry<String, String> entry : config_map.entrySet()) {
                        Map<String, String> map = StringUtils.stringSplit2Map(entry.getValue(), "_", ":");
                        config_map_m.put(entry.getKey(), map);
                    }

                    Device lastSelectedDevice = null;
                    // 上次选择的设备
                    String currectDid = SpUtils.getDefault(getContext()).getString("CURRENT_DID", "");

                    if (dids.size() > 0) {
                        List<Device> deviceList = new ArrayList<>(dids.size());// 设备列表
                        Device device;
                        for (Map.Entry<String, String> entry : dids.entrySet()) {
                            if (entry != null) {
                                device = new Device();
                                // 设备ID
                                device.setDidId(entry.getValue());
                                // 设备号码
                                device.setDid(entry.getKey());
                                // 设备模型
                                String model = modelsMap.get(entry.getKey());
                                if (TextUtils.isEmpty(model)) {
                                    model = "g36";
                                }
                                device.setModel(model);
                                device.role = role_map.get(entry.getKey());
                                // 解析配置
                                if (config_map_m.containsKey(entry.getKey())) {
                                    DeviceParseUtils.parseConfig(device, config_map_m.get(entry.getKey()));
                                }
                                if (entry.getKey().equals(currectDid))
                                    lastSelectedDevice = device;
                                device.setNickname(nickMap.get(entry.getKey()));
                                device.setUserId(user.id);
                                deviceList.add(device);
                            }
                        }
                        DeviceModule deviceModule = new DeviceModule();
                        // Clearing before insertOrUpdate makes the stored devices exactly this
                        // list, so devices missing from the response are dropped.
                        deviceModule.clear();
                        deviceModule.insertOrUpdate(deviceList);
                        getApp().setDeviceList(deviceList);
                        if (lastSelectedDevice != null) {
                            getApp().setCurrentDevice(lastSelectedDevice);
                        } else {
                            getApp().setCurrentDevice(deviceList.get(0));
                        }
                    }
                }
                // The response is returned unchanged, including non-success ones; the side effects
                // above have already happened on the io thread.
                return response;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindDeviceListByUserIdResponse>() {
                    @Override
                    public void onNext(FindDeviceListByUserIdResponse result) {
                        super.onNext(result);

                    }
                }));
    }

    @Override
    public T getAction() {
        return null;
    }

    /**
     * Uses mLibTitleBarStatus, so it must run after baseInitView has found it; setContentView
     * keeps that order.
     */
    protected ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.4f)
                .flymeOSStatusBarFontColor(R.color.black_alpha_240)//修改flyme OS状态栏字体颜色
                .statusBarView(mLibTitleBarStatus)
                .keyboardEnable(true);//解决软键盘与底部输入框冲突问题
    }

    /**
     * Built once and cached; a later change to mLibTitleBarStatus does not reach the cached bar.
     */
    protected ImmersionBar getImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = createImmersionBar();
        }
        return mImmersionBar;
    }

    protected void setStatusBar() {
        getImmersionBar().init();
    }

    /**
     * Any layout set through this method also has its title bar views found and the status bar
     * applied. The views come first because the bar needs the status spacer view.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        baseInitView();
        setStatusBar();
    }

    /**
     * findViewById returns null for ids missing from the layout, and the null checks in onCreate
     * and resetTitle then skip those views.
     */
    protected void baseInitView() {
        mTvTitle = (TextView) findViewById(R.id.titleBarBtnTitle);
        mBtnBack = (ImageView) findViewById(R.id.titleBarBtnBack);
        mTvBack = (TextView) findViewById(R.id.lib_btn_back);
        mTvRight = (TextView) findViewById(R.id.title_right_btn);
        mLibTitleBarStatus = findViewById(R.id.title_bar_status);
    }


    @Override
    public void showShortMessage(String messageStr) {

        // Any loading dialog is closed first, so the toast is never shown under a spinner.
        closeLoadingMsg();

        if (!isFinishing()) {
            // The literal text "error", in any letter case, is replaced by the request_fail
            // string; other text is shown as given. A null messageStr would throw here.
            if (messageStr.equalsIgnoreCase("error")) {
                Toast.makeText(this, R.string.request_fail, 0).show();

            } else {
                Toast.makeText(this, messageStr, 0).show();
            }
        }

    }

    @Override
    public void showShortMessage(int errorMessageId) {
        closeLoadingMsg();
        if (!isFinishing()) {
            Toast.makeText(this, errorMessageId, 0).show();
        }
    }

    @Override
    public void showShortToast(int errorMessageId) {
        showShortMessage(errorMessageId);
    }

    /**
     * Unlike showShortMessage, which only checks isFinishing, this one also stays silent while the
     * activity is not visible and needs mDialogUtils to be set.
     */
    @Override
    public void showShortToast(String messageStr, int duration) {

        closeLoadingMsg();

        if (!mIsVisible || isFinishing())
            return;

        mDialogUtils.showShortToast(messageStr, duration);
    }

    @Override
    public void showShortToast(int messageId, int duration) {
        showShortToast(getString(messageId), duration);
    }

    @Override
    public void toFragment(FragmentTrans t) {
        t.toFragment(getSupportFragmentManager());
    }

    /**
     * The needAnim argument is passed on as the builder's addToBackStack value.
     */
    public void toFragment(int containerId, Fragment fragment, boolean needAnim) {
        toFragment(FragmentTrans.builder().parentId(containerId).fragment(fragment).addToBackStack(needAnim).build());
    }

    /**
     * Shows only once onCreate has created mDialogUtils and while the activity is visible;
     * otherwise the call is only logged.
     */
    @Override
    public void showLoadingMsg() {
        LogUtils.log("----------正在加载-----------");
        if (mDialogUtils != null) {
            if (mIsVisible) {
                mDialogUtils.getLoadingDialog().show();
            }
        }
    }

    @Override
    public void showLoadingMsg(int resId) {
        showLoadingMsg(getString(resId));
    }

    @Override
    public void showLoadingMsg(String msg) {

        LogUtils.log("----------正在加载-----------" + (mDialogUtils != null) + "," + mIsVisible);
        if (mDialogUtils != null) {
            if (mIsVisible) {
                mDialogUtils.getLoadingDialog(msg).show();
            }
        }
    }

    @Override
    public void closeLoadingMsg() {
        LogUtils.log("----------加载完成-----------");
        if (mDialogUtils != null) {
            mDialogUtils.closeDialog(this);
        }
    }

    /**
     * Shows the timeout message, then leaves the rest of the handling to the application object.
     */
    @Override
    public void onLoginTimeOutException(LoginTimeOutThrowable e) {
        showShortMessage(R.string.login_time_out);

        getApp().onLoginTimeOutException(e);

    }

    @Override
    public void onSendCmdException(SendCommandFailedException e) {
        showShortMessage(R.string.send_failed);
    }

    @Override
    public void onDeviceNotOnLineException(DeviceOutLineThrowable e) {
        showShortMessage(R.string.device_off_online);
    }

    @Override
    public void onNoNetConnected() {
        showShortMessage(R.string.connect_failed);
    }

    /**
     * Keyboard mode, orientation and night mode are set before super.onCreate so that the delegate
     * applies them before any view exists. Then come the layout, title, initViews, swipe-back,
     * dialogs, action, finish receiver and activity registry, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.log("--------开始启动时间---------" + System.currentTimeMillis());
        setSoftInputMode();
        setScreenOrientation();
        initTheme();
        super.onCreate(savedInstanceState);
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
            // 注册ButterKnife
            ButterKnife.bind(this);
        }

        // Both back views set the animation flag and hide the keyboard for their window before
        // finishing.
        if (mBtnBack != null)
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsBackToFinish = true;
                    dismissInputSoft(v);
                    finish();
                }
            });
        if (mTvBack != null) {
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsBackToFinish = true;
                    dismissInputSoft(v);
                    finish();
                }
            });
        }
        if (mTvTitle != null && getTitleRes() != -1)
            mTvTitle.setText(getTitleRes());

        if (mTvTitle != null && !TextUtils.isEmpty(getTitleString()))
            mTvTitle.setText(getTitleString());

        initViews();
        if (isSlideToFinish()) {
            // The swipe container is inflated from R.layout.base with no parent and then attached
            // around this activity's content.
            SwipeBackLayout mViewSwipeBack = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                    R.layout.base, null);
            mViewSwipeBack.attachToActivity(this);
        }

        mDialogUtils = DialogUtils.getInstance(this);

        // The action is fetched after views and dialogs exist, so its onCreate can use them.
        mAction = getAction();
        if (mAction != null) {
            mAction.onCreate();
        }
        IntentFilter mFinishResetFilter = new IntentFilter(ACTION_FINISH);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mFinishReceiver, mFinishResetFilter);
        ActivityManagerUtils

                .getInstance().addActivity(this);
    }

    /**
     * Created with the object, so it already exists when onCreate registers it.
     */
    public BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH.equals(intent.getAction()))
                finish();
        }
    };
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    protected void setSoftInputMode() {
        // The window resizes for the keyboard, and the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Only the first activity reads preferences; after that the static value is used. For example,
     * a stored 1 turns night mode on, and any value other than THEME does the same.
     */
    protected void initTheme() {
        if (theme == -1)
            theme = SpUtils.getDefault(this).getInt("KEY_THEME", BaseActivity.THEME);
        if (theme == THEME) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mAction != null) {
            mAction.onRestart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen visible before the action's onStart, so loading dialogs requested there
        // can show.
        mIsVisible = true;
        if (mAction != null) {
            mAction.onStart();
        }
        if (hasLogined()) {
            checkCollectionLoginInfo();
        }
    }

    @Override
    protected void onResume() {
        // Both session tracking and analytics need the "sp_privacy" agreement; analytics also
        // needs the "umengReport" preference.
        Boolean agreed = SPSaveData.getValue(this, "sp_privacy", false);
        if (agreed) {
            Session.onResume(this);
        }
        super.onResume();
        if (agreed)
            if (SpUtils.getDefault(this).getBoolean("umengReport"))
                MobclickAgent.onResume(this);

        if (mAction != null) {
            mAction.onResume();
        }
        // A pending sign-out notice set on the application opens the dialog here; onPause clears
        // the flag, so the notice is shown on one resume only.
        if (AQSHApplication.haveReciverUnLogin) {
            openDialogUnLogin();
        }

    }



    @Override
    protected void onPause() {
        Boolean agreed = SPSaveData.getValue(this, "sp_privacy", false);
        if (agreed) {
            Session.onPause(this);
        }
        super.onPause();
        // Reset after every pause so the same notice does not reopen on the next resume.
        AQSHApplication

                .haveReciverUnLogin = false;
        if (agreed)
            if (SpUtils.getDefault(this).getBoolean("umengReport"))
                MobclickAgent.onPause(this);
        if (mAction != null) {
            mAction.onPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsVisible = false;
        if (mAction != null) {
            mAction.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The action is torn down first, then bindings, the finish receiver, dialogs and the
        // registry entry; super.onDestroy runs last.
        if (mAction != null) {
            mAction.onDestroy();
        }
        // 解除ButterKnife注册
        ButterKnife.unbind(this);
        AccessUtils.endEdit(this);
        unregisterReceiver(mFinishReceiver);
        closeLoadingMsg();
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAction != null) {
            mAction.onActivityResult(requestCode, resultCode, data);
        }
        // The result goes only to the first fragment that is both added and visible; the break
        // stops it reaching any other.
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        if (frags != null && !frags.isEmpty()) {
            for (Fragment f : frags) {
                if (f != null && f.isAdded() && f.isVisible()) {
                    f.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        }
    }

    @Override
    public boolean open(String routerUrlPattern) {
        // Every router call passes the application's router callback.
        return Routers.open(this, routerUrlPattern, getApp().provideRouterCallback());
    }

    @Override
    public boolean open(Uri routerUrl) {
        return Routers.open(this, routerUrl, getApp().provideRouterCallback());
    }

    @Override
    public boolean openForResult(String routerUrlPattern, int requestCode) {
        return Routers.openForResult(this, routerUrlPattern, requestCode, getApp().provideRouterCallback());
    }

    @Override
    public boolean openForResult(Uri routerUrl, int requestCode) {
        return Routers.openForResult(this, routerUrl, requestCode, getApp().provideRouterCallback());
    }


    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Returns the index of the first ad whose id is greater than advId, or 0 if none is. For
     * example, ids [3, 5, 9] with advId 5 give 2, while advId 9 gives 0, back at the start. An
     * empty list also gives 0.
     */
    public int getChooseAdv(int advId, List<AdvertisementNew> advertentList) {
        int index = 0;
        for (int i = 0; i < advertentList.size(); i++) {
            if (advId < advertentList.get(i).id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 检查是否需要上报本地信息
     * 距上次登录时间超过设定的小时数（默认24小时）时，发送上报事件
     */
    private void checkCollectionLoginInfo() {
        if(!mCollectioning){
            SpUtils spUtils = SpUtils.getDefault(this);
            // 获取上次更新的时间，如果从未更新的话，默认是-1
            long start_time = spUtils.getLong("START_LOGIN_TIME"+getApp().getUser_2().id, -1);
            // Hours between reports, 24 by default: 24 * 3600 * 1000 = 86,400,000 ms. Math.abs
            // means a saved time in the future is measured by its distance too.
            int timeout = spUtils.getInt("phoneinfo", 24);
            boolean canUpdateToNet = false;
            try {
                long delta = Math.abs(start_time - System.currentTimeMillis());
                // 当前时间与上次更新时间之差
                if (delta >= timeout * 3600 * 1000) {
                    // 差值大于了timeout
                    canUpdateToNet = true;
                }
            } catch (Exception e) {
                LogUtils.log(e);
            }

            try {
                if (canUpdateToNet) {
                    // 发送RXBUS事件，通知收集手机信息
                    LogUtils.log("---------发送收集手机信息事件----------");
                    RxBus.getInstance().post(new CollectionEvent(CollectionEvent.CODE_REQUEST_PHONE_INFO));

                } else
                {
                    LogUtils.log("---------跳过发送收集手机信息事件----------");
                }
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }else {
            LogUtils.log("---------跳过发送收集手机信息事件----------");
        }
    }
    /**
     * Hides the keyboard for the window of the given view; the back buttons call this before
     * finish.
     */
    protected void dismissInputSoft(View view) {
       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down events are checked; a rapid one is consumed and never reaches any view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //判断是否是快速点击
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * lastClickTime is updated on every call, even when true is returned. For taps at 0, 250 and
     * 600 ms after a long gap, the first passes, the second is blocked (250 ≤ 300) and the third
     * passes (350 > 300).
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= DEFAULT_TIME) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * "xs" sends once unless the boolean preference for key plus user id is true; "rc" sends when
     * today's day of the month differs from the int stored under key plus user id; any other score
     * sends nothing. This method reads those preferences but never writes them.
     */
    public void upLoadGetScore(String score, String key, SignTaskItem scoreTaskItem, List<DevicePosition> positions, Map<String, SgAddress> addresses) {
        if ("xs".equals(score)) {
            if (!SpUtils.getDefault(this).getBoolean(key + getApp().getUser_2().id)) {
                ScoreTaskEvent.sendUploadSocreEvent(score, scoreTaskItem.t + "", scoreTaskItem.score, positions, addresses);
            } else {
                LogUtils.log("基础任务已上报过");
            }
        } else if ("rc".equals(score)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            int cur_date = cal.get(Calendar.DATE);
            int date = SpUtils.getDefault(this).getInt(key + getApp().getUser_2().id);
            // Only the day-of-month number is compared: if today is the 14th and 14 is stored, the
            // report is skipped.
            if (cur_date != date) {
                ScoreTaskEvent.sendUploadSocreEvent(score, scoreTaskItem.t + "", scoreTaskItem.score, positions, addresses);
            } else {
                LogUtils.log("日常已上报过" + scoreTaskItem.t);
            }
        }
    }
    @Override
    public void showNotSpeakDialog(){
      SgDialog sgDialog= SgAlertDialog.newInstance(getString(R.string.not_speak), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open("SecurityGuard://feedback");
            }
        });
        sgDialog.setCancelText(R.string.i_know);
        sgDialog.setEnsureText(R.string.contact_service);
        sgDialog.setEnsureTextColor(R.color.textBlack);
        sgDialog.setCancelTextColor(R.color.textBlack);
        sgDialog.show(getSupportFragmentManager(),null);
    }
}
