/*
 * Runs one call session on the RongRTC engine for a view that is also an Activity. onCreate reads
 * room, user, device and token extras from the launching Intent, sets up audio and the engine
 * event handler, and loads the baby profile and family members in the background. Engine callbacks
 * drive the call: entering the room creates the local video view and starts two timers. One timer
 * notifies the server after 1 second; the other ends the call after 60 seconds if nobody joined.
 * personCount, isConnectSuccess and isCommunicating are shared by these callbacks and timers, and
 * every exit path goes through disconnect and then finish.
 */
package com.lanlerio.im.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.rongcloud.rtc.RongRTCEngine;
import cn.rongcloud.rtc.RongRTCEngineEventHandler;
import cn.rongcloud.rtc.engine.binstack.util.FinLog;
import cn.rongcloud.rtc.engine.context.RongRTCContext;
import cn.rongcloud.rtc.engine.view.RongRTCVideoView;

import com.google.gson.Gson;
import com.mirovan.guanailiao.R;
import com.lanlerio.im.AppRTCAudioManager;
import com.lanlerio.im.MediaManager;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.im.VideoViewManager;
import com.lanlerio.im.base.IVideoChatAction;
import com.lanlerio.im.base.IVideoChatView;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.im.utils.VideoUtils;
import com.lanlerio.library.app.IAPP;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.net.RequestService;
import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for an IVideoChatView. The view object must also be an Activity, because
 * initAudioManager and finish cast mView to Activity to set the volume stream and to close the
 * screen.
 */
public class VideoChatAction extends BaseAction<IVideoChatView> implements IVideoChatAction {

    private static final String TAG = "VideoChatActivity";

    /**
     * Counts remote users only. onUserJoined increments it and onUserLeft decrements it for any
     * user id other than deviceID, and startCall resets it to 0 before joining.
     */
    private int personCount;//通话中连接的数量
    /**
     * Set true only by connection state 5005 and set false by the listed error states. It gates
     * both server notifications, so a failed connection never reports a room count.
     */
    private boolean isConnectSuccess;//是否连接成功
    /**
     * Message shown by checkCommunicating when nobody joined within 60 seconds. Each
     * setCheckCallback call overwrites it, so the latest connection state decides the text.
     */
    private String tipsMsg;
    /**
     * Becomes true when the first remote user joins. Nothing in this class sets it back to false,
     * so the call-start actions in onUserJoined run once per session.
     */
    private boolean isCommunicating;
    private String userName;//进入房间时署名
    /**
     * Used as this side's user id in joinChannel and as the key of the local video tile. Callbacks
     * compare incoming user ids with it to separate this device from remote users.
     */
    private String deviceID;//通话的设备id
    private String roomID;
    private String token;

    private AppRTCAudioManager audioManager;

    private RongRTCVideoView localSurface;

    private VideoViewManager renderViewManager;

    /**
     * Bound to the thread that constructs the action. onNotifyControlAudioVideoDevice posts camera
     * changes through it.
     */
    private Handler handler = new Handler();

    /**
     * Becomes true only when the Intent action equals the dial action. A calling sound then plays
     * until the first remote user joins.
     */
    private boolean isDialAction = false; //是否是拨打动作，false为接听动作
    private List<FamilyMemberEntry> familyMembers = new ArrayList<FamilyMemberEntry>();
    private MediaManager mediaManager;

