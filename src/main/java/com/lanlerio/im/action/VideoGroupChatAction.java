/*
 * Runs a multi-party video call screen as the presenter for a call activity. onCreate reads the
 * room, user, device and token extras, fetches family-member data for the tile manager, sets up
 * audio routing, and installs one RTC engine event handler; startCall then joins the channel.
 * Engine callbacks update shared flags and the member counter, which delayed Rx checks read to
 * notify the server, enforce a seven-member limit and give up when nobody answers. Every exit path
 * calls disconnect and then finish, which stops sounds, reports the room count, releases audio,
 * leaves the channel and closes the activity after a finish sound.
 */
package com.lanlerio.im.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rtc.RongRTCEngine;
import cn.rongcloud.rtc.RongRTCEngineEventHandler;
import cn.rongcloud.rtc.engine.binstack.util.FinLog;
import cn.rongcloud.rtc.engine.context.RongRTCContext;
import cn.rongcloud.rtc.engine.view.RongRTCVideoView;

import com.google.gson.Gson;
import com.mirovan.guanailiao.R;
import com.lanlerio.im.AppRTCAudioManager;
import com.lanlerio.im.GroupVideoViewManger;
import com.lanlerio.im.MediaManager;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.im.base.IVideoGroupChatAction;
import com.lanlerio.im.base.IVideoGroupChatView;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.im.utils.VideoUtils;
import com.lanlerio.library.app.IAPP;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.net.RequestService;
import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.NotificationsUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Several methods cast the view to Activity, so the bound IVideoGroupChatView must also be an
 * Activity.
 */
public class VideoGroupChatAction extends BaseAction<IVideoGroupChatView> implements IVideoGroupChatAction {

    private static final String TAG = "VideoChatActivity";

    RongRTCVideoView localSurface; //本地流

    private String deviceID;                // 本机ID
    private String roomID;
    private String userName;
    private String token;
    /**
     * Thirty seconds in milliseconds: the wait before leaving once every other member has left.
     */
    private final int QUIT_TIME = 30 * 1000;
    private AppRTCAudioManager audioManager;
    /**
     * Set true only by connection state 5005 and false by the error codes handled in setCallbacks.
     * It gates both server reports, so nothing is reported before a successful join.
     */
    private boolean isConnectSuccess; // 连接成功
    /**
     * Becomes true on the first join by another member and is never cleared in this class. The
     * 60-second check reads it to decide between showing the connected text and leaving.
     */
    private boolean isCommunicating;//是否正在通话中
    /**
     * Written by onCameraClose and sent as IS_AUDIO_ONLY by startCall, so closing the camera
     * before joining makes the join audio-only.
     */
    private boolean isVideoMute = false;
    /**
     * Makes the seven-member exit fire at most once. startCall clears it, and the one-second check
     * sets it unconditionally, after which onUserJoined no longer checks the limit until the next
     * startCall.
     */
    private boolean isCheckComplete;
    private int personCount = 0;//房间内其他成员人数，达到7时退出
    private String tipsMsg;//提示消息
    /**
     * Pending exit for an empty room. A cancelled java.util.Timer cannot schedule again, which is
     * why onUserLeft replaces it instead of reusing it.
     */
    private Timer quitTimer = new Timer();
    /**
     * True only when the activity was started with the Dial action; only then is the calling tone
     * played, and it is stopped on the first join.
     */
    private boolean isDialAction;

