/*
 * Runs the group video call screen: it builds the call views, forwards hang-up, camera, mic and
 * hands-free input to a VideoGroupChatAction presenter, and answers that presenter through the
 * IVideoGroupChatView methods. checkPermissions either starts the call at once or asks for the
 * missing permissions, and onRequestPermissionsResult starts it only after every mandatory
 * permission is granted. startCountingTime shows a connected notice, hides it three seconds later
 * and runs a once-a-second mm:ss clock on the shared handler. onDestroy leaves the RTC channel and
 * stops the clock.
 */
package com.lanlerio.im.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rtc.RongRTCEngine;

import com.mirovan.guanailiao.R;
import com.lanlerio.im.AppRTCAudioManager;
import com.lanlerio.im.GroupVideoViewManger;
import com.lanlerio.im.UnhandledExceptionHandler;
import com.lanlerio.im.VideoViewLayout;
import com.lanlerio.im.ViewClickVibrate;
import com.lanlerio.im.action.VideoGroupChatAction;
import com.lanlerio.im.base.IVideoGroupChatAction;
import com.lanlerio.im.base.IVideoGroupChatView;
import com.lanlerio.im.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class VideoGroupChatActivity extends BaseActivity<IVideoGroupChatAction> implements IVideoGroupChatView {
    private static final String TAG = "VideoChatActivity";

    /**
     * Checked both before the call starts and after each permission result; any one missing keeps
     * startCall from running.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private AppCompatCheckBox btnSwitchCamera;
    private TextView textViewTime;
    private ImageView ivHangUp;
    private AppCompatCheckBox cbCloseCamera;
    private AppCompatCheckBox cbHandsFree;
    private AppCompatCheckBox cbMuteMic;
    private TextView waitingTips;
    private VideoViewLayout videoViewLayout;
    private GroupVideoViewManger renderViewManager;
    /**
     * Created by checkPermissions and rewritten by onRequestPermissionsResult, which clears it
     * without a null check, so checkPermissions must run before any permission result arrives.
     */
    List<String> unGrantedPermissions;
    private AppRTCAudioManager audioManager = null;
    /**
     * Built with the activity, so ticks run on the thread that created it; onDestroy sets it to
     * null, which ends the clock loop.
     */
    private Handler handler = new Handler();
    /**
     * Seconds since startCountingTime, raised by one on each tick.
     */
    private int time = 0;
    /**
     * Each run adds a second, formats it as two-digit minutes and seconds and schedules the next
     * tick: time 75 gives "1" and "15", padded to "01:15"; from 100 minutes the minutes show three
     * digits, so 6000 gives "100:00".
     */
    private Runnable timeCountRunnable = new Runnable() {
        @Override
        public void run() {
            time++;
            String m = String.valueOf(time / 60);
            String s = String.valueOf(time % 60);

            m = m.length() == 1 ? ("0" + m) : m;

            s = s.length() == 1 ? ("0" + s) : s;
            String timeStr = m + ":" + s;
            textViewTime.setText(timeStr);
            // Once onDestroy has set the handler to null, the tick does not reschedule itself.
            if (handler != null) {
                countTingLoop();
            }

        }
    };

    @Override
    public void onCreate(Bundle b) {
        // The window feature and lock-screen flags are set before super.onCreate because
        // requestWindowFeature has to run before any content is added; the flags let the call show
        // over the keyguard, wake the screen and keep it on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(b);
        // Replaces the default uncaught exception handler for every thread in the process, not
        // just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));
        VideoUtils.init(this);
    }


    @Override
    public IVideoGroupChatAction getAction() {
        // Each call builds a new presenter bound to this view.
        return new VideoGroupChatAction(this);
    }

    @Override
    public void initViews(Intent intent) {

        btnSwitchCamera = (AppCompatCheckBox) findViewById(R.id.menu_switch);
        textViewTime = (TextView) findViewById(R.id.call_time);
        ivHangUp = (ImageView) findViewById(R.id.act_video_group_chat_iv_hangup);
        cbCloseCamera = (AppCompatCheckBox) findViewById(R.id.act_video_group_chat_cb_close_camera);
        cbHandsFree = (AppCompatCheckBox) findViewById(R.id.act_video_group_chat_cb_handsfree);
        cbMuteMic = (AppCompatCheckBox) findViewById(R.id.act_video_group_chat_cb_mute);
        waitingTips = (TextView) findViewById(R.id.call_waiting_tips);
        videoViewLayout = (VideoViewLayout) findViewById(R.id.act_video_chat_video_container);
        // getRenderViewManager returns this field, so it is null until initViews has run.
        renderViewManager = new GroupVideoViewManger();
        renderViewManager.init(this, videoViewLayout, getApp().getUser_2());
        ivHangUp.setOnClickListener(new ViewClickVibrate() {
            @Override
            public void onClick(View v) {
                // The superclass handles the vibration feedback before the presenter is asked to
                // leave.
                super.onClick(v);
                mAction.intendToLeave();
            }
        });
        btnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraSwitch();
            }
        });

        cbCloseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // A checked box means the camera is on, so the label then offers to close it and
                // onCameraClose receives the inverse: checked passes closeOn false.
                if (cb.isChecked()) {
                    cb.setText(R.string.act_video_chat_txt_close_camera);
                } else {
                    cb.setText(R.string.act_video_chat_txt_open_camera);
                }
                mAction.onCameraClose(!cb.isChecked());
            }
        });

        cbMuteMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The checked state is passed straight through as toggleOn; what checked means is
                // up to the presenter.
                mAction.onToggleMic(cb.isChecked());
            }
        });

        cbHandsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mAction.onHandsFree(cb.isChecked());
            }
        });

        // Runs after every listener is attached.
        mAction.setCallIdel();
    }

    @Override
    public TextView getWaitingTips() {
        return waitingTips;
    }

    @Override
    public GroupVideoViewManger getRenderViewManager() {
        return renderViewManager;
    }

    @Override
    public void startCountingTime() {
        // The connected text and the delayed hide both go through the handler, so they run on its
        // thread; the hide comes 3000 ms later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitingTips == null) {
                    return;
                }
                waitingTips.setText("已接通");
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingTips == null) {
                    return;
                }
                waitingTips.setVisibility(View.INVISIBLE);
            }
        }, 3000);
        // The first clock tick lands one second after the call connects.
        countTingLoop();
    }

    private void countTingLoop() {
        // Schedules one tick 1000 ms ahead; the tick then schedules the next one itself.
        handler.postDelayed(timeCountRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaves the RTC channel when the screen goes away, so no call stays open without its
        // screen.
        if (RongRTCEngine.getInstance() != null) {
            RongRTCEngine.getInstance().leaveChannel();
        }
        if (this.renderViewManager != null && audioManager != null) {
            audioManager.close();
            audioManager = null;
        }

        if (handler != null) {
            // Pending ticks are removed before the handler is nulled, so none runs after destroy.
            handler.removeCallbacks(timeCountRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    public void onCameraSwitch() {
        RongRTCEngine.getInstance().switchCamera();
    }

    // ----------RequestPermission
    @Override
    public void checkPermissions() {
        // Rebuilt on every call, so it holds only the permissions missing at this moment.
        unGrantedPermissions = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(permission);
            }
        }

        // With nothing missing the call starts at once; otherwise the missing permissions are
        // requested with request code 0 and the call waits for the result.
        if (unGrantedPermissions.size() == 0) {
            mAction.startCall();
        } else {
            String[] array = new String[unGrantedPermissions.size()];
            ActivityCompat.requestPermissions(this, unGrantedPermissions.toArray(array), 0);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        // The request code is not checked; the list is rebuilt from this result only, which covers
        // just the permissions that were asked for.
        unGrantedPermissions.clear();
        for (int i = 0; i < permissions.length; ++i) {
            // add permission that permission is not granted to unGranted array
            if (result[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }
        for (String permission : unGrantedPermissions) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            // user had selected 'NEVER ASK AGAIN' or premission disabled
            if (!showRationale) {
                // you need to show your own UI to guide user to turn on permission(s)
                showMsg(this.getString(R.string.PermissionStr) + permission + this.getString(R.string.plsopenit));
                // The activity is asked to finish, yet the loop goes on, so each further
                // permission denied this way shows its own toast too.
                this.finish();
                continue;
            }

            // re-request this permission
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
        // The call starts only when every permission in this result and every mandatory
        // permission is granted.
        if (unGrantedPermissions.size() == 0 && allPermissionsGranted()) {
            mAction.startCall();
        }
    }

    /**
     * Rechecks the whole mandatory list, because a result array covers only the permissions
     * requested in that round.
     */
    private boolean allPermissionsGranted() {
        for (String permission : MANDATORY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isCheckedBtnCloseCamera() {
        return cbCloseCamera.isChecked();
    }

    @Override
    public boolean isCheckBtnMuteMic() {
        return cbMuteMic.isChecked();
    }

    @Override
    public AppCompatCheckBox getCbMuteMic() {
        return cbMuteMic;
    }

    @Override
    public AppCompatCheckBox getCbCloseCamera() {
        return cbCloseCamera;
    }

    @Override
    public void showMsg(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            // The message goes into a custom layout, shown as a long toast centred on the screen.
            LinearLayout parent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.act_video_chat_toast_view, null);
            TextView tvMsg = (TextView) parent.findViewById(R.id.act_video_chat_toast_view_tv_msg);
            tvMsg.setText(msg);
            toast.setView(parent);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void enableToOperate() {
        // Enables the controls and checks the three boxes, so the UI shows camera on, mic and
        // hands-free set; setChecked does not fire the click listeners, so the presenter is not
        // called here.
        cbCloseCamera.setEnabled(true);
        cbCloseCamera.setChecked(true);
        cbMuteMic.setEnabled(true);
        cbMuteMic.setChecked(true);
        cbHandsFree.setEnabled(true);
        cbHandsFree.setChecked(true);
        btnSwitchCamera.setEnabled(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_group_chat;
    }
}
