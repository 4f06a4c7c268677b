/*
 * Runs a screen that creates or edits a voice timed clock entry: the user holds a button to record
 * a short audio clip, plays it back, picks a repeat type and submits. onCreate wires the view's
 * controls and, when an existing clock is given, loads its path, type and weeks. Touches on the
 * record button go through setMBtnRecordSelected, which toggles the animations and calls
 * startRecord or stopRecord; recording also starts a 200 ms display ticker and a 15 s auto-stop
 * timer. mTmpRecordFilePath is the shared state: recording sets it, delete and failures clear it,
 * playback reads it, and submitAction compares it with the stored clock to decide what audio to
 * send. On a successful response the clock is written locally and handed back to the calling
 * activity as its result.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.VoiceTMClockInfo;
import com.lanlerio.model.module.VoiceTMClockInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.ClockTypeSelectedFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.ITMClockInfoSettingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the record button's touch listener and as the callback for the repeat-type dialog, so
 * both the button and the dialog report back into this object.
 */
public class TMClockInfoSettingAction extends BaseAction<ITMClockInfoSettingView> implements View.OnTouchListener, ClockTypeSelectedFragment.OnTypeSelected {
    /**
     * Index 0 is the once button, 1 every day and 2 custom; submitAction turns whichever is
     * checked into type 1, 2 or 3, testing custom first.
     */
    private RadioButton[] radioButtons = new RadioButton[3];
    //录音文件地址
    private String mTmpRecordFilePath;
    //按下时的坐标
    private int[] mLocation = new int[2];
    //当前是否正在录音
    private boolean mIsRecording;

    //录音开始时间
    private long mStartRecordTime;

    private AnimationDrawable animationDrawable;
    private MediaRecorder mMediaRecorder;

    private MediaPlayer mMediaPlayer;
    /**
     * Repeat type as onTypeSelected labels it: 1 once, 2 daily, 3 custom. mTmpWeeks holds the
     * weekday string that goes with the custom type.
     */
    private int mTmpType = 2;
    private String mTmpWeeks;

    public TMClockInfoSettingAction(ITMClockInfoSettingView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the playback player and the recorder when the screen is destroyed.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cancels the pending 15 s auto-stop timer so it cannot fire against a destroyed view.
        unRegisterSubscription("RecordTask");
        if (mMediaRecorder != null) {
            try {
                // MediaRecorder.stop is only called while recording, because stopping a recorder
                // that never started throws.
                if (mIsRecording) {
                    mMediaRecorder.stop();
                }
                mMediaRecorder.release();
            } catch (Exception e) {
                LogUtils.log("-----------释放录音失败-----------" + e);
            }
            mMediaRecorder = null;
        }
        mIsRecording = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        radioButtons[0] = mView.getrbOne();
        radioButtons[1] = mView.geteveryDay();
        radioButtons[2] = mView.getdiy();

        mView.getBtnRecord().setOnTouchListener(this);
        registerOnClickListener(mView.getOk(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAction();
            }
        });

        registerOnClickListener(mView.getBtnOk(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });
        // An existing clock seeds the path, type and weeks, and onTypeSelected sets the repeat
        // label to match.
        final VoiceTMClockInfo clock = mView.getClock();
        if (clock != null) {
            mTmpRecordFilePath = clock.local;//初始化本地文件路径
            mTmpType = clock.type;
            mTmpWeeks = clock.week_days;
            onTypeSelected(mTmpType, mTmpWeeks);
            if (!TextUtils.isEmpty(clock.local)) {
                MediaPlayer mediaPlayer = MediaPlayer.create(mView.getContext(), Uri.parse(clock.local));
                // Shows the stored clip length in whole seconds, rounded up: 3400 ms gives 3.4,
                // ceil 4, shown as "04". If MediaPlayer.create returns null, the text is "00".
                mView.getTvTime().setText(String.format(Locale.getDefault(), "%02d", (int) (Math.ceil(mediaPlayer != null ? mediaPlayer.getDuration() / 1000f : 0))));
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        }

        // Playback is disabled until there is a recording path.
        if (TextUtils.isEmpty(mTmpRecordFilePath)) {
            mView.getCbPlay().setEnabled(false);
        }

        registerOnClickListener(mView.getDelete(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forgets the path and does not delete the file; submitAction reads a null
                // path on an edited clock as a request to drop its audio.
                mTmpRecordFilePath = null;
                mView.getCbPlay().setEnabled(false);
                mView.getTvTime().setText("00");
            }
        });

