// Stands in for the RongCloud RTC SDK (cn.rongcloud.rtc): no RTC server here, joining a room reports a failed connection.
package cn.rongcloud.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.rongcloud.rtc.engine.view.RongRTCVideoView;

public class RongRTCEngine {
    /** The connection state reported on joinChannel: there is no RTC server to reach. */
    public static final int CONNECTION_FAILED = 6000;

    public enum UserType {
        RongRTC_User_Normal, RongRTC_User_Observer
    }

    public enum RongRTCDeviceType {
        Camera, Microphone
    }

    private static RongRTCEngine sInstance;
    private RongRTCEngineEventHandler mHandler;

    public static void init(Context context, String server) {
        getInstance();
    }

    public static synchronized RongRTCEngine getInstance() {
        if (sInstance == null) {
            sInstance = new RongRTCEngine();
        }
        return sInstance;
    }

    public static RongRTCVideoView createVideoView(Context context) {
        return new RongRTCVideoView(context);
    }

    public void setRongRTCEngineEventHandler(RongRTCEngineEventHandler handler) {
        mHandler = handler;
    }

    public void joinChannel(String userId, String userName, String token, String channelId) {
        final RongRTCEngineEventHandler handler = mHandler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnectionStateChanged(CONNECTION_FAILED);
            }
        });
    }

    public void leaveChannel() {
    }

    public void muteMicrophone(boolean mute) {
    }

    public void closeLocalVideo(boolean close) {
    }

    public void switchCamera() {
    }

    public void startCapture() {
    }

    public void stopCapture() {
    }

    public void setVideoParameters(Map<String, Object> parameters) {
    }

    public void enableSendLostReport(boolean enable) {
    }

    public void setLocalVideoView(RongRTCVideoView view) {
    }

    public void setRemoteVideoView(RongRTCVideoView view, String userId) {
    }

    public void controlAudioVideoDevice(RongRTCDeviceType type, boolean open) {
    }
}
