/*
 * Keeps one MQTT connection alive in a background Android service and passes each received message
 * to a separately bound notification service over AIDL. Lifecycle callbacks, broadcast receivers
 * and an alarm-driven ping all route into start(), startConnect() or startSubscribe(), and those
 * run their broker work on the RxJava io scheduler. They share the mutable mqttClient, the
 * isAllowAutoSubscribe flag, the remembered topic list and a bounded message queue. A client must
 * exist (defineConnectionToBroker) before connectToBroker, and a connection before
 * subscribeToTopic. Incoming messages are buffered until the notification service is bound, then
 * drained in arrival order.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttNotConnectedException;
import com.ibm.mqtt.MqttPersistence;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;
import com.lanlerio.library.ICoreAidlInterface;
import com.lanlerio.library.INotifyAidlService;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unused")
public class CoreService extends Service implements MqttSimpleCallback {
    @SuppressWarnings("unused")
    private static final String TAG = "CoreService";
    /**
     * Default broker address; a "mqtt_url" value in SpUtils' default store overrides it each time
     * defineConnectionToBroker runs.
     */
    private static final String HOST = "tcp://203.0.113.10:1883";
    /**
     * Upper bound applied by generateClientId; longer ids are cut to this many characters.
     */
    public static final int MAX_MQTT_CLIENTID_LENGTH = 22;
    /**
     * Static, so setDebug switches logging for every instance; when false, both log overloads
     * return without formatting anything.
     */
    private static boolean DEBUG = false;
    /**
     * Holds at most 125 message bodies while the notification service is unbound; offer() returns
     * false once full, so further messages are not stored until the queue is drained.
     */
    private final Queue<String> MESSAGE_QUEUE = new LinkedBlockingQueue<>(125);
    /**
     * Each of these holds the latest Rx run of one operation so that starting it again first
     * cancels the earlier run.
     */
    private Subscription disposablePing;
    private Subscription disposableConnect;
    private Subscription disposableSubscribe;
    private Subscription disposableDisconnect;
    private Subscription disposableDissubscribe;

    /**
     * netConnReceiver and pingSender are registered lazily in handleStart and unregistered in
     * disconnectFromBroker; the other two are registered in onCreate.
     */
    private NetworkConnectionIntentReceiver netConnReceiver;
    private DataBackgroundReceiver mDataBackgroundReceiver;
    private BackgroundDataChangeIntentReceiver dataEnabledReceiver;

    /**
     * The broadcast action the ping alarm fires and PingSender listens for; both sides must use
     * this exact string.
     */
    public static final String MQTT_PING_ACTION =
            "CoreService.PING";
    /**
     * Null until the notification service binds and again after it disconnects;
     * isClientConnected() is just this null check.
     */
    private INotifyAidlService mService;
    /**
     * On bind, queued messages are flushed first, then topics are resubscribed if auto-subscribe
     * is on, because startSubscribe reads topics from this service.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            mService = INotifyAidlService.Stub.asInterface(iservice);
            checkSendMsg2Client();
            // A startSubscribe that failed because the service was unbound left the flag true, so
            // binding here retries it.
            if (isAllowAutoSubscribe) {
                startSubscribe();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };
    /**
     * AIDL接口的具体实现
     */
    private ICoreAidlInterface.Stub binder = new ICoreAidlInterface.Stub() {

        @Override
        public void subscribe() throws RemoteException {
            startSubscribe();
        }

        @Override
        public void unsubscribe() throws RemoteException {
            disSubscribe();
        }
    };

    private boolean isClientConnected() {
        return mService != null;
    }

    /**
     * 连接到客户端 Service
     */
    private void connectClient() {
        // Binding is asynchronous: mService stays null until mConnection.onServiceConnected runs,
        // so callers must not expect it right after this returns.
        try {
            log("-------------连接到客户端服务-------------");
            Intent intent = new Intent(this, NotifyReceiver.NotifyService.class);
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            log(e.toString());
        }

    }

    /**
     * Reacts to connectivity broadcasts; it only restarts when the device reports a connected
     * network and does nothing on loss, since connectionLost handles that side.
     */
    private class NetworkConnectionIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            log("------网络状态-------");
            @SuppressLint("WakelockTimeout") PowerManager.WakeLock wl =
                    ((PowerManager) getSystemService(Context.POWER_SERVICE))
                            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
            // The 10-second timeout bounds the wake lock in case start() throws before release()
            // runs; start() itself only schedules Rx work, so the lock is normally released
            // quickly.
            wl.acquire(10000);
            if (isOnline()) {
                start();
            }
            wl.release();
        }
    }

    private void checkConnection() {
        if (!isClientConnected()) {
            connectClient();
        }
    }

    /**
     * Drains the queue into the notification service in FIFO order, stopping at the first
     * RemoteException; if unbound, nothing is removed and a bind is requested so
     * onServiceConnected can drain later.
     */
    private void checkSendMsg2Client() {
        if (isClientConnected()) {
            // The mService null check is repeated per message because onServiceDisconnected can
            // clear it while draining.
            while (!MESSAGE_QUEUE.isEmpty() && mService != null) {
                try {
                    mService.onMsgReceived(MESSAGE_QUEUE.poll());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Re-checks the binding after draining, since a failed call may have coincided with
            // the service going away.
            checkConnection();
        } else {
            log("-------------检测到服务未连接-------------");
            connectClient();
        }
    }

    /**
     * Frame 0 is createLog and frame 1 is log, so index 2 is the code that called log; the output
     * reads like "[handleStart:227] message". Calling createLog other than through log would tag
     * the wrong frame.
     */
    private static String createLog(String log) {
        StackTraceElement[] stackTraceElements =
                new Throwable().getStackTrace();
        return String.format(Locale.getDefault(), "[%1$s:%2$d] %3$s",
                stackTraceElements[2].getMethodName(),
                stackTraceElements[2].getLineNumber(), log);
    }

    private static void log(String msg) {
        if (DEBUG) {
            if (msg == null) {
                msg = "null";
            }
            Log.i("CoreService", createLog(msg));
        }
    }

    private static void log(Exception msg) {
        if (DEBUG) {
            String message;
            if (msg != null) {
                message = msg.toString();
            } else {
                message = "null";
            }
            Log.i("CoreService", createLog(message));

        }
    }

    /**
     * Affects logging from this point on for all instances, including ones already running.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Order matters: init() requests the notification-service bind first, and
     * defineConnectionToBroker creates mqttClient last, so handleStart finds a client unless
     * creation failed.
     */
    @Override
    public void onCreate() {
        log("-------------推送服务已开启--------------");
        super.onCreate();
        init();

        mDataBackgroundReceiver = new DataBackgroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mDataBackgroundReceiver, filter);
        log("onCreate");
        dataEnabledReceiver = new BackgroundDataChangeIntentReceiver();
        registerReceiver(dataEnabledReceiver,
                new IntentFilter(
                        ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
        defineConnectionToBroker(HOST);
    }

    /**
     * Convenience starter; repeated calls reuse the running service and just trigger
     * onStartCommand again.
     */
    public static void actionStart(Context ctx) {
        Intent mIntent = new Intent(ctx, CoreService.class);
        ctx.startService(mIntent);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the redelivered
     * intent may then be null, which handleStart never reads anyway.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand");

        handleStart(intent, startId);
        return Service.START_STICKY;

    }

    /**
     * synchronized so concurrent starts from onStartCommand and BackgroundDataChangeIntentReceiver
     * cannot both register receivers; a null mqttClient here means the client could not be
     * created, so the service stops itself.
     */
    synchronized void handleStart(Intent intent, int startId) {
        log("handleStart----------");
        if (mqttClient == null) {
            log("mqttClient === null");
            stopSelf();
            return;
        }
        log("mqttClient != null");
        log("after rebroadcastReceivedMessages");

        // Offline with no connection, it only arms the ping alarm; PingSender will then attempt a
        // reconnect after schedulePingSeconds.
        if (!isAlreadyConnected()) {
            log("isAlreadyConnected() == false");
            if (isOnline()) {
                start();
            } else {
                scheduleNextPing();
            }
        }

        // Registered once per connection cycle; disconnectFromBroker nulls these fields so the
        // next handleStart registers them again.
        if (netConnReceiver == null) {
            netConnReceiver = new NetworkConnectionIntentReceiver();
            registerReceiver(netConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (pingSender == null) {
            pingSender = new PingSender();
            registerReceiver(pingSender, new IntentFilter(MQTT_PING_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        disconnectFromBroker();
        if (dataEnabledReceiver != null) {
            unregisterReceiver(dataEnabledReceiver);
            dataEnabledReceiver = null;
        }
    }

    public void disconnect() {
        disconnectFromBroker();
    }

    private MqttPersistence usePersistence = null;

    private boolean cleanStart = false;
    private short keepAliveSeconds = 240;
    private int schedulePingSeconds = 180;
    private String mqttClientId = null;
    private IMqttClient mqttClient = null;

    /**
     * MQTT callback for a dropped connection; the wake lock keeps the CPU up until the reconnect
     * is scheduled, and reconnecting is deferred to the ping alarm when there is no network.
     */
    public void connectionLost() throws Exception {
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
        wl.acquire();
        log("----------------推送服务失去连接---------------");
        if (!isOnline()) {
            scheduleNextPing();
        } else {
            start();
        }
        wl.release();

    }

    /**
     * The payload bytes are decoded with the platform default charset; the message is queued first
     * so that it survives an unbound notification service, then the ping alarm is pushed back.
     */
    public void publishArrived(String topicName, byte[] payload, int Qos, boolean retained) {
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
        wl.acquire();
        String messageBody = new String(payload);
        log("------publishArrived------" + messageBody);
        MESSAGE_QUEUE.offer(messageBody);
        checkSendMsg2Client();
        scheduleNextPing();
        wl.release();

    }

    /**
     * Relies on the client's own connection state, not on any flag kept here.
     */
    private boolean isAlreadyConnected() {
        return ((mqttClient != null) && (mqttClient.isConnected() == true));
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private void scheduleNextPing() {
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent every call, so
        // AlarmManager replaces any pending ping instead of adding another; at most one ping alarm
        // is outstanding.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(MQTT_PING_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar wakeUpTime = Calendar.getInstance();
        // 180 seconds is below keepAliveSeconds (240), so a ping normally reaches the broker
        // before its keep-alive window closes.
        wakeUpTime.add(Calendar.SECOND, schedulePingSeconds);
        AlarmManager aMgr = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        aMgr.set(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pendingIntent);
    }

    /**
     * Computed once per service instance and cached, so connectToBroker's two calls see the same
     * id. Example: a 13-digit millisecond time plus a 16-character ANDROID_ID gives 29 characters,
     * cut to the first 22.
     */
    private String generateClientId() {
        if (mqttClientId == null) {
            String mqttClientId = System.currentTimeMillis() + "";
            // The += changes the local copy, which the length check below reads; the field is then
            // overwritten with the truncated value.
            this.mqttClientId = mqttClientId += Settings.System.getString(this.getContentResolver(), Settings.System.ANDROID_ID);
            if (mqttClientId.length() > MAX_MQTT_CLIENTID_LENGTH) {
                this.mqttClientId = mqttClientId.substring(0, MAX_MQTT_CLIENTID_LENGTH);
            }
        }
        return mqttClientId;
    }

    /**
     * Any failure querying connectivity is treated as offline, so callers fall back to scheduling
     * a ping rather than connecting.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    void init() {
        checkConnection();
    }

    /**
     * Runs when the ping alarm fires: a live connection gets an MQTT ping, otherwise a full
     * reconnect-and-subscribe is started; each outcome re-arms the alarm so the cycle continues.
     */
    public class PingSender extends BroadcastReceiver {

        @SuppressLint("CheckResult")
        @Override
        public void onReceive(Context context, Intent intent) {
            log("--------PingSender------");

            // Cancels a still-running earlier ping so overlapping alarms do not ping or reconnect
            // twice.
            if (disposablePing != null && !disposablePing.isUnsubscribed()) {
                disposablePing.unsubscribe();
            }

            disposablePing = Observable.just(context)
                    .map(new Func1<Context, Context>() {
                        @Override
                        public Context call(Context context) {
                            if (isAlreadyConnected()) {
                                log("---------------当前连接正常，发送心跳包-------------");
                                try {
                                    mqttClient.ping();
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                    // Wrapping the MQTT error lets it reach onError below, where
                                    // the connection is reset.
                                    throw new RuntimeException(e);
                                }
                            } else {
                                log("---------------当前连接失败，重新连接-------------");
                                startSubscribe();

                            }
                            return context;
                        }
                    }).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<Context>() {
                        @Override
                        public void onNext(Context context) {
                            super.onNext(context);
                            scheduleNextPing();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            log("ping failed - MQTT exception" + e);
                            try {
                                // Only MqttPersistenceException is caught here; the client is then
                                // restarted via start() regardless of the disconnect result.
                                mqttClient.disconnect();
                            } catch (MqttPersistenceException f) {
                                log("disconnect failed - persistence exception" + f);
                            }
                            start();//重新连接
                            scheduleNextPing();
                        }
                    });

        }


    }

    /**
     * Connects without subscribing; startDisconnect runs first and clears isAllowAutoSubscribe, so
     * the onNext check below only subscribes if another path set the flag in the meantime.
     */
    private void startConnect() {
        log("--------startConnect-------------");

        startDisconnect();

        if (disposableConnect != null && !disposableConnect.isUnsubscribed()) {
            disposableConnect.unsubscribe();
        }

        disposableConnect = Observable.just(this)
                .map(new Func1<CoreService, CoreService>() {
                    @Override
                    public CoreService call(CoreService coreService) {
                        log("-----------start------------");
                        return coreService;
                    }
                })
                .map(new Func1<CoreService, IMqttClient>() {
                    @Override
                    public IMqttClient call(CoreService coreService) {
                        // Recreates the client if an earlier definition failed or
                        // disconnectFromBroker cleared it; if creation fails again, mqttClient
                        // stays null.
                        if (mqttClient == null) {
                            defineConnectionToBroker(HOST);
                        }
                        return mqttClient;
                    }

                })
                .map(new Func1<IMqttClient, Boolean>() {
                    @Override
                    public Boolean call(IMqttClient mqttClient) {
                        // Returns the connectToBroker result, so onNext receives false for a
                        // failed connect rather than going to onError.
                        if (!isAlreadyConnected()) {
                            return connectToBroker();
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        log("-----------------------连接是否成功---------" + aBoolean);
                        // The alarm is re-armed on success and failure alike, which is what drives
                        // later reconnect attempts.
                        scheduleNextPing();
                        if (isAllowAutoSubscribe) {
                            startSubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        log("-----------------------连接失败---------" + e.getMessage());
                        scheduleNextPing();
                    }
                });


    }

    /**
     * Chooses by the auto-subscribe flag: when on, a full connect-and-subscribe runs; when off,
     * only a connection is made.
     */
    private void start() {
        log("-----------start------------");
        if (isAllowAutoSubscribe) {
            startSubscribe();
        } else {
            startConnect();
        }
    }

    /**
     * 消息分为三个状态:
     * 1> 连接broken
     * 2> 连接服务 ----- 订阅主题(所有绑定)
     * 3> 断开订阅关系
     */
    private void startSubscribe() {
        log("---------startSubscribe------------");
        disSubscribe();
        isAllowAutoSubscribe = true;

        if (disposableSubscribe != null && !disposableSubscribe.isUnsubscribed()) {
            disposableSubscribe.unsubscribe();
        }

        disposableSubscribe = Observable.just(this)
                .map(new Func1<CoreService, CoreService>() {
                    @Override
                    public CoreService call(CoreService coreService) {
                        log("-----------start------------");
                        return coreService;
                    }
                })
                .map(new Func1<CoreService, IMqttClient>() {
                    @Override
                    public IMqttClient call(CoreService coreService) {
                        if (mqttClient == null) {
                            defineConnectionToBroker(HOST);
                        }
                        return mqttClient;
                    }

                })
                .map(new Func1<IMqttClient, Boolean>() {
                    @Override
                    public Boolean call(IMqttClient mqttClient) {
                        if (!isAlreadyConnected()) {
                            return connectToBroker();
                        }
                        return true;
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean b) {
                        // Topics are fetched from the notification service each time; if it is
                        // unbound, mService is null and the resulting exception goes to onError,
                        // whose checkConnection starts a bind that in turn retries this method.
                        if (b) {
                            String[] topics;
                            try {
                                topics = mService.getTopics();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e);
                            }
                            subscribeToTopic(topics);
                        }
                        return b;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        log("-----------------------连接是否成功---------" + aBoolean);
                        scheduleNextPing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        log("-----------------------连接失败---------" + e.getMessage());
                        scheduleNextPing();
                        // Requests the bind that onServiceConnected needs to retry subscribing.
                        checkConnection();
                    }
                });


    }

    /**
     * Shared by start, the rebind callback, unSubscribeToTopic and startConnect's completion; only
     * startSubscribe sets it true, while disSubscribe and startDisconnect set it false.
     */
    private boolean isAllowAutoSubscribe = false;
    /**
     * Set by a successful subscribeToTopic and cleared once unSubscribeToTopic has sent the
     * unsubscribe; it is the only record of what to unsubscribe.
     */
    private String[] subscribedTopics = null;

    /**
     * Clears the auto-subscribe flag synchronously, so unSubscribeToTopic on the io thread is
     * allowed to unsubscribe before the client disconnects.
     */
    private void startDisconnect() {
        log("---------startDisconnect------------");
        isAllowAutoSubscribe = false;

        if (disposableDisconnect != null && !disposableDisconnect.isUnsubscribed()) {
            disposableDisconnect.unsubscribe();
        }

        // With no connected client there is nothing to tear down, and the flag has already been
        // cleared.
        if (mqttClient == null || !mqttClient.isConnected()) {
            return;
        }

        disposableDisconnect = Observable.just(mqttClient)
                .map(new Func1<IMqttClient, IMqttClient>() {
                    @Override
                    public IMqttClient call(IMqttClient mqttClient) {
                        // Exceptions are swallowed here so onNext always runs; the "succeeded" log
                        // there does not mean the disconnect worked.
                        try {
                            unSubscribeToTopic();
                            mqttClient.disconnect();
                            log("----------断开连接成功---------");
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("----------断开连接失败---------");
                        }
                        return mqttClient;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<IMqttClient>() {
                    @Override
                    public void onNext(IMqttClient mqttClient) {
                        super.onNext(mqttClient);
                        log("----------取消订阅成功---------");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        log("----------取消订阅失败---------");
                    }
                });

    }

    /**
     * Like startDisconnect but keeps the connection open and only removes the remembered topic
     * subscriptions.
     */
    private void disSubscribe() {
        log("---------disSubscribe------------");
        isAllowAutoSubscribe = false;

        if (disposableDissubscribe != null && !disposableDissubscribe.isUnsubscribed()) {
            disposableDissubscribe.unsubscribe();
        }

        if (mqttClient == null || !mqttClient.isConnected()) {
            return;
        }


        disposableDissubscribe = Observable.just(mqttClient)
                .map(new Func1<IMqttClient, IMqttClient>() {
                    @Override
                    public IMqttClient call(IMqttClient mqttClient) {
                        try {
                            unSubscribeToTopic();
                            log("----------取消订阅成功---------");
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("----------取消订阅失败---------");
                        }
                        return mqttClient;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<IMqttClient>() {
                    @Override
                    public void onNext(IMqttClient mqttClient) {
                        super.onNext(mqttClient);
                        log("----------取消订阅成功---------");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        log("----------取消订阅失败---------");
                    }
                });

    }

    /**
     * Screen on and screen off both trigger a resubscribe through NotifyReceiver and directly
     * through startSubscribe.
     */
    private class DataBackgroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("-------------DataBackgroundReceiver onReceive---------------");
            NotifyReceiver.resubscribePushService(context);
            startSubscribe();
        }
    }


    /**
     * Responds to the background-data setting broadcast: when enabled, a fresh client is defined
     * and handleStart reconnects and registers receivers; when disabled, nothing is torn down.
     */
    private class BackgroundDataChangeIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
            wl.acquire();
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getBackgroundDataSetting()) {
                // Replaces mqttClient with a new instance, so handleStart sees it unconnected and
                // starts a connection.
                defineConnectionToBroker(HOST);

                // The broadcast intent is passed through only to satisfy the signature;
                // handleStart does not read it.
                handleStart(intent, 0);
                log("-----------------connect from the broker------------------");
            } else {
                log("-----------------no disconnect from the broker------------------");
            }
            wl.release();
        }
    }

    private PingSender pingSender;

    /**
     * Tears down in order: receivers first so no alarm or connectivity broadcast restarts the
     * client mid-shutdown, then the client, then all notifications of this app.
     */
    @SuppressLint("CheckResult")
    private void disconnectFromBroker() {
        log("------connectToBroker--断开连接------");
        // Unregistering is wrapped separately so an unregister failure still lets the client be
        // disconnected below.
        try {
            if (netConnReceiver != null) {
                unregisterReceiver(netConnReceiver);
                netConnReceiver = null;
            }
            if (pingSender != null) {
                unregisterReceiver(pingSender);
                pingSender = null;
            }
        } catch (Exception eee) {
            log("unregister failed" + eee);
        }
        try {
            if (mqttClient != null) {
                mqttClient.disconnect();
            }
        } catch (MqttPersistenceException e) {
            log("disconnect failed - persistence exception" + e);
        } finally {
            mqttClient = null;
        }
        NotificationManager mNM = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        mNM.cancelAll();
    }

    /**
     * Subscribes every topic at QoS 1 in a single call; on any exception the topics are not
     * remembered, so a later unsubscribe has nothing to undo.
     */
    private synchronized void subscribeToTopic(String[] topics) {
        log("------connectToBroker--开始订阅------");
        boolean subscribed = false;
        if (isAlreadyConnected() == false) {
            log(
                    "Unable to subscribe as we are not connected");
        } else {
            try {
                log(
                        "ready to subscribeToTopic");
                // The QoS array must match topics in length; a null topics array throws here and
                // is only logged by the last catch.
                int[] qosLevelArray = new int[topics.length];
                for (int i = 0; i < topics.length; i++)
                    qosLevelArray[i] = 1;

                mqttClient.subscribe(topics,
                        qosLevelArray);
                log("subscribeToTopic success");
                for (int i = 0; i < topics.length; i++)
                    log("subscribeToTopic success: " + topics[i]);
                subscribed = true;
                subscribedTopics = topics;
            } catch (MqttNotConnectedException e) {
                log(
                        "subscribe failed - MQTT not connected" + e.getMessage());
            } catch (IllegalArgumentException e) {
                log(
                        "subscribe failed - illegal argument" + e.getMessage());
            } catch (MqttException e) {
                log(
                        "subscribe failed - MQTT exception" + e.getMessage());
            } catch (Exception e) {
                log(e);
            }
        }
        log("subscribed == " + subscribed);
    }

    /**
     * synchronized with subscribeToTopic so topics are not remembered and removed at the same
     * time; it only unsubscribes while auto-subscribe is off and topics are remembered.
     */
    public synchronized void unSubscribeToTopic() {
        log("------connectToBroker--取消订阅------");
        boolean unsubscribed = false;
        if (isAlreadyConnected() == false) {
            log(
                    "Unable to subscribe as we are not connected");
        } else {
            try {
                log(
                        "ready to subscribeToTopic");
                String[] topics = subscribedTopics;
                // With auto-subscribe on, this is a no-op that still reports success, which keeps
                // subscriptions through a startSubscribe-driven resubscribe.
                if (!isAllowAutoSubscribe && topics != null && topics.length > 0) {
                    mqttClient.unsubscribe(topics);
                    subscribedTopics = null;
                }
                log("subscribeToTopic success");
                unsubscribed = true;
            } catch (MqttNotConnectedException e) {
                log(
                        "subscribe failed - MQTT not connected" + e);
            } catch (IllegalArgumentException e) {
                log(
                        "subscribe failed - illegal argument" + e);
            } catch (MqttException e) {
                log(
                        "subscribe failed - MQTT exception" + e);
            } catch (Exception e) {
                log("");
            }
        }
        log("unSubscribed == " + unsubscribed);
    }

    /**
     * Callers must have a non-null mqttClient; cleanStart false asks the broker to keep this
     * client id's session, and the alarm is re-armed whether the connect succeeds or fails.
     */
    private synchronized boolean connectToBroker() {
        log("------connectToBroker--开始连接------");
        // Passes the client's connection object to log, which picks the Exception overload by type
        // or the String one.
        log(mqttClient.getConnection());
        log("try to connect broker:clientid:" + generateClientId());
        try {
            // Uses the cached id, so repeated connects reuse the broker session kept by cleanStart
            // false.
            mqttClient.connect(generateClientId(), cleanStart, keepAliveSeconds);
            log("after connect");
            scheduleNextPing();
            return true;

        } catch (MqttException e) {
            log("connect exception:" + e.getMessage());
            scheduleNextPing();
            return false;
        }
    }

    /**
     * Builds a new unconnected client for the stored or given host and registers this service for
     * message and connection-lost callbacks; on MqttException mqttClient is left null, which
     * handleStart treats as a reason to stop.
     */
    private void defineConnectionToBroker(String brokerHostName) {
        log("------defineConnectionToBroker--声明连接------");
        // The parameter is only a fallback, used when no "mqtt_url" is stored.
        brokerHostName = SpUtils.getDefault(this).getString("mqtt_url", brokerHostName);
        log(brokerHostName);
        try {
            mqttClient = MqttClient.createMqttClient(brokerHostName, usePersistence);
            log("after createMqttClient:" + brokerHostName);
            // Without this registration publishArrived and connectionLost would never be called
            // for the new client.
            mqttClient.registerSimpleHandler(this);
            log("after registerSimpleHandler");
        } catch (MqttException e) {
            log("MqttException:" + e.getMessage());
            mqttClient = null;
        }
    }

}
