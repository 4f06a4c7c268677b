/*
 * Drives an incoming video-call screen: onCreate reads the call parameters from the launching
 * intent, fills in who is calling, and sets the ring stream to half its maximum, and onResume
 * starts the ringtone and a 30-second timeout. The caller's name and avatar come from the family
 * member list when the room type is "1" (group) and from baby info otherwise; both paths find the
 * device from the first underscore-separated segment of roomID. Accepting (handUp) opens the
 * matching chat activity. Declining, a cancel event (handOff) or the timeout finishes the screen
 * and sends a resume action to VideoRoomCheckService. onDestroy puts the ring volume back to the
 * value saved in onCreate.
 */
package com.lanlerio.im.action;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirovan.guanailiao.R;
import com.lanlerio.im.MediaManager;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.im.activities.VideoChatActivity;
import com.lanlerio.im.activities.VideoGroupChatActivity;
import com.lanlerio.im.base.IVideoChatAnswerAction;
import com.lanlerio.im.base.IVideoChatAnswerView;
import com.lanlerio.im.utils.VibrateHelp;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.RYCancelCallEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 处理视频通话是否接听功能
 */
public class VideoChatAnswerAction extends BaseAction<IVideoChatAnswerView> implements IVideoChatAnswerAction {

    /**
     * token, userName and deviceId are only read from the intent here and passed on unchanged to
     * the chat activity in handUp.
     */
    private String token;
    private String userName;
    private String deviceId;
    private String roomID;
    private MediaManager mediaManager;
    private Timer timer;
    private AudioManager mAudioManager;
    /**
     * Ring volume as it was before onCreate changed it; onDestroy restores this value.
     */
    private int systemRingVolume;
    /**
     * Timeout in milliseconds (30000) after onResume before an unanswered call closes itself.
     */
    private final int TIMING_TIME = 30 * 1000;

    private String curRoomType;//"1"是群聊
    private String startMan;//发起方名称

