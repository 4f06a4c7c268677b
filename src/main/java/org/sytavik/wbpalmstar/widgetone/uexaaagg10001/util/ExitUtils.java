/*
 * Implements press-back-twice-to-exit. The first call records a timestamp and shows a hint toast.
 * A second call within DELAY ms cancels the chat notification, finishes the activity and kills the
 * process.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.receiver.ChatReceiver;

/**
 * 退出应用工具类
 */
public class ExitUtils {

    private static long first_time_stamp = -1, last_time_stamp = -1;
    private static final int DELAY = 2000;

    public static void Exit(final Activity activity) {
        if (first_time_stamp == -1) {
            first_time_stamp = System.currentTimeMillis();
            Toast.makeText(activity, R.string.press_back_key_again_to_exit, Toast.LENGTH_SHORT).show();
        } else {
            last_time_stamp = System.currentTimeMillis();
        }
        // Each call schedules a new Timer that resets both stamps after DELAY, so a first press is
        // forgotten after 2000 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                first_time_stamp = -1;
                last_time_stamp = -1;
            }
        }, DELAY);
        // On the first press last_time_stamp is still -1, so the difference is negative and exit
        // is blocked. If a second press comes 500 ms later, the difference is 500, which lies
        // inside the 0..2000 window, so the app exits.
        if ((last_time_stamp - first_time_stamp < DELAY) && (last_time_stamp - first_time_stamp > 0)) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // 取消chatReceiver的按id的消息推送
            notificationManager.cancel(ChatReceiver.id);
            activity.finish();
            MobclickAgent.onKillProcess(activity.getApplicationContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
