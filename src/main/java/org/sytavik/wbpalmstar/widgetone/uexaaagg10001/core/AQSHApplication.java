/*
 * Application singleton that starts background services and third-party SDKs once the privacy flag
 * is set, then acts as the in-memory session store for the user, device list, current device,
 * session id, adverts and baby profiles. Each value is loaded lazily from SpUtils preferences or
 * the local model modules on first access, then cached in one CacheData until a setter or
 * clearCache replaces it. RxBus device-change and download events trigger loadBabyInfo, which
 * rebuilds the baby profile list off the main thread. A login timeout schedules a delayed logout
 * that finishes every tracked activity and opens the login route.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rtc.RongRTCEngine;

import com.activeandroid.ActiveAndroid;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.Routers;
import com.huawei.android.hms.agent.HMSAgent;
import com.iflytek.cloud.SpeechUtility;
import com.microquation.linkedme.android.LinkedME;
import com.lanlerio.im.AppStateMonitor;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.library.app.IAPP;
import com.lanlerio.model.entity.AdvertisementNew;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.AdvertisementModuleNew;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.BaseUrl;
import com.lanlerio.securitysdk.net.RequestConfig;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.OSHelperUtils;
import com.lanlerio.util.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.CollectionService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.CoreService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.RxBusService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Player;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SPSaveData;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.crash.Cockroach;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AQSHApplication extends Application implements IAPP {
    public static boolean haveReciverUnLogin = false;

    /**
     * Assigned only inside initApplicationonCreate, so get() returns null until that method has
     * run.
     */
    private static AQSHApplication _instance;
    public static Player player;

    public static AQSHApplication get() {
        return _instance;
    }

    /**
     * Static so that onTerminate can unregister the same callbacks instance that
     * initApplicationonCreate registered.
     */
    private static BaseActivityLifecycleCallbacks sActivityLifecycleCallbacks;

    /**
     * -1 means the login type has not yet been read from preferences; the first getLoginType call
     * loads it and caches it.
     */
    private int mLoginType = -1;
    /**
     * -1001 plays the same not-yet-loaded role for getLoginStatus.
     */
    private int mLoginStatus = -1001;
    private CacheData _cache;
    /**
     * Baby profiles for the user's devices. loadBabyInfo replaces the whole list on the main
     * thread, and getBabyInfo searches it.
     */
    private final List<BabyInfo> mBabyInfoList = new ArrayList<>();


    /**
     * Clears the player's listeners before dropping the static reference, and does nothing more
     * when no player exists.
     */
    public static void clearPlayer() {
        if (player != null) {
            player.clearListener();
        }
        player = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The base endpoints are assigned before the privacy check, so they are set on every
        // launch, even when the rest of the setup is deferred.
        BaseUrl.DEFAULT_URL = "https://api.example:8093";
        BaseUrl.DEFAULT_COLLECTION_URL = "https://api.example:13600";
        BaseUrl.BIND_USER_URL = "https://api.example:8097";
        BaseUrl.Mall_BASE_URL = "https://mall.example";

        // 仅在隐私协议已同意后初始化
        boolean queryCache = SPSaveData.getValue(this, "sp_privacy", false);
        // Without consent nothing below is initialized: no services, SDKs or RxBus subscriptions
        // exist and _instance stays null until initApplicationonCreate is called.
        if(queryCache){
            initApplicationonCreate();
        }

    }

    /**
     * Has no guard against repeats, so each call restarts the services, re-initializes the SDKs
     * and adds another pair of RxBus subscriptions.
     */
    public  void  initApplicationonCreate(){
        installCockroach();
        //联网推广api
        LinkedME.getInstance(this);
        //false为lazy initialization（懒加载），即调用getImmediate时候进行初始化。true则相反。
        LinkedME.getInstance().setImmediate(false);
        ActiveAndroid.initialize(this);
        ActiveAndroid.setLoggingEnabled(false);
        startService(new Intent(this, RxBusService.class));//初始化RxBus
        startService(new Intent(this, NotifyReceiver.NotifyService.class));
        CoreService.setDebug(true);
        CoreService.actionStart(this);

        LogUtils.setDebuggable(false);
        SecuritySDK.setDEBUG(false);

        SpeechUtility.createUtility(this, "");
        //启动文件上传service
        startService(new Intent(this, CollectionService.class));
        // The timestamps logged between these steps give a rough measure of how long each setup
        // stage takes.
        LogUtils.log(System.currentTimeMillis());

        LogUtils.log(System.currentTimeMillis());
        // From this point get() returns this instance. The services started above were launched
        // before it was set.
        _instance = this;

        SecuritySDK.init(this);
        WeChatOAuth.getApi(this);
        LogUtils.log(System.currentTimeMillis());

        SpUtils spUtils = SpUtils.getDefault(this);
        // The first-use time is reset on first launch, and again on every launch while
        // HAVE_GIVE_FIVE_STAR_VERSION is below 10. getUser_2() never returns null, so with no user
        // the key becomes "HAVE_GIVE_FIVE_STAR0".
        if (spUtils.getInt("RECORD_FIRST_TIME") == 0 || spUtils.getInt("HAVE_GIVE_FIVE_STAR_VERSION", 0) < 10) {
            spUtils.putLong("FIRST_USE_TIME", System.currentTimeMillis());
            spUtils.putInt("RECORD_FIRST_TIME", 1);
            spUtils.putBoolean("HAVE_GIVE_FIVE_STAR" + getUser_2().id, false);
        }
        ImageLoaderUtils.getInstance().init(this);
        registerActivityLifecycleCallbacks(sActivityLifecycleCallbacks = new BaseActivityLifecycleCallbacks(this));
        // Reloads the baby profiles whenever a download-response BabyInfoEvent arrives; the filter
        // drops every other event code.
        RxBus.getInstance().toObserverable(BabyInfoEvent.class).filter(new Func1<BabyInfoEvent, Boolean>() {
            @Override
            public Boolean call(BabyInfoEvent babyInfoEvent) {
                return babyInfoEvent.code == BabyInfoEvent.CODE_DOWNLOAD_RESPONSE;
            }
        }).subscribe(new BaseSubscriber<BabyInfoEvent>() {
            @Override
            public void onNext(BabyInfoEvent babyInfoEvent) {
                super.onNext(babyInfoEvent);
                loadBabyInfo();
            }
        });

        // A device-change event also triggers a reload, because profiles are looked up for each
        // device in the cached device list.
        RxBus.getInstance().toObserverable(DeviceEvent.class).filter(new Func1<DeviceEvent, Boolean>() {
            @Override
            public Boolean call(DeviceEvent deviceEvent) {
                return deviceEvent.code == DeviceEvent.CODE_DEVICE_CHANGED;
            }
        }).subscribe(new BaseSubscriber<DeviceEvent>() {
            @Override
            public void onNext(DeviceEvent deviceEvent) {
                super.onNext(deviceEvent);
                loadBabyInfo();
            }
        });

        xiaoMiPushLog();
        registerHuaWeiPush();

        RequestConfig.init(this);// android sdk 初始化网络请求
        VideoConfig.init(this);

        //init rtc sdk
        RongRTCEngine.init(getApplicationContext(), "");
        AppStateMonitor monitor = new AppStateMonitor();
        registerActivityLifecycleCallbacks(monitor);
    }
    public void installCockroach() {
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // Reporting is posted to the main looper, so it runs on the main thread no matter
                // which thread failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any Throwable raised while logging or reporting is caught and dropped,
                        // so the handler itself never throws.
                        try {
                            Log.d("Cockroach", thread + "\n" + throwable.toString());
                            throwable.printStackTrace();

                            MobclickAgent.reportError(AQSHApplication.this, throwable);//友盟

                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });
    }

    public void uninstallCockroach() {
        Cockroach.uninstall();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Closes the ActiveAndroid database and removes the lifecycle callbacks that
        // initApplicationonCreate registered.
        ActiveAndroid.dispose();
        unregisterActivityLifecycleCallbacks(sActivityLifecycleCallbacks);
        LogUtils.log("--------end--------");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.log("--------end--------");
    }

    /**
     * Double-checked creation: the unlocked test skips the monitor once the cache exists, and the
     * locked retest stops two threads from each creating a cache.
     */
    public CacheData getCache() {
        if (_cache == null) {
            synchronized (this) {
                if (_cache == null)
                    _cache = new CacheData();
            }
        }
        return _cache;
    }

    /**
     * Holds per-process session state. Every field starts null and is filled either lazily by its
     * getter or directly by its setter.
     */
    private class CacheData {
        private String sessionId;
        public User user;
        public List<Device> deviceList;
        public Device currentDevice;
    }

    /**
     * Loads the user once and caches it. LOGIN_TYPE 2 looks up the WeChat login name and, when no
     * local record exists, builds a User with id 0 from the stored WeChat name and head image.
     * Type 1 and every other type look up the ACCOUNT name. A failed lookup ends as an empty User,
     * so the result is never null.
     */
    @Override
    public User getUser_2() {
        LogUtils.i("getUser");
        CacheData cache = getCache();
        if (cache.user == null) {
            SpUtils spUtils = SpUtils.getDefault(this);
            int loginType = spUtils.getInt("LOGIN_TYPE");
            if (loginType == 1) {
                String loginName = spUtils.getString("ACCOUNT", "");
                cache.user = new UserModule().queryByLoginname(loginName);
            } else if (loginType == 2) {
                LogUtils.i("------------微信登录--------------");
                String loginName = spUtils.getString("WX_LOGIN_NAME", "");
                LogUtils.i("loginname=" + loginName);
                cache.user = new UserModule().queryByLoginname(loginName);
                if (cache.user == null) {//自己App没有帐户，相当于新注册用户登录
                    LogUtils.i("微信登录用户为null");
                    cache.user = new User();//新创建用户
                    cache.user.loginname = spUtils.getString("WX_LOGIN_NAME", "");
                    cache.user.upload_time = "0";
                    cache.user.path = spUtils.getString("WX_HEADIMGURL", null);
                    cache.user.id = 0;
                }
            } else {
                String loginName = spUtils.getString("ACCOUNT", "");
                cache.user = new UserModule().queryByLoginname(loginName);
            }

            if (cache.user == null) {
                cache.user = new User();
            }
        }
        return cache.user;
    }

    /**
     * Replaces only the cached user and persists nothing. Passing null makes the next getUser_2
     * call reload the user from preferences.
     */
    public void setUser(User user) {
        if (user != null) {
            LogUtils.i("user.id=" + user.id);
        }
        getCache().user = user;
    }

    /**
     * Resolves the current device once. The stored CURRENT_DID, or the user's did when that is
     * empty, is matched against getDeviceList(). Example: CURRENT_DID empty, user.did "A" and
     * devices [B, A] selects A. A match goes through setCurrentDevice, so it is persisted again
     * and the broadcast and DeviceEvent fire. With no match, an unsaved placeholder with empty ids
     * is cached and nothing is sent.
     */
    @Override
    public Device getCurrentDevice() {

        CacheData cache = getCache();
        if (cache.currentDevice == null) {

            String curDid = SpUtils.getDefault(this).getString("CURRENT_DID", "");
            if (TextUtils.isEmpty(curDid))
                curDid = getUser_2().did == null ? "" : getUser_2().did;

            List<Device> devices = getDeviceList();
            for (Device device : devices) {
                if (curDid.equals(device.getDid())) {
                    setCurrentDevice(device);
                    break;
                }
            }
            if (cache.currentDevice == null) {
                cache.currentDevice = new Device();
                cache.currentDevice.did = "";
                cache.currentDevice.model = "g36";
                cache.currentDevice.nickname = "";
                cache.currentDevice.didId = "";
                cache.currentDevice.role = "";
            }
        }
        return cache.currentDevice;
    }

    /**
     * Order of steps: update the cache, broadcast, persist, then post the RxBus event. A null
     * device clears the cache and still notifies, but leaves CURRENT_DID in preferences, so the
     * next getCurrentDevice can resolve the same device again.
     */
    public void setCurrentDevice(Device device) {
        getCache().currentDevice = device;
        sendBroadcast(new Intent("com.mirovan.guanailiao.ACTION_CURRENT_DEVICE_CHANGED"));
        if (device != null)
            SpUtils.getDefault(this).putString("CURRENT_DID", device.getDid());
        DeviceEvent.sendCurrentDeviceChangedEvent();
    }

    /**
     * Queries the devices for getUser_2().id once under the lock and keeps them until
     * setDeviceList or clearCache replaces the list.
     */
    public List<Device> getDeviceList() {
        CacheData cache = getCache();
        if (cache.deviceList == null) {
            synchronized (this) {
                if (cache.deviceList == null) {
                    cache.deviceList = new DeviceModule().queryByUid(getUser_2().id);
                }
            }
        }
        return cache.deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        getCache().deviceList = deviceList;
    }

    /**
     * An empty cached id counts as unloaded, so preferences are read again on each call until a
     * non-empty id is stored.
     */
    public String getSessionId() {
        CacheData cache = getCache();
        if (TextUtils.isEmpty(cache.sessionId)) {
            cache.sessionId = SpUtils.getDefault(this).getString("session_id", "");
        }
        return cache.sessionId;
    }

    /**
     * Keeps the cache, preferences and SecuritySDK in step: all three receive the same value, even
     * when it is null or empty.
     */
    public void setSessionId(String sessionId) {
        getCache().sessionId = sessionId;
        SpUtils.getDefault(this).putString("session_id", sessionId);
        SecuritySDK.setSid(sessionId);
    }

    /**
     * Static and left alone by clearCache, so cached adverts persist across logouts until setmAdvs
     * replaces them.
     */
    private static List<AdvertisementNew> mAdvs;

    public void setmAdvs(List<AdvertisementNew> mAdvs) {
        this.mAdvs = mAdvs;
    }

    /**
     * getUser_2 and getCurrentDevice never return null, so in practice only mAdvs == null decides
     * whether to query adverts for the current device model. A null query result is not cached, so
     * the query runs again on the next call, and each such call returns a fresh empty list.
     */
    public List<AdvertisementNew> getAdvs() {
        if (mAdvs == null && getUser_2() != null && getCurrentDevice() != null) {
            mAdvs = new AdvertisementModuleNew().queryListByModel(getCurrentDevice().model);
        }
        return mAdvs == null ? new ArrayList<AdvertisementNew>() : mAdvs;
    }

    private Subscription mLoginTimeOutSubscription;

    /**
     * Debounces the logout: each call cancels the pending timer and starts a new 3-second one, so
     * a burst of timeouts logs out once, 3 seconds after the last of them.
     */
    public void onLoginTimeOutException(LoginTimeOutThrowable e) {
        if (mLoginTimeOutSubscription != null && !mLoginTimeOutSubscription.isUnsubscribed()) {
            mLoginTimeOutSubscription.unsubscribe();
        }
        mLoginTimeOutSubscription = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                LogUtils.log("----------login out-----------");
                NotifyReceiver.sendUnSubscribePushService(getBaseContext());
                exitAllActivities();
                Intent intent = Routers.resolve(getApplicationContext(), "SecurityGuard://login");
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity; CLEAR_TOP removes any activities above an existing
                // login instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CHECK_NOTICE_INFO",false);
                startActivity(intent);
            }
        });
    }

    /**
     * Pops and finishes each tracked activity, leaving the shared stack empty.
     */
    public void exitAllActivities() {
        Stack<Activity> mActivitiesQueue = BaseActivityLifecycleCallbacks.getActivitiesQueue();
        while (!mActivitiesQueue.isEmpty()) {
            Activity activity = mActivitiesQueue.pop();
            activity.finish();
        }
    }

    /**
     * Clears the device list, current device and user, so each getter reloads from storage on its
     * next use. setCurrentDevice(null) still sends its broadcast and event. The session id, login
     * type, login status and adverts are left as they are.
     */
    public void clearCache() {
        setDeviceList(null);
        setCurrentDevice(null);
        setUser(null);
    }

    /**
     * Searches the cached list in order and returns null when no device has that did.
     */
    public Device getDevice(String did) {
        List<Device> deviceList = getDeviceList();
        for (Device device : deviceList) {
            if (device.did.equals(did)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Reads LOGIN_TYPE once. setLoginType changes only the in-memory value and writes nothing to
     * preferences.
     */
    public int getLoginType() {
        if (mLoginType == -1) {
            mLoginType = SpUtils.getDefault(this).getInt("LOGIN_TYPE");
        }
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    /**
     * Reads LOGIN_STATUS lazily in the same way, and setLoginStatus likewise does not persist its
     * value.
     */
    public int getLoginStatus() {
        if (mLoginStatus == -1001) {
            mLoginStatus = SpUtils.getDefault(this).getInt("LOGIN_STATUS");
        }
        return mLoginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        mLoginStatus = loginStatus;
    }

    private Subscription mLoadBabyInfoListDisposable;

    /**
     * Cancels any load still running, then reads the user on the caller's thread, because
     * Observable.just takes its value at once. It builds the list on the io scheduler and swaps it
     * into mBabyInfoList on the main thread. Devices with no stored profile are skipped, so two
     * devices with one profile give a one-element list. On error the previous list stays
     * unchanged.
     */
    private void loadBabyInfo() {
        LogUtils.log("---------------重新加载宝贝资料---------------");
        if (mLoadBabyInfoListDisposable != null && !mLoadBabyInfoListDisposable.isUnsubscribed()) {
            mLoadBabyInfoListDisposable.unsubscribe();
        }
        mLoadBabyInfoListDisposable = Observable.just(getUser_2()).map(new Func1<User, List<BabyInfo>>() {
            @Override
            public List<BabyInfo> call(User user) {
                LogUtils.log("---------加载宝贝资料-------" + user.id);
                List<BabyInfo> babyInfoList = new ArrayList<>(getDeviceList().size());
                BabyInfoModule babyInfoModule = new BabyInfoModule();
                for (Device device : getDeviceList()) {
                    BabyInfo babyInfo = babyInfoModule.queryByDid(device.did);
                    if (babyInfo != null) {
                        babyInfoList.add(babyInfo);
                    }
                }
                return babyInfoList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<BabyInfo>>() {
            @Override
            public void onNext(List<BabyInfo> babyInfos) {
                super.onNext(babyInfos);
                LogUtils.log("---------加载宝贝资料成功-------");
                LogUtils.log(babyInfos);
                mBabyInfoList.clear();
                if (babyInfos != null) {
                    mBabyInfoList.addAll(babyInfos);
                }
                // The event is sent only after the list has been replaced, so its listeners see
                // the new profiles.
                BabyInfoEvent.sendHeadImgUpdatedEvent();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.log("---------加载宝贝资料失败-------");
                LogUtils.log(e);
            }
        });
    }


    /**
     * did must be non-null because equals is called on it. Returns null when the latest completed
     * load found no profile for that device, or when no load has completed yet.
     */
    public BabyInfo getBabyInfo(String did) {
        for (BabyInfo babyInfo : mBabyInfoList) {
            if (did.equals(babyInfo.did)) {
                return babyInfo;
            }
        }
        return null;
    }

    /**
     * Only publishes an update request through DeviceEvent and changes no cached state here.
     */
    public void resetDeviceInfo(String did) {
        DeviceEvent.sendUpdateDeviceInfo(did);
    }

    public RouterCallback provideRouterCallback() {
        return null;
    }

    /**
     * 关闭小米推送文件日志
     */
    private void xiaoMiPushLog() {
        Logger.disablePushFileLog(this);
    }

    /**
     * Forwards push SDK log lines to LogUtils debug output. log(String, Throwable) calls
     * t.toString(), so it needs a non-null throwable.
     */
    LoggerInterface newLogger = new LoggerInterface() {

        @Override
        public void setTag(String s) {
            // ignore
        }

        @Override
        public void log(String content, Throwable t) {
            LogUtils.d("content = " + content + ", t = " + t.toString());
        }

        @Override
        public void log(String content) {
            LogUtils.d("content = " + content);
        }
    };

    /**
     * HMS push is initialized only on EMUI devices; other devices skip it.
     */
    private void registerHuaWeiPush() {
        if (OSHelperUtils.isHuaWeiEMUI()) {
            HMSAgent.init(this);
        }
    }
}
