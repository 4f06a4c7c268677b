/*
 * Edits a task's description as text with a live "typed/20" counter, plus one hold-to-record voice
 * memo. Pressing the record button shows a centered popup, vibrates, and starts a MediaRecorder
 * writing AMR to a file named by the current time. While recording, a one-shot 15 second timer
 * forces a stop and a 200 ms ticker swaps the popup's volume image. Dragging the finger vertically
 * past a threshold switches the popup to its cancel view, and lifting the finger calls stopRecord.
 * That call keeps the file as mRecordFile unless cancelled or shorter than one second. The flags
 * mIsRecording and mCancer are shared by the touch handler, both timers and stopRecord, all of
 * which run on the main thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlerio.model.entity.Task;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskDescribeLayout extends CardView implements ITaskDescribeView {

    private Task mTask;
    private EditText mEtDescribe;
    private View mBtnRecord;
    private View mLayoutVoice;
    private TextView mTvVoiceDuration;
    private View mPopRecording;
    private View mPopCancer;
    private ImageView mAcivVolumn;
    private ImageView mIvPlay;
    /**
     * The kept recording, or the file named by the task's local voice path; set to null by delete
     * and clear, and returned by getTaskDescribeFile.
     */
    private File mRecordFile;
    private OnTaskChangedCallback mOnTaskChangedCallback;

    /**
     * Reused buffer for the record button's window position, filled on every DOWN and MOVE event
     * instead of allocating a new array each time.
     */
    private int[] mLocation = new int[2];

    private MediaRecorder mMediaRecorder;
    /**
     * Wall-clock start time in ms; stopRecord subtracts it from the current time to get the
     * recording length.
     */
    private long mStartRecordTime;
    private Subscription mStopRecordDisposable;
    private MediaPlayer mMediaPlayer;
    private Subscription mUpdateRecordVolumeDisposable;
    /**
     * Path of the recording in progress; ACTION_UP passes it to stopRecord.
     */
    private String mFilePath;
    private PopupWindow mPopupWindow;
    /**
     * True while the finger is past the cancel distance; when stopRecord sees it, it deletes the
     * file instead of keeping it.
     */
    private boolean mCancer;
    /**
     * Set only after MediaRecorder.start() returns. It gates stop() in stopRecord and
     * onDetachedFromWindow, the auto-stop timer and the volume ticker.
     */
    private boolean mIsRecording;

    public TaskDescribeLayout(Context context) {
        super(context);
    }

    public TaskDescribeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskDescribeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with a null parent, so the root of that layout must be this class for the cast to
     * work; onFinishInflate runs during inflation, so every view is wired before this returns.
     */
    public static TaskDescribeLayout newInstance(Context context) {
        return (TaskDescribeLayout) LayoutInflater.from(context).inflate(R.layout.device_layout_task_describe, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen here, so the view fields stay null until inflation finishes;
        // setTask relies on that by checking mLayoutVoice.
        mEtDescribe = (EditText) findViewById(R.id.et_describe);
        mBtnRecord = findViewById(R.id.btn_record);
        mLayoutVoice = findViewById(R.id.layout_voice);
        mTvVoiceDuration = (TextView) findViewById(R.id.tv_duration);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);

        findViewById(R.id.btn_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });

        // Drops the kept recording and hides the voice row, so getTaskDescribeFile returns null
        // afterwards.
        findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordFile != null) {
                    mRecordFile.deleteOnExit();
                }
                mRecordFile = null;
                mLayoutVoice.setVisibility(View.INVISIBLE);
            }
        });

        // One popup is built here and reused: setMBtnRecordSelected shows it on press and
        // dismisses it on release.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.view_recording, null);
        mPopupWindow = new PopupWindow(getContext());
        mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // Context.getDrawable(int) exists from API 21; older versions go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= 21) {
            mPopupWindow.setBackgroundDrawable(getContext().getDrawable(R.drawable.shape_chat_recording_background));
        } else {
            mPopupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_chat_recording_background));
        }
        mPopupWindow.setContentView(content);
        mPopRecording = content.findViewById(R.id.view_chat_recording);
        mAcivVolumn = (AppCompatImageView) mPopRecording.findViewById(R.id.view_recording_volumn);
        mPopCancer = content.findViewById(R.id.view_chat_cancer);

        final TextView tvLength = (TextView) findViewById(R.id.tv_length);
        // The counter starts at 0/20 and is rewritten after every edit, for example 7 typed
        // characters show 7/20.
        tvLength.setText(String.format(Locale.getDefault(), "%1$d/%2$d", 0, 20));
        mEtDescribe.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s != null) {
                    tvLength.setText(String.format(Locale.getDefault(), "%1$d/%2$d", s.length(), 20));
                }
            }
        });

        /**
         * 录音相关
         */
        mBtnRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for the record button consumes the whole gesture, so the MOVE and
                // UP events of that press keep arriving here.
                if (v == mBtnRecord) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press records the button position, clears any earlier cancel
                            // state, and then starts recording through
                            // setMBtnRecordSelected(true).
                            mBtnRecord.getLocationInWindow(mLocation);
                            mCancer = false;
                            setMBtnRecordSelected(true);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            mBtnRecord.getLocationInWindow(mLocation);
                            // Vertical distance between the finger's raw Y and the top of the
                            // button.
                            float dy = Math.abs(event.getRawY() - mLocation[1]);
                            // The view is switched only when the threshold is crossed, so the
                            // popup changes once per crossing rather than on every MOVE event.
                            if (dy >= ScreenUtils.getDimensionInt(getContext(), 150) && !mCancer) {
                                setRecordCancer(true);
                            } else if (dy < ScreenUtils.getDimensionInt(getContext(), 150) && mCancer) {
                                setRecordCancer(false);
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // Stops with the path of the current recording; if the 15 second timer
                            // already stopped it, stopRecord only logs and dismisses the popup.
                            stopRecord(mFilePath);
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        updateTaskUI();
    }

    @Override
    public File getTaskDescribeFile() {
        return mRecordFile;
    }

    public String getTaskDescribe() {
        return mEtDescribe.getText().toString();
    }

    public void setOnTaskChangedCallback(OnTaskChangedCallback callback) {
        mOnTaskChangedCallback = callback;
    }

    /**
     * Swaps the popup between its recording and cancel views and stores the choice for stopRecord.
     */
    private void setRecordCancer(boolean cancer) {
        mCancer = cancer;
        if (cancer) {
            mPopRecording.setVisibility(View.GONE);
            mPopCancer.setVisibility(View.VISIBLE);
        } else {
            mPopCancer.setVisibility(View.GONE);
            mPopRecording.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selecting also asks the parent not to intercept touches, so an enclosing scrolling parent
     * does not take over the MOVE events mid-recording. The popup is shown only when the context
     * is an Activity, and recording starts last.
     */
    private void setMBtnRecordSelected(boolean selected) {
        mBtnRecord.setSelected(selected);
        if (selected) {
            mBtnRecord.getParent().requestDisallowInterceptTouchEvent(true);
            mPopCancer.setVisibility(View.GONE);
            mPopRecording.setVisibility(View.VISIBLE);
            if (getContext() instanceof Activity) {
                mPopupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
            }
            //震动
            AccessUtils.vibrator(getContext());
            startRecord();
        } else {
            // Deselecting lets the parent intercept again and closes the popup; stopRecord calls
            // this at the end of every path.
            mBtnRecord.getParent().requestDisallowInterceptTouchEvent(false);
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * Releases any earlier recorder before building a new one. The source, format, encoder, bit
     * rate and output file must all be set before prepare(), and prepare() before start(), as
     * MediaRecorder requires. If any step throws, the exception is logged and mIsRecording stays
     * false, so the later release finds nothing to stop.
     */
    private void startRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.release();
            } catch (Exception e) {
                LogUtils.log("-----------释放录音失败-----------" + e);
            }
            mMediaRecorder = null;
        }
        // The file name is the recording directory followed by the current time in ms, with no
        // extension.
        mFilePath = FileUtils.getFilePath(getContext(), "RECORD_DIR_KEY") + System.currentTimeMillis();
        // A final copy for the timer, so the auto-stop acts on the file this call created even if
        // mFilePath is later replaced.
        final String filePath = mFilePath;
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setAudioEncodingBitRate(16);
            mMediaRecorder.setOutputFile(mFilePath);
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
            // Set only after start() succeeds; the timer and ticker started next both check it.
            mIsRecording = true;
            mStartRecordTime = System.currentTimeMillis();

            startStopRecordTask(filePath);

            LogUtils.log("-------------启动录音音量检测-------------");
            startUpdateRecordVolume();
        } catch (Exception ex) {
            LogUtils.log(ex);
            LogUtils.log("-----------录音设备不可用-------------");
        }
    }

    /**
     * 15秒后关闭录音
     *
     * @param filePath
     */
    private void startStopRecordTask(final String filePath) {
        // Cancels any auto-stop left from an earlier press so only one timer is pending.
        if (mStopRecordDisposable != null && !mStopRecordDisposable.isUnsubscribed()) {
            mStopRecordDisposable.unsubscribe();
        }

        // Fires once 15000 ms after start on the main thread and stops only if recording is still
        // running. Example: holding for 20 s stops at 15 s, and the later ACTION_UP then finds
        // mIsRecording false.
        mStopRecordDisposable = Observable.timer(15000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        if (mMediaRecorder != null && mIsRecording)
                            stopRecord(filePath);
                    }
                });
    }

    /**
     * 停止15秒后停止录音的任务及音量更新任务
     */
    private void stopStopRecordTask() {
        // Cancels both the auto-stop timer and the volume ticker; used by stopRecord and when the
        // view leaves the window.
        if (mStopRecordDisposable != null && !mStopRecordDisposable.isUnsubscribed()) {
            mStopRecordDisposable.unsubscribe();
        }
        if (mUpdateRecordVolumeDisposable != null && !mUpdateRecordVolumeDisposable.isUnsubscribed()) {
            mUpdateRecordVolumeDisposable.unsubscribe();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Timers are cancelled first so neither fires on a detached view, then an active recording
        // and playing audio are stopped.
        stopStopRecordTask();
        if (mMediaRecorder != null && mIsRecording) {
            mMediaRecorder.stop();
        }

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecord(String filePath) {
        LogUtils.log("--------结束录音--------");
        stopStopRecordTask();
        if (mMediaRecorder != null && mIsRecording) {
            try {
                try {
                    // stop() sits in try/finally so reset() and release() run even when stop()
                    // throws.
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                }
                // 录音时间
                long duration = System.currentTimeMillis() - mStartRecordTime;
                if (duration < 1000L) {
                    throw new RuntimeException("-------------录音时间太短---------------");
                }

                if (!mIsRecording || mCancer) {
                    // A cancelled recording is deleted and the voice row hidden.
                    LogUtils.log("-------------删除录音--------------");
                    mLayoutVoice.setVisibility(View.INVISIBLE);
                    // 取消的话 录音文件删除
                    try {
                        File file = new File(filePath);
                        if (file.exists() && file.delete()) {
                            LogUtils.log("-------------删除录音成功--------------");
                        }
                    } catch (Exception e) {
                        LogUtils.log(e);
                    }
                } else {
                    LogUtils.log("-------------准备上传录音--------------");
                    mRecordFile = new File(filePath);
                    if (mRecordFile.exists() && mRecordFile.isFile()) {
                        mLayoutVoice.setVisibility(View.VISIBLE);
                        // The shown length is whole seconds rounded down, for example 4700 ms
                        // shows 4''.
                        mTvVoiceDuration.setText(String.format(Locale.getDefault(), "%1$d''", duration / 1000));
                    }
                }
                mIsRecording = false;
                mCancer = false;
            } catch (Exception e) {
                LogUtils.log(e);
                LogUtils.log("-----------停止录音异常------------" + e);
            }
        } else {
            LogUtils.log("-----------当前未在录音中------------");
        }
        // Runs on every path, including the too-short, failed and not-recording cases, and then
        // clears the button and closes the popup.
        mIsRecording = false;
        setMBtnRecordSelected(false);
    }

    /**
     * Seven volume frames, selected by a level from 0 to 6.
     */
    private final int[] mRecordingAnims = {
            R.drawable.record_anim_01, R.drawable.record_anim_02, R.drawable.record_anim_03,
            R.drawable.record_anim_04, R.drawable.record_anim_05, R.drawable.record_anim_06,
            R.drawable.record_anim_07};

    /**
     * 开始更新录音音量动画
     */
    private void startUpdateRecordVolume() {
        LogUtils.log("------------开始更新音量--------------");
        if (mUpdateRecordVolumeDisposable != null && !mUpdateRecordVolumeDisposable.isUnsubscribed()) {
            mUpdateRecordVolumeDisposable.unsubscribe();
        }

        // Ticks every 200 ms on the main thread while recording runs.
        mUpdateRecordVolumeDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Once recording has ended, the throw ends the ticker; RxJava passes it to
                        // the subscriber's error path.
                        if (!mIsRecording || mMediaRecorder == null) {
                            LogUtils.log("------------停止更新音量任务--------------");
                            throw new RuntimeException("-----------停止更新音量任务------------");
                        }
                        LogUtils.log("------------更新音量--------------");
                        int amplitude = mMediaRecorder.getMaxAmplitude();
                        int db = 0;// 分贝
                        if (amplitude > 0) {
                            // Decibels from peak amplitude, 20·log10(amplitude); an amplitude of 0
                            // leaves db at 0.
                            db = (int) (20 * Math.log10(amplitude));
                        }
                        // Integer division gives 42 / 7 = 6 before ceil, so step is 6 and level =
                        // (db − 49) / 6, clamped to 0..6. Example: amplitude 1000 gives db 60 and
                        // level 1 (second frame); 32767 gives db 90 and level 6 (last frame); db
                        // 40 gives −1, clamped to 0.
                        int step = (int) Math.ceil(42 / mRecordingAnims.length);
                        int level = (db - 49) / step;
                        if (level < 0) {
                            level = 0;
                        } else if (level > step) {
                            level = step;
                        }
                        if (mAcivVolumn != null)
                            mAcivVolumn.setBackgroundResource(mRecordingAnims[level]);
                    }
                });
    }

    /**
     * Acts as a toggle: if audio is playing, it stops, resets and rewinds the animation to frame
     * 0. Otherwise, if the kept file exists, it plays that file.
     */
    private void startPlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mIvPlay.clearAnimation();
            AnimationDrawable anim = (AnimationDrawable) mIvPlay.getBackground();
            if (anim != null) {
                anim.stop();
                anim.selectDrawable(0);
            }
        } else if (mRecordFile != null && mRecordFile.exists() && mRecordFile.isFile()) {
            // The player is created once and reused; its completion listener rewinds the play
            // animation when the audio ends.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mIvPlay.clearAnimation();
                        AnimationDrawable anim = (AnimationDrawable) mIvPlay.getBackground();
                        if (anim != null) {
                            anim.stop();
                            anim.selectDrawable(0);
                        }
                    }
                });
            }
            mMediaPlayer.stop();
            // reset() returns the reused player to the idle state that setDataSource needs.
            mMediaPlayer.reset();
            try {
                LogUtils.log("-------------------文件路径： " + mRecordFile.getAbsolutePath());
                Drawable drawable = mIvPlay.getBackground();
                // The animation starts right away, while the audio begins later in onPrepared
                // after prepareAsync finishes.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                mMediaPlayer.setDataSource(mRecordFile.getAbsolutePath());
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Starts only if mp is still the current player.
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

    }

    @Override
    public Task getTask() {
        return null;
    }

    @Override
    public View getRoot() {
        return this;
    }

    /**
     * Empties the text, which resets the counter to 0/20 through the watcher, drops the file
     * reference without deleting the file, and hides the voice row.
     */
    @Override
    public void clear() {
        mEtDescribe.setText("");
        mRecordFile = null;
        mLayoutVoice.setVisibility(View.INVISIBLE);
        mTvVoiceDuration.setText("");
    }

    /**
     * Updates the views now only if inflation has finished; otherwise onFinishInflate applies the
     * task.
     */
    @Override
    public void setTask(Task task) {
        mTask = task;
        if (mLayoutVoice != null) {
            updateTaskUI();
        }
    }

    /**
     * Does nothing for a null task. It fills the text from the task, then stops if there is no
     * local voice path. If the path names no existing file, the voice row is hidden.
     */
    private void updateTaskUI() {
        if (mTask != null) {
            mEtDescribe.setText(mTask.rwdsc);
            if (mTask.vlocal == null) {
                return;
            }

            mRecordFile = new File(mTask.vlocal);
            if (!(mRecordFile.exists() && mRecordFile.isFile())) {
                mLayoutVoice.setVisibility(View.GONE);
                return;
            }

            try {
                // MediaPlayer.create returns null when the file cannot be opened; getDuration then
                // throws, and the catch hides the voice row. The player is released in finally
                // because it is only used to read the length.
                MediaPlayer durationPlayer = android.media.MediaPlayer.create(getContext().getApplicationContext(), Uri.parse(mTask.vlocal));
                int duration;
                try {
                    duration = durationPlayer.getDuration();
                } finally {
                    if (durationPlayer != null) {
                        durationPlayer.release();
                    }
                }
                LogUtils.log("-------------------duration = " + duration);
                mLayoutVoice.setVisibility(View.VISIBLE);
                // The length here is rounded up, so 4200 ms shows 5'', while a fresh recording's
                // length is rounded down.
                mTvVoiceDuration.setText(String.format(Locale.getDefault(), "%1$d''", ((int) Math.ceil(duration * 1.0f / 1000))));
            } catch (Exception e) {
                LogUtils.log("---------------------------");
                mLayoutVoice.setVisibility(View.GONE);
            }
        }
    }
}