    /**
     * Because the MediaManager is built in the constructor, finish() can still stop and play
     * sounds when onCreate returns early on missing extras.
     */
    public VideoChatAction(IVideoChatView video) {
        super(video);
        mediaManager = new MediaManager(mView.getContext());
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化SDK
        VideoUtils.init(getContext());

        // The four extras read below must all be non-empty, or the session ends before any engine
        // setup.
        Intent i = mView.getIntent();

        //获取进入房间的参数
        roomID = i.getStringExtra("lanlerio.io.RoomId");
        userName = i.getStringExtra("lanlerio.io.UserName");
        deviceID = i.getStringExtra("lanlerio.io.DeviceId");
        token = i.getStringExtra("lanlerio.io.Token");

        // Static engine setting, cleared before any join, so it applies to every engine user in
        // the process.
        RongRTCContext.ConfigParameter.isObserver = false;

        //参数非空判断
        if (TextUtils.isEmpty(roomID)
                || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(deviceID)
                || TextUtils.isEmpty(token)) {
            // The token is never printed. The log shows "***" when a token is present and an empty
            // string when it is missing.
            LogUtils.e("VideoChatActivity参数异常 roomID=" + roomID + "  userName=" + userName + "  deviceID= " + deviceID + "  token=" + (TextUtils.isEmpty(token) ? "" : "***"));
            // finish() still plays the end sound and closes the Activity. The return keeps audio,
            // callbacks and network requests from starting.
            finish();
            return;
        }

        // Any other action, including a null action, is treated as answering a call, so no calling
        // sound plays.
        if ("lanlerio.act.action.Dial".equals(i.getAction())) {
            isDialAction = true;
            mediaManager.player(MediaManager.TYPE_CALLING);//拨打动画开始
        }

        //初始化音频播放服务
        initAudioManager();

        // Views are set up before the engine handler is registered, because connection callbacks
        // use the waiting tips and the render view manager.
        mView.initViews(i);

        setCallbacks();
        mView.checkPermissions();

        // Both requests run on the io scheduler and deliver their results to the render view
        // manager on the main thread, independent of the call state.
        findBabyInfo();
        findFamilyNumber();
    }


