/*
 * Drives the dial screen: a click on the group or single option fixes the chat type and room id,
 * then start gets a token and enterVideoChat opens the matching chat activity. The token comes
 * either from the VideoConfig cache or from an asynchronous voiptoken request whose success
 * callback continues the flow. chatType and roomId are set in onClick and read later in
 * enterVideoChat, possibly after the request returns. checkRoom separately queries room head
 * counts for the current device and parses the reply.
 */
package com.lanlerio.im.action;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirovan.guanailiao.R;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.im.activities.VideoChatActivity;
import com.lanlerio.im.activities.VideoGroupChatActivity;
import com.lanlerio.im.base.IDialChatAction;
import com.lanlerio.im.base.IDialChatView;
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

import java.util.HashMap;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYBindingEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

public class DialAction extends BaseAction<IDialChatView> implements IDialChatAction, View.OnClickListener {

    private String token;
    /**
     * "1" means group chat and "0" means single chat; enterVideoChat picks the activity by it and
     * passes it as the room type extra.
     */
    private String chatType;
    /**
     * Built in onClick: the device did plus "_group", or the did plus "_" plus the login name. For
     * example, did "d1" and login "u1" give "d1_u1".
     */
    private String roomId;

    public DialAction(IDialChatView base) {
        super(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mView.getLlGroupChat() != null) {
            mView.getLlGroupChat().setOnClickListener(this);
        }
        if (mView.getLlSingleChat() != null) {
            mView.getLlSingleChat().setOnClickListener(this);
        }

        // Assumes a current device exists. Its nickname is wrapped in a colored font tag and
        // rendered through Html.fromHtml.
        String nickname = mView.getApp().getCurrentDevice().nickname;
        StringBuilder sb = new StringBuilder();
        sb.append("与").append("<font color='#2DC786'>").append(nickname).append("</font>").append("进行视频聊天");
        TextView tvSingleChat = mView.getTvSingleChat();
        if (tvSingleChat != null) {
            tvSingleChat.setText(Html.fromHtml(sb.toString()));
        }
    }

    @Override
    public void onClick(View v) {
        // The fields are set before start because the token callback reads them later.
        switch (v.getId()) {
            case R.id.dial_act_ll_group_chat: {
                chatType = "1";
                Device d = mView.getApp().getCurrentDevice();
                roomId = d.did + "_group";
                start();
            }
            break;
            case R.id.dial_act_ll_single_chat: {
                chatType = "0";
                IAPP app = mView.getApp();
                Device d = app.getCurrentDevice();
                roomId = d.did + "_" + app.getUser_2().loginname;
                start();
            }
            break;
        }
    }