    public VideoChatAnswerAction(IVideoChatAnswerView mView) {
        super(mView);
        timer = new Timer();
        // A cancel-call event posted on the bus ends this screen the same way a user decline does.
        registerSubscription(RxBus.getInstance().toObserverable(RYCancelCallEvent.class).subscribe(new Action1<RYCancelCallEvent>() {
            @Override
            public void call(RYCancelCallEvent ryCancelCallEvent) {
                handOff();
            }
        }));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = mView.getIntent();
        mediaManager = new MediaManager(mView.getContext());
        token = intent.getStringExtra("lanlerio.io.Token");
        userName = intent.getStringExtra("lanlerio.io.UserName");
        deviceId = intent.getStringExtra("lanlerio.io.DeviceId");
        roomID = intent.getStringExtra("lanlerio.io.RoomId");
        curRoomType = intent.getStringExtra("lanlerio.io.RoomType");
        startMan = intent.getStringExtra("lanlerio.io.start_man");
        // Only the exact string "1" selects the group lookup; null or any other room type falls
        // through to the baby info lookup.
        if("1".equals(curRoomType)){
            findFamilyNumber();
        }else{
            findBabyInfo();
        }

        mAudioManager = (AudioManager) mView.getBaseActivity().getSystemService(Context.AUDIO_SERVICE);
        if(mAudioManager!=null){
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            systemRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
            // Example: a max ring volume of 7 gives (int) 3.5 = 3; the cast truncates toward zero.
            mAudioManager.setStreamVolume(AudioManager.STREAM_RING, (int) (maxVolume * 0.5), AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaManager is created in onCreate, so the ringtone only plays if onCreate has already
        // run.
        if (null != mediaManager) {
            mediaManager.player(MediaManager.TYPE_ANSWER);
        }
        if (null != timer) {
            // The task runs on the Timer's own thread after TIMING_TIME unless handOff or handUp
            // cancels the timer first.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    notifyResumeCheckRoomService(mView.getBaseActivity());
                    exit();
                }
            }, TIMING_TIME);
        }
    }

    public void findFamilyNumber() {
        // Returns early without touching the views if either the user or the device is missing, so
        // the labels keep whatever the layout shows.
        User user = mView.getApp().getUser_2();
        Device device = getDeviceByRoomId();
        if(device==null || user==null){
            return;
        }

        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because the handler writes to TextViews; errors are only logged.
        registerSubscription("findDeviceFamilyInfo", SecuritySDK.findFamilyById(user.id, device.did,
                AppConfig.DEFAULT_SIGN_FLAG).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FamilyMemberResponse>() {
            @Override
            public void call(FamilyMemberResponse familyNumberResponse) {
                handleFamilyNumberRequest(familyNumberResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.i(throwable.toString());
            }
        }));
    }

    private void handleFamilyNumberRequest(FamilyMemberResponse familyNumberResponse) {

        if (null == familyNumberResponse || null == familyNumberResponse.data || familyNumberResponse.data.size() <= 0 || TextUtils.isEmpty(roomID)) {
            return;
        }

        // Example: roomID "abc_123" splits into ["abc", "123"], and "abc" is the device key; a
        // roomID without an underscore gives one segment and stops here.
        String[] strings = roomID.split("\\_");
        if(strings==null || strings.length<=1 || TextUtils.isEmpty(strings[0])){
            return;
        }
        boolean isFind = false;
        // Matches the caller by comparing startMan with each member's login_name; the first match
        // wins and its avatar path is loaded.
        for (FamilyMemberEntry entry : familyNumberResponse.data) {
            if (null == entry) {
                continue;
            }
            if(TextUtils.isEmpty(startMan)){
                continue;
            }

            if (startMan.equals(entry.login_name)) {
                isFind = true;
                TextView tvNickName = mView.getTvNickName();
                if (null != tvNickName) {
                    tvNickName.setText(startMan);
                }
                TextView tvTips = mView.getTvTips();
                if (null != tvTips) {
                    tvTips.setText("邀请你加入群聊");
                }
                loadHeadPortrait(entry.path);
                break;
            }
        }
        // No member matched, so the device nickname from the first roomID segment is shown
        // instead, and no avatar is loaded.
        if(!isFind){
            Device device = mView.getApp().getDevice(strings[0]);
            if(device!=null){
                TextView tvNickName = mView.getTvNickName();
                if (null != tvNickName) {
                    tvNickName.setText(device.nickname);
                }
                TextView tvTips = mView.getTvTips();
                if (null != tvTips) {
                    tvTips.setText("邀请你加入群聊");
                }
            }
        }
    }

    private void loadHeadPortrait(String path) {
        if (TextUtils.isEmpty(path) || mView.getIvAvatar() == null)
            return;

        // Loads the image as a bitmap cropped to a circle, with the default video icon shown while
        // loading and on error.
        Glide.with(mView.getBaseActivity()).load(path).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .transform(new CropCircleTransformation(mView.getBaseActivity()))
                .placeholder(R.drawable.video_default_ic).error(R.drawable.video_default_ic)
                .into(mView.getIvAvatar());
    }

    public void findBabyInfo() {
        final Device device = getDeviceByRoomId();
        if (null == device) {
            return;
        }

        // The map step runs on the IO scheduler and syncs the local BabyInfoModule store with the
        // server before the result reaches the UI thread.
        registerSubscription("findFamilyNumber", SecuritySDK.findBabyInfo(device.didId, device.did).map(new Func1<FindBabyInfoResponse, BabyInfo>() {
            @Override
            public BabyInfo call(FindBabyInfoResponse findBabyInfoResponse) {
                BabyInfo oldBabyInfo = new BabyInfoModule().queryByDid(device.did);
                if (findBabyInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {//成功
                    boolean isLocal = false;
                    // On success only the first entry of data is used, and it is tagged with this
                    // device's did before being stored.
                    BabyInfo babyInfo = findBabyInfoResponse.data.get(0);
                    babyInfo.did = device.did;

                    //查询本地存储的数据
                    if (oldBabyInfo != null && oldBabyInfo.upload_time != null && oldBabyInfo.upload_time.equals(babyInfo.upload_time)) {
                        babyInfo.local = oldBabyInfo.local;
                        // Example: the cached local path "/a.jpg" no longer exists on disk, so
                        // isLocal is false, and if the server path is non-empty a download event
                        // is posted below.
                        if ((!TextUtils.isEmpty(babyInfo.path) && TextUtils.isEmpty(babyInfo.local))
                                || (!TextUtils.isEmpty(babyInfo.local) && !new File(babyInfo.local).exists())) {
                            isLocal = false;
                        } else {
                            isLocal = true;
                        }
                    }
                    // Only posts the event; the download itself is handled by whoever listens for
                    // CODE_DOWNLOAD.
                    if (!isLocal && !TextUtils.isEmpty(babyInfo.path)) {
                        BabyInfoEvent event = new BabyInfoEvent();
                        event.code = BabyInfoEvent.CODE_DOWNLOAD;
                        event.device = device;
                        event.obj = babyInfo;
                        RxBus.getInstance().post(event);
                    }
                    //保存
                    new BabyInfoModule().insertOrUpdate(babyInfo);
                    return babyInfo;
                } else {
                    // On a non-success status the cached record for this device is deleted and an
                    // empty BabyInfo is passed on, so the view still gets its name and tip text.
                    if (oldBabyInfo != null) {
                        new BabyInfoModule().deleteByDid(oldBabyInfo.did);
                    }
                    return new BabyInfo();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BabyInfo>() {
            @Override
            public void call(BabyInfo babyInfo) {
                handleBabyInfoRequest(babyInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("VideoChatAction 获取宝贝资料失败");
            }
        }));
    }

    private void handleBabyInfoRequest(BabyInfo babyInfo) {

        Device device = getDeviceByRoomId();
        if (babyInfo == null || device == null || mView.getIvAvatar() == null)
            return;

        // path stays null when the baby info has no path, as in the empty BabyInfo returned on
        // failure.
        String path = null;
        if (babyInfo.path != null) {
            path = SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), device.did, babyInfo.path);
        }

        // The cache key joins id and upload_time, so a new upload gives a new key and the image is
        // not served from the old cache entry.
        String key = babyInfo.id + (babyInfo.upload_time != null ? babyInfo.upload_time : "");
        // The request carries the SDK's cookie string as a header; the placeholder and error image
        // is the default video icon.
        ImageLoaderUtils.getInstance().builder().load(path).key(key)
                .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                .placeHolderDrawable(R.drawable.video_default_ic).errorDrawable(R.drawable.video_default_ic).into(mView.getIvAvatar());

        TextView tvNickName = mView.getTvNickName();
        if (null != tvNickName) {
            tvNickName.setText(device.nickname);
        }
        TextView tvTips = mView.getTvTips();
        if (null != tvTips) {
            tvTips.setText("邀请你视频聊天");
        }
    }

    /**
     * Shared by both lookup paths; it accepts a roomID without an underscore, whereas
     * handleFamilyNumberRequest requires at least two segments.
     */
    private Device getDeviceByRoomId() {
        //roomID 以下划线分隔，第一段用于查找设备
        if(TextUtils.isEmpty(roomID)){
            LogUtils.e("接听界面roomID为空！"+roomID);
            return null;
        }
        String strings[] = roomID.split("\\_");
        if (strings == null || strings.length <= 0 || TextUtils.isEmpty(strings[0])) {
            LogUtils.e("接听界面roomID错误！"+roomID);
            return null;
        }
        // Returns null when the app has no device under that key, and callers treat that as "show
        // nothing".
        return mView.getApp().getDevice(strings[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ringtone player whether the screen ended by timeout, decline or accept.
        if (null != mediaManager) {
            mediaManager.close();
        }
        if (null != mAudioManager) {
            // Restores the volume saved in onCreate; if onCreate never got the AudioManager, this
            // is skipped.
            mAudioManager.setStreamVolume(AudioManager.STREAM_RING, systemRingVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Declines the call: a short vibration, stop the ring, cancel the timeout, tell the room-check
     * service to resume, then close the screen.
     */
    @Override
    public void handOff() {
        VibrateHelp.vSimple(mView.getBaseActivity() ,60);
        if (null != mediaManager) {
            mediaManager.stop();
        }
        if (null != timer) {
            // Cancelling the timer prevents the timeout task from running exit() again after the
            // user has acted.
            timer.cancel();
        }
        notifyResumeCheckRoomService(mView.getBaseActivity());
        mView.finish();
    }

    @Override
    public void handUp() {
        VibrateHelp.vSimple(mView.getBaseActivity() ,60);
        if (null != mediaManager) {
            mediaManager.stop();
        }
        if (null != timer) {
            timer.cancel();
        }
        Intent intent = null;
        // Uses the same "1" rule as onCreate, so an accepted call opens the group or one-to-one
        // activity to match the lookup that was used.
        if("1".equals(curRoomType)){
            intent = new Intent(mView.getContext(), VideoGroupChatActivity.class);
        }else{
            intent = new Intent(mView.getContext(), VideoChatActivity.class);
        }

        // Passes on the room, device, user and token received in onCreate, under the same extra
        // keys, with the answer action.
        intent.setAction("lanlerio.act.action.Answer");
        intent.putExtra("lanlerio.io.RoomId", roomID);
        intent.putExtra("lanlerio.io.DeviceId", deviceId);
        intent.putExtra("lanlerio.io.UserName", userName);
        intent.putExtra("lanlerio.io.Token", token);

        mView.getBaseActivity().startActivity(intent);
        // Unlike handOff, accepting does not notify VideoRoomCheckService.
        exit();
    }

    /**
     * Shared by the timeout and handUp; it closes the player and finishes the view without
     * cancelling the timer.
     */
    private void exit() {
        if (null != mediaManager) {
            mediaManager.close();
        }
        mView.finish();
    }

    /**
     * Starts the service with the resume action; the service decides what resuming means.
     */
    private void notifyResumeCheckRoomService(Context context){
        Intent intent = new Intent(context, VideoRoomCheckService.class);
        intent.setAction("action.room.check.resume");
        context.startService(intent);
    }
}
