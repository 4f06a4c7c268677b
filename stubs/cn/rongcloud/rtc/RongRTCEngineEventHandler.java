// Stands in for the RongCloud RTC SDK (cn.rongcloud.rtc): the engine's event callbacks.
package cn.rongcloud.rtc;

import java.util.HashMap;

public abstract class RongRTCEngineEventHandler {
    public abstract void onConnectionStateChanged(int state);

    public void onStartCaptureResult(int result) {
    }

    public abstract void onLeaveComplete(boolean success);

    public abstract void onUserJoined(String userId, String userName, RongRTCEngine.UserType userType, long talkType, int screenSharingStatus);

    public abstract void onNotifyUserVideoCreated(String userId, String userName, RongRTCEngine.UserType userType, long talkType, int screenSharingStatus);

    public abstract void onUserLeft(String userId);

    public abstract void OnNotifyUserVideoDestroyed(String userId);

    public void onAudioInputLevel(String audioLevel) {
    }

    public void onAudioReceivedLevel(HashMap<String, String> audioLevels) {
    }

    public abstract void onControlAudioVideoDevice(int code);

    public abstract void onNotifyControlAudioVideoDevice(String userId, RongRTCEngine.RongRTCDeviceType type, boolean isOpen);

    public abstract int onTextureFrameCaptured(int width, int height, int textureId);

    public abstract void onNetworkSentLost(int lostRate);

    public abstract void onNetworkReceiveLost(int lostRate);

    public abstract void onNotifyCreateWhiteBoard(String userId);

    public abstract void onWhiteBoardURL(String url);

    public abstract void onNotifySharingScreen(String userId, boolean isSharing);
}