    /**
     * Sends the did and the current time with a signed POST. Failures and errors are only logged,
     * and a reply goes to checkCountingResult.
     */
    private void checkRoom() {
        IAPP app = AQSHApplication.get();
        Device d = app.getCurrentDevice();
        HashMap<String, Object> params = new HashMap<>();
        params.put("did", d.did);
        params.put("timestamppp", System.currentTimeMillis());
        RequestService.builder()
                .setParams(params)
                .setUrl("ry_findDidRoomCountInfo")
                .setFailure(new IFailure() {
                    @Override
                    public void onFailure(String message) {
                        LogUtils.i("检查房间信息失败 " + message);
                    }
                })
                .setError(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.i("检查房间信息错误 " + msg + " " + code);
                    }
                })
                .setSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String result) {
                        checkCountingResult(result);
                    }
                })
                .build()
                .postBySign();
    }

    /**
     * Parses the reply with Gson. Only status 1 with a non-empty list is examined; anything else
     * is logged.
     */
    private void checkCountingResult(String result) {
        LogUtils.i("检查房间结果：" + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        VideoRoomCheckService.CheckOnlineResponse onlineResponse = gson.fromJson(result, VideoRoomCheckService.CheckOnlineResponse.class);
        if (onlineResponse.status == 1) {
            if (onlineResponse.data != null && onlineResponse.data.size() > 0) {
                IAPP app = AQSHApplication.get();
                Device d = app.getCurrentDevice();
                for (VideoRoomCheckService.RoomInfo room : onlineResponse.data) {
                    // Rooms with no members are skipped; type "0" is single chat and "1" is group
                    // chat.
                    if (room != null && room.count > 0) {
                        if ("0".equals(room.type)) {//单聊
                            // Compares the room number with the single-chat room id this user
                            // would build in onClick.
                            boolean isWatcher = (d.did + "_" + app.getUser_2().loginname).equals(room.room_num);
                        } else if ("1".equals(room.type)) {//群聊

                        }
                    }
                }
            } else {
                LogUtils.e("房间人数检查异常 数据为空");
            }
        } else {
            LogUtils.e("房间人数检查异常 status" + onlineResponse.status + " " + onlineResponse.msg);
        }
    }

    private void start() {
        // A click that counts as too fast is dropped, so no token request starts.
        if (Utils.isFastClick())
            return;

        loadToken();
    }

    private void loadToken() {
        // A cached token skips the request. Otherwise one is fetched by GET, and failures are only
        // logged, so no chat opens.
        String localToken = VideoConfig.getInstance().getToken();
        if (TextUtils.isEmpty(localToken)) {//重新加载token
            // The same "p_" plus uniqueid value is later sent as the DeviceId extra.
            String userId = "p_" + mView.getApp().getUser_2().uniqueid;

            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", userId);
            params.put("appid", "");
            RequestService.builder()
                    .setBaseUrl("")
                    .setUrl("voiptoken")
                    .setParams(params)
                    .setFailure(new IFailure() {
                        @Override
                        public void onFailure(String message) {
                            LogUtils.e(message);
                        }
                    })
                    .setError(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtils.e(code + ":" + msg);
                        }
                    })
                    .setSuccess(new ISuccess() {
                        @Override
                        public void onSuccess(String result) {
                            handleTokenLoadedResult(result);
                        }
                    })
                    .build()
                    .get();
        } else {
            token = localToken;
            enterVideoChat(localToken);
        }
    }

    private void handleTokenLoadedResult(String result) {
        LogUtils.log("voiptoken", result);
        if (TextUtils.isEmpty(result)) {
            return;
        }

        Gson gson = new Gson();
        RYBaseResponse responseBean = gson.fromJson(result, RYBaseResponse.class);
        // On the success code, the token is carried in the msg field. It is cached in VideoConfig
        // and then used.
        switch (responseBean.code) {
            case ResponseConfig.CODE_SUCCESS:
                String token = responseBean.msg;
                VideoConfig.getInstance().setToken(token);
                enterVideoChat(token);
                break;
            case 402:
                // Code 402 re-binds the current device and shows the network error tip instead of
                // opening a chat.
                RYBindingEvent.bindingDevice(mView.getApp().getCurrentDevice());
                mView.showShortMessage(mView.getContext().getString(R.string.act_video_chat_net_error_tips));
                break;

            default:
                // Any other code is shown to the user as code:msg.
                mView.showShortMessage(responseBean.code + ":" + responseBean.msg);
                break;
        }
    }

    private void enterVideoChat(String token) {
        this.token = token;

        // The room check service is told to pause before the chat activity starts.
        Intent i = new Intent(mView.getBaseActivity(), VideoRoomCheckService.class);
        i.setAction("action.room.check.pause");
        mView.getBaseActivity().startService(i);

        IAPP app = mView.getApp();
        String userName = app.getUser_2().loginname;
        String deviceId = "p_" + app.getUser_2().uniqueid;
        Intent intent;
        // Any chatType other than "1", including null, opens the single chat activity.
        if ("1".equals(chatType)) {
            intent = new Intent(mView.getBaseActivity(), VideoGroupChatActivity.class);
        } else {
            intent = new Intent(mView.getBaseActivity(), VideoChatActivity.class);
        }
        intent.setAction("lanlerio.act.action.Dial");
        // roomId and chatType are the values set by the last onClick.
        intent.putExtra("lanlerio.io.RoomId", roomId);
        intent.putExtra("lanlerio.io.Token", token);
        intent.putExtra("lanlerio.io.UserName", userName);
        intent.putExtra("lanlerio.io.DeviceId", deviceId);
        intent.putExtra("lanlerio.io.RoomType", chatType);
        mView.getBaseActivity().startActivity(intent);
    }
}
