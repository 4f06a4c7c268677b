/*
 * Runs a background service that polls the server for active video rooms of the current device and
 * opens the answer screen when a new call appears. Intents carrying the four action strings start
 * the polling thread, ask for an immediate check, pause polling or resume it. The thread switches
 * on curPhase, alternating one check with one CHECK_TIME sleep while isRunning holds, and only
 * sleeps in the paused phase. Each successful room response goes to checkCountingResult, which
 * prefers a single-chat room over a group room. A cached or freshly requested token then leads to
 * startAnswerActivity, which pauses polling and clears the room state.
 */
package com.lanlerio.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanlerio.im.activities.VideoChatAnswerActivity;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.library.app.IAPP;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.net.RequestService;
import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.response.RYBaseResponse;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYBindingEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class VideoRoomCheckService extends Service {
    /**
     * Loop condition of CheckCallingThread; it is set true just before the thread starts and false
     * in onDestroy, which ends the loop.
     */
    private boolean isRunning = false;

    public VideoRoomCheckService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died delivers a null intent, which matches no action.
        String action = intent != null ? intent.getAction() : null;
        // Resume clears the pause flag and checks at once; pause also drops the matched room
        // through clear(); start launches the loop; now runs one check outside the loop.
        if (ACTION_ROOM_CHECK_RESUME.equals(action)) {
            checkResume();
            LogUtils.log("轮询重新开始");
        } else if(ACTION_ROOM_CHECK_PAUSE.equals(action)){
            pauseCheck();
            clear();
            LogUtils.log("轮询暂停");
        } else if(ACTION_ROOM_CHECK_START.equals(action)) {
            startCheckThread();
            LogUtils.log("轮询启动");
        } else if(ACTION_ROOM_CHECK_NOW.equals(action)) {
            checkRoom();
            LogUtils.log("立即检测");
        }
        // 0 is Service.START_STICKY_COMPATIBILITY, the compatibility form of sticky restart.
        return 0;
    }

    /**
     * The reset phase makes a running loop check again on its next pass, and the empty
     * currentRoomType keeps no earlier room type.
     */
    private void checkResume() {
        isRoomCheckPause = false;
        currentRoomType = "";
        curPhase = PHASE_ENTERING_GROUP_ROOM;
        checkRoom();
    }

    /**
     * Both fields are needed: checkRoom tests isRoomCheckPause, while the loop reads curPhase to
     * sleep instead of checking.
     */
    private void pauseCheck() {
        isRoomCheckPause = true;
        curPhase = PHASE_PAUSE;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁循环线程
        isRunning = false;
        // Interrupting wakes the thread out of its sleep; the catch blocks only log, so it is
        // isRunning being false that ends the loop.
        if (callingThread != null) {
            if (!callingThread.isInterrupted()) {
                callingThread.interrupt();
            }
            callingThread = null;
        }
    }

    private CheckCallingThread callingThread;
    public static final String ACTION_ROOM_CHECK_START = "action.room.check.start";
    public static final String ACTION_ROOM_CHECK_NOW = "action.room.check.now";
    public static final String ACTION_ROOM_CHECK_PAUSE = "action.room.check.pause";
    public static final String ACTION_ROOM_CHECK_RESUME = "action.room.check.resume";
    /**
     * Each call resets the phase so the loop's next pass checks at once; the thread is created
     * once per service instance and started only when not alive, so repeated start intents don't
     * launch a second loop.
     */
    public void startCheckThread() {
        curPhase = PHASE_ENTERING_GROUP_ROOM;
        if (callingThread == null) {
            callingThread = new CheckCallingThread();
        }
        if (!callingThread.isAlive()) {
            isRunning = true;
            callingThread.start();
        }
    }

    /**
     * Type of the matched room, taken from RoomInfo.type; read by startAnswerActivity and nulled
     * by clear().
     */
    private String currentRoomType;

    /**
     * Requests the room counts for the current device and hands the success response to
     * checkCountingResult; only a success callback is set. While paused no request is sent and the
     * phase is forced to PHASE_PAUSE.
     */
    private void checkRoom() {
        if (!isRoomCheckPause) {
            LogUtils.i("开始检查房间信息");
            Device device = AQSHApplication.get().getCurrentDevice();
            HashMap<String, Object> params = new HashMap<>();
            params.put("did", device.did);

            // The current time in milliseconds goes with each request as a timestamp parameter.
            params.put("timestamppp", System.currentTimeMillis());
            RequestService.builder()
                    .setParams(params)
                    .setUrl("ry_findDidRoomCountInfo")
                    .setSuccess(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            checkCountingResult(response);
                        }
                    })
                    .build()
                    .postBySign();
        } else {
            curPhase = PHASE_PAUSE;
        }
    }

    /**
     * 呼叫业务中
     */
    private void notifyOnCalling() {
        IAPP application = AQSHApplication.get();
        String token = VideoConfig.getInstance().getToken();
        // For example, uniqueid 42 gives "p_42". userName is the user's loginname.
        String deviceId = "p_" + application.getUser_2().uniqueid;
        String userName = application.getUser_2().loginname;
        // With no cached token one is fetched first, and the answer screen then opens from that
        // request's success callback.
        if (TextUtils.isEmpty(token)) {
            loadTokenAndStart(deviceId, userName);
            return;
        }

        startAnswerActivity(token, deviceId, userName);
    }

    /**
     * Failures and errors are only logged, so the answer screen opens only when the token request
     * succeeds.
     */
    private void loadTokenAndStart(final String deviceId, final String userName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", deviceId);
        params.put("appid", "");
        RequestService.builder().setParams(params).setBaseUrl("")
                .setUrl("voiptoken")
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("融云请求Token失败");
                    }
                })
                .setError(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("融云请求Token 发生错误 code=" + code + "msg = " + msg);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.log("voiptoken", response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        Gson gson = new Gson();
                        RYBaseResponse r = gson.fromJson(response, RYBaseResponse.class);
                        // On CODE_SUCCESS msg holds the token, which is cached in VideoConfig so
                        // later calls skip this request; code 402 sends a binding event for the
                        // current device; any other code is logged.
                        switch (r.code) {
                            case ResponseConfig.CODE_SUCCESS:
                                String token = r.msg;
                                VideoConfig.getInstance().setToken(token);
                                startAnswerActivity(token, deviceId, userName);
                                break;
                            case 402:
                                RYBindingEvent.bindingDevice(AQSHApplication.get().getCurrentDevice());
                                LogUtils.e("融云获取token失败" + r.code + ":" + r.msg);
                                break;
                            default:
                                LogUtils.e(r.code + ":" + r.msg);
                                break;


                        }
                    }
                }).build()
                .get();
    }

    /**
     * The room type extra is "1" only for a group match; null after clear() or "" after
     * checkResume falls to "0".
     */
    private void startAnswerActivity(String token, String deviceId, String userName) {
        Intent intent = new Intent(getApplication(), VideoChatAnswerActivity.class);
        if ("1".equals(currentRoomType)) {
            intent.putExtra("lanlerio.io.RoomType", "1");
        } else {
            intent.putExtra("lanlerio.io.RoomType", "0");
        }
        intent.putExtra("lanlerio.io.UserName", userName);
        intent.putExtra("lanlerio.io.DeviceId", deviceId);
        intent.putExtra("lanlerio.io.Token", token);
        intent.putExtra("lanlerio.io.RoomId", roomId);
        intent.putExtra("lanlerio.io.start_man", startMan);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 当前开始接电话，所以要清空一下
        pauseCheck();
        clear();
        getApplication().startActivity(intent);
    }

    /**
     * Phase read by the polling loop's switch and written both by the loop and by the intent
     * handlers.
     */
    private byte curPhase;
    /**
     * 正在进入群聊房间中
     */
    private final byte PHASE_ENTERING_GROUP_ROOM = -10;
    /**
     * After one sleep the loop sets PHASE_ENTERING_GROUP_ROOM again, so checks run about every
     * CHECK_TIME ms.
     */
    protected final byte PHASE_SLEEP = -11;
    /**
     * Held until checkResume or startCheckThread changes it; the loop only sleeps in this phase.
     */
    private final byte PHASE_PAUSE = -14;


    private boolean isRoomCheckPause;
    private String startMan;
    private String roomId;

    /**
     * startMan is left as is; the next match overwrites it.
     */
    private void clear() {
        roomId = null;
        currentRoomType = null;
    }

    /**
     * 房间检查到业务逻辑
     */
    private void checkCountingResult(String json) {
        LogUtils.i("检查房间结果：" + json);
        // An empty body returns without changing any state.
        if (TextUtils.isEmpty(json)) return;
        Gson gson = new Gson();
        CheckOnlineResponse response = gson.fromJson(json, CheckOnlineResponse.class);
        // Only status 1 is handled; other statuses and empty data are just logged.
        if (response.status == 1) {
            if (response.data != null && response.data.size() > 0) {

                boolean found = false;
                IAPP application = AQSHApplication.get();
                Device device = application.getCurrentDevice();
                //查找单聊房间，若无就加入群聊房间
                for (RoomInfo info : response.data) {
                    // Single chat: a type "0" room with people in it whose room_num is
                    // did_loginname. Its start_time is stored in VideoConfig under that id, so an
                    // already announced call is skipped. Example: did "a1" and loginname "u7" give
                    // "a1_u7"; with "100" stored, a server time of "100" is skipped, while "200"
                    // is accepted and stored.
                    if (info != null && info.count > 0 && "0".equals(info.type)) {
                        String userId = application.getUser_2().loginname;
                        String newRoomId = device.did + "_" + userId;
                        String oldtime = VideoConfig.getInstance().getString(newRoomId);
                        if (!TextUtils.isEmpty(info.start_time)
                                && !info.start_time.equals(oldtime)) {
                            if (newRoomId.equals(info.room_num)) {
                                VideoConfig.getInstance().put(newRoomId, info.start_time);
                                roomId = newRoomId;
                                currentRoomType = info.type;
                                startMan = info.start_man;
                                found = true;
                                break;
                            }
                        }
                    }
                }

                if (!found) {
                    // Group rooms are tried only when no single room matched; the key is did_group
                    // and room_num is not compared, so the first group room with a new start_time
                    // wins.
                    for (RoomInfo info : response.data) {
                        //群聊
                        if (info != null && info.count > 0
                                && "1".equals(info.type)) {
                            String newRoomId = device.did + "_group";
                            String oldTime = VideoConfig.getInstance().getString(newRoomId);
                            if (!TextUtils.isEmpty(info.start_time)
                                    && !info.start_time.equals(oldTime)) {
                                roomId = newRoomId;
                                currentRoomType = info.type;
                                startMan = info.start_man;
                                VideoConfig.getInstance().put(newRoomId, info.start_time);
                                found = true;
                                break;
                            }
                        }
                    }
                }

                // 更新状态，准备通话
                if (found) {
                    // Only a match leads on to the token and answer screen.
                    notifyOnCalling();
                }
            } else {
                // data为空
                LogUtils.e("房间人数检查异常 数据为空");
            }
        } else {
            LogUtils.e("房间人数检查异常 status" + response.status + " " + response.msg);
        }
    }


    /**
     * Each pass of the loop either checks or sleeps, so two passes make one cycle of a check plus
     * a CHECK_TIME sleep.
     */
    class CheckCallingThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isRunning) {

                // Devices without video chat are never checked; the loop sleeps and tests the
                // device again on the next pass.
                if (DeviceConfigUtils.hasVideoChat(AQSHApplication.get().getCurrentDevice())) {
                    switch (curPhase) {
                        case PHASE_ENTERING_GROUP_ROOM:
                            checkRoom();
                            curPhase = PHASE_SLEEP;
                            break;
                        case PHASE_SLEEP:
                            LogUtils.i("轮询线程开始休眠");
                            // The phase flips before sleeping so the pass after waking checks
                            // again.
                            curPhase = PHASE_ENTERING_GROUP_ROOM;
                            try {
                                Thread.sleep(CHECK_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                LogUtils.e("后台轮询线程已死");
                            }
                            break;
                        case PHASE_PAUSE:
                            try {
                                Thread.sleep(CHECK_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                LogUtils.e("后台轮询线程已死");
                            }
                            break;
                    }
                }else{
                    LogUtils.w("改设备没有此功能");
                    try {
                        Thread.sleep(CHECK_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtils.e("后台轮询线程已死");
                    }
                }


            }
        }
    }

    /**
     * 15000 ms, that is 15 seconds between checks, and between re-tests while paused or
     * unsupported.
     */
    protected final int CHECK_TIME = 15000;

    /**
     * Gson maps the response JSON onto these fields by name, so renaming them breaks parsing.
     */
    public class RoomInfo {

        /**
         * did_userId  主叫方did 被叫方  did_group
         */
        public String room_num;

        /**
         * 房间类型 0 为单聊 1为群聊
         */
        public String type;

        /**
         * 对应房间主叫方
         */
        public String start_man;

        /**
         * 房间人数
         */
        public int count;

        /**
         * 房间开始时间
         */
        public String start_time;
    }

    /**
     * status 1 marks a reply that checkCountingResult uses; data lists the device's rooms.
     */
    public class CheckOnlineResponse {
        public int status;
        public String msg;
        public ArrayList<RoomInfo> data;
    }
}
