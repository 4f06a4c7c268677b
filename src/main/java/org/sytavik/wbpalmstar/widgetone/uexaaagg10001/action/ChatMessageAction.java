/*
 * Implements the chat screen's action layer. It reads chat history from the local database, polls
 * the server every five seconds for new messages, converts server records into ChatMessage
 * objects, and hands the results to the view or posts them as ChatEvent objects on the RxBus. Each
 * asynchronous job is an Rx chain that does its database or network work off the main thread,
 * delivers its result on the main thread, and is registered with BaseAction; some jobs are
 * registered under a name, which is how stopFindNewMessagesTask cancels the poller. Message lists
 * are kept in ascending date order by one shared comparator. Server records that carry no id get
 * one from a static counter shared by every instance. The view supplies the current user, the
 * device and a flag value that selects which messages are read.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FamilyMemberEntry;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.model.module.FamilyMemberModule;
import com.lanlerio.model.module.UserDeviceInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AudioRecordResponse;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.ChatEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SignTaskItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IChatMessageConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatMessageAction extends BaseAction<IChatMessageConstruct.IChatMessageView> implements IChatMessageConstruct.IChatMessageAction {


    /**
     * Hands the view to BaseAction. mView is not declared in this class, so every method here
     * reads the user, device, flag and callbacks through the inherited field.
     */
    public ChatMessageAction(IChatMessageConstruct.IChatMessageView iChatMessageView) {
        super(iChatMessageView);
    }

    /**
     * 比较器
     */
    private Comparator<ChatMessage> comparator = new Comparator<ChatMessage>() {
        @Override
        public int compare(ChatMessage lhs, ChatMessage rhs) {
            // The values are compared explicitly rather than subtracted. A long difference cast to
            // int could overflow and flip the sign for dates far apart.
            return lhs.date.getTime() > rhs.date.getTime() ? 1 : (lhs.date.getTime() < rhs.date.getTime() ? -1 : 0);
        }
    };

    /**
     * Posts the message on the bus as a ChatEvent of type byte 0, asks the activity to record the
     * score for sign task item 11, and then queues an UploadChannelRunnable on
     * ThreadPoolUtil.getSingleThread. All three steps run on the calling thread; none of them
     * waits for the upload.
     */
    @Override
    public void uploadChatMessage(ChatMessage message) {
        LogUtils.log("-------添加上传任务-------");
        LogUtils.log("------发步上传任务--------");
        ChatEvent event = new ChatEvent((byte) 0, message);
        RxBus.getInstance().post(event);
        mView.getBaseActivity().upLoadGetScore("rc", "HAVE_REQUEST_WECHAT_SCORE", SignTaskItem.getInstance((byte) 11),null,null);
        ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(11,false));
    }

    /**
     * Only posts a download event; the download itself is done by whatever subscribes to RxBus.
     */
    @Override
    public void downloadChatMessage(ChatMessage message) {
        RxBus.getInstance().post(ChatEvent.getDownloadEvent(message));
    }

    /**
     * Loads one page of older history from the database on an io thread, sorts it ascending, and
     * delivers it on the main thread. With no anchor message, the current time is passed as the
     * date bound. The expression page>1 tells the view whether this is a follow-up page rather
     * than the first one.
     */
    @Override
    public void loadOldChatData(Device device, final ChatMessage message, final byte PAGE_SIZE,final int page) {
        Log.e("whj", "page:" + page);
        registerSubscription(Observable.just(device).map(new Func1<Device, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call(Device device) {
                LogUtils.log("--------------加载数据库数据--------------");
                ChatMessageModule chatMessageSQLiteModule = new ChatMessageModule();
                // The query is keyed by the logged-in user id, the device did and the view's flag,
                // so one device can show different history per user and per flag.
                return chatMessageSQLiteModule.queryOldChatMessageList(PAGE_SIZE, message == null ? new Date() : message.date, mView.getApp().getUser_2().id, device.did, mView.getFlag(), page);
            }
        }).map(new Func1<List<ChatMessage>, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call(List<ChatMessage> chatMessageList) {
                // The database module may return null. Sorting is skipped in that case and the
                // null is passed on to onNext unchanged.
                if (chatMessageList != null) {
                    LogUtils.log("--------------数据排序--------------");
                    Collections.sort(chatMessageList, comparator);
                }
                return chatMessageList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ChatMessage>>() {

                    @Override
                    public void onNext(List<ChatMessage> chatMessageList) {
                        super.onNext(chatMessageList);
                        Log.e("loadOldChatData", chatMessageList.toString());
                        if (chatMessageList == null) {
                            throw new RuntimeException("--------加载新数据失败--------");
                        } else {
                            // The second argument, false, marks this as an old-data load;
                            // loadNewChatData passes true at the same position.
                            mView.onLoadChatMessagesCallback(chatMessageList, false,page>1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log("------加载数据失败------" + e);
                        // Any error in the chain still produces a view callback, with a null list
                        // and both flags false.
                        mView.onLoadChatMessagesCallback(null, false,false);
                    }
                }));
    }

    @Override
    public void startFindNewMessagesTask(final Device device) {
        LogUtils.log("---------开启轮询查询新消息任务---------");
        // Observable.interval(0, 5, SECONDS) fires once at once and then every five seconds on the
        // computation scheduler, and each tick runs findNewChatMessage. The fixed name lets
        // stopFindNewMessagesTask cancel this poller by name.
        registerSubscription("startFindNewMessagesTask", Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        findNewChatMessage(device);
                    }
                }));

    }







   /**
    * Second step of the old-protocol poll. It appends server text messages to the list already
    * built from voice and picture records, then posts the merged, sorted list as one download
    * event. The caller's list is changed in place on an io thread.
    */
   private void getJGWFindMessage(final List<ChatMessage> chatMessages, final Device device){
       /**
        * 先从数据库查询当前设备最后一条聊天记录的时间
        */
       registerSubscription("JGWFindMessage", Observable.just(device)
               .flatMap(new Func1<Device, Observable<ChatRecordResponse>>() {
                   @Override
                   public Observable<ChatRecordResponse> call(Device device) {
                       // The newest stored message for this device, user and flag gives the time,
                       // formatted as yyyy-MM-dd HH:mm:ss, that is passed to
                       // getjgwFindMessageInfo. When nothing is stored yet, null is passed
                       // instead.
                       ChatMessage createtime = new ChatMessageModule().queryLastChatMessage(device.did, mView.getApp().getUser_2().id, mView.getFlag());
                       String reateTimeClock = null;
                       if (null != createtime) {
                           reateTimeClock = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", createtime.date);
                       }
                       Log.e("ChatRecordResponse","device.did"+device.did+"device.didId"+device.didId+"createtime"+reateTimeClock);
                       return SecuritySDK.getjgwFindMessageInfo(device.did, device.didId, reateTimeClock);
                   }
               })
               .map(new Func1<ChatRecordResponse, List<ChatMessage>>() {
                   @Override
                   public List<ChatMessage> call(ChatRecordResponse response) {
                       //转换为ChatMessage对象并对聊天信息进行排序
                       Log.e("ChatRecordResponse",response.toString());
                       if (response.data != null && !response.data.isEmpty()) {
                           for (ChatRecordResponse.MessageData item : response.data) {
                               // Records are converted only while the view's flag is 1. For any
                               // other flag the incoming list is only sorted and passed on.
                               if (1 == mView.getFlag()) {
                                   ChatMessage chatMessage = parseMessageItem2ChatMessageNew(item);
                                   chatMessages.add(chatMessage);
                               }
                           }
                       }
                       // Sorting after the merge places the server text messages among the voice
                       // and picture messages by date.
                       Collections.sort(chatMessages, comparator);
                       return chatMessages;
                   }
               }).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new BaseSubscriber<List<ChatMessage>>() {
                   @Override
                   public void onNext(List<ChatMessage> chatMessages) {
                       super.onNext(chatMessages);
                       // An empty merged list posts nothing.
                       if (chatMessages != null && !chatMessages.isEmpty()) {
                           LogUtils.log("-----------查询到新数据---------");
                           ChatEvent downloadEvent = ChatEvent.getDownloadEvent(chatMessages);
                           RxBus.getInstance().post(downloadEvent);
                       }

                   }
               }));


   }


    /**
     * 解析消息对象
     */
    private ChatMessage parseMessageItem2ChatMessageNew(ChatRecordResponse.MessageData messageItem) {
        // Builds an incoming text message from a server record: status 3, type 2, sent from the
        // current device to the current user, with flag_ fixed at 1 and user_id 0. The raw text
        // goes through getDivLines with 4 and then decodeUnicode, and the result fills both
        // content and content_url.
        ChatMessage message = new ChatMessage();
        // The id is made locally, not taken from the server, by nextLocalId. message_id copies it.
        message.id = nextLocalId();
        message.message_id = message.id;
        message.status = 3;
        message.type = 2;
        message.to = String.valueOf(mView.getApp().getUser_2().id);
        message.from = mView.getCurrentDevice().did;
        String contentStr =messageItem.message;
        String destStr =contentStr;
        //按照四个字节分割字符串
        String result= StringUtils.getDivLines(messageItem.message,4);
        // A decoding exception is swallowed, so destStr keeps the raw server string and the
        // message is still created.
        try {
             destStr =StringUtils.decodeUnicode(result);
        }catch (Exception e){

        }
        message.content_url = destStr;
        message.content = destStr;
        message.length = messageItem.size;
        message.flag = ChatMessage.FLAG.TEXT;
        message.user_id = 0;
        message.flag_= 1;
        // The date comes straight from createtime, and this is the field the comparator sorts on.
        message.date = messageItem.createtime;
        return message;
    }


    @Override
    public void stopFindNewMessagesTask() {
        unRegisterSubscription("startFindNewMessagesTask");
    }


    /**
     * 查询新消息任务
     *
     * @param device
     */
    private void findNewChatMessage(final Device device){
        LogUtils.log("------------查询新消息任务----------");
        if (DeviceConfigUtils.hasWL(device)) {
            registerSubscription("findNewChatMessage", Observable.just(device)
                    .flatMap(new Func1<Device, Observable<ChatRecordResponse>>() {
                        @Override
                        public Observable<ChatRecordResponse> call(Device device) {
                            // Same time bound as in getJGWFindMessage: the newest stored message
                            // for device, user and flag, or null when none is stored.
                            ChatMessage message = new ChatMessageModule().queryLastChatMessage(device.did, mView.getApp().getUser_2().id, mView.getFlag());
                            String formatDate = null;
                            if (null != message) {
                                formatDate = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", message.date);
                            }
                            return SecuritySDK.findTalkNewInfo(device.didId, device.did, mView.getApp().getUser_2().id, formatDate);
                        }
                    })
                    .map(new Func1<ChatRecordResponse, List<ChatMessage>>() {
                        @Override
                        public List<ChatMessage> call(ChatRecordResponse response) {
                            //转换为ChatMessage对象并对聊天信息进行排序
                            List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                            if (response.data != null && !response.data.isEmpty()) {
                                for (ChatRecordResponse.MessageData item : response.data) {
                                    // A record is kept only when its flag equals the view's flag;
                                    // all other records are dropped before sorting.
                                    if (item.flag == mView.getFlag()) {
                                        chatMessages.add(parseMessageItem2ChatMessage(item));
                                    }
                                }
                            }
                            Collections.sort(chatMessages, comparator);
                            return chatMessages;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<ChatMessage>>() {
                        @Override
                        public void onNext(List<ChatMessage> chatMessages) {
                            super.onNext(chatMessages);
                            if (chatMessages != null && !chatMessages.isEmpty()) {
                                LogUtils.log("-----------查询到新数据---------");
                                ChatEvent downloadEvent = ChatEvent.getDownloadEvent(chatMessages);
                                RxBus.getInstance().post(downloadEvent);
                            }

                        }
                    }));
        } else {
            //旧版本查询聊天任务
            registerSubscription("findNewChatMessage_old", Observable.just(device)
                    /**
                     * 先查询本地最大的语音和图片ID
                     */
                    .flatMap(new Func1<Device, Observable<AudioRecordResponse>>() {
                        @Override
                        public Observable<AudioRecordResponse> call(Device device) {
                            ChatMessageModule chatMessageSQLiteModule = new ChatMessageModule();
                            // The largest voice id and picture id stored locally for this device,
                            // user and flag are sent, together with the IMEI read from the
                            // context. device.did appears twice among the arguments.
                            final long max_id = chatMessageSQLiteModule.queryMaxVoiceIdByDid(device.did, mView.getApp().getUser_2().id, mView.getFlag());
                            final long max_picture_id = chatMessageSQLiteModule.queryMaxPictureIdByDid(device.did, mView.getApp().getUser_2().id,mView.getFlag());
                            return SecuritySDK.getAudioRecord(max_id,max_picture_id ,device.didId, device.did, mView.getApp().getUser_2().id, AccessUtils.getImei(mView.getContext()), device.did);
                        }
                    })
                    /**
                     * 对数据的整理
                     */
                    .map(new Func1<AudioRecordResponse, List<ChatMessage>>() {
                        @Override
                        public List<ChatMessage> call(AudioRecordResponse response) {
                            //转换为ChatMessage对象并对聊天信息进行排序
                            List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                            // Voice records are added first, then pictures. Each message takes its
                            // flag from the list it came from, not from a field of the record.
                            if (response.message != null && !response.message.isEmpty()) {
                                for (AudioRecordResponse.MessageItem item : response.message) {
                                    ChatMessage chatMessage = parseMessageItem2ChatMessage(item, ChatMessage.FLAG.VOICE);
                                    chatMessages.add(chatMessage);
                                }
                            }
                            //将图片添加到chatMessage中
                            if (response.photomessage != null && !response.photomessage.isEmpty()) {
                                for (AudioRecordResponse.MessageItem item : response.photomessage) {
                                    ChatMessage chatMessage = parseMessageItem2ChatMessage(item, ChatMessage.FLAG.PICTURE);
                                    chatMessages.add(chatMessage);
                                }
                            }
                            Collections.sort(chatMessages, comparator);
                            return chatMessages;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<ChatMessage>>() {
                        @Override
                        public void onNext(List<ChatMessage> chatMessages) {
                            super.onNext(chatMessages);
                            // For an old device model that has the app-send-write capability, the
                            // list goes to getJGWFindMessage, which adds text messages and posts
                            // the event itself, even when this list is empty. Otherwise only a
                            // non-empty list is posted here.
                            if(DeviceMode.isOldModel(mView.getCurrentDevice().model)&&DeviceConfigUtils.hasAPPSendWrite(mView.getCurrentDevice())){
                                Log.e("whj", "数据个数：" + chatMessages.size());
                                getJGWFindMessage(chatMessages, device);
                            }else {
                                if (chatMessages != null && !chatMessages.isEmpty()) {
                                    LogUtils.log("-----------查询到新数据---------");
                                    ChatEvent downloadEvent = ChatEvent.getDownloadEvent(chatMessages);
                                    RxBus.getInstance().post(downloadEvent);
                                }
                            }

                        }
                    }));
        }
    }

    /**
     * 解析消息对象
     */
    private ChatMessage parseMessageItem2ChatMessage(ChatRecordResponse.MessageData messageItem) {
        ChatMessage message = new ChatMessage();
        // The id is made locally from the current time plus a random 0–999, raised when needed so
        // it stays above the last id made here, and message_id copies it.
        message.id = nextLocalId();
        message.message_id = message.id;
        message.status = 3;
        message.type = messageItem.type;
        message.to = String.valueOf(mView.getApp().getUser_2().id);
        message.from = mView.getCurrentDevice().did;
        message.content_url = messageItem.path;
        message.content = messageItem.path;
        message.length = messageItem.size;

        switch (messageItem.file_type) {
            case 1:
                message.flag = ChatMessage.FLAG.VOICE;
                break;
            case 2:
                message.flag = ChatMessage.FLAG.PICTURE;
                break;
            case 4:
                message.flag = ChatMessage.FLAG.EMOJI;
                break;
            default:
                message.flag = ChatMessage.FLAG.TEXT;
        }
        message.user_id = messageItem.user_id;
        message.flag_= messageItem.flag;//区分是发送的还是接收的
        message.date = messageItem.create_time;
        return message;
    }



    /**
     * Last id handed out by nextLocalId. It is static, so it is shared by every instance, and it
     * is read and written only inside the synchronized method.
     */
    private static long sLastLocalId;

    /**
     * Worked example: at 1,000,000 ms with a random part of 420, the candidate is 1,000,420. If
     * the previous id was 1,000,900, the candidate is too low, so 1,000,901 is returned and
     * stored. Because the method is synchronized on the class, two threads cannot read the same
     * last id, and ids therefore strictly increase within the process.
     */
    private static synchronized long nextLocalId() {
        long id = System.currentTimeMillis() + (long) (Math.random() * 1000);
        if (id <= sLastLocalId) {
            id = sLastLocalId + 1;
        }
        sLastLocalId = id;
        return id;
    }

    /**
     * 解析消息对象
     */
    private ChatMessage parseMessageItem2ChatMessage(AudioRecordResponse.MessageItem messageItem, ChatMessage.FLAG flag) {
        // Unlike the other converters, this one keeps the server's id, leaves content unset, and
        // takes flag_ from the view. The date is parsed with the pattern yyyy-MM-dd-HH-mm-ss from
        // the file name between the last "/" and the last "." of the path; for a path ending in
        // /NAME.amr, the text NAME is parsed.
        ChatMessage message = new ChatMessage();
        message.id = messageItem.id;
        message.message_id = message.id;
        message.status = 3;
        message.type = messageItem.type;
        message.to = String.valueOf(mView.getApp().getUser_2().id);
        message.from = mView.getCurrentDevice().did;
        message.content_url = messageItem.path;
        message.length = messageItem.size;
        message.flag = flag;
        message.user_id = messageItem.user_id;
        // The path must contain a "." after its last "/". If it does not, substring throws, and
        // the poll chain ends in its error path.
        message.date = DateUtils.parseDate("yyyy-MM-dd-HH-mm-ss", message.content_url.substring(message.content_url.lastIndexOf("/") + 1, message.content_url.lastIndexOf(".")));
        message.flag_= mView.getFlag();
        return message;
    }

    @Override
    public void loadUserHeadImg(Device device) {
        Log.e("loadUserDeviceInfo", device.did);
        registerSubscription("loadUserDeviceInfo", Observable.just(device)
                .map(new Func1<Device, List<UserDeviceInfo>>() {
                    @Override
                    public List<UserDeviceInfo> call(Device device) {
                        return new UserDeviceInfoModule().queryByUnDefinedUserIdAndDid(device.did);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                    @Override
                    public void onNext(List<UserDeviceInfo> userDeviceInfos) {
                        super.onNext(userDeviceInfos);
                        if (null !=userDeviceInfos){
                            mView.onUserDeviceInfoLoaded(userDeviceInfos);
                        }
                    }
                }));
    }

    @Override
    public void checkRecordPermission() {
        if (PermissionChecker.checkCallingPermission(mView.getContext(), Manifest.permission.RECORD_AUDIO, mView.getContext().getPackageName())
                == PackageManager.PERMISSION_DENIED) {
            MediaRecorder mMediaRecorder = new MediaRecorder();
            try {
                try {
                    //通过试录音触发录音权限检查
                    mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    // Caps the trial recording at 15 * 1000 = 15,000 ms.
                    mMediaRecorder.setMaxDuration(15 * 1000);
                    mMediaRecorder.setOutputFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getAbsolutePath());
                    mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                        @Override
                        public void onError(MediaRecorder mr, int what, int extra) {
                            mr.release();
                        }
                    });
                    mMediaRecorder.prepare();
                    mMediaRecorder.start();
                    mMediaRecorder.release();
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            } finally {
                try {
                    mMediaRecorder.release();
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }
        }
    }

    @Override
    public void findFamilyMemberCount(final long userId, final String did) {
        registerSubscription("findFamilyMemberCount", SecuritySDK.findFamilyById(userId, did, AppConfig.DEFAULT_SIGN_FLAG)
                .map(new Func1<FamilyMemberResponse, List<FamilyMemberEntry>>() {
                    @Override
                    public List<FamilyMemberEntry> call(FamilyMemberResponse familyMemberRespons) {
                        List<FamilyMemberEntry> familyMemberEntryList = new ArrayList<FamilyMemberEntry>();
                        //更新数据库
                        if (ResponseConfig.STATUS_SUCCESS == familyMemberRespons.status) {
                            for (FamilyMemberEntry familyMemberEntry : familyMemberRespons.data) {
                                // Each entry is stamped with the userId it was requested for
                                // before it is stored.
                                familyMemberEntry.userId = userId;
                                familyMemberEntryList.add(familyMemberEntry);
                            }
                            FamilyMemberModule familyMemberSQLiteModule = new FamilyMemberModule();
                            // All stored members for the user and device are deleted before the
                            // new list is inserted, so members missing from the server's reply
                            // disappear locally. Reversing the two calls would erase the rows just
                            // inserted.
                            familyMemberSQLiteModule.deleteAll(userId, did);
                            familyMemberSQLiteModule.insertOrUpdate(familyMemberEntryList);
                        }
                        return familyMemberEntryList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<FamilyMemberEntry>>() {
                    @Override
                    public void onNext(List<FamilyMemberEntry> familyMemberEntryList) {
                        super.onNext(familyMemberEntryList);
                        if (null != familyMemberEntryList) {
                            mView.findFamilyMemberCountResult(familyMemberEntryList.size());
                        } else {
                            mView.findFamilyMemberCountResult(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.findFamilyMemberCountResult(0);
                    }
                }));
    }

    @Override
    public void deleteAllSingleChatRecord(final long from, final String did) {
        mView.showLoadingMsg(R.string.chat_clearing);
        registerSubscription(Observable.just(did).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String did) {
                LogUtils.log("--------------加载数据库数据--------------");
                List<ChatMessage> localMessages = new ChatMessageModule().queryAllChatRecord(from, did,0);
                if (localMessages != null && !localMessages.isEmpty()) {
                    for (ChatMessage chatMessage : localMessages) {
                        chatMessage.status = 4;
                        if(chatMessage.flag== ChatMessage.FLAG.VOICE&&!TextUtils.isEmpty(chatMessage.content)){
                            LogUtils.log("-----------有缓存记录-----------");
                            File file = new File(chatMessage.content);
                            // The result of deleting the file is only logged; the record is
                            // updated either way.
                            if(file.exists() && file.delete()){
                                LogUtils.log("---------文件缓存清除成功,清理数据库记录--------");
                            }else{
                                LogUtils.log("---------文件缓存清除失败,清理数据库记录--------");
                            }
                        }
                        new ChatMessageModule().insertOrUpdate(chatMessage);
                    }
                    deleteAllSingleChatRecord(from, did);
                    return false;
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            mView.showShortMessage(R.string.chat_clear_finish);
                            mView.clearAllChatRecordResult();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On any error the whole clear starts over by calling this method again.
                        deleteAllSingleChatRecord(from, did);
                    }
                }));
    }

    @Override
    public void loadNewChatData(Device device, final ChatMessage message) {
        registerSubscription(Observable.just(device).map(new Func1<Device, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call(Device device) {
                LogUtils.log("--------------加载数据库数据--------------");
                ChatMessageModule chatMessageSQLiteModule = new ChatMessageModule();
                return chatMessageSQLiteModule.queryNewChatMessageList(message == null ? null : message.date, mView.getApp().getUser_2().id, device.did, mView.getFlag());
            }
        }).map(new Func1<List<ChatMessage>, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call(List<ChatMessage> chatMessageList) {
                if (chatMessageList != null) {
                    LogUtils.log("--------------数据排序--------------");
                    Collections.sort(chatMessageList, comparator);
                }
                Log.e("loadNewChatData排序",chatMessageList.toString());
                return chatMessageList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ChatMessage>>() {
                    @Override
                    public void onNext(List<ChatMessage> chatMessageList) {
                        super.onNext(chatMessageList);
                        Log.e("loadNewChatDatafuck", chatMessageList.toString());
                        // After the ascending sort the last element has the latest date. The list
                        // is cleared and refilled with that element, so the view always receives a
                        // one-element list.
                        ChatMessage chatMessage = chatMessageList.get(chatMessageList.size() - 1);
                        chatMessageList.clear();
                        chatMessageList.add(chatMessage);
                        if (chatMessageList == null) {
                            throw new RuntimeException("--------加载新数据失败--------");
                        } else {
                            mView.onLoadChatMessagesCallback(chatMessageList, true, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log("------加载数据失败------" + e);
                        // On any error the view is called with null and true, matching the
                        // new-data flag of the success path.
                        mView.onLoadChatMessagesCallback(null, true, false);
                    }
                }));

    }


}
