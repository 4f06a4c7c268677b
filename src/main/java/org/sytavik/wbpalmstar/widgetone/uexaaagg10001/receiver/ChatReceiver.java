/*
 * Turns each incoming broadcast that carries a JSON push payload into a system notification.
 * onReceive parses the payload into a Notify and its nested MessageBody, then loads the icon with
 * Glide. Whether the load succeeds or fails, it calls sendNotification below API 26 or
 * sendNotification26 from API 26 on. Both senders apply the same text rules and forced-logout
 * filters, then post, replace or cancel a notification by message type. getPendingIntent picks the
 * tap target; for video calls it may also open the call screen at once, first fetching a token
 * through loadTokenAndStart when none is cached. The static counter id is shared by every receiver
 * instance and supplies the notification ids.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.lanlerio.config.SharedConstants;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.library.app.IAPP;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.net.RequestService;
import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.response.RYBaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.HashMap;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PersonalInfoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TaskHistoryListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivityLifecycleCallbacks;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYBindingEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYCancelCallEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UnLoginUtils;

public class ChatReceiver extends BroadcastReceiver {

    /**
     * Counter for notification ids, shared by all instances because it is static. onReceive reads
     * it and increments it until it reaches 1000. setId can move it.
     */
    public static int id;

    /**
     * Fixed id so that a later cancel message can remove the call notification posted earlier.
     * Video-call notifications never use the counter.
     */
    public static final int VIDEO_CHAT_NOTIFY_ID = 1001;

    // 0 opens HomeActivity, otherwise HomeOldActivity
    public static int oldOrChild;

    /**
     * The notification is posted later, from the Glide callback, so it may appear after onReceive
     * has returned.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtils.i("action=" + intent.getAction());
        // The payload sits under the key from NotifyReceiver.NotifyService.getMsgDataKey(). Any
        // exception while parsing or reading it is caught at the bottom and only printed, so no
        // notification appears.
        String data = intent.getStringExtra(NotifyReceiver.NotifyService.getMsgDataKey());
        LogUtils.log("ChatReceiver", data);
        final int notificationId;
        // Post-increment hands out the current value. Example: with id 0 this notification gets 0
        // and id becomes 1. With id 999 it gets 999 and id becomes 1000. From then on every
        // notification gets 1, so each replaces the one before.
        if (id >= 1000) {
            notificationId = 1;
        } else {
            notificationId = id++;
        }
        try {
            final Notify notify = GsonUtil.jsonString2Obj(data, Notify.class);
            // Only the first message in the list is used. An empty list throws and ends up in the
            // catch block.
            Notify.Message message = notify.messageList.get(0);

            // TextUtils.isEmpty treats null like "", so a missing title also falls back to the app
            // name.
            final String title = TextUtils.isEmpty(message.title) ? context.getString(R.string.app_name) : message.title;

            // The body is itself a JSON string inside the message, so it is parsed a second time.
            final Notify.MessageBody body = GsonUtil.jsonString2Obj(message.body, Notify
                    .MessageBody.class);

            final String summary = body.summary;

            // A null icon path becomes "", which makes Glide fail and call onLoadFailed. The error
            // drawable only covers display; both callbacks still need a Bitmap for the large icon.
            Glide.with(context).load(body.icon_path == null ? "" : body.icon_path).asBitmap().skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.ic_launcher)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //适配Android 8.0
                                sendNotification26(context, title, resource, notificationId, body, notify, summary);
                            } else {
                                sendNotification(context, title, resource, notificationId, body, notify, summary);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //适配Android 8.0
                                // errorDrawable is a Drawable, not a Bitmap, so the launcher icon
                                // is decoded again to use as the large icon.
                                sendNotification26(context, title, BitmapFactory.decodeResource(context.getResources(),
                                        R.mipmap
                                                .ic_launcher), notificationId, body, notify, summary);
                            } else {
                                sendNotification(context, title, BitmapFactory.decodeResource(context.getResources(),
                                        R.mipmap
                                                .ic_launcher), notificationId, body, notify, summary);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets other code restart the numbering. For example, setId(0) makes the next notification use
     * id 0 again.
     */
    public static void setId(int id) {
        ChatReceiver.id = id;
    }

    /**
     * Notification path below API 26, using the compat builder without a channel.
     */
    private void sendNotification(Context context, String title, Bitmap bm, int notificationId, Notify
            .MessageBody body, Notify notify, String summary) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(title);
        builder.setTicker(title);
        // Example: with title "A" and an empty summary, the notification shows the app name over
        // "A". With summary "B", it shows "A" over "B". This overrides the title and text set in
        // the builder chain above.
        if (TextUtils.isEmpty(summary)) {
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(title);
        } else {
            builder.setContentTitle(title);
            builder.setContentText(summary);
        }
        builder.setLargeIcon(bm);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Called for every type, including a cancel, so the side effects in getPendingIntent run
        // before the post-or-cancel decision below.
        builder.setContentIntent(getPendingIntent(context, notify, body, notificationId));

        // A forced-logout push must pass every check in order. Each failed check returns quietly,
        // posting nothing and leaving haveReciverUnLogin untouched.
        if (body.type == PushEvent.MESSAGE_TYPE_UN_LOGIN_RESULT) { //如果是强制下线通知特殊处理
            if (context.getApplicationContext() instanceof AQSHApplication && ((AQSHApplication) context
                    .getApplicationContext()).getLoginType() == SharedConstants.LOGIN_TYPE_WECHAT) {//微信登录账号不处理
                LogUtils.i("------------------微信登录不处理下线通知----------------");
                return;
            }

            // Looks only at the head of the lifecycle queue. A BaseActivity there whose
            // hasLogined() is false suppresses the notification.
            if (!BaseActivityLifecycleCallbacks.getActivitiesQueue().isEmpty()) {//获取栈顶
                Activity topActivity = BaseActivityLifecycleCallbacks.getActivitiesQueue().peek();
                if (topActivity != null && topActivity instanceof BaseActivity && !((BaseActivity) topActivity)
                        .hasLogined()) {
                    LogUtils.i("-----------当前未在登陆页面------------");
                    return;
                }
            }

            if (UnLoginUtils.haveOpenDialog) {
                LogUtils.i("退出登录窗口已打开");
                return;
            }

            // The push time must be strictly greater than the stored login time. Example: t = 500
            // with LOGIN_TIME = 500 is dropped, while t = 501 goes through.
            long loginTime = SpUtils.getDefault(context).getLong("LOGIN_TIME");
            if (body.t <= loginTime) {
                LogUtils.i("-----------强制登录下线推送过期，不发送通知----------");
                return;
            }

            if (SecuritySDK.getSid().equals(body.sid)) {
                LogUtils.i("-----------强制登录下线，是当前用户，不发送通知----------");
                return;
            }

            LogUtils.i("强制登录下线,发送通知");
            // Set just before posting, so other code can tell that a forced logout has arrived.
            AQSHApplication.haveReciverUnLogin = true;
        }


        LogUtils.log("------------------tmp = " + notificationId);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // A video call replaces any earlier call notification through the fixed id. A cancel
        // removes it, posts nothing and broadcasts the cancel event. Every other type uses the
        // counter id.
        if (body.type == PushEvent.MESSAGE_TYPE_VIDEO_CHAT) { //视频呼叫
            notificationManager.notify(VIDEO_CHAT_NOTIFY_ID, builder.build());
        } else if (body.type == PushEvent.MESSAGE_TYPE_VIDEO_CHAT_CANCLE) { //关闭视频
            notificationManager.cancel(VIDEO_CHAT_NOTIFY_ID);
            RYCancelCallEvent.sendCancelCallEvent();
        } else {
            notificationManager.notify(notificationId, builder.build());
        }
    }

    //适配Android 8.0
    private void sendNotification26(Context context, String title, Bitmap bm, int notificationId, Notify
            .MessageBody body, Notify notify, String summary) {
        // Android keeps the importance of an existing channel with the same id, so creating it on
        // every call leaves settings made when it was first created in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel
                    ("channel_1", "123", NotificationManager.IMPORTANCE_LOW); // 必须设置channel的id
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, "channel_1")  // id对应你创建的channel的id
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(title);

            builder.setTicker(title);
            if (TextUtils.isEmpty(summary)) {
                builder.setContentTitle(context.getString(R.string.app_name));
                builder.setContentText(title);
            } else {
                builder.setContentTitle(title);
                builder.setContentText(summary);
            }
            builder.setLargeIcon(bm);
            builder.setAutoCancel(true);
            // From API 26, sound and vibration come from the channel rather than these defaults,
            // and a low-importance channel plays no sound.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentIntent(getPendingIntent(context, notify, body, notificationId));

            // Same filters and order as in sendNotification. Behaviour only stays the same across
            // API levels if both copies change together.
            if (body.type == PushEvent.MESSAGE_TYPE_UN_LOGIN_RESULT) { //如果是强制下线通知特殊处理
                if (context.getApplicationContext() instanceof AQSHApplication && ((AQSHApplication) context
                        .getApplicationContext()).getLoginType() == SharedConstants.LOGIN_TYPE_WECHAT) {//微信登录账号不处理
                    LogUtils.i("------------------微信登录不处理下线通知----------------");
                    return;
                }

                if (!BaseActivityLifecycleCallbacks.getActivitiesQueue().isEmpty()) {//获取栈顶
                    Activity topActivity = BaseActivityLifecycleCallbacks.getActivitiesQueue().peek();
                    if (topActivity != null && topActivity instanceof BaseActivity && !((BaseActivity) topActivity)
                            .hasLogined()) {
                        LogUtils.i("-----------当前未在登陆页面------------");
                        return;
                    }
                }

                if (UnLoginUtils.haveOpenDialog) {
                    LogUtils.i("退出登录窗口已打开");
                    return;
                }

                long loginTime = SpUtils.getDefault(context).getLong("LOGIN_TIME");
                if (body.t <= loginTime) {
                    LogUtils.i("-----------强制登录下线推送过期，不发送通知----------");
                    return;
                }

                if (SecuritySDK.getSid().equals(body.sid)) {
                    LogUtils.i("-----------强制登录下线，是当前用户，不发送通知----------");
                    return;
                }

                LogUtils.i("强制登录下线,发送通知");
                AQSHApplication.haveReciverUnLogin = true;
            }


            LogUtils.log("------------------tmp = " + notificationId);

            // Same three-way dispatch as below API 26, using the channel-aware manager.
            if (body.type == PushEvent.MESSAGE_TYPE_VIDEO_CHAT) { //视频呼叫
                manager.notify(VIDEO_CHAT_NOTIFY_ID, builder.build());
            } else if (body.type == PushEvent.MESSAGE_TYPE_VIDEO_CHAT_CANCLE) { //关闭视频
                manager.cancel(VIDEO_CHAT_NOTIFY_ID);
                RYCancelCallEvent.sendCancelCallEvent();
            } else {
                manager.notify(notificationId, builder.build());
            }
        }
    }

    /**
     * Chooses the tap target by body.type. Task and personal-info targets get a synthetic back
     * stack; all other types get a single activity intent with request code 0.
     */
    private PendingIntent getPendingIntent(Context context, Notify notify, Notify.MessageBody body, int notificationId) {
        Intent intent;
        // addParentStack uses the parents declared for TaskHistoryListActivity, so Back leads to
        // them. With the fixed request code 1, FLAG_UPDATE_CURRENT updates a matching earlier
        // PendingIntent instead of making a new one.
        if (body.type == PushEvent.MESSAGE_TYPE_TASK_START || body.type == PushEvent.MESSAGE_TYPE_TASK_COMPLETE_REQUEST) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(TaskHistoryListActivity.class);
            stackBuilder.addNextIntent(new Intent(context, TaskHistoryListActivity.class));
            return stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (body.type == PushEvent.MESSAGE_TYPE_APPLY_EDU_RESULT || body.type == PushEvent.MESSAGE_TYPE_PUBLISH_ART_RESULT) {
            intent = Routers.resolve(context, "SecurityGuard://account/personal");
            intent.setData(Uri.parse("custom://" + System.currentTimeMillis() + notificationId));
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(PersonalInfoActivity.class);
            stackBuilder.addNextIntent(intent);
            return stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // The device-changed event fires now, while the notification is being built, not when
            // the user taps it.
            if (body.type == PushEvent.MESSAGE_TYPE_PASSED_AUTHORIZATION) { // 更新设备列表
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                DeviceEvent.sendDeviceChangedEvent();
            } else if (body.type == PushEvent.MESSAGE_TYPE_LLTQ_FAIL) {
                intent = Routers.resolve(context, "SecurityGuard://account/mycoin");
            } else if (body.type == PushEvent.MESSAGE_TYPE_VIDEO_CHAT) { //视频呼叫
                // May start the call screen at once as a side effect; the returned intent also
                // becomes the tap target.
                intent = getVideoChatIntent(context, body);
            } else {
                // oldOrChild selects the home screen: 0 gives HomeActivity, any other value
                // HomeOldActivity.
                if (oldOrChild == 0) {
                    intent = new Intent(context, HomeActivity.class);
                } else {
                    intent = new Intent(context, HomeOldActivity.class);
                }
                Log.e("resubscribePushService", "qerqwer");
                // The whole parsed payload travels with the intent, so the home screen can act on
                // the message.
                intent.putExtra("data", notify);
                // CLEAR_TOP with SINGLE_TOP reuses a running home instance and clears the
                // activities above it, rather than stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.setData(Uri.parse("custom://" + System.currentTimeMillis() + notificationId));
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }


    /**
     * Builds the call-room intent with user, device, room and token extras. It starts the activity
     * itself when it can; otherwise it defers to a token fetch.
     */
    private Intent getVideoChatIntent(Context context, Notify.MessageBody body) {

        Intent intent = Routers.resolve(context, "SecurityGuard://security/createVideoChatRoom");
        // With no body or room number, the bare routed intent is returned and nothing is started.
        if (body == null || TextUtils.isEmpty(body.room_num)) {
            return intent;
        }

        // The room type comes only from the room number. Example: "abc_group2" gives "1", and
        // "abc" gives "0".
        if (body.room_num.contains("_group")) {
            intent.putExtra("lanlerio.io.RoomType", "1");
        } else {
            intent.putExtra("lanlerio.io.RoomType", "0");
        }

        IAPP iapp = AQSHApplication.get();
        String token = VideoConfig.getInstance().getToken();
        String userName = iapp.getUser_2().loginname;
        // Example: uniqueid 42 gives "p_42". The same value is later sent as uid in the token
        // request.
        String deviceId = "p_" + iapp.getUser_2().uniqueid;
        String roomId = body.room_num;

        intent.putExtra("lanlerio.io.UserName", userName);
        intent.putExtra("lanlerio.io.DeviceId", deviceId);
        intent.putExtra("lanlerio.io.RoomId", roomId);
        intent.putExtra("lanlerio.io.Token", token);
        // The receiver's context is not an Activity, so starting an activity from it needs
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // With no cached token, the call screen opens later from the request's success callback.
        // The intent returned here still carries the empty token.
        if (TextUtils.isEmpty(token)) {
            loadTokenAndStart(context, deviceId, userName, roomId);
        } else {
            context.startActivity(intent);
        }

        return intent;
    }

    //   重新获取Token
    private void loadTokenAndStart(final Context context, final String uid, final String userName, final String
            roomId) {
        // The request carries the prefixed device id as uid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("appid", "");

        // The request runs asynchronously. On failure or error it only logs, so the call screen
        // never opens.
        RequestService.builder().setParams(params).setBaseUrl("").setUrl("voiptoken")
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("融云请求Token失败");
                    }
                }).setError(new IError() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("融云请求Token 发生错误 code=" + code + "msg = " + msg);
            }
        }).setSuccess(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LogUtils.log("voiptoken", response);

                // An empty body is ignored, since there is nothing to parse.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                RYBaseResponse baseResponse = new Gson().fromJson(response, RYBaseResponse.class);
                // On success the token is cached in VideoConfig, so the next call skips this
                // request, and then the screen opens. Code 402 asks for the current device to be
                // bound. Any other code is only logged.
                switch (baseResponse.code) {
                    case ResponseConfig.CODE_SUCCESS: {
                        String token = baseResponse.msg;
                        VideoConfig.getInstance().setToken(token);
                        // uid holds the "p_" id built in getVideoChatIntent and lands in the
                        // deviceId parameter.
                        startPhoneAnswerActivity(context, token, uid, userName, roomId);
                        break;
                    }
                    case 402: {
                        RYBindingEvent.bindingDevice(AQSHApplication.get().getCurrentDevice());
                        LogUtils.e("融云获取token失败" + baseResponse.code + ":" + baseResponse.msg);
                        break;
                    }
                    default: {
                        LogUtils.e(baseResponse.code + ":" + baseResponse.msg);
                    }
                }
            }
        }).build().get();
    }

    /**
     * Rebuilds the same extras as getVideoChatIntent using the fetched token. It returns quietly
     * on a null context, an empty room or an empty token.
     */
    private void startPhoneAnswerActivity(Context context, String token, String deviceId, String userName, String
            roomId) {

        if (context == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(token)) {
            return;
        }
        Intent intent = Routers.resolve(context, "SecurityGuard://security/createVideoChatRoom");
        if (roomId.contains("_group")) {
            intent.putExtra("lanlerio.io.RoomType", "1");
        } else {
            intent.putExtra("lanlerio.io.RoomType", "0");
        }

        intent.putExtra("lanlerio.io.UserName", userName);
        intent.putExtra("lanlerio.io.DeviceId", deviceId);
        intent.putExtra("lanlerio.io.RoomId", roomId);
        intent.putExtra("lanlerio.io.Token", token);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
}
