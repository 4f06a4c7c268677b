/*
 * Records microphone audio as AMR-NB into a caller-given file while a popup shows either a volume
 * meter or a cancel prompt, then reports the outcome through OnRecordCallback. A session runs
 * getInstance, then startRecord, optionally setRecordCancel as the user's choice changes, then
 * stopRecord, which the recorder also triggers itself at the 15-second limit. mIsRecording is
 * shared with a 200 ms polling subscription that redraws the meter and ends itself once recording
 * stops, and mCancel decides at stop time whether the file is handed over or deleted.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordUtils {

    /**
     * Replaced by a fresh instance on each startRecord; stopRecord releases it but leaves the
     * reference set.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Handle of the amplitude polling stream, so a restart or the stream itself can unsubscribe
     * the previous one.
     */
    private Subscription mStartUpdateRecordVolumeDisposable;
    private OnRecordCallback mCallback;
    private PopupWindow mPopupWindow;
    private ImageView mAcivVolumn;
    private View mPopCancer;
    private View mPopRecording;
    /**
     * Set by setRecordCancel and read by stopRecord to choose between delivering and deleting the
     * file.
     */
    private boolean mCancel;
    /**
     * Becomes true only after MediaRecorder.start succeeds and false again in stopRecord; the
     * poller stops itself when it sees false.
     */
    private boolean mIsRecording;
    private Activity mContext;
    private File mRecordingFile;
    /**
     * Wall-clock start time; stopRecord rejects sessions shorter than 1000 ms measured from this
     * point.
     */
    private long mStartRecordTime;
    /**
     * Seven meter frames, index 0 quietest; the poller picks an index from 0 to 6.
     */
    private final int[] mRecordingAnims = new int[]{R.drawable.record_anim_01, R.drawable.record_anim_02, R.drawable.record_anim_03, R.drawable.record_anim_04, R.drawable.record_anim_05, R.drawable.record_anim_06, R.drawable.record_anim_07};

    public boolean isReadyToCancel() {
        return mCancel;
    }




    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Private so instances come from getInstance; builds the popup and finds its two panes once,
     * so later calls only toggle visibility.
     */
    private RecordUtils(Activity activity, OnRecordCallback callback) {
        mContext = activity;
        mCallback = callback;

        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Context.getDrawable(int) exists from API 21; older devices load the same background
        // through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mPopupWindow.setBackgroundDrawable(mContext.getDrawable(R.drawable.shape_chat_recording_background));
        else
            mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_chat_recording_background));
        // Inflated without a parent and set as the popup's content, so the popup holds the view
        // tree.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.device_view_recording, null);
        mPopupWindow.setContentView(contentView);
        mPopRecording = contentView.findViewById(R.id.view_chat_recording);
        mAcivVolumn = (AppCompatImageView) mPopRecording.findViewById(R.id.view_recording_volumn);
        // The recording and cancel panes share one content view; startRecord and setRecordCancel
        // always show one and hide the other.
        mPopCancer = contentView.findViewById(R.id.view_chat_cancer);
    }

    public void hideRecordWindow() {
        mPopupWindow.dismiss();
    }

    /**
     * Each call builds a new instance with its own popup and recorder, so no state is shared
     * between callers.
     */
    public static RecordUtils getInstance(Activity activity, OnRecordCallback callback) {
        return new RecordUtils(activity, callback);
    }

    /**
     * The popup is shown and the device vibrates before the path checks, so both happen even when
     * the method then throws or returns early.
     */
    public void startRecord(final File file, boolean hasPopUp) throws RecordException {
        mRecordingFile = file;
        mPopCancer.setVisibility(View.GONE);
        mPopRecording.setVisibility(View.VISIBLE);
        if (hasPopUp) {
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
        AccessUtils.vibrator(mContext);
        // A bare name such as new File("a.amr") has no parent, which is reported as
        // RecordException 1002.
        if (file.getParentFile() == null) {
            LogUtils.log("--------文件路径不可用----------");
            throw new RecordException(1002);
        }
        if (!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
            // When the directory cannot be created the method returns without starting a recorder,
            // leaving mIsRecording unchanged.
            if (!file.getParentFile().mkdirs()) {
                LogUtils.log("--------创建文件夹失败----------");
                return;
            }
        }
        // Releases a recorder left from an earlier session before creating another, so the
        // microphone is not claimed twice; failures there are only logged.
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
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//从麦克风源进行录音
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置编码格式
            // At 15000 ms the recorder stops writing and reports
            // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to the info listener below.
            mMediaRecorder.setMaxDuration(15000);
            mMediaRecorder.setAudioEncodingBitRate(16);
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            /** 录音错误回调 */
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogUtils.log("----------录音错误------------" + "错误码： " + what);
                    mr.reset();
                    mr.release();
                }
            });
            // On the duration limit this runs the normal stopRecord path; if that throws, the
            // callback still hears about the failure.
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    switch (what) {
                        case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                            LogUtils.log("----------录音最长时间------------");
                            try {
                                stopRecord();
                            } catch (RecordException e) {
                                e.printStackTrace();
                                mCallback.onRecordFailed();
                            }
                            break;
                    }
                }
            });
            // MediaRecorder requires source, format, encoder and output to be set before prepare,
            // and prepare before start.
            mMediaRecorder.prepare();//准备录制
            mMediaRecorder.start();//录制开始
            // Set only after start succeeds; if anything above throws, the exception is just
            // logged and mIsRecording keeps its prior value.
            mIsRecording = true;
            LogUtils.log("-------------启动录音音量检测-------------");
            startUpdateRecordVolume();
            // Taken after start, so the 1000 ms minimum in stopRecord counts from actual
            // recording.
            mStartRecordTime = System.currentTimeMillis();
        } catch (Exception e) {
            LogUtils.log(e);
            LogUtils.log("-----------录音设备不可用-------------");
        }
    }

    /**
     * Polls every 200 ms on the computation scheduler but delivers on the main thread, since
     * onNext updates a view. Any earlier subscription is cancelled first so only one poller runs.
     */
    private void startUpdateRecordVolume() {
        LogUtils.log("------------开始更新音量--------------");
        if (mStartUpdateRecordVolumeDisposable != null && !mStartUpdateRecordVolumeDisposable.isUnsubscribed()) {
            mStartUpdateRecordVolumeDisposable.unsubscribe();
        }
        mStartUpdateRecordVolumeDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        if (mIsRecording && mMediaRecorder != null) {
                            LogUtils.log("------------更新音量--------------");
                            // getMaxAmplitude returns the peak since the previous call, from 0 to
                            // 32767; a 0 skips the logarithm and leaves DB at 0.
                            int ratio = mMediaRecorder.getMaxAmplitude();
                            int DB = 0;// 分贝
                            if (ratio > 0)
                                DB = (int) (20 * Math.log10(ratio));
                            // 噪音值 = 20 * log10(size);
                            int temp = (int) Math.ceil(42 / mRecordingAnims.length);
                            double min = 49D;
                            int tempPos = DB - (int) min;
                            // Example: amplitude 1000 gives 60 dB, 60 - 49 = 11, 11 / 6 = 1, so
                            // record_anim_02 is shown; silence gives 0 dB, -49 / 6 = -8, clamped
                            // to frame 0.
                            int ansPos = tempPos / temp;
                            if (ansPos < 0)
                                ansPos = 0;
                            // Caps at 6, the last index of the seven frames; amplitude 32767 gives
                            // about 90 dB, and 41 / 6 = 6.
                            if (ansPos > temp)
                                ansPos = temp;
                            if (mAcivVolumn != null)
                                mAcivVolumn.setBackgroundResource(mRecordingAnims[ansPos]);
                        } else {
                            LogUtils.log("------------停止更新音量任务--------------");
                            // Once recording ends or the recorder is gone, the stream unsubscribes
                            // itself instead of waiting for a caller.
                            if (mStartUpdateRecordVolumeDisposable != null && !mStartUpdateRecordVolumeDisposable.isUnsubscribed()) {
                                mStartUpdateRecordVolumeDisposable.unsubscribe();
                            }
                        }
                    }
                });
    }

    /**
     * Only flips the flag and swaps panes; the keep-or-delete decision takes effect when
     * stopRecord runs.
     */
    public void setRecordCancel(boolean cancel) {
        mCancel = cancel;
        if (cancel) {
            mPopRecording.setVisibility(View.GONE);
            mPopCancer.setVisibility(View.VISIBLE);
        } else {
            mPopCancer.setVisibility(View.GONE);
            mPopRecording.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends a session with one of three outcomes: onRecordSuccess and return without hiding the
     * popup; file deletion after a cancel, then hiding and onRecordFailed; or a RecordException
     * with neither hiding nor callback. Calling it with nothing recording hides the popup and
     * reports failure.
     */
    public void stopRecord() throws RecordException {
        LogUtils.log("--------结束录音--------");
        if (mMediaRecorder == null || !mIsRecording || mRecordingFile == null) {
            mIsRecording = false;
            LogUtils.log("-----------当前未在录音中------------");
        } else {
            // Cleared before stop so the poller quits at its next tick even if stop throws.
            mIsRecording = false;
            try {
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured; the finally still resets and releases the recorder.
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.reset();//重置录音状态
                    mMediaRecorder.release();//释放录音资源
                }
                // Example: stopping 800 ms after start ends in code 1001, and the file is left on
                // disk.
                if (System.currentTimeMillis() - mStartRecordTime < 1000) {
                    LogUtils.log("-------------录音时间太短---------------");
                    throw new RecordException(1001);
                }
                if (!mCancel) {
                    mCallback.onRecordSuccess(mRecordingFile);
                    return;
                } else {
                    LogUtils.log("-------------删除录音--------------");
                    try {
                        // A failed deletion is only logged; mCancel is cleared afterwards so the
                        // next session starts uncancelled.
                        if (mRecordingFile.exists() && mRecordingFile.delete()) {
                            LogUtils.log("-------------删除录音成功--------------");
                        }
                    } catch (Exception e) {
                        LogUtils.log(e);
                    }
                    mIsRecording = false;
                    mCancel = false;
                }
            } catch (NullPointerException e) {
                LogUtils.log("-----------停止录音异常------------" + e);
                throw new RecordException(1003);
            } catch (Exception e) {
                LogUtils.log(e);
                LogUtils.log("-----------停止录音异常------------" + e);
                throw new RecordException(1001);
            }
        }
        Log.e("recorder","stopRecord");
        hideRecordWindow();
        mCallback.onRecordFailed();
    }


    /**
     * onRecordSuccess receives the recorded file; onRecordFailed is also used after a cancelled
     * stop and when stopRecord is called with nothing recording.
     */
    public interface OnRecordCallback {
        void onRecordFailed();

        void onRecordSuccess(File mRecordingFile);
    }
}
