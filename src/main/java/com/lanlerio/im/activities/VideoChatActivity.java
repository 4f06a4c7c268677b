/*
 * Hosts a single video call: it wakes and unlocks the screen, binds the call controls, and shows
 * call state for a VideoChatAction through the IVideoChatView methods. checkPermissions either
 * starts the call at once or asks the system, whose answer comes back in
 * onRequestPermissionsResult. enableToOperate switches the controls on. startCountTime shows a
 * connected notice and starts a per-second mm:ss timer on a main-thread Handler. Control taps only
 * forward to the action, and onDestroy leaves the RTC channel and stops the timer.
 */
package com.lanlerio.im.activities;

import android.Manifest;
import android.content.Context;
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
import com.lanlerio.im.SingleVideoLayout;
import com.lanlerio.im.UnhandledExceptionHandler;
import com.lanlerio.im.VideoViewManager;
import com.lanlerio.im.action.VideoChatAction;
import com.lanlerio.im.base.IVideoChatAction;
import com.lanlerio.im.base.IVideoChatView;
import com.lanlerio.im.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class VideoChatActivity extends BaseActivity<IVideoChatAction> implements IVideoChatView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat;
    }

    private static final String TAG = VideoChatActivity.class.getSimpleName();
    private TextView textViewTime;
    private ImageView ivHangUp;
    private VideoViewManager renderViewManager;
    private AppRTCAudioManager audioManager = null;

    /**
     * Checked one by one in checkPermissions and allPermissionsGranted. INTERNET is granted at
     * install, so it normally never reaches a prompt.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET",
            "android.permission.CAMERA",
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Created by checkPermissions; onRequestPermissionsResult clears and refills it, so
     * checkPermissions has to run first.
     */
    List<String> unGrantedPermissions;

    @Override
    public void onCreate(Bundle savedInstance) {
        // Window features must be requested before any content view exists, which is why this and
        // the flags come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display on during the call and lets the window wake the device and show over,
        // or dismiss, the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstance);
        // 设置异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));
        // 初始化配置
        VideoUtils.init(this);
    }

    /**
     * Left empty so the back key cannot leave a live call; the hang-up button, through
     * intendToLeave, is the way out.
     */
    @Override
    public void onBackPressed() {
        // 禁止手机返回
    }

    @Override
    public IVideoChatAction getAction() {
        return new VideoChatAction(this);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private AppCompatCheckBox cbHandsFree;
    private AppCompatCheckBox cbMuteMic;
    private AppCompatCheckBox cbCloseCamera;
    private AppCompatCheckBox btnSwitchCamera;

    /**
     * Binds the controls, gives the single-video container to a new VideoViewManager, and wires
     * every control to the action before calling setCallIdel last.
     */
    @Override
    public void initViews(Intent intent) {
        btnSwitchCamera = (AppCompatCheckBox) findViewById(R.id.menu_switch);
        textViewTime = (TextView) findViewById(R.id.call_time_tips);
        ivHangUp = (ImageView) findViewById(R.id.act_video_chat_iv_hangup);
        cbCloseCamera = (AppCompatCheckBox) findViewById(R.id.act_video_chat_cb_close_camera);
        cbMuteMic = (AppCompatCheckBox) findViewById(R.id.act_video_chat_cb_mute);
        cbHandsFree = (AppCompatCheckBox) findViewById(R.id.act_video_chat_cb_handsfree);
        waitingTips = (TextView) findViewById(R.id.call_waiting_tips);

        SingleVideoLayout layout = (SingleVideoLayout) findViewById(R.id.video_chat_act_single_video_container);
        renderViewManager = new VideoViewManager();
        renderViewManager.init(this, layout, getApp().getUser_2());

        ivHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The label is swapped to match the new state, and onCameraClose gets the inverse
                // of the check state, so unchecking passes true.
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
                // The action gets the inverse of the check state; the hands-free box below follows
                // the same rule.
                mAction.onToggleMic(!cb.isChecked());
            }
        });

        cbHandsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mAction.onHandsFree(!cb.isChecked());
            }
        });

        mAction.setCallIdel();
    }

    /**
     * setChecked does not fire the OnClickListeners set in initViews, so checking the boxes here
     * sends nothing to the action; only later taps do.
     */
    @Override
    public void enableToOperate() {
        cbCloseCamera.setEnabled(true);
        cbCloseCamera.setChecked(true);
        cbMuteMic.setEnabled(true);
        cbMuteMic.setChecked(true);
        cbHandsFree.setEnabled(true);
        cbHandsFree.setChecked(true);
        btnSwitchCamera.setEnabled(true);
    }

    @Override
    public TextView getWaitingTips() {
        return waitingTips;
    }

    @Override
    public VideoViewManager getRenderViewManager() {
        return renderViewManager;
    }

    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper,
     * and the Runnables below touch views on the UI thread whichever thread calls startCountTime.
     */
    private Handler handler = new Handler();

    @Override
    public void startCountTime() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (textViewTime != null) {
                    textViewTime.setVisibility(View.INVISIBLE);
                }
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitingTips != null) {
                    waitingTips.setText("已接通");
                }
            }
        });

        // After 3000 ms the connected notice is hidden; the timer text hidden just above reappears
        // at the first tick, one second after countTingLoop starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingTips != null) {
                    waitingTips.setVisibility(View.INVISIBLE);
                }
            }
        }, 3000);

        countTingLoop();
    }

    private int time = 0;

    private Runnable timeCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked example: at time 605, minutes are 605 / 60 = 10 and seconds are 605 % 60 = 5,
            // padded to "05", giving "10:05". Minutes are not folded into hours, so one hour shows
            // as "60:00".
            time++;
            String start = String.valueOf(time / 60);
            String end = String.valueOf(time % 60);

            if (start.length() == 1) {
                start = "0" + start;
            }
            if (end.length() == 1) {
                end = "0" + end;
            }
            String timeStr = start + ":" + end;
            if (textViewTime != null) {
                textViewTime.setVisibility(View.VISIBLE);
                textViewTime.setText(timeStr);
            }
            // Reposting itself makes a chain of one-second ticks that ends only when onDestroy
            // removes the pending callback.
            if (handler != null) {
                countTingLoop();
            }
        }
    };

    private void countTingLoop() {
        handler.postDelayed(timeCountRunnable, 1000);
    }

    private TextView waitingTips;

    /**
     * Leaves the RTC channel, closes the audio manager if one is held, and removes the pending
     * tick so no update runs after teardown, all before the base class is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (RongRTCEngine.getInstance() != null) {
            RongRTCEngine.getInstance().leaveChannel();
        }
        if (renderViewManager != null) {
            if (audioManager != null) {
                audioManager.close();
                audioManager = null;
            }
        }
        if (handler != null) {
            handler.removeCallbacks(timeCountRunnable);
        }
        super.onDestroy();
    }

    public void onCameraSwitch() {
        RongRTCEngine.getInstance().switchCamera();
    }

    /**
     * When nothing is missing, the call starts at once. Otherwise only the missing permissions are
     * requested, with request code 0, and the flow continues in onRequestPermissionsResult.
     */
    @Override
    public void checkPermissions() {
        unGrantedPermissions = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(permission);
            }
        }
        if (unGrantedPermissions.size() == 0) {
            mAction.startCall();
        } else {
            String[] permissionsArray = new String[unGrantedPermissions.size()];
            ActivityCompat.requestPermissions(this, unGrantedPermissions.toArray(permissionsArray), 0);
        }
    }

    /**
     * Rebuilds the denied list from this result alone. For each denied permission, a false
     * rationale flag, as the system reports after "don't ask again", shows a toast naming the
     * permission and finishes the screen. A true flag asks again for that one permission, and its
     * answer returns here. Example: CAMERA denied once without "don't ask again" is requested
     * again on its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        unGrantedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }
        for (String permission : unGrantedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showMsg(getString(R.string.PermissionStr) + permission + getString(R.string.plsopenit));
                finish();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
            }
        }
        // The call starts only when this result denied nothing and every mandatory permission is
        // granted. A cancelled request delivers empty arrays and starts nothing.
        if (unGrantedPermissions.size() == 0 && allPermissionsGranted()) {
            mAction.startCall();
        }
    }

    /**
     * Checks the full list again because a result covers only the permissions that one request
     * asked for; the first missing grant returns false.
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

    /**
     * Null or empty text shows nothing; otherwise a long toast with a custom layout holding the
     * text is shown centred on screen.
     */
    @Override
    public void showMsg(String info) {
        if (!TextUtils.isEmpty(info)) {
            Toast toast = Toast.makeText(this, info, Toast.LENGTH_LONG);
            LinearLayout toastView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.act_video_chat_toast_view, null);
            TextView tv = (TextView) toastView.findViewById(R.id.act_video_chat_toast_view_tv_msg);
            tv.setText(info);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Despite its name, this shows the same centred custom toast as showMsg, not a dialog, and
     * ignores null or empty text.
     */
    public void showDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            LinearLayout toastView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.act_video_chat_toast_view, null);
            TextView tv = (TextView) toastView.findViewById(R.id.act_video_chat_toast_view_tv_msg);
            tv.setText(message);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
