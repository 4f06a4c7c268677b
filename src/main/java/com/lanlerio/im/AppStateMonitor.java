/*
 * Tracks how many activities are started but not yet stopped, to tell whether the app is in the
 * foreground, and tells VideoRoomCheckService to resume room checks when the app comes forward and
 * to pause them when it leaves. HomeActivity being created sets isLoginComplete and its
 * destruction clears it, and the service is notified only while that flag is set and the overlay
 * permission is held. Creating VideoChatAnswerActivity sets isPhoningOn, which the shown code
 * never clears.
 */
package com.lanlerio.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.lanlerio.im.activities.VideoChatActivity;
import com.lanlerio.im.activities.VideoChatAnswerActivity;
import com.lanlerio.im.activities.VideoGroupChatActivity;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;

/**
 * 判断程序是否在前台运行
 *
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Goes from 0 to 1 when the first activity starts and from 1 back to 0 when the last one
     * stops, so a value above 0 means some activity is visible.
     */
    private int mStartedCount;

    private boolean isLoginComplete;
    private boolean isPhoningOn;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof HomeActivity) {
            this.isLoginComplete = true;
        }
        if (activity instanceof VideoChatAnswerActivity){
            this.isPhoningOn = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        Log.e("onActivityStarted", mStartedCount + "");

        boolean isVideoActivity = activity instanceof VideoGroupChatActivity || activity instanceof VideoChatActivity;
        // Resume fires only on the 0 to 1 step, for example returning from the home screen to
        // HomeActivity, and not when that first activity is one of the two video chat screens.
        if (mStartedCount == 1 && !isVideoActivity && this.isLoginComplete && checkPermissionGrant(activity)) {
            notifyResumeCheckRoomService(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {


    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--; //activity执行了stop，mStartedCount就减1
        //判断当前是否处于前台运行状态
        Log.i("onActivityStopped", mStartedCount + "");
        // Pause fires when the last activity stops; unlike resume, the video chat screens are not
        // excluded here.
        if (mStartedCount == 0
                && isLoginComplete
                && checkPermissionGrant(activity)) {
            notifyPauseCheckRoomService(activity);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof HomeActivity) {
            this.isLoginComplete = false;
        }
    }

    private void notifyPauseCheckRoomService(Context activity) {
        Intent intent = new Intent(activity, VideoRoomCheckService.class);
        intent.setAction("action.room.check.pause");
        activity.startService(intent);
    }

    private void notifyResumeCheckRoomService(Context activity) {
        Intent intent = new Intent(activity, VideoRoomCheckService.class);
        intent.setAction("action.room.check.resume");
        activity.startService(intent);
    }

    private boolean checkPermissionGrant(Context activity) {
        //检查悬浮窗权限
        boolean permissionGrant;
        // Settings.canDrawOverlays only exists from API 23 (M); below that the overlay permission
        // is granted at install, so it is treated as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionGrant = Settings.canDrawOverlays(activity);
        } else {
            permissionGrant = true;
        }
        return permissionGrant;
    }

    //检查app是运行在前台还是后台
    public boolean isAppOnForeground() {
        //大于0说明处于前台
        return mStartedCount > 0;
    }

    public boolean isPhoningOn() {
        return isPhoningOn;
    }
}