        registerOnClickListener(mView.getRepeat(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current type and weeks, and the user's choice comes back
                // through onTypeSelected.
                ClockTypeSelectedFragment.newInstance(mTmpType, mTmpWeeks, TMClockInfoSettingAction.this).show(mView.getSupportFragmentManager(), null);
            }
        });

        mView.getCbPlay().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!TextUtils.isEmpty(mTmpRecordFilePath)) {
                        // The player is built once and reused for every play; the completion
                        // listener is attached only at that point.
                        if (mMediaPlayer == null) {
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Unchecking here fires this same listener's else branch,
                                    // which does nothing because the player has stopped.
                                    mView.getCbPlay().setChecked(false);
                                    if (mMediaPlayer != null) {// 兼容，确保音频停止播放
                                        mMediaPlayer.stop();
                                        mMediaPlayer.reset();
                                    }
                                }
                            });
                        }
                        // Stop and reset bring the player back to the idle state, where
                        // setDataSource is allowed. This is why each check starts playback from
                        // the beginning.
                        mMediaPlayer.stop();// 停止音频播放
                        mMediaPlayer.reset();// 恢复播放器资源
                        try {
                            LogUtils.log("-------------------文件路径： " + mTmpRecordFilePath);
                            mMediaPlayer.setDataSource(mTmpRecordFilePath);
                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Starts only if the prepared player is still the current
                                    // field, so a prepare that finishes after onDestroy has nulled
                                    // it does not play.
                                    if (mp == mMediaPlayer) {
                                        mp.start();
                                    }
                                }
                            });
                            mMediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Unchecking only pauses. The next check resets and prepares again rather than
                    // resuming.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                }
            }
        });
    }

    private void submitAction() {
        final VoiceTMClockInfo clock = mView.getClock();
        final Device device = mView.getApp().getCurrentDevice();
        // Builds "HH:mm" from the wheel indices, for example hour 7 and minute 5 give "07:05".
        // Locale.US keeps the digits ASCII.
        final String time = String.format(Locale.US, "%1$02d:%2$02d", mView.getHour().getCurrentItem(), mView.getMin().getCurrentItem());


        final String content = mView.getTvContent().getText().toString();
        // Rejects empty content and content made only of whitespace before any network call.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            mView.showShortMessage(R.string.content_cannot_empty);
            return;
        }
        final int type;
        if (radioButtons[2].isChecked()) {
            type = 3;
        } else if (radioButtons[1].isChecked()) {
            type = 2;
        } else {
            type = 1;
        }
        final String week;
        // The weekday string is sent only for the custom type; the other types send null.
        if (type == 3) {
            week = mView.getStringBuilder().toString();
        } else {
            week = null;
        }

        File file = null;
        String time1 = null;
        // There are four cases. A new clock with a path, or an edited clock whose path differs
        // from its stored one, uploads the file with a fresh timestamp. An unchanged path sends
        // neither file nor timestamp. A cleared path on a clock that had audio marks the old file
        // for deletion at VM exit and sends only a timestamp. No audio at all also sends only a
        // timestamp.
        if (mTmpRecordFilePath != null) {//本地有音频文件的时候上传
            if (clock != null) {
                if (!mTmpRecordFilePath.equals(clock.local)) {
                    file = new File(mTmpRecordFilePath);
                    time1 = String.valueOf(System.currentTimeMillis());
                }
            } else {
                file = new File(mTmpRecordFilePath);
                time1 = String.valueOf(System.currentTimeMillis());
            }
        } else {
            if (clock != null && clock.local != null) {//原来有现在音频不见了，说明需要删除
                new File(clock.local).deleteOnExit();
                time1 = String.valueOf(System.currentTimeMillis());
            } else {
                time1 = String.valueOf(System.currentTimeMillis());
            }
        }

        // The request is a modify when the launching intent carries a "KEY_DATA" parcelable, and
        // it passes the clock's snum; otherwise it is an add.
        Observable<AddTelBookXInfoResponse> observable = mView.getBaseActivity().getIntent().getParcelableExtra("KEY_DATA") != null ?
                SecuritySDK.modVoiceTMClockInfo(device.didId, device.did, time, type, week, content, file, time1, clock.snum, 2) :
                SecuritySDK.addVoiceTMClockInfo(device.didId, device.did, time, type, week, content, file, time1);
        mView.showLoadingMsg();
        // A one-element array lets the anonymous map function hand the saved clock to the
        // subscriber. savedClock refers to the same array.
        final VoiceTMClockInfo[] clockTmp = new VoiceTMClockInfo[]{null};
        final VoiceTMClockInfo[] savedClock = clockTmp;
        final String time2 = time1;
        registerSubscription("submit", observable
                .map(new Func1<AddTelBookXInfoResponse, AddTelBookXInfoResponse>() {
                    @Override
                    public AddTelBookXInfoResponse call(AddTelBookXInfoResponse response) {
                        // The map step comes before observeOn, so the local database write happens
                        // before results switch to the main thread. It runs only on a success
                        // status.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            clockTmp[0] = clock;
                            // A new clock has no record yet, so it takes the device id and the
                            // snum that the server returned in the response.
                            if (clockTmp[0] == null) {
                                clockTmp[0] = new VoiceTMClockInfo();
                                clockTmp[0].did = device.did;
                                clockTmp[0].snum = response.snum;
                            }

                            clockTmp[0].content = content;
                            // Stores the current path, which is null when the audio was deleted.
                            // upload_time takes time2, which is null when the audio was unchanged.
                            clockTmp[0].local = mTmpRecordFilePath;
                            clockTmp[0].time = time;
                            clockTmp[0].switch_flag = 2;
                            clockTmp[0].week_days = week;
                            clockTmp[0].type = type;
                            clockTmp[0].upload_time = time2;

                            VoiceTMClockInfoModule module = new VoiceTMClockInfoModule();
                            module.insertOrUpdate(clockTmp[0]);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<AddTelBookXInfoResponse>(mView) {
                    @Override
                    public void onNext(AddTelBookXInfoResponse addTelBookXInfoResponse) {
                        super.onNext(addTelBookXInfoResponse);
                        mView.showShortMessage(addTelBookXInfoResponse.message);
                        // On success the saved clock is put on the activity's own intent under
                        // "KEY_DATA", returned with RESULT_OK, and the screen closes.
                        if (addTelBookXInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            Activity activity = mView.getRxActivity();
                            Intent intent = activity.getIntent();
                            intent.putExtra("KEY_DATA", savedClock[0]);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                }));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("whjevent", event.getAction() + "");
        if (v == mView.getBtnRecord()) {
            // Down starts recording; up and cancel both stop it, so a cancelled gesture does not
            // leave the recorder running.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下动作，开始录音
                    v.getLocationInWindow(mLocation);
                    setMBtnRecordSelected(true);
                    break;
                case MotionEvent.ACTION_UP://手指离开手机屏幕，停止录音
                    setMBtnRecordSelected(false);
                    break;
                case MotionEvent.ACTION_CANCEL://事件被取消，停止录音
                    setMBtnRecordSelected(false);
                    break;
            }
            // Returning true consumes the down event, which Android needs in order to deliver the
            // later up or cancel to this listener.
            return true;
        }
        return false;
    }

    private void startRecord() {
        LogUtils.log("----------开始录音---------");

        // Each new recording replaces the previous one: the old file is deleted first, then a new
        // path is built from the directory prefix and the current millisecond time.
        if (mTmpRecordFilePath != null) {//删除上一次录音文件
            File file = new File(mTmpRecordFilePath);
            if (file.exists() && file.isFile() && file.delete()) {
                LogUtils.log("-----------文件删除-----------" + mTmpRecordFilePath);
            }
        }

        //生成录音文件路径
        final String voicePrefix = FileUtils.getFilePath(mView.getContext(), "VOICETMCLOCK_DIR_KEY");
        mTmpRecordFilePath = voicePrefix + System.currentTimeMillis();
        if (TextUtils.isEmpty(mTmpRecordFilePath)) {
            LogUtils.log("--------文件路径不可用----------");
            mView.showShortMessage(R.string.storage_too_small);
            return;
        }

        File file = new File(mTmpRecordFilePath);
        // The parent directory must exist as a directory or be created by mkdirs. Because && binds
        // tighter than ||, mkdirs runs only when the existing-directory test fails.
        if (file.getParentFile() == null) {
            mView.showShortMessage(R.string.storage_too_small);
            LogUtils.log("--------文件路径不可用----------");
        } else if (file.getParentFile().exists() && file.getParentFile().isDirectory() || file.getParentFile().mkdirs()) {

            // Releases any earlier recorder before building a new one.
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.release();
                } catch (Exception e) {
                    LogUtils.log("-----------释放录音失败-----------" + e);
                }
                mMediaRecorder = null;
            }
            try {
                mMediaRecorder = new MediaRecorder();
                // MediaRecorder requires this order: source, then output format, then encoder,
                // then output file, then prepare and start.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mMediaRecorder.setAudioEncodingBitRate(16);
                mMediaRecorder.setOutputFile(mTmpRecordFilePath);
                mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mr, int what, int extra) {
                        LogUtils.log("----------录音错误------------错误码： " + what);
                        mr.reset();
                        mr.release();
                    }
                });
                mMediaRecorder.prepare();
                mMediaRecorder.start();

                // The recording flag and start time are set only after start succeeds, and both
                // timed tasks rely on them.
                mIsRecording = true;
                mStartRecordTime = System.currentTimeMillis();
                startRecordTimeTask();
                startStopRecordTask();
            } catch (Exception e) {
                LogUtils.log(e);
                LogUtils.log("-----------录音设备不可用-------------");
                mView.showShortMessage(R.string.no_record_permission);
                mTmpRecordFilePath = null;
                mView.getCbPlay().setEnabled(false);
                mView.getTvTime().setText("00");
            }
        } else {
            LogUtils.log("--------创建文件夹失败----------");
        }
    }

    private void stopRecord() {
        LogUtils.log("----------停止录音---------");
        // Cancels the 15 s timer, so a manual stop is not followed by a second stop.
        unRegisterSubscription("RecordTask");
        if (mMediaRecorder != null && mIsRecording) {
            try {
                // The inner finally resets and releases the recorder even when stop throws, which
                // it can do if almost no audio was captured.
                try {
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                }
                // Clips shorter than one second are rejected: 800 ms throws into the same catch,
                // which clears the path and shows the too-short message.
                if (System.currentTimeMillis() - mStartRecordTime >= 1000) {
                    mView.getCbPlay().setEnabled(true);
                } else {
                    throw new RuntimeException("-------------录音时间太短---------------");
                }
            } catch (Exception e) {
                LogUtils.log(e);
                mView.showShortMessage(R.string.record_time_too_short);
                LogUtils.log("-----------停止录音异常------------" + e);
                mTmpRecordFilePath = null;
                mView.getCbPlay().setEnabled(false);
            }
        } else {
            LogUtils.log("-----------当前未在录音中------------");
        }
        // Cleared on every path, so the display ticker ends at its next tick.
        mIsRecording = false;
    }

    private void startRecordTimeTask() {
        mView.getTvTime().setText("00");
        // Every 200 ms shows elapsed seconds rounded up: 2300 ms gives ceil(2.3) = 3, shown as
        // "03". Throwing when recording has stopped or 15000 ms has passed ends the ticker through
        // RxJava's error path.
        registerSubscription("startRecordTimeTask", Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);

                        long time = (System.currentTimeMillis() - mStartRecordTime);
                        if (!mIsRecording || time > 15000) {//超时
                            throw new RuntimeException("-------语音超时-------");
                        }
                        mView.getTvTime().setText(String.format(Locale.getDefault(), "%1$02d", (int) (Math.ceil(time / 1000f))));
                    }
                }));
    }

    private void startStopRecordTask() {
        // Fires once after 15 s and goes through setMBtnRecordSelected(false), the same path as
        // lifting the finger, so the animations stop too. Its "RecordTask" key lets stopRecord and
        // onDestroy cancel it.
        registerSubscription("RecordTask", Observable.timer(15000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        if (mMediaRecorder != null && mIsRecording) {
                            setMBtnRecordSelected(false);
                        }
                    }
                }));
    }

    public void setMBtnRecordSelected(boolean isSelected) {
        // Assumes the record button's background is an AnimationDrawable; the voice-signal
        // background is cast the same way without a null check.
        AnimationDrawable animationDrawable = (AnimationDrawable) mView.getBtnRecord().getBackground();
        if (isSelected) {
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            LogUtils.log("-------------开始录音-------------");
            ((AnimationDrawable) mView.getIvVoiceSignal().getBackground()).start();
            startRecord();
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                // Goes back to frame 0 before stopping, so the button comes to rest on its first
                // frame.
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }
            ((AnimationDrawable) mView.getIvVoiceSignal().getBackground()).stop();
            stopRecord();
        }
    }

    @Override
    public void onTypeSelected(int type, String weeks) {
        mTmpType = type;
        mTmpWeeks = weeks;
        switch (type) {
            case 1:
                mView.getTvRepeat().setText(R.string.once);
                break;
            case 2:
                mView.getTvRepeat().setText(R.string.daily);
                break;
            case 3:
                mView.getTvRepeat().setText(R.string.diy);
                break;
        }
    }
}