    /**
     * Fetches the profile for the current device, reconciles it with the local database inside map
     * on the io thread, and passes the result to the render view on the main thread.
     */
    public void findBabyInfo() {
        registerSubscription("findFamilyNumber", SecuritySDK.findBabyInfo(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did)
                .map(new Func1<FindBabyInfoResponse, BabyInfo>() {
                    @Override
                    public BabyInfo call(FindBabyInfoResponse response) {
                        // The local record is read before the status check because both branches
                        // need it: one to compare upload times, the other to delete a stale entry.
                        BabyInfo info = new BabyInfoModule().queryByDid(mView.getApp().getCurrentDevice().did);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            // On success only the first element of data is used, and its did is
                            // overwritten with the current device's did.
                            BabyInfo babyInfo = response.data.get(0);
                            babyInfo.did = mView.getApp().getCurrentDevice().did; //手动赋值did
                            //与本地数据库记录比较
                            boolean isSame = false;
                            // An equal upload_time means the server profile is unchanged, so the
                            // local avatar path is carried over. For example, if local and server
                            // times are equal and the local file exists, isSame stays true and no
                            // download is posted. If that file was deleted, isSame turns false and
                            // a download event follows.
                            if (info != null && info.upload_time != null && info.upload_time.equals(babyInfo.upload_time)) {
                                babyInfo.local = info.local;
                                isSame = true;
                                //有头像但本地路径为空，或本地文件不存在时需重新下载
                                if (!TextUtils.isEmpty(babyInfo.path) && (TextUtils.isEmpty(babyInfo.local) || !new File(babyInfo.local).exists())) {
                                    isSame = false;
                                }
                            }

                            // A download is requested over RxBus only when the profile differs and
                            // has a remote avatar path. Whoever subscribes to CODE_DOWNLOAD does
                            // the actual fetch.
                            if (!isSame && !TextUtils.isEmpty(babyInfo.path)) {
                                BabyInfoEvent event = new BabyInfoEvent();
                                event.code = BabyInfoEvent.CODE_DOWNLOAD;
                                event.device = mView.getApp().getCurrentDevice();
                                event.obj = babyInfo;
                                RxBus.getInstance().post(event);
                            }

                            // The server record is saved on every success, so the database mirrors
                            // the server. The local path is kept only when upload times matched.
                            BabyInfoModule model = new BabyInfoModule();
                            model.insertOrUpdate(babyInfo);
                            return babyInfo;
                        } else {
                            // A non-success status removes any cached profile for the device. It
                            // returns an empty BabyInfo so the view still receives a value instead
                            // of an error.
                            if (info != null) {
                                BabyInfoModule model = new BabyInfoModule();
                                //如果数据库存在且请求未成功，删除本地数据库记录
                                model.deleteByDid(info.did);
                            }
                            return new BabyInfo();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BabyInfo>() {
                    @Override
                    public void call(BabyInfo babyInfo) {
                        getRenderViewManager().setBabyInfo(babyInfo, mView.getApp().getCurrentDevice());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("VideoChatAction 获取宝贝资料失败");
                    }
                }));
    }

    /**
     * Loads family members for the current user and device with the default sign flag.
     * response.data goes to the render view manager as is, and errors are only logged.
     */
    public void findFamilyNumber() {
        User user = mView.getApp().getUser_2();
        Device device = mView.getApp().getCurrentDevice();
        registerSubscription("findDeviceFamilyInfo", SecuritySDK.findFamilyById(user.id, device.did, AppConfig.DEFAULT_SIGN_FLAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FamilyMemberResponse>() {
                    @Override
                    public void call(FamilyMemberResponse response) {
                        getRenderViewManager().setFamilyMembers(response.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i(throwable.toString());
                    }
                }));
    }

    /**
     * Runs 60 seconds after each setCheckCallback. If a remote user joined, it only changes the
     * waiting text. Otherwise it shows tipsMsg and disconnects 2 seconds later. For example, room
     * entered at t=0 with nobody joining gives the message at 60 s and disconnect at 62 s.
     */
    private void checkCommunicating() {
        if (isCommunicating) {//通话继续，只是关闭等待动画
            registerSubscription(Observable.just(1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            mView.getWaitingTips().setText(getString(R.string.act_video_chat_txt_connected));
                        }
                    }));
        } else {//60秒内对方未接通
            mView.showShortMessage(tipsMsg);
            //延时退出
            registerSubscription(Observable.just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            disconnect();
                        }
                    }));
        }
    }

    /**
     * 初始化音频播放
     */
    private void initAudioManager() {
        ((Activity) mView).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = AppRTCAudioManager.create(getContext(), new Runnable() {
            @Override
            public void run() {
                onAudioManagerChangedState();
            }
        });
        Log.d(TAG, "Initializing the audio manager...");
        audioManager.init();
    }

    @Override
    public void intendToLeave() {
        disconnect();
    }

    @Override
    public void setCallIdel() {
        //如果来电话了，将当前通话改为静音
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (RongRTCEngine.getInstance() != null) {
                            //恢复麦克风
                            RongRTCEngine.getInstance().muteMicrophone(false);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (RongRTCEngine.getInstance() != null) {
                            //静音
                            RongRTCEngine.getInstance().muteMicrophone(true);
                        }
                        break;
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Camera capture stops while the Activity is not visible; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        RongRTCEngine.getInstance().stopCapture();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongRTCEngine.getInstance().startCapture();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCameraClose(boolean isChecked) {
        RongRTCEngine.getInstance().closeLocalVideo(isChecked);
        if (isChecked) {
            getRenderViewManager().closeCamera(getDeviceID());
        } else {
            getRenderViewManager().openCamera(getDeviceID());
        }
    }

    @Override
    public boolean onToggleMic(boolean isChecked) {
        RongRTCEngine.getInstance().muteMicrophone(isChecked);
        return isChecked;
    }

    @Override
    public boolean onHandsFree(boolean isChecked) {
        try {
            audioManager.onToggleSpeaker(isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChecked;
    }

    @Override
    public void startCall() {
        try {
            Map<String, Object> map = new HashMap<>();
            // connectionMode is a static engine setting, changed for the whole process before the
            // parameters are applied.
            RongRTCContext.ConfigParameter.connectionMode = "1";
            map.put("IS_AUDIO_ONLY", true);
            map.put("KEY_USER_TYPE", RongRTCEngine.UserType.RongRTC_User_Normal);
            map.put("KEY_IS_BEAUTY_FILETER_USED", false);
            // SRTP use and the tiny-stream option come from VideoConfig, so they follow stored
            // settings rather than call-specific values.
            map.put("KEY_IS_SRTP_USED", VideoConfig.getInstance().getBoolean("IS_SRTP"));
            map.put("KEY_TINY_STREAM_ENABLE", VideoConfig.getInstance().getBoolean("STREAMTINY"));
            RongRTCEngine.getInstance().setVideoParameters(map);
            RongRTCEngine.getInstance().enableSendLostReport(true);


            try {
                //加入房间
                personCount = 0;
                RongRTCEngine.getInstance().joinChannel(deviceID, userName, token, roomID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建本地view，用于渲染视频
     */
    private void createLocalView() {
        localSurface = RongRTCEngine.createVideoView(getContext());
        RongRTCEngine.getInstance().closeLocalVideo(false);
        RongRTCEngine.getInstance().setLocalVideoView(localSurface);
        getRenderViewManager().setVideoView(true, getDeviceID(), getDeviceID(), localSurface);
    }

    /**
     * Each call schedules its own pair of timers: a 60-second answer check and a 1-second server
     * notification. Error states and state 5005 both call it, each with its own message.
     */
    private void setCheckCallback(String msg) {
        tipsMsg = msg;
        //60秒后检查是否已接通
        registerSubscription(Observable.just(1)
                .delay(60L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        checkCommunicating();
                    }
                }));
        //检查对方是否进入房间
        registerSubscription(Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        //如果未接听，通知服务端发起消息
                        if (isConnectSuccess && !isCommunicating) {
                            notifyServerToStartVideoChat();
                        }
                        if (isConnectSuccess) {
                            // Adds 1 for this device. For example, an answerer joining one waiting
                            // user reports 2, and a caller alone in the room reports 1.
                            notifyServerRoomNum(personCount + 1);
                        }
                    }
                }));
    }

    private String getDeviceID() {
        return deviceID;
    }

    /**
     * 视频通话结果处理
     */
    private void setCallbacks() {
        // Sets the single handler on the engine singleton, replacing any earlier handler. Every
        // call event for this session arrives through the callbacks below.
        RongRTCEngine.getInstance().setRongRTCEngineEventHandler(new RongRTCEngineEventHandler() {

            @Override
            public void onStartCaptureResult(int result) {
                super.onStartCaptureResult(result);
                FinLog.i("onStartCaptureResult", "onStartCapture  Result=" + result + "\n threadName=" + Thread.currentThread().getName());
            }

            @Override
            public void onConnectionStateChanged(int state) {
                FinLog.e("connectionState", "Connection State Code=" + state + "\n threadName=" + Thread.currentThread().getName());
                // Each listed code marks the connection as not established. The 60-second check
                // then shows "链接异常" unless a remote user has joined.
                switch (state) {
                    case 3006:
                    case 5003:
                    case 6000:
                    case 50061:
                    case 5006:
                    case 5007:
                    case 5008:
                    case 5009:
                        isConnectSuccess = false;
                        setCheckCallback("链接异常");
                        break;
                    case 5005://进入房间成功
                        isConnectSuccess = true;
                        createLocalView();
                        // Call controls become usable only after the room is entered and the local
                        // view exists.
                        mView.enableToOperate();
                        setCheckCallback("无人接听");
                        LogUtils.log("进房成功：" + state);
                        break;
                }
            }

            @Override
            public void onLeaveComplete(boolean success) {
                LogUtils.log("退房成功：" + success);
            }

            @Override
            public void onUserJoined(String userId, String userName, RongRTCEngine.UserType userType, long talkType, int screenSharingStatus) {
                FinLog.i("userJoined", "----onUserJoined-------\n userId=" + userId + ",type == RongRTCEngine.UserType.Blink_User_Observer=" + (userType == RongRTCEngine.UserType.RongRTC_User_Observer) + "：Name=" + userName + ",talkType=" + talkType + ",screenSharingStatus=" + screenSharingStatus + "\n threadName=" + Thread.currentThread().getName());
                // Only remote users are counted; this device's own join event leaves personCount
                // unchanged.
                if (!getDeviceID().equals(userId)) {
                    personCount++;
                }
                // Acts only on the first remote join: it flips isCommunicating once, stops the
                // calling sound when dialing, and starts the talk timer. Later joins only raise
                // the count.
                if (personCount >= 1 && !isCommunicating) {
                    isCommunicating = true;

                    if (isDialAction) {
                        //对方已经接通了
                        mediaManager.stop();
                    }
                    //交谈开始计时
                    mView.startCountTime();
                }
            }

            @Override
            public void onNotifyUserVideoCreated(String userId, String userName, RongRTCEngine.UserType userType, long talkType, int screenSharingStatus) {
                FinLog.i("userJoined", "----onNotifyUserVideoCreated-------\n userId=" + userId + ",type == " + (userType == RongRTCEngine.UserType.RongRTC_User_Observer) + "：Name=" + userName + ",talkType=" + talkType + ",screenSharingStatus=" + screenSharingStatus + "\n threadName=" + Thread.currentThread().getName());
                // Skips this device's own video. It also skips when personCount is already 2 or
                // more at the time the notification arrives, so no extra remote tile is created
                // then.
                if (userId.equals(getDeviceID()) || personCount >= 2) {
                    return;
                }
                RongRTCVideoView video = RongRTCEngine.createVideoView(getContext().getApplicationContext());
                RongRTCEngine.getInstance().setRemoteVideoView(video, userId);
                getRenderViewManager().setVideoView(false, userId, userName, video);

                //关闭动画
                getRenderViewManager().hideBabyInfo();
            }

            @Override
            public void onUserLeft(String userId) {
                FinLog.i("userLeft", "onUserLeft---\nuserid=" + userId + ",,connectedRemote size=" + getRenderViewManager().getSize());
                // The leaving user's tile is removed before the count changes.
                exitRoom(userId);

                if (!getDeviceID().equals(userId)) {
                    personCount--;
                }
                // Reaching zero or below ends the session. For example, with one remote user,
                // personCount goes from 1 to 0, the completion tip shows at once and disconnect
                // runs 3 seconds later.
                if (personCount <= 0) {
                    //对方已全部离开，提示后退出
                    showToastAndExitDelay(getString(R.string.act_video_chat_complete_tips));
                }
            }

            @Override
            public void OnNotifyUserVideoDestroyed(String userId) {
                FinLog.i("userLeft", "OnNotifyUserVideoDestroyed----\nuserId=" + userId);
                getRenderViewManager().removeVideoView(userId);
                exitRoom(userId);
            }

            @Override
            public void onAudioInputLevel(String audioLevel) {
                super.onAudioInputLevel(audioLevel);
            }

            @Override
            public void onAudioReceivedLevel(HashMap<String, String> hashMap) {
                super.onAudioReceivedLevel(hashMap);
                // Each level value is parsed as an int. A non-numeric string throws
                // NumberFormatException, which the catch below prints so the callback does not
                // propagate it.
                try {
                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                        if (entry.getKey() != null) {
                            String key = entry.getKey().toString();
                        }
                        if (entry.getValue() != null) {
                            int value = Integer.valueOf(entry.getValue().toString()).intValue();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onControlAudioVideoDevice(int i) {

            }

            @Override
            public void onNotifyControlAudioVideoDevice(final String userId, final RongRTCEngine.RongRTCDeviceType rongRTCDeviceType, final boolean isOpen) {
                // Tile changes are posted to the handler's thread. Only camera events change the
                // view; other device types are ignored.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RongRTCEngine.RongRTCDeviceType.Camera.equals(rongRTCDeviceType)) {
                            if (isOpen) {
                                getRenderViewManager().openCamera(userId);
                            } else {
                                getRenderViewManager().closeCamera(userId);
                            }
                        }
                    }
                });
            }

            @Override
            public int onTextureFrameCaptured(int width, int height, int texId) {
                // Returns 0 for every captured texture frame.
                return 0;
            }

            @Override
            public void onNetworkSentLost(int lostRate) {

            }

            @Override
            public void onNetworkReceiveLost(int lostRate) {

            }

            @Override
            public void onNotifyCreateWhiteBoard(String worker) {
                // Shows the worker id followed by a localised suffix.
                toastMessage(worker + getString(R.string.Createdawhiteboard));
            }

            @Override
            public void onWhiteBoardURL(String url) {

            }

            @Override
            public void onNotifySharingScreen(String workerId, boolean isStartShare) {
                if (isStartShare) {
                    FinLog.i(TAG, workerId + "打开了屏幕共享");
                } else {
                    FinLog.i(TAG, workerId + "关闭了屏幕共享");
                }
            }
        });
    }

    /**
     * Shows msg on the main thread at once and disconnects 3 seconds later. Server status 2 or 3
     * and the last remote user leaving lead here.
     */
    private void showToastAndExitDelay(final String msg) {
        registerSubscription(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mView.showMsg(msg);
                    }
                }));

        registerSubscription(Observable.just(1)
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        disconnect();
                    }
                }));
    }

    /**
     * toast 消息显示
     */
    private void toastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出房间，释放资源
     */
    private void disconnect() {
        // Reports personCount without the +1 used on entry, so the count excludes this device. For
        // example, after the only remote user left, 0 is reported.
        if (isConnectSuccess) {
            //上报房间人数
            notifyServerRoomNum(personCount);
        }

        // The audio manager is released after leaving and then set to null. A later disconnect
        // from another timer skips the close but still leaves the channel and calls finish again.
        RongRTCEngine.getInstance().leaveChannel();

        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        finish();
    }

    private void exitRoom(String userId) {
        getRenderViewManager().removeVideoView(userId);
    }

    /**
     * The calling sound is stopped first, and the Activity closes only after the finish sound
     * completes. When notifications are disabled, VideoRoomCheckService is started with the resume
     * action just before closing.
     */
    private void finish() {
        //播放完成提示音，如果没有通知权限，启动房间检查服务
        mediaManager.stop();
        mediaManager.playFinishSound(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!NotificationsUtils.isNotificationEnabled(mView.getContext())) {
                    Intent roomCheckService = new Intent(mView.getBaseActivity(), VideoRoomCheckService.class);
                    roomCheckService.setAction("action.room.check.resume");
                    mView.getBaseActivity().startService(roomCheckService);
                }
                ((Activity) mView).finish();
            }
        });

    }

    private void onAudioManagerChangedState() {
    }


    private String getString(int resId) {
        return getContext().getString(resId);
    }

    private Context getContext() {
        return mView.getContext();
    }

    /**
     * Fetched lazily from the view and cached, so all callbacks share one VideoViewManager after
     * the first use.
     */
    private VideoViewManager getRenderViewManager() {
        if (renderViewManager == null) {
            renderViewManager = mView.getRenderViewManager();
        }
        return renderViewManager;
    }

    /**
     * Sends a signed POST to "ry_startVcall" with the device did and role, the login name, type
     * "0", the room number, language and a timestamp. Only a success response is handled further;
     * failures and errors are logged.
     */
    private void notifyServerToStartVideoChat() {
        HashMap map = new HashMap();
        map.put("did", mView.getApp().getCurrentDevice().did);
        map.put("login_name", mView.getApp().getUser_2().loginname);
        map.put("role_name", mView.getApp().getCurrentDevice().role);
        map.put("type", "0");
        map.put("room_num", roomID);//房间号
        map.put("language", "zhCN");
        map.put("timestamppp", System.currentTimeMillis());

        LogUtils.i("视频发起信息 " + map);

        RequestService.builder()
                .setUrl("ry_startVcall")
                .setParams(map)
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String message) {
                        LogUtils.e("ry_startVcall" + " fail:" + message);
                    }
                }).setError(new IError() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtils.e("ry_startVcall" + " error:" + code + "  " + message);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String content) {
                        handleStartVideoChatResult(content);
                    }
                }).build().postBySign();
    }

    /**
     * An empty body is ignored, and anything else is parsed as BaseResponse. Success keeps
     * waiting, status 2 and 3 show their tip and exit after 3 seconds, and any other status shows
     * the server message with its code but keeps the call open.
     */
    private void handleStartVideoChatResult(String result) {
        LogUtils.log("ry_startVcall", result);
        if (TextUtils.isEmpty(result)) return;
        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        switch (response.status) {
            case ResponseConfig.STATUS_SUCCESS: {

            }//正常，等待进入房间
            break;
            case 2: {
                showToastAndExitDelay(getString(R.string.device_out_of_line));
            }
            break;
            case 3: {
                showToastAndExitDelay(getString(R.string.act_video_chat_device_busy_tip));
            }
            break;
            default: {
                mView.showMsg(response.message + " ：" + response.status);
                LogUtils.log("ry_startVcall", response.message + " ：" + response.status);
            }
            break;
        }
    }

    //上报房间人数
    private void notifyServerRoomNum(int count) {
        // Sends a signed POST to "ry_upDidRoomCountInfo" with the same identity fields plus count.
        // Every outcome is only logged, so a failed report does not affect the call.
        IAPP app = mView.getApp();
        Device device = app.getCurrentDevice();
        HashMap map = new HashMap();
        map.put("did", mView.getApp().getCurrentDevice().did);
        map.put("type", "0");
        map.put("room_num", roomID);//房间号
        map.put("count", count);
        map.put("role_name", device.role);
        map.put("language", "zhCN");
        map.put("login_name", app.getUser_2().loginname);
        map.put("timestamppp", System.currentTimeMillis());

        LogUtils.i("上报房间人数信息 " + map);

        RequestService.builder()
                .setUrl("ry_upDidRoomCountInfo")
                .setParams(map)
                .setError(new IError() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtils.i("上报房间人数错误 code=" + code + message);
                    }
                })
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String message) {
                        LogUtils.i("上报房间人数失败 " + message);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.i("上报房间人数成功 " + content);
                    }
                }).build().postBySign();
    }
}