    /**
     * Main-thread handler used to move tile and audio updates out of engine callbacks, which log
     * their thread name because they may arrive off the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private GroupVideoViewManger renderViewManager;
    private MediaManager mediaManager;

    public VideoGroupChatAction(IVideoGroupChatView view) {
        super(view);
        // Created here rather than in onCreate, so finish can play its sound even when onCreate
        // bails out on bad extras.
        mediaManager = new MediaManager(view.getContext());
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VideoUtils.init(getContext());

        Intent intent = mView.getIntent();

        // All four extras are required; a null or empty value for any of them ends the activity
        // below.
        roomID = intent.getStringExtra("lanlerio.io.RoomId");
        userName = intent.getStringExtra("lanlerio.io.UserName");
        deviceID = intent.getStringExtra("lanlerio.io.DeviceId");
        token = intent.getStringExtra("lanlerio.io.Token");

        // Sets the engine's static observer flag off before any join, so this client takes part as
        // a normal member rather than as a watcher.
        RongRTCContext.ConfigParameter.isObserver = false;

        // Any missing parameter skips audio setup, the handler and the permission check, and goes
        // straight to finish.
        if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(deviceID)
                || TextUtils.isEmpty(token)) {
            // token 不写入日志，只记录是否为空
            LogUtils.e(TAG + "参数异常 roomID=" + roomID + "  userName=" + userName + "  deviceID= " + deviceID + "  token=" + (TextUtils.isEmpty(token) ? token : "***"));
            mView.showMsg("参数异常 roomID=" + roomID + "  userName=" + userName + "  deviceID= " + deviceID + "  token=" + token);
            finish();
            return;
        }
        // Only the dialling side hears the calling tone; onUserJoined stops it once someone
        // answers.
        if ("lanlerio.act.action.Dial".equals(intent.getAction())) {
            isDialAction = true;
            mediaManager.player(MediaManager.TYPE_CALLING);
        }
        // Order matters: views are initialised before the handler is set, and the engine handler
        // is installed ahead of the permission check, so connection events find both in place.
        findFamilyNumber();
        initAudioManager();
        mView.initViews(intent);

        setCallbacks();

        mView. checkPermissions();
    }

    /**
     * Queries the family members of the current user and device on an io thread and hands the
     * result's data to the tile manager on the main thread. A failure is only logged, so tiles
     * simply lack that data.
     */
    public void findFamilyNumber() {
        User user = mView.getApp().getUser_2();
        Device currentDevice = mView.getApp().getCurrentDevice();

        registerSubscription("findDeviceFamilyInfo",
                SecuritySDK.findFamilyById(user.id,currentDevice.did, AppConfig.DEFAULT_SIGN_FLAG).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<FamilyMemberResponse>() {

                    @Override
                    public void call(FamilyMemberResponse familyMemberResponse) {

                        getRenderViewManager().setFamilyMembers(familyMemberResponse.data);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i(throwable.toString());
                    }
                }));
    }

    /**
     * Arms two one-shot checks after each handled connection state. tipsMsg is overwritten on
     * every call, so the 60-second check shows the message from the latest state. Repeated state
     * changes arm repeated pairs.
     */
    private void setCheckCallback(String msg) {
        tipsMsg = msg;

        // Sixty seconds after connecting or failing, checkCommunicating decides whether the call
        // stays open.
        registerSubscription(Observable.just(1)
                .delay(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        checkCommunicating();
                    }
                }));

        // One second after the state change, gives early joins time to be counted before the first
        // report and the limit check run.
        registerSubscription(Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                        // The start-call request is sent only when connected and nobody else has
                        // joined yet.
                        if (isConnectSuccess && !isCommunicating) {
                            // 第一次请求
                            notifyServerToStartVideoChat();
                        }
                        if (isConnectSuccess) {
                            // The reported count includes this client, e.g. two other members
                            // counted so far gives a count of 3.
                            notifyServerRoomNum(personCount + 1);
                        }
                        // Example: if seven other members joined within that second and
                        // onUserJoined did not already trigger, the limit message is shown and the
                        // call is left three seconds later.
                        if (personCount >= 7 && !isCheckComplete) {
                            showToastAndExitDelay(getString(R.string.act_video_chat_upper_limit));
                        }
                        isCheckComplete = true;
                    }
                }));
    }

    /**
     * If no other member has arrived, shows the stored tip and leaves after two more seconds;
     * otherwise it only updates the waiting text.
     */
    private void checkCommunicating() {
        if (isCommunicating) {
            mView.getWaitingTips().setText("已接通");
        } else {
            mView.showMsg(tipsMsg);
            // The two-second delay keeps the message on screen before disconnect and finish tear
            // the call down.
            registerSubscription(Observable.just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            disconnect();
                            finish();
                        }
                    }));
        }
    }

    /**
     * Routes the volume keys to the music stream and creates the audio manager whose state-change
     * callback lands in the empty onAudioManagerChangedState. The manager is closed and set to
     * null in disconnect.
     */
    private void initAudioManager() {
        ((Activity) mView).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = AppRTCAudioManager.create(getContext(), new Runnable() {
            // This method will be called each time the audio state (number and
            // type of devices) has been changed.
            @Override
            public void run() {
                onAudioManagerChangedState();
            }
        });
        Log.d(TAG, "Initializing the audio manager...");
        audioManager.init();
    }

    /**
     * A user-initiated leave: the same teardown as the timed exits.
     */
    @Override
    public void intendToLeave() {
        disconnect();
        finish();
    }

    /**
     * Mutes the engine microphone while a phone call rings or is active and unmutes it when the
     * phone returns to idle, regardless of any earlier onToggleMic setting. It checks the engine
     * singleton for null before each call.
     */
    @Override
    public void setCallIdel() {
        TelephonyManager telephonyMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyMgr.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (RongRTCEngine.getInstance() != null) {
                            RongRTCEngine.getInstance().muteMicrophone(false);// 取消静音
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (RongRTCEngine.getInstance() != null) {
                            RongRTCEngine.getInstance().muteMicrophone(true);// 静音
                        }
                        break;
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Camera capture follows the activity: it stops on pause and resumes on resume.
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

    /**
     * A true argument closes the local video and hides this device's tile; false reopens both. The
     * value is stored for the next startCall and returned so the view can show the new state.
     */
    @Override
    public boolean onCameraClose(boolean open) {
        // 控制视频的开关
        RongRTCEngine.getInstance().closeLocalVideo(open);
        if (getRenderViewManager() != null) {
            if (open) {
                getRenderViewManager().onCloseVideoView(getDeviceID());
            } else {
                getRenderViewManager().onOpenVideoView(getDeviceID());
            }
        }
        isVideoMute = open;
        return open;
    }

    /**
     * Exceptions from the audio manager, including a null reference after disconnect has closed
     * it, are only printed. The requested state is returned even when switching failed.
     */
    @Override
    public boolean onHandsFree(boolean open) {
        try {
            audioManager.onToggleSpeaker(open);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return open;
    }

    /**
     * The argument goes straight to muteMicrophone, so true means muted.
     */
    @Override
    public boolean onToggleMic(boolean open) {
        RongRTCEngine.getInstance().muteMicrophone(open);
        return open;
    }

    /**
     * Builds the engine's video parameters, with SRTP and dual-stream mode taken from VideoConfig
     * and audio-only taken from isVideoMute. It then turns local video and the microphone on,
     * resets the counters and joins the room with deviceID as the member id. Any exception is only
     * printed and leaves the call unjoined.
     */
    @Override
    public void startCall() {

        try {
            Map<String, Object> map = new HashMap<String, Object>();
            RongRTCContext.ConfigParameter.connectionMode = "1";
            map.put("IS_AUDIO_ONLY", isVideoMute);
            map.put("KEY_USER_TYPE", RongRTCEngine.UserType.RongRTC_User_Normal);
            map.put("KEY_IS_BEAUTY_FILETER_USED", false);// 美颜设置
            map.put("KEY_IS_SRTP_USED", VideoConfig.getInstance().getBoolean("IS_SRTP") );
            map.put("KEY_TINY_STREAM_ENABLE", VideoConfig.getInstance().getBoolean("STREAMTINY")); // 是否开启双流模式
            RongRTCEngine.getInstance().setVideoParameters(map);// 参数设置
            RongRTCEngine.getInstance().enableSendLostReport(true);// 启用发送丢包回调
            RongRTCEngine.getInstance().closeLocalVideo(false);
            RongRTCEngine.getInstance().muteMicrophone(false);// 取消静音

            // Counters are reset before joining, so callbacks from this session count from zero
            // and the limit check is armed again.
            personCount = 0;
            isCheckComplete = false;
            RongRTCEngine.getInstance().joinChannel(deviceID, userName, token, roomID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on connection success: creates the local render view, binds it to the engine, enables
     * the microphone device and adds a local tile keyed by deviceID and labelled with the user's
     * login name.
     */
    private void createLocalView() {
        localSurface = RongRTCEngine.createVideoView(getContext());
        RongRTCEngine.getInstance().setLocalVideoView(localSurface);

        RongRTCEngine.getInstance().controlAudioVideoDevice(RongRTCEngine.RongRTCDeviceType.Microphone, true);
        getRenderViewManager().onAddVideoView(true, getDeviceID(), mView.getApp().getUser_2().loginname, localSurface);
    }

    private String getDeviceID() {
        return this.deviceID;
    }

    private void setCallbacks() {
        // 设置事件处理回调
        RongRTCEngine.getInstance().setRongRTCEngineEventHandler(new RongRTCEngineEventHandler() {
            @Override
            public void onConnectionStateChanged(int connectionState) {
                FinLog.e("connectionState", "Connection State Code=" + connectionState + "\n threadName=" + Thread.currentThread().getName());
                // Only the listed codes are handled; any other state code changes nothing.
                switch (connectionState) {
                    case 5005:  // 连接成功
                        isConnectSuccess = true;
                        // A successful join arms the checks with the no-answer message, then shows
                        // the local view and unlocks the call controls.
                        setCheckCallback("无人接听");
                        createLocalView();
                        mView.enableToOperate();
                        LogUtils.log("进房成功：" + connectionState);
                        break;
                    // Each of these codes clears the connected flag and arms the same checks with
                    // a connection-error message. With the flag cleared, the one-second check
                    // reports nothing, and after 60 seconds the message is shown and the call is
                    // left unless someone has joined.
                    case 50061:
                    case 5009:
                    case 5008:
                    case 5007:
                    case 5006:
                    case 3006:
                    case 5003:
                    case 6000:
                        isConnectSuccess = false;
                        setCheckCallback("链接异常");
                        break;
                }
            }

            public void onStartCaptureResult(int code) {
                super.onStartCaptureResult(code);
                FinLog.i("onStartCaptureResult", "onStartCapture  Result=" + code + "\n threadName=" + Thread.currentThread().getName());
            }

            // 收取丢包率
            @Override
            public void onNetworkReceiveLost(int lostRate) {
            }

            // 发送丢包率
            @Override
            public void onNetworkSentLost(int lostRate) {
            }

            public void onControlAudioVideoDevice(int code) {

            }

            @Override
            public void onLeaveComplete(boolean success) {
                LogUtils.log("退房成功：" + success);
            }

            // Counts members other than this device, cancels any empty-room exit, and starts the
            // call timer on the first arrival.
            @Override
            public void onUserJoined(final String id, final String name, RongRTCEngine.UserType userType,
                                     long talkType, int type) {  // callback of remote member join, then may show remote video
                LogUtils.i("onUserJoined" + "userId=" + id + "  userName=" + name);

                // Only members whose device ID differs from this client's are counted, the same
                // test onUserLeft uses, so personCount excludes this client.
                if (!getDeviceID().equals(id)) {
                    personCount++;
                }

                // Any other member present cancels a pending 30-second exit scheduled by
                // onUserLeft.
                if (quitTimer != null && personCount > 0) {
                    quitTimer.cancel();
                }

                // Runs once per activity, because isCommunicating is never reset; it also silences
                // the calling tone on the dialling side.
                if (!isCommunicating && personCount > 0) {
                    isCommunicating = true;
                    mView.startCountingTime();

                    if (isDialAction) mediaManager.stop();
                }

                // Example: a seventh other member arriving before the one-second check has run
                // shows the limit message and leaves after three seconds.
                if (!isCheckComplete && personCount >= 7) {
                    isCheckComplete = true;
                    showToastAndExitDelay(getString(R.string.act_video_chat_upper_limit));
                }
            }

            // Skips this client's own stream. For others it creates a view with the application
            // context, binds it to the member id and adds a remote tile. This happens only while
            // fewer than seven others are counted, so a stream announced when seven are counted
            // gets no tile.
            @Override
            public void onNotifyUserVideoCreated(final String id, final String name, RongRTCEngine.UserType userType, long talkType, int type) {    //remote video come
                FinLog.i("userJoined", "----onNotifyUserVideoCreated-------\n"
                        + "userId=" + id + ",type == " + (userType == RongRTCEngine.UserType.RongRTC_User_Observer) + "：Name=" + name + ",talkType=" + talkType + ",screenSharingStatus=" + type
                        + "\n threadName=" + Thread.currentThread().getName());
                // 不处理自己的视频流
                if (id.equals(getDeviceID())) {
                    return;
                }
                //处理普通远程
                if (personCount < 7) {
                    RongRTCVideoView remoteSurface = RongRTCEngine.createVideoView(getContext().getApplicationContext());
                    RongRTCEngine.getInstance().setRemoteVideoView(remoteSurface, id);
                    getRenderViewManager().onAddVideoView(false, id, name, remoteSurface);
                }
            }

            // Removes the member's tile before adjusting the count, and leaves 30 seconds after
            // the count of other members reaches zero.
            @Override
            public void onUserLeft(String userId) {
                FinLog.i("userLeft", "onUserLeft---\n" +
                        "userid=" + userId + ",,connectedRemote size=" + getRenderViewManager().getSize());

                exitRoom(userId);

                if (!getDeviceID().equals(userId)) {
                    personCount--;
                }

                if (personCount == 0) {
                    // 退出此群聊
                    if (quitTimer != null) {
                        quitTimer.cancel();
                    }

                    // A fresh Timer is needed because the previous one may be cancelled. Its task
                    // runs on the timer's own thread, which is why disconnect posts audio shutdown
                    // to the main handler.
                    quitTimer = new Timer();
                    quitTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            disconnect();
                            finish();
                        }
                    }, QUIT_TIME);
                }
            }

            // The guarded call removes only remote tiles, but exitRoom then removes the tile again
            // without the self check, so a destroy event for this device also drops its own tile.
            @Override
            public void OnNotifyUserVideoDestroyed(String userId) {  //remote  video leave
                FinLog.i("userLeft", "OnNotifyUserVideoDestroyed----\n" +
                        "userId=" + userId);
                //互通也要注意去除掉自己
                if (!getDeviceID().equals(userId)) {
                    getRenderViewManager().onRemoveVideoView(userId);
                }
                exitRoom(userId);
            }

            /**
             * 白板URL
             */
            @Override
            public void onWhiteBoardURL(String url) {
            }

            @Override
            public void onNotifyCreateWhiteBoard(String userId) {
            }

            //远端屏幕共享通知
            @Override
            public void onNotifySharingScreen(String userId, boolean isSharing) {
            }

            /**
             * texture回调接口
             */
            @Override
            public int onTextureFrameCaptured(int width, int height, int texId) {
                FinLog.e(TAG, "oesTextureId == " + texId);
                return 0;
            }

            /**
             * 本地收音Level
             *
             * @param audioLevel
             */
            @Override
            public void onAudioInputLevel(String audioLevel) {
                // A non-numeric level is ignored. The local level is keyed by the engine's
                // configured user id rather than by deviceID.
                super.onAudioInputLevel(audioLevel);
                try {
                    if (TextUtils.isEmpty(audioLevel) == false) {
                        int audio = Integer.valueOf(audioLevel);
                        audiolevel(audio, RongRTCContext.ConfigParameter.userID);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 接收音Level回调
             *
             * @param audioLevels
             */
            @Override
            public void onAudioReceivedLevel(HashMap<String, String> audioLevels) {
                // Maps member ids to level strings. A null key becomes an empty id and a null
                // value counts as silent. A value that fails to parse aborts the remaining
                // entries, because the catch is outside the loop.
                super.onAudioReceivedLevel(audioLevels);
                try {
                    for (Map.Entry<String, String> entry : audioLevels.entrySet()) {
                        String key = "";
                        if (entry.getKey() != null) {
                            key = entry.getKey().toString();
                        }
                        int val = 0;
                        if (entry.getValue() != null) {
                            val = Integer.valueOf(entry.getValue().toString());
                        }
                        audiolevel(val, key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 通知用户关闭／开启摄像头
             *
             * @param userId 摄像头状态变化用户id
             * @param type 摄像头状态变更类型(摄像头)
             * @param state 摄像头开启状态(开启)
             */
            @Override
            public void onNotifyControlAudioVideoDevice(final String userId, final RongRTCEngine.RongRTCDeviceType type,
                                                        final boolean state) {
                // Posted to the main thread; only camera changes are handled, and microphone
                // changes from other members are ignored.
                LogUtils.i("onNotifyControlAudioVideoDevice");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RongRTCEngine.RongRTCDeviceType.Camera.equals(type)) {
                            if (state) {// 打开视频
                                getRenderViewManager().onOpenVideoView(userId);
                            } else {// 关闭视频
                                getRenderViewManager().onCloseVideoView(userId);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Cancels any pending empty-room exit, then tears down sound, server count, audio routing and
     * the engine channel, in that order.
     */
    private void disconnect() {

        // Cancelling first keeps a pending empty-room exit from running a second disconnect after
        // this one.
        if (quitTimer != null) {
            quitTimer.cancel();
        }

        if (mediaManager != null) {
            mediaManager.stop();
        }

        // The count sent here excludes this client because it is leaving, e.g. three other members
        // gives 3. It is sent only if the join had succeeded.
        if (isConnectSuccess) {
            notifyServerRoomNum(personCount);
        }

        // Audio shutdown is posted to the main thread, so the channel leave below runs before it
        // when disconnect is called from a timer or the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioManager != null) {
                    audioManager.close();
                    audioManager = null;
                }
            }
        });
        //结束推流
        RongRTCEngine.getInstance().leaveChannel();

    }

    /**
     * 当user leave的时候，销毁对应的流
     *
     * @param userId
     */
    private void exitRoom(String userId) {
        //获取只销毁对应的container.
        getRenderViewManager().onRemoveVideoView(userId);
    }

    /**
     * Does nothing; the audio manager's state-change runnable only calls this.
     */
    private void onAudioManagerChangedState() {
    }

    /**
     * Posted to the main thread: a level above zero marks the member as speaking, while zero or a
     * negative level marks them as silent.
     */
    private void audiolevel(final int val, final String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getRenderViewManager() != null) {
                    if (val > 0) {
                        getRenderViewManager().onSpeaking(key);
                    } else {
                        getRenderViewManager().onNoneSpeaking(key);
                    }
                }
            }
        });
    }

    /**
     * The activity closes only in the finish sound's completion callback. If notifications are
     * disabled for the app, the room-check service is first started with its resume action.
     */
    private void finish() {

        mediaManager.playFinishSound(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (!NotificationsUtils.isNotificationEnabled(mView.getContext())) {
                    Intent intent = new Intent(mView.getBaseActivity(), VideoRoomCheckService.class);
                    intent.setAction("action.room.check.resume");
                    mView.getBaseActivity().startService(intent);
                }

                ((Activity) mView).finish();
            }
        });

    }

    private String getString(int resID) {
        return getContext().getString(resID);
    }

    private Context getContext() {
        return mView.getContext();
    }

    /**
     * Fetches the manager from the view on first use and caches it. Some callers check for a null
     * result and others do not.
     */
    private GroupVideoViewManger getRenderViewManager() {
        if (renderViewManager == null) {
            renderViewManager = mView.getRenderViewManager();
        }

        return renderViewManager;
    }

    /**
     * Sends a signed start-call request with the device, login, role, room and a millisecond
     * timestamp. Failure and error are only logged, and success goes to
     * handleStartVideoChatResult.
     */
    private void notifyServerToStartVideoChat() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("did", mView.getApp().getCurrentDevice().did);
        params.put("login_name", mView.getApp().getUser_2().loginname);
        params.put("role_name", mView.getApp().getCurrentDevice().role);
        params.put("type", "1");
        params.put("room_num", roomID);
        params.put("language", "zhCN");
        params.put("timestamppp", System.currentTimeMillis());
        LogUtils.i("视频发起信息群聊" + params);

        RequestService.builder()
                .setUrl("ry_startVcall")
                .setParams(params)
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.e("ry_startVcall" + " fail:" + errorMsg);
                    }
                })
                .setError(new IError() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.e("ry_startVcall" + " error:" + errorCode + "  " + errorMsg);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        handleStartVideoChatResult(data);
                    }
                }).build().postBySign();
    }

    /**
     * An empty reply is ignored. Otherwise Gson parses it and status and message are only logged,
     * so the reply never changes call state; malformed JSON makes Gson throw here.
     */
    private void handleStartVideoChatResult(String info) {
        LogUtils.log("ry_startVcall", info);
        if (TextUtils.isEmpty(info)) {
            return;
        }

        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(info, BaseResponse.class);
        int status = response.status;
        LogUtils.log("ry_startVcall", response.message + " ：" + response.status);
    }

    /**
     * Shows the message at once on the main thread, then leaves three seconds later through the
     * same disconnect and finish path.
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
                        exitRoom();
                    }
                }));
    }

    /**
     * Sends a signed report of the room's member count. Whether the count includes this client
     * depends on the caller: the one-second check adds one, while disconnect does not. Every
     * outcome is only logged.
     */
    private void notifyServerRoomNum(final int recPersonCount) {
        final IAPP iapp = mView.getApp();
        final Device device = iapp.getCurrentDevice();

        HashMap<String, Object> params = new HashMap<>();
        params.put("did", mView.getApp().getCurrentDevice().did);
        params.put("type", "1");
        params.put("room_num", roomID);
        params.put("count", recPersonCount);
        params.put("role_name", device.role);
        params.put("language", "zhCN");
        params.put("login_name", iapp.getUser_2().loginname);
        params.put("timestamppp", System.currentTimeMillis());
        LogUtils.i("上报房间人数群聊" + params);

        RequestService.builder()
                .setUrl("ry_upDidRoomCountInfo")
                .setParams(params)
                .setError(new IError() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.i("上报房间人数错误 code=" + errorCode + errorMsg);
                    }
                })
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.i("上报房间人数失败 " + errorMsg);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.i("上报房间人数成功 " + data);
                    }
                })
                .build().postBySign();
    }

    /**
     * Same teardown as intendToLeave, used by the delayed limit exit.
     */
    private void exitRoom() {
        disconnect();
        finish();
    }
}
