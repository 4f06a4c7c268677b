/*
 * Keeps a push subscription in step with requests broadcast inside the app, and turns pushed
 * payloads into an in-app ordered broadcast. Callers use the static helpers on NotifyReceiver to
 * broadcast a subscribe or unsubscribe action. The nested NotifyService registers a receiver for
 * those actions, records the wanted state in mCouldSubscribe, and applies it through the
 * ICoreAidlInterface it binds from CoreService, binding again when that interface is absent or a
 * remote call fails. Over its own binder the service hands out topic names and accepts encrypted
 * messages, which it decrypts, parses and rebroadcasts under the action, extra key and permission
 * that its static getters expose.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.lanlerio.library.ICoreAidlInterface;
import com.lanlerio.library.INotifyAidlService;
import com.lanlerio.model.entity.User;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.ConfigEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;

public class NotifyReceiver extends BroadcastReceiver {
    private static final String ACTION_CONNECT = "ACTION_CONNECT";
    private static final String ACTION_SUBSCRIBE = "ACTION_SUBSCRIBE";
    private static final String ACTION_DISSUBSCRIBE = "ACTION_DISSUBSCRIBE";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    /**
     * Broadcasts ACTION_SUBSCRIBE with the package name as the required receiver permission, so
     * only receivers holding that permission get it. The broadcast is not sticky, so a receiver
     * registered later never sees it.
     */
    public static void resubscribePushService(Context context) {
        LogUtils.i("----------------发送重新订阅推送广播---------------");
        Intent intent = new Intent(ACTION_SUBSCRIBE);
        Log.e("resubscribePushService",context.getPackageName());
        context.sendBroadcast(intent, context.getPackageName());
    }

    /**
     * Same delivery rules as resubscribePushService, but with ACTION_DISSUBSCRIBE, which makes
     * NotifyService clear mCouldSubscribe and unsubscribe.
     */
    public static void sendUnSubscribePushService(Context context) {
        LogUtils.i("----------------发送取消订阅推送广播---------------");
        Intent intent = new Intent(ACTION_DISSUBSCRIBE);
        context.sendBroadcast(intent, context.getPackageName());
    }

    /**
     * Only logs; the anonymous subclass in NotifyService.onCreate calls this through super before
     * handling the action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("--------------onReceive----------------");
    }

    public static class NotifyService extends Service {
        private static String DATA = "DATA";
        private static String INTENT_ACTION_NEW_MESSAGE = "intent_action_new_message";
        /**
         * Wanted subscription state, written by the receiver before any remote call so that a
         * later onServiceConnected applies the latest request; it starts true, so a first bind
         * subscribes.
         */
        private boolean mCouldSubscribe = true;
        private NotifyReceiver mReceiver;
        private ICoreAidlInterface mService;
        private final ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Applies whichever request came last: a DISSUBSCRIBE broadcast received while
                // unbound sets mCouldSubscribe to false and binds, so this callback then
                // unsubscribes instead of subscribing.
                mService = ICoreAidlInterface.Stub.asInterface(service);
                try {
                    if (mCouldSubscribe) {
                        LogUtils.i("------------开始订阅-----------");
                        mService.subscribe();
                    } else {
                        LogUtils.i("------------取消订阅-----------");
                        mService.unsubscribe();
                    }
                } catch (RemoteException e) {
                    LogUtils.i("------------连接失败-------------");
                    e.printStackTrace();
                    // A failed remote call starts another bind through connectClient.
                    connectClient();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };

        /**
         * BIND_AUTO_CREATE creates CoreService if it is not running; exceptions thrown by
         * bindService are only logged, leaving mService as it was.
         */
        private void connectClient() {
            try {
                LogUtils.i("-------------连接到推送服务-------------");
                bindService(new Intent(this, CoreService.class), mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                LogUtils.i(e.toString());
            }
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            connectClient();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            LogUtils.i("-------------NotifyService onCreate----------------");
            // ACTION_CONNECT and ACTION_DISCONNECT are in the filter but match neither branch
            // below, so they only reach the base log line.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_CONNECT);
            filter.addAction(ACTION_SUBSCRIBE);
            filter.addAction(ACTION_DISSUBSCRIBE);
            filter.addAction(ACTION_DISCONNECT);
            mReceiver = new NotifyReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (ACTION_SUBSCRIBE.equals(intent.getAction())) {
                        LogUtils.i("--------------订阅推送服务--------------");
                        // The flag is set before mService is checked, so if a bind is needed the
                        // new connection callback subscribes.
                        mCouldSubscribe = true;
                        if (mService != null) {
                            try {
                                mService.subscribe();
                            } catch (RemoteException e) {
                                LogUtils.i("--------------订阅推送服务失败，重新连接推送Service--------------");
                                e.printStackTrace();
                                connectClient();
                            }
                        } else {
                            LogUtils.i("--------------推送Service未连接，重新连接推送Service--------------");
                            connectClient();
                        }
                    } else if (ACTION_DISSUBSCRIBE.equals(intent.getAction())) {
                        LogUtils.i("--------------取消订阅推送服务--------------");
                        // Cleared first for the same reason: a rebind started below will call
                        // unsubscribe once connected.
                        mCouldSubscribe = false;

                        if (mService != null) {
                            try {
                                mService.unsubscribe();
                                LogUtils.i("--------------取消订阅推送服务成功--------------");
                            } catch (RemoteException e) {
                                LogUtils.i("--------------取消订阅推送服务失败，重新连接推送Service--------------");
                                e.printStackTrace();
                                connectClient();
                            }
                        } else {
                            LogUtils.i("--------------推送Service未连接，重新连接推送Service--------------");
                            connectClient();
                        }
                    }
                }
            };

            // The package name as broadcast permission means only senders holding it can trigger
            // this receiver; the null handler runs onReceive on the main thread.
            registerReceiver(mReceiver, filter, getPackageName(), null);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            LogUtils.i("-------------NotifyService onDestroy----------------");
            // Pairs with registerReceiver in onCreate, so the receiver does not outlive the
            // service.
            unregisterReceiver(mReceiver);
        }

        /**
         * Returns two topics, both prefixed with "push/": one that depends only on APP_ID, and one
         * built from AccessUtils.getSoftToken over APP_ID and the login name, which is an empty
         * string when no user is stored.
         */
        private String[] getTopics() {
            User user = getApp().getUser_2();
            String push = "push/" + AppConfig.APP_ID;
            String personal = "push/" + AccessUtils.getSoftToken(this, AppConfig.APP_ID, user != null ? user.loginname : "");
            return new String[]{push, personal};
        }

        private AQSHApplication getApp() {
            return (AQSHApplication) getApplication();
        }

        /**
         * Binder returned from onBind; its two methods forward to the service's private getTopics
         * and onMsgReceived, so the bound side can fetch topics and deliver messages.
         */
        private final INotifyAidlService.Stub binder = new INotifyAidlService.Stub() {
            @Override
            public void onMsgReceived(String msg) throws RemoteException {
                NotifyService.this.onMsgReceived(msg);
            }

            @Override
            public String[] getTopics() throws RemoteException {
                return NotifyService.this.getTopics();
            }
        };

        @Override
        public IBinder onBind(Intent intent) {
            return binder;
        }

        /**
         * These three static getters let receivers match the broadcast sent by onMsgReceived: the
         * action, the extra key holding the decrypted JSON, and the permission, which equals the
         * package name.
         */
        public static String getMsgAction() {
            return INTENT_ACTION_NEW_MESSAGE;
        }

        public static String getMsgDataKey() {
            return DATA;
        }

        public static String getMsgPermission(Context context) {
            return context.getPackageName();
        }

        /**
         * msg must be non-null, because length() is called outside the try. An empty msg or an
         * empty decrypted result is dropped silently. The payload is RC4-decrypted with APP_ID as
         * key and parsed as Notify, and the body of its first messageList entry is parsed as
         * MessageBody. An empty list, a null body or bad JSON throws into the catch, so no
         * broadcast goes out.
         */
        private void onMsgReceived(String msg) {
            if (msg.length() > 0) {
                String data = Rc4Encrypt.decry_RC4(msg, AppConfig.APP_ID);
                LogUtils.i(data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Notify info = GsonUtil.jsonString2Obj(data, Notify.class);
                        Notify.MessageBody body = GsonUtil.jsonString2Obj(info.messageList.get(0).body, Notify.MessageBody.class);
                        // upConfig equal to 1 raises a config event before the broadcast, so the
                        // event is already sent if the broadcast step then throws.
                        if (body.upConfig == 1) {
                            LogUtils.i("----------------更新APP配置--------------------");
                            ConfigEvent.sendConfigEvent(ConfigEvent.CODE_UP_CONFIG);
                        }
                        Intent intent = new Intent();
                        intent.setAction(getMsgAction());
                        intent.putExtra(DATA, data);
                        // Ordered delivery runs receivers holding the package-name permission one
                        // at a time in priority order, and any of them can abort the broadcast.
                        sendOrderedBroadcast(intent, getMsgPermission(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
