/*
 * Observes every activity in the application to keep a shared stack of live activities, from
 * creation to destruction. The top of that stack is the most recently created activity that is
 * still alive. While a BaseActivity is resumed, one push broadcast receiver is registered for it.
 * That receiver handles authorization requests, approval results and forced-logout notices, and
 * shows its dialogs on the top of the stack. When a logged-in activity starts, the class decides
 * from stored timestamps whether phone-info collection is due and, if so, posts an RxBus event. A
 * flag that is set on stop and cleared on create, pause and destroy tells whether a start follows
 * a return from the background. The class also caches an advertisement list, reloads it on a bus
 * event, and keeps per-activity timers that report ad show counts.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.Advertise2Event;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.CollectionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.AccountManagerFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.AccountApplyTipFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.AdvertisementUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UnLoginUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.AdvertisementActionModule;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

    private final static boolean DEBUG = false;

    //保存Activity的任务栈
    private static final Stack<Activity> sActivityQueue = new Stack<>();

    public AQSHApplication app;

    /**
     * Weak keys let an entry drop once its activity is garbage-collected; the map is static, so
     * all instances share it.
     */
    private static WeakHashMap<Context, Subscription> sAdvertisementDisposable = new WeakHashMap<>(10);

    /**
     * Replaced as a whole on each load, never merged.
     */
    private final List<Advertise2> mAdvertise2 = new ArrayList<>(5);

    public BaseActivityLifecycleCallbacks(AQSHApplication app) {
        this.app = app;

        // The first load runs at construction; later loads run only for Advertise2Event values
        // whose code is CODE_NOTIFY_UPDATED.
        loadedAdvertise2();

        //注册刷新广告事件
        RxBus.getInstance().toObserverable(Advertise2Event.class)
                .filter(new Func1<Advertise2Event, Boolean>() {
                    @Override
                    public Boolean call(Advertise2Event refreshAdvertiseEvent) {
                        return refreshAdvertiseEvent.code == Advertise2Event.CODE_NOTIFY_UPDATED;
                    }
                })
                .subscribe(new BaseSubscriber<Advertise2Event>() {
                    @Override
                    public void onNext(Advertise2Event refreshAdvertiseEvent) {
                        super.onNext(refreshAdvertiseEvent);
                        loadedAdvertise2();
                    }
                });
    }

    /**
     * Works only for BaseActivity contexts. With reportDelay > 0, a timer fires after that many
     * seconds: if the activity is still visible, nothing is counted; otherwise the ad's show count
     * is saved. For example, reportDelay 3 checks after 3 s. The timer is stored under the context
     * so removeAdvertisement can cancel it.
     */
    public static void addAdvertisement(final Context context, final Advertise2 advertise2, int reportDelay) {
        if (context instanceof BaseActivity) {
            if (reportDelay > 0) {
                sAdvertisementDisposable.put(context, Observable
                        .timer(reportDelay, TimeUnit.SECONDS)
                        .subscribe(new BaseSubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                super.onNext(aLong);
                                BaseActivity activity = (BaseActivity) context;
                                if (activity.isVisible()) {
                                    LogUtils.i("------------广告未成功打开-------------");
                                } else {
                                    LogUtils.i("------------添加广告点击事件-------------");
                                    AdvertisementUtils.saveLocalAdvShowCount(advertise2);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtils.i("------------添加广告失败-----------");
                            }
                        }));
            } else {
                LogUtils.i("------------添加广告点击事件-------------");
                // A delay of zero or less counts the show at once.
                AdvertisementUtils.saveLocalAdvShowCount(advertise2);
            }
        } else {
            LogUtils.i("---------------广告只能在BaseActivity中打开---------------");
        }
    }

    public static void removeAdvertisement(final Context context) {
        // remove() yields null when no timer was stored for this context, and nothing is cancelled
        // then.
        Subscription disposable = sAdvertisementDisposable.remove(context);
        if (disposable != null && !disposable.isUnsubscribed()) {
            LogUtils.i("-------------移除广告点击上报事件-------------");
            disposable.unsubscribe();
        }
    }

    private void loadedAdvertise2() {
        // The load runs on the io scheduler and results arrive on the main thread, so mAdvertise2
        // is only changed on the main thread.
        AdvertisementActionModule.loadAdvertise2(7, 7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Advertise2>>() {
                    @Override
                    public void onNext(List<Advertise2> list) {
                        super.onNext(list);
                        // Clearing before adding means a null or empty result leaves the cache
                        // empty instead of stale.
                        mAdvertise2.clear();
                        if (list != null && !list.isEmpty()) {
                            mAdvertise2.addAll(list);
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivityQueue.push(activity);
        printLog(activity.getClass().getSimpleName() + " onActivityCreated");
        if(activity instanceof BaseActivity) {
            // A newly created activity counts as an in-app navigation, so the next start must not
            // be treated as a return from the background.
            mShowDialogAdv = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        printLog(activity.getClass().getSimpleName() + " onActivityStarted");
        if (activity instanceof IBaseActivity) {//只有activity继承于BaseActivity才收集手机信息
            boolean isCollectioning = false;//采集中（没采集完毕但是还在采集中）
            BaseActivity baseActivity = (BaseActivity) activity;

            // Collection is skipped while an earlier collection is still running or when no user
            // is logged in.
            isCollectioning = baseActivity.mCollectioning;
            if (!isCollectioning && baseActivity.hasLogined()) {
                SpUtils spUtils = SpUtils.getDefault(app.getApplicationContext());
                //用于判断是否需要采集手机信息的起始时间
                long prevTime = spUtils.getLong("START_LOGIN_TIME" + baseActivity.getApp().getUser_2().id, -1);
                boolean needCollect = false;

                // Interval in hours, default 24.
                int phone_info_hour_time = spUtils.getInt("phoneinfo", 24);
                try {
                    // abs() also treats a stored time in the future as elapsed distance.
                    long time = Math.abs(prevTime - System.currentTimeMillis());

                    //如果当前访问的时间间隔起始时间  大于 等于规定的时间差  则可以采集手机信息
                    if (time >= phone_info_hour_time * 60 * 60 * 1000) {
                        needCollect = true;
                    }

                } catch (Exception e) {
                    LogUtils.log(e);
                }
                try {
                    if (needCollect) {
                        //发送采集手机信息事件
                        LogUtils.log("---------发送收集手机信息事件----------");
                        // Only posts the request; subscribers on RxBus do the actual collecting.
                        RxBus.getInstance().post(new CollectionEvent(CollectionEvent.CODE_REQUEST_PHONE_INFO));
                    }else{
                        LogUtils.log("---------跳过发送收集手机信息事件1----------");
                    }

                } catch (Exception e) {
                    LogUtils.log(e);
                }

            }else
            {
                LogUtils.log("---------跳过发送收集手机信息事件2----------");
            }

        }

        // True only if the last relevant callback was a stop with no create, pause or destroy
        // after it. That happens when the app returns from the background, not during an in-app
        // switch, which would have paused the old activity and created or started the new one
        // first.
        if (mShowDialogAdv) {
            printLog("-----------APP从后台启动，可以显示弹窗广告------------");
            NotifyReceiver.resubscribePushService(activity);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            printLog("-----------APP内部跳转，不可以显示弹窗广告------------");
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        printLog(activity.getClass().getSimpleName() + " onActivityResumed");
        if (activity instanceof BaseActivity) {
            // Registered on every resume of a BaseActivity and unregistered in onActivityPaused,
            // so only the foreground activity receives push broadcasts.
            registerPushEvent(activity);

            //冲突处理
            if(AQSHApplication.haveReciverUnLogin)
            {
                LogUtils.i("AQSHApplication.haveReciverUnLogin=true");

                try {
                    Activity curActivity = sActivityQueue.peek();
                    if((curActivity instanceof  BaseActivity) &&((BaseActivity) curActivity).hasLogined()) {
                        UnLoginUtils.openDialogUnLogin(activity, curActivity);
                    }
                } catch (Exception e) {
                    LogUtils.i(e.toString());
                }
            }

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        printLog(activity.getClass().getSimpleName() + " onActivityPaused");
        unregisterPushEvent(activity);
        // Pausing clears the background flag, so only a later stop with no create, pause or
        // destroy after it can set it again.
        mShowDialogAdv = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        printLog(activity.getClass().getSimpleName() + " onActivityStopped");
        // Stop marks a possible trip to the background; the next onActivityStarted reads it.
        mShowDialogAdv = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        printLog(activity.getClass().getSimpleName() + " onActivitySaveInstanceState");
    }

    private boolean mShowDialogAdv = false;

    private void showDialogAdv(Activity activity, Advertise2 dialogAdv) {
    }

    private void showBaiduDialogAdv(Activity activity) {
    }

    private void showGDTDialogAdv(Activity activity) {
    }

    private void updateDialogAdvBtnState(Activity activity, TextView countdownView, int seconds) {
        // Cancels any running countdown before starting a new one, so only one ticker updates a
        // countdown view.
        if (mDisposableShowAdvertisement != null && !mDisposableShowAdvertisement.isUnsubscribed()) {
            mDisposableShowAdvertisement.unsubscribe();
        }
        mOpenAdvDialogTime = System.currentTimeMillis();
        // Ticks every second starting immediately, on the main thread. showTime is the seconds
        // argument; 0 reads the stored "appadshow" value (default 5), and a result of 0 or less
        // falls back to 5. passTime is the whole seconds still left: with 5 s and 2,300 ms elapsed
        // it shows 3, and at 5,000 ms it reaches 0 and closes the ad.
        mDisposableShowAdvertisement = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        int defaultTime = 5;
                        int showTime = seconds;
                        if (showTime == 0) {
                            showTime = SpUtils.getDefault(activity).getInt("appadshow", defaultTime);
                        }
                        if (showTime <= 0) {
                            showTime = defaultTime;
                        }
                        long tmp = showTime;
                        long passTime = tmp - (System.currentTimeMillis() - mOpenAdvDialogTime) / 1000;
                        // Guards against clock jumps: if the elapsed time goes negative or the
                        // remainder falls out of range, the countdown restarts from the full
                        // showTime.
                        if (Math.abs(passTime) > tmp) {
                            passTime = tmp;
                            mOpenAdvDialogTime = System.currentTimeMillis() - tmp;
                        }
                        if (passTime <= 0) {
                            closeAdv();
                        } else {
                            countdownView.setText(String.format(Locale.getDefault(), activity.getString(R.string.adv_pass_time), passTime));
                        }
                    }
                });
    }

    private Dialog mDialog;
    private AccountManagerFragment mAuthorityDialog;

    /**
     * Exceptions from dismiss() are swallowed, and the countdown ticker is stopped in either case.
     */
    private void closeAdv() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                //保护性处理
            }
        }
        if (mDisposableShowAdvertisement != null && !mDisposableShowAdvertisement.isUnsubscribed()) {
            mDisposableShowAdvertisement.unsubscribe();
        }
    }


    /**
     * Returns the live stack itself, so any change a caller makes alters this class's tracking.
     */
    public static Stack<Activity> getActivitiesQueue() {
        return sActivityQueue;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        printLog(activity.getClass().getSimpleName() + " onActivityDestroyed");
        // Cancels a pending ad-report timer so it cannot fire for a destroyed activity.
        removeAdvertisement(activity);
        if (sActivityQueue.remove(activity)) {
            printLog(activity.getClass().getSimpleName() + "移除");
        }
        mShowDialogAdv = false;
    }

    private void printLog(Object object) {
    }

    //==================================Push==========================

    private BroadcastReceiver mPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("action=" + intent.getAction());
            String data = intent.getStringExtra(NotifyReceiver.NotifyService.getMsgDataKey());
            try {
                Notify notify = GsonUtil.jsonString2Obj(data, Notify.class);
                List<Notify.Message> messageList = notify.messageList;

                Notify.MessageBody bodyObj = GsonUtil.jsonString2Obj(messageList.get(0).body, Notify.MessageBody.class);

                if (bodyObj.type == PushEvent.MESSAGE_TYPE_APPLY_FOR_AUTHORIZATION) {
                    LogUtils.log("-------------当前页面查询辅管理员申请--------------");
                    findUserDeviceInfo();
                    // Aborting only works on an ordered broadcast; it keeps receivers of lower
                    // priority than the 500 set at registration from getting this message.
                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                } else if (bodyObj.type == PushEvent.MESSAGE_TYPE_PASSED_AUTHORIZATION) {
                    LogUtils.log("-------------当前页面，辅管理员通过，重新加载设备列表--------------");
                    if (!TextUtils.isEmpty(bodyObj.did)) {
                        int type = -1;
                        // Status 2, 3 and 4 map to tip types 0, 1 and 2; every other status shows
                        // no tip, but a device update is still sent whenever did is non-empty.
                        switch (bodyObj.status) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                type = 0;
                                break;
                            case 3:
                                type = 1;
                                break;
                            case 4:
                                type = 2;
                                break;
                            case 5:
                                break;
                        }
                        if (type != -1) {
                            Activity activity = sActivityQueue.peek();
                            if (activity != null && activity instanceof BaseActivity) {
                                AccountApplyTipFragment tipFragment = AccountApplyTipFragment.newInstance(type, bodyObj.nick_name);
                                tipFragment.show(((BaseActivity) activity).getSupportFragmentManager(),null);
                            }
                        }
                        DeviceEvent.sendUpdateDeviceInfo(bodyObj.did);
                    }
                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                } else if (bodyObj.type == PushEvent.MESSAGE_TYPE_UN_LOGIN_RESULT) {//下线通知
                    // Login type 2 ignores logout notices entirely.
                    if (app.getLoginType() == 2) {
                        LogUtils.i("------------------微信登录不处理下线通知----------------");
                        return;
                    }

                    Activity activity = sActivityQueue.peek();
                    // Stops when the top activity is a BaseActivity whose user is not logged in;
                    // there is no session left to end.
                    if (activity != null && activity instanceof BaseActivity && !((BaseActivity) activity).hasLogined()) {
                        LogUtils.i("-----------当前未在登陆页面------------");
                        return;
                    }
                    SpUtils spUtils = SpUtils.getDefault(activity);
                    long loginTime = spUtils.getLong("LOGIN_TIME");
                    //通知时间大于登录时间
                    if (bodyObj.t > loginTime) {

                        if (! SecuritySDK.getSid().equals(bodyObj.sid))
                        {
                            UnLoginUtils.openDialogUnLogin(context, activity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("---------------权限---------------");
            }
        }
    };

    private void registerPushEvent(Activity activity) {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(NotifyReceiver.NotifyService.getMsgAction());
        intentfilter.setPriority(500);
        // The permission from NotifyService limits which senders can deliver; priority 500 places
        // this receiver ahead of lower-priority receivers of the same ordered broadcast.
        activity.registerReceiver(mPushReceiver, intentfilter, NotifyReceiver.NotifyService.getMsgPermission(activity), null);
    }

    private void unregisterPushEvent(Activity activity) {
        //在没有注册的情况下，不允许出现反注册
        try {
            // Matches registration, which happens only for BaseActivity instances in
            // onActivityResumed.
            if(activity instanceof BaseActivity) {
                activity.unregisterReceiver(mPushReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Subscription mDisposableShowAdvertisement;

    private long mOpenAdvDialogTime;

    /********************************推送业务***********************************/

    /* 通过接口的方式，查询该账号下的所有设备 */
    private Subscription mDisposableAccountInfo;
    /**
     * Cancels any query still in flight so only the latest push result can open a dialog.
     */
    private void findUserDeviceInfo() {
        if (mDisposableAccountInfo != null && !mDisposableAccountInfo.isUnsubscribed()) {
            mDisposableAccountInfo.unsubscribe();
        }
        // app.getUser_2() is read when the chain is built, on the calling thread; only the SDK
        // request and mapping run on the io scheduler.
        mDisposableAccountInfo = Observable.just(app.getUser_2())
                .flatMap(new Func1<User, Observable<FindUserDeviceInfoResponse>>() {
                    @Override
                    public Observable<FindUserDeviceInfoResponse> call(User user) {
                        return SecuritySDK.new_findUserDeviceInfo(user.id, user.loginname, (byte) 1);
                    }
                })
                .map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
                    @Override
                    public List<UserDeviceInfo> call(FindUserDeviceInfoResponse response) {
                        // A non-success status maps to null rather than an empty list.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            return response.data;
                        } else {
                            return null;
                        }
                    }
                })
                .map(new Func1<List<UserDeviceInfo>, List<UserDeviceInfo>>() {
                    @Override
                    public List<UserDeviceInfo> call(List<UserDeviceInfo> data) {
                        List<UserDeviceInfo> userDeviceInfoList = new ArrayList<>(data.size());
                        for (UserDeviceInfo userDeviceInfo : data) {
                            // Keeps only devices with status 1.
                            if (userDeviceInfo.status == 1) {
                                userDeviceInfoList.add(userDeviceInfo);
                            }
                        }
                        return userDeviceInfoList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                    @Override
                    public void onNext(List<UserDeviceInfo> userDeviceInfos) {
                        super.onNext(userDeviceInfos);
                        // The dialog appears only when at least one such device exists and the top
                        // of the stack is a logged-in BaseActivity.
                        if (!userDeviceInfos.isEmpty()) {
                            Activity curActivity = sActivityQueue.peek();
                            if (curActivity != null && curActivity instanceof BaseActivity) {
                                BaseActivity baseActivity = (BaseActivity) curActivity;
                                if (baseActivity.hasLogined()) {
                                    baseActivity.showAuthorityDialog(userDeviceInfos);
                                }
                            }
                        }
                    }
                });
    }

    /********************************推送业务***********************************/
}
