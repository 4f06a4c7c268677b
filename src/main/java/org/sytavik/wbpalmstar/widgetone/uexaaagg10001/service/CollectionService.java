/*
 * Runs as a sticky started service that ties upkeep work to app events. onCreate registers a
 * receiver for three broadcast actions, may schedule a one-off ad upload event, and starts
 * listening to call state. onDestroy undoes the listener and the receiver. A
 * current-device-changed broadcast runs checkCycler on an io thread, which prunes alarm data and
 * old photos for that device. The call-state listener pauses the app's shared player during calls
 * and resumes it afterwards, using mResumeAfterCall to carry state between callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanlerio.model.entity.AdvLocalInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.model.module.AlarmInfoModule;
import com.lanlerio.model.module.PhotoModule;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UploadAdvEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollectionService extends Service {

    /**
     * Custom broadcast actions the receiver is registered for; only ACTION_CURRENT_DEVICE_CHANGED
     * leads to work, in CollectionReceiver.
     */
    public static final String ACTION_CURRENT_DEVICE_CHANGED = "com.mirovan.guanailiao.ACTION_CURRENT_DEVICE_CHANGED";
    public static final String ACTION_LOGIN = "com.mirovan.guanailiao.ACTION_LOGIN";

    private boolean collectioning = false;
    /**
     * Default preferences, obtained in onCreate and read there for the ad-upload timing keys.
     */
    private SpUtils mSpUtils;

    private static final String TAG = "CollectionService";

    public CollectionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSpUtils = SpUtils.getDefault(this);
        // The receiver is created before registration and kept in a field so onDestroy can
        // unregister the same instance.
        mCollectionReceiver = new CollectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(ACTION_LOGIN);
        intentFilter.addAction(ACTION_CURRENT_DEVICE_CHANGED);
        registerReceiver(mCollectionReceiver, intentFilter);
        // 距上次上传超过 appadcount 小时才上传广告
        long uploadTime = mSpUtils.getLong("SG_LAST_ADV_COUNT", 0);
        int intervalCount = mSpUtils.getInt("appadcount", 24);
        // With the default of 24 hours the threshold is 24 * 3600 * 1000 = 86,400,000 ms; Math.abs
        // also treats a stored time in the future as elapsed, and a missing key (0) always
        // triggers the upload.
        boolean needsUpload = Math.abs(System.currentTimeMillis() - uploadTime) > intervalCount * 3600 * 1000;

        if (needsUpload) {
            LogUtils.log("-------------开始上传广告---------------");

            // The timer emits once, after 10 seconds, so uploadAdv runs a single time per service
            // creation.
            Observable.timer(10, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    uploadAdv();
                }
            });
        } else {
            LogUtils.log("-------------跳过上传广告---------------");

        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Paired with the LISTEN_NONE call in onDestroy, which stops these callbacks.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void uploadAdv() {
        // Sends an ad record whose ad_id is -1 through UploadAdvEvent, without naming a particular
        // ad.
        AdvLocalInfo advInfo = new AdvLocalInfo();
        advInfo.ad_id = -1;
        UploadAdvEvent.sendUploadShowAdvEvent(advInfo);
    }

    /**
     * Records whether the player was playing when a call began, so it can be resumed once the call
     * ends.
     */
    private boolean mResumeAfterCall = false;

    @Override
    public void onDestroy() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mCollectionReceiver != null) {
            unregisterReceiver(mCollectionReceiver);
        }
        super.onDestroy();
    }

    private CollectionReceiver mCollectionReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not used.
        return START_STICKY;
    }

    private void checkCycler() {
        // Observable.just reads the current device on the calling thread, while map runs on the io
        // scheduler. If the device is null, device.did throws inside map, so the error goes to the
        // subscriber and nothing is cleared.
        Observable.just(AQSHApplication.get().getCurrentDevice())
                .map(new Func1<Device, Device>() {
                    @Override
                    public Device call(Device device) {
                        // 清理报警消息
                        new AlarmInfoModule().clearDataByDid(device.did, 300);
                        PhotoModule photoModule = new PhotoModule();
                        List<Photo> photoList = photoModule.queryOldDataByDid(device.did, 100);
                        if (photoList != null && !photoList.isEmpty()) {
                            for (Photo photo : photoList) {
                                if (!TextUtils.isEmpty(photo.localPath)) {
                                    File file = new File(photo.localPath);
                                    if (file.exists() && file.isFile()) {
                                        // The file is deleted only if the path exists and is a
                                        // regular file; a failed delete is not logged.
                                        if (file.delete()) {
                                            LogUtils.log("---------成功清理文件---------" + photo.localPath);
                                        }
                                    }
                                }
                                // The row is removed whether or not a file existed or was deleted,
                                // so photos with an empty localPath are also cleared.
                                photoModule.deleteById(photo.id);
                            }
                        }
                        return device;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>());
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUtils.log("phonestate="+state);
            // Call events are ignored while no player exists, and the flag is then left unchanged.
            if(AQSHApplication.player != null && AQSHApplication.player.mediaPlayer!=null) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        try {
                            if (mResumeAfterCall) {
                                AQSHApplication.player.play();
                                mResumeAfterCall = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        try {
                            // OR-ing with the old flag keeps a true value across ringing then
                            // off-hook. Example: ringing while playing sets it true and pauses; at
                            // off-hook isPlaying is false, but the flag stays true, so IDLE
                            // resumes playback and clears it.
                            mResumeAfterCall = AQSHApplication.player.mediaPlayer.isPlaying() || mResumeAfterCall;
                            AQSHApplication.player.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_RINGING:
                        try {
                            mResumeAfterCall = AQSHApplication.player.mediaPlayer.isPlaying() || mResumeAfterCall;
                            AQSHApplication.player.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    };

    private class CollectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Date-change and login broadcasts also arrive here but trigger nothing.
            if (ACTION_CURRENT_DEVICE_CHANGED.equals(intent.getAction())) {
                LogUtils.log("---------当前设备改变了---------");
                checkCycler();
            }
        }
    }
}
