/*
 * Runs a started Android service that carries out chat-message work announced on the RxBus:
 * uploads, downloads, deletions and automatic cleanup of old messages. onCreate subscribes
 * handlers that each filter ChatEvent by type, and on start it marks uploads left unfinished by an
 * earlier run as failed. Upload and download events fill bounded in-memory queues that
 * startUploadWork and startDownloadWork drain on the io scheduler, one upload or up to three
 * downloads at a time, each guarded by a boolean flag. Each result is saved through
 * ChatMessageModule and announced back on the bus as a TYPE_UPDATE or TYPE_INSERT event. The class
 * also holds static hex, string and stream conversion helpers.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.ChatEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 微聊管理service
 * <li>多线程处理上传，删除，下载任务</li>
 */
public class ChatService extends Service {

    /**
     * Collects the bus subscriptions and worker pipelines so that onDestroy can cancel them
     * together; the download pipeline is not added here.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Returning null means clients cannot bind; the service is only driven by start commands and
     * bus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final String INTENT_ACTION_NEW_VOICE = "com.mirovan.guanailiao.ChatService.intent_action_new_voice";


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("----------ChatService onCreate---------");
        //任务更新事件
        mCompositeSubscription.add(RxBus.getInstance().toObserverable(ChatEvent.class)
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ChatEvent>() {
                    @Override
                    public void onNext(ChatEvent event) {
                        super.onNext(event);
                        // Unread-state changes are written straight to the database; an event
                        // without a message is ignored.
                        if (event.type == ChatEvent.TYPE_UPDATE_UNREAD) {
                            if (null != event.message) {
                                new ChatMessageModule().insertOrUpdate(event.message);
                            }
                        }
                    }
                }));
        //上传事件
        mCompositeSubscription.add(RxBus.getInstance().toObserverable(ChatEvent.class)
                .observeOn(Schedulers.io()).subscribe(new BaseSubscriber<ChatEvent>() {
                    @Override
                    public void onNext(ChatEvent event) {
                        super.onNext(event);
                        if (event.type == ChatEvent.TYPE_UPLOAD && event.message != null) {
                            LogUtils.log("---------上传任务-------------");
                            LogUtils.log("------上传任务实例--------ChatMessage: " + event.messageList);
                            // Duplicate detection relies on ChatMessage.equals through contains.
                            // The queue holds at most 125 items, and offer returns false when it
                            // is full, so a message arriving then is not queued.
                            if (!mUploadWorkQueue.contains(event.message)) {
                                mUploadWorkQueue.offer(event.message);
                            }
                            // Called even when the message was already queued, so an idle worker
                            // picks up whatever is waiting.
                            startUploadWork();
                        }
                    }
                }));
        //下载事件
        mCompositeSubscription.add(RxBus.getInstance().toObserverable(ChatEvent.class).observeOn(Schedulers.io()).subscribe(new BaseSubscriber<ChatEvent>() {
            @Override
            public void onNext(ChatEvent event) {
                super.onNext(event);
                // Every event on this subscription, whatever its type, is dropped while any
                // download is still queued, so a new batch is accepted only once the previous one
                // has been fully taken from the queue.
                if (!mDownloadWorkQueue.isEmpty()) {
                    LogUtils.i("-------------当前正在下载，不能添加下载任务--------------");
                    return;
                }
                if (event.type == ChatEvent.TYPE_DOWNLOAD && event.messageList != null && !event.messageList.isEmpty()) {
                    LogUtils.log("---------下载任务-------------");
                    LogUtils.log("------下载任务实例--------ChatMessage: " + event.message);
                    for (ChatMessage message : event.messageList) {
                        message.status = ChatMessage.STATUS_UPLOADING;
                        // Entries are matched by message_id, so a message already waiting is not
                        // queued twice within one batch.
                        if (!checkDownloadTask(message, mDownloadWorkQueue)) {
                            mDownloadWorkQueue.offer(message);
                        }
                        // Runs once per message, but only the first call starts a pipeline; later
                        // calls return early because mDownloading is set.
                        startDownloadWork();
                    }
                }
            }
        }));
        //删除事件
        mCompositeSubscription.add(RxBus.getInstance().toObserverable(ChatEvent.class).observeOn(Schedulers.io()).subscribe(new BaseSubscriber<ChatEvent>() {
            @Override
            public void onNext(ChatEvent event) {
                super.onNext(event);
                if (event.type == ChatEvent.TYPE_DELETE && event.message != null) {
                    LogUtils.log("---------删除任务-------------");
                    LogUtils.log("------删除任务实例--------ChatMessage: " + event.message);
                    // The row is kept and saved with STATUS_DELETED rather than removed, unlike
                    // the automatic cleanup, which deletes rows by id.
                    event.message.status = ChatMessage.STATUS_DELETED;
                    // Only voice messages have a local file removed here; a missing file or a
                    // failed delete is logged, and the record is saved either way.
                    if (event.message.flag == ChatMessage.FLAG.VOICE && !TextUtils.isEmpty(event.message.content)) {
                        LogUtils.log("-----------有缓存记录-----------");
                        File file = new File(event.message.content);
                        boolean result = file.exists() && file.delete();
                        if (result) {
                            LogUtils.log("---------文件缓存清除成功,清理数据库记录--------");
                        } else {
                            LogUtils.log("---------文件缓存清除失败,清理数据库记录--------");
                        }
                    }
                    new ChatMessageModule().insertOrUpdate(event.message);
                }
            }
        }));
        //文件自动清理事件
        mCompositeSubscription.add(RxBus.getInstance().toObserverable(ChatEvent.class)
                .observeOn(Schedulers.io()).subscribe(new BaseSubscriber<ChatEvent>() {
                    @Override
                    public void onNext(ChatEvent event) {
                        super.onNext(event);
                        if (event.type == ChatEvent.TYPE_RECYCLER) {
                            LogUtils.log("-----------自动清理命令-----------");
                            checkRecycle();
                        }
                    }
                }));
        // Runs once per service creation on the io scheduler: any message still marked uploading
        // cannot finish now, so it is stored as failed.
        mCompositeSubscription.add(Observable.just(((AQSHApplication) getApplication())).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<AQSHApplication>() {
                    @Override
                    public void onNext(AQSHApplication aqshApplication) {
                        super.onNext(aqshApplication);
                        ChatMessageModule cmm = new ChatMessageModule();
                        //将上一次没有上传完的任务标记为失败
                        cmm.upStatus(ChatMessage.STATUS_UPLOADING, ChatMessage.STATUS_FAILED);
                    }
                }));
    }

    /**
     * Linear scan comparing message_id; a null queue counts as no match.
     */
    private boolean checkDownloadTask(ChatMessage message, Queue<ChatMessage> DownloadWorkQueue) {
        if (DownloadWorkQueue != null) {
            for (ChatMessage cm : DownloadWorkQueue) {
                if (cm.message_id == message.message_id) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("-------onStartCommand--------");
        startDownloadWork();
        startUploadWork();
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops all bus handlers and the upload and cleanup pipelines added to the composite; work
        // already inside a blocking network call is not waited for.
        mCompositeSubscription.unsubscribe();
        LogUtils.log("--------onDestroy-------");
    }

    /**
     * Busy flags for the upload, download and cleanup workers; each is set before its pipeline
     * starts and cleared from the pipeline's callbacks so that one run of each kind is active at a
     * time.
     */
    private boolean mIsUploadWorkRunning;
    private boolean mDownloading;
    private boolean mIsRecyclering;
    private static final int UPLOAD_QUEUE_MAX_SIZE = 125;

    //上传任务队列
    private final Queue<ChatMessage> mUploadWorkQueue = new LinkedBlockingQueue<>(UPLOAD_QUEUE_MAX_SIZE);

    //上传中任务设置互斥
    private void startUploadWork() {
        // A second call while an upload is in flight returns here; the running pipeline's onNext
        // restarts the worker, which then takes the next queued message.
        if (mIsUploadWorkRunning) {
            LogUtils.log("------当前正在执行上传任务-------");
            return;
        } else if (mUploadWorkQueue.isEmpty()) {
            LogUtils.log("----------上传任务为空---------");
            return;
        }
        LogUtils.log("--------------开启上传任务----------------");
        mIsUploadWorkRunning = true;
        // Each run handles exactly one message: the queue is polled once, the message is sent, and
        // onNext triggers the next run, so the queue drains one item after another.
        mCompositeSubscription.add(Observable.just(mUploadWorkQueue).map(new Func1<Queue<ChatMessage>, ChatMessage>() {
            @Override
            public ChatMessage call(Queue<ChatMessage> chatMessages) {
                return chatMessages.poll();
            }
        }).map(new Func1<ChatMessage, ChatMessage>() {
            @Override
            public ChatMessage call(ChatMessage message) {
                // A null poll means the queue was emptied meanwhile; throwing routes the pipeline
                // to onError, which also clears the flag, and no restart happens.
                if (message == null) {
                    LogUtils.log("---------任务状态为空--------");
                    mIsUploadWorkRunning = false;
                    throw new RuntimeException("--------任务状态为空-------");
                }
                // Saved as uploading before the network call, so a crash mid-send leaves a row
                // that the next service start marks failed.
                message.status = ChatMessage.STATUS_UPLOADING;
                //更新数据库值
                LogUtils.log("-----------更新文件到数据库----------");
                new ChatMessageModule().insertOrUpdate(message);
                AQSHApplication application = (AQSHApplication) getApplication();
                Device device = application.getDevice(message.to);
                // Devices for which DeviceConfigUtils.hasWL is true use a single addTalkNewInfo
                // call for every kind of message; other devices use separate file-upload and
                // command calls.
                if (DeviceConfigUtils.hasWL(device)) {
                    boolean uploadVoice = message.flag == ChatMessage.FLAG.VOICE;
                    boolean uploadPicture = message.flag == ChatMessage.FLAG.PICTURE;
                    boolean uploadText = message.flag == ChatMessage.FLAG.TEXT;
                    boolean uploadEmojy = message.flag == ChatMessage.FLAG.EMOJI;

                    // The type argument is 1 for voice, 2 for picture, 4 for emoji and 3
                    // otherwise; content goes in the text slot for text and emoji and in the file
                    // slot for voice and picture, with null in the unused slot.
                    Call<BaseResponse> addTalkNewInfo = SecuritySDK.addTalkNewInfo(application.getUser_2().loginname,
                            application.getUser_2().id, device.getDidId(),
                            device.getDid(), uploadVoice ? 1 : uploadPicture ? 2 : uploadEmojy ? 4 : 3, message.flag_,
                            uploadText || uploadEmojy ? message.content : null, (uploadVoice || uploadPicture) ? message.content : null);
                    try {
                        Response<BaseResponse> response = addTalkNewInfo.execute();
                        if (response != null && response.body() != null && response.body().status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.log("------------发送文本成功----------");
                            message.status = ChatMessage.STATUS_SUCCESS;
                        } else {
                            LogUtils.log("--------发送文本失败----------");
                            message.status = ChatMessage.STATUS_FAILED;
                        }
                    } catch (IOException e) {
                        LogUtils.log("--------发送文本失败----------" + e);
                        message.status = ChatMessage.STATUS_FAILED;
                    }
                } else {
                    // In this branch a message whose flag is not picture, voice or text, such as
                    // emoji, takes no path and is saved with the uploading status set above.
                    if (message.flag == ChatMessage.FLAG.PICTURE || message.flag == ChatMessage.FLAG.VOICE) {
                        try {
                            Call<BaseResponse> call2;
                            if (message.flag == ChatMessage.FLAG.VOICE) {
                                LogUtils.log("------------上传语音----------");
                                // The voice duration is measured from the local file before
                                // upload; if MediaPlayer cannot open it, the resulting exception
                                // is caught below and the message is marked failed.
                                MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(message.content));
                                message.length = mediaPlayer.getDuration();
                                mediaPlayer.release();
                                //开始上传语音
                                call2 = SecuritySDK.postAudioRecordSync(application.getUser_2().id, device.getDidId(), device.getDid(), AccessUtils.getImei(getApplicationContext()), new File(message.content));
                            } else {
                                LogUtils.log("------------上传图片----------");
                                //上传图片
                                File file = new File(message.content);
                                // The picture is passed through FileUtils.scaleFile with a size
                                // argument before upload; the original file is left in place.
                                call2 = SecuritySDK.postPicutureSync(application.getUser_2().id, device.getDidId(), device.getDid(), AccessUtils.getImei(getApplicationContext()), FileUtils.scaleFile(file, 51200L));
                            }
                            Response<BaseResponse> response2 = call2.execute();
                            if (response2 != null && response2.body() != null && response2.body().status == ResponseConfig.STATUS_SUCCESS) {
                                LogUtils.log("------------上传文件成功-----------");
                                message.status = ChatMessage.STATUS_SUCCESS;
                            } else {
                                LogUtils.log("------------上传文件失败-----------");
                                message.status = ChatMessage.STATUS_FAILED;
                            }
                        } catch (Exception e) {
                            message.status = ChatMessage.STATUS_FAILED;
                        }
                    } else if (message.flag == ChatMessage.FLAG.TEXT) {
                        // Text is sent as a device command: when the device has APPSendWrite and
                        // DeviceMode reports an old model, the command comes from
                        // getSendTextCmdNew, otherwise from getSendTextCmd, both built for the
                        // device's did.
                        Call<BaseCmdResponse> call = SecuritySDK.sendCommandSync((DeviceConfigUtils.hasAPPSendWrite((((AQSHApplication) getApplication()).getDevice(message.to)))
                                && DeviceMode.isOldModel((((AQSHApplication) getApplication())
                                .getDevice(message.to)).model)) ? CMDUtils.getSendTextCmdNew((((AQSHApplication) getApplication())
                                .getDevice(message.to)).getDid(), message.content) : CMDUtils.getSendTextCmd((((AQSHApplication) getApplication())
                                .getDevice(message.to)).getDid(), message.content));
                        try {
                            Response<BaseCmdResponse> response = call.execute();
                            if (response != null && response.body() != null && response.body().code == ResponseConfig.CODE_SUCCESS) {
                                LogUtils.log("------------发送文本成功----------");
                                message.status = ChatMessage.STATUS_SUCCESS;
                            } else {
                                LogUtils.log("--------发送文本失败----------");
                                message.status = ChatMessage.STATUS_FAILED;
                            }
                        } catch (IOException e) {
                            LogUtils.log("--------发送文本失败----------" + e);
                            message.status = ChatMessage.STATUS_FAILED;
                        }
                    }
                }
                // The final status is saved before it is emitted, so listeners of the update event
                // read what is already stored.
                new ChatMessageModule().insertOrUpdate(message);
                return message;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ChatMessage>() {
            @Override
            public void onCompleted() {
                mIsUploadWorkRunning = false;
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag without restarting leaves remaining queued messages waiting
                // until the next upload event or start command.
                mIsUploadWorkRunning = false;
            }

            @Override
            public void onNext(ChatMessage message) {
                // The flag is cleared before the recursive call, otherwise startUploadWork would
                // see the worker as busy and stop the chain.
                notifyChatDataChanged(message);
                mIsUploadWorkRunning = false;
                startUploadWork();
            }
        }));
    }

    private static final int DOWNLOAD_QUEUE_MAX_SIZE = 125;

    //下载任务队列
    private final Queue<ChatMessage> mDownloadWorkQueue = new LinkedBlockingQueue<>(DOWNLOAD_QUEUE_MAX_SIZE);

    //下载任务,每次最多取出3条
    private void startDownloadWork() {
        // The log text covers both cases: a batch already running, or nothing queued.
        if (mDownloading || mDownloadWorkQueue.isEmpty()) {
            LogUtils.log("---------当前正在下载中--------");
            return;
        }
        mDownloading = true;
        // Takes at most three messages per batch; for example, five queued messages are handled as
        // a batch of three, then a batch of two started from onCompleted.
        final List<ChatMessage> downloadList = new ArrayList<>(3);
        int max = 3;
        while (max > 0 && !mDownloadWorkQueue.isEmpty()) {
            max--;
            downloadList.add(mDownloadWorkQueue.poll());
        }
        // The batch is processed one message at a time on the io scheduler; each message's errors
        // are caught inside, so one bad download does not stop the rest of the batch.
        Observable.from(downloadList).map(new Func1<ChatMessage, Void>() {
            @Override
            public Void call(ChatMessage message) {
                ChatMessageModule cmm = new ChatMessageModule();
                LogUtils.log("-----------开启下载任务--------------");
                InputStream is = null;
                FileOutputStream os = null;
                ResponseBody responseBody;
                if (message != null) {
                    LogUtils.log("-----------当前下载任务--------" + message);
                    try {
                        // The device is looked up by sender and falls back to the current device
                        // when the sender is unknown.
                        Device device = ((AQSHApplication) getApplication()).getDevice(message.from);
                        if (device == null) {
                            device = ((AQSHApplication) getApplication()).getCurrentDevice();
                        }
                        // For text, content_url carries the text itself, so it is copied into
                        // content and saved without any network call.
                        if (message.flag == ChatMessage.FLAG.TEXT) {
                            //文本信息直接保存至数据库
                            message.content = message.content_url;
                            message.status = ChatMessage.STATUS_SUCCESS;
                            cmm.insertOrUpdate(message);
                            notifyChatDataInserted(message);
                            return null;
                        }

                        // The name passed keeps its leading slash, so "a/b/c.amr" gives "/c.amr".
                        // A URL with no "/" makes substring(-1) throw. That message is then caught
                        // below and saved as failed.
                        Call<ResponseBody> svDownloadCall = SecuritySDK.downloadFileSync(device.getDidId(), device.getDid(), message.content_url.substring(message.content_url.lastIndexOf("/")), String.valueOf(message.type));
                        Response<ResponseBody> bodyResponse = svDownloadCall.execute();
                        // An empty body or stream returns without saving a new status for this
                        // message.
                        if ((responseBody = bodyResponse.body()) == null) {
                            return null;
                        }
                        is = responseBody.byteStream();
                        if (is == null) {
                            return null;
                        }

                        File file;
                        String baseDir;
                        String dirPath;
                        // Pictures are saved under the external DCIM camera folder, combining the
                        // package name, the capture directory from FileUtils.dirMap and the
                        // sender; other files go under the message directory plus the sender, each
                        // named after the URL's last segment.
                        if (message.flag == ChatMessage.FLAG.PICTURE) {
                            //保存为手机相册图片,并刷新相册
                            baseDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPackageName() + FileUtils.dirMap.get("CAPTURE_DIR_KEY");
                            dirPath = baseDir + message.from;
                            file = new File(dirPath, message.content_url.substring(message.content_url.lastIndexOf("/")));
                        } else {
                            baseDir = String.valueOf(FileUtils.getFilePath(getApplication(), "MESSAGE_DIR_KEY"));
                            dirPath = baseDir + message.from;
                            file = new File(dirPath, message.content_url.substring(
                                    message.content_url.lastIndexOf("/")));
                        }
                        // Both checks compare canonical paths, so a sender or file name containing
                        // ".." that resolves outside the expected folder is refused before
                        // anything is written.
                        if (!isInsideDir(new File(dirPath), baseDir) || !isInsideDir(file, dirPath + File.separator)) {
                            LogUtils.log("--------文件路径无效-------");
                            return null;
                        }
                        if (file.getParentFile() == null || !file.getParentFile().isDirectory()) {
                            // A failed mkdirs is only logged; the FileOutputStream below then
                            // throws, and the catch marks the message failed.
                            if (!file.getParentFile().mkdirs()) {
                                LogUtils.log("--------创建文件夹失败-------");
                            }
                        }
                        os = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int len;
                        // Copies in 1 KB chunks until read returns 0 or -1.
                        while ((len = is.read(buf)) > 0) {
                            os.write(buf, 0, len);
                        }
                        // After a successful download, content holds the local absolute path,
                        // which the delete handler and the cleanup later use to remove the file.
                        message.content = file.getAbsolutePath();
                        message.status = ChatMessage.STATUS_SUCCESS;
                        if (message.flag == ChatMessage.FLAG.VOICE) {
                            //补充播放时间
                            MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), Uri.parse(message.content));
                            message.length = mediaPlayer.getDuration();
                            mediaPlayer.release();
                            // A freshly downloaded voice message is flagged unread and gets its
                            // duration from the saved file.
                            message.isUnRead = true;
                        } else if (message.flag == ChatMessage.FLAG.PICTURE) {
                            // 最后通知图库更新
                            LogUtils.i("微聊下载图片 path=" + message.content);
                            // The media-scanner broadcast makes the saved picture visible in the
                            // gallery.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(Uri.fromFile(file));
                            sendBroadcast(mediaScanIntent);
                        }

                        cmm.insertOrUpdate(message);
                        notifyChatDataInserted(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        message.status = ChatMessage.STATUS_FAILED;
                        cmm.insertOrUpdate(message);
                    } finally {
                        // Both streams are closed on every path, including the early returns, each
                        // in its own try so that one failed close does not skip the other.
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<Void>() {
            @Override
            public void onError(Throwable e) {
                LogUtils.log("-----------下载失败------------" + e.getMessage());
                mDownloading = false;
                startDownloadWork();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mDownloading = false;
                LogUtils.log("------------下载成功-----------");
                startDownloadWork();
            }
        });
    }

    /**
     * Compares canonical paths, resolving ".." and symlinks. A separator is appended only when
     * baseDir was given with a trailing one, so "/data/msg/" does not accept "/data/msgX/a", while
     * "/data/msg" would; for example "/data/msg/../x" resolves to "/data/x" and fails.
     * getCanonicalPath can throw IOException.
     */
    private static boolean isInsideDir(File file, String baseDir) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        if (!base.endsWith(File.separator) && (baseDir.endsWith("/") || baseDir.endsWith(File.separator))) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Reads pairs of hex digits into bytes; for example "1F" gives 1 << 4 | 15 = 31. With an odd
     * length, the last character is ignored.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * Gives 0 to 15 for '0' to '9' and 'A' to 'F', and -1 for any other character, including
     * lowercase digits.
     */
    private static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Writes two uppercase digits per byte, padding with 0; for example {0x0A, 0xFF} gives "0AFF".
     * Masking with 0xFF keeps negative bytes from expanding to eight digits.
     */
    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();

    }

    /**
     * A null or blank input gives null instead of a stream; other strings are encoded with the
     * platform default charset.
     */
    public static InputStream getStringStream(String sInputString) {

        if (sInputString == null || sInputString.trim().equals("")) {
            return null;
        }
        try {
            return new ByteArrayInputStream(
                    sInputString.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 把字节数组转换成16进制字符串
     *
     * @param b 字节数组
     * @return 16进制字符串
     */

    static String bytes2HexStr(byte[] b) {

        // Null or empty input gives "". Digits come out lowercase; a 0 is prepended when the high
        // nibble is zero, so 0x05 gives "05".
        if (b == null || b.length < 1) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (byte aB : b) {
            if ((aB & 0xf0) == 0) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(aB & 0xff));
        }
        return sb.toString();
    }


    // 16进制字符串转 byte[]
    static byte[] hexStr2Bytes(String hexString) {
        // Null or empty input gives null. Character.digit accepts either case, so "ff" and "FF"
        // both give -1 as a byte; a non-hex character yields -1 from digit.
        if (hexString == null || hexString.length() < 1) {
            return null;
        }
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        char[] achar = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (Character.digit(achar[pos], 16) << 4 | Character.digit(
                    achar[pos + 1], 16));
        }
        return result;
    }

    /**
     * Encodes the string's bytes in the platform default charset as uppercase hex, two digits per
     * byte; for example "A" gives "41".
     */
    public static String str2HexStr(String str) {
        final String hexString = "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            sb.append(hexString.charAt((bs[i] & 0xF0) >> 4)).append(
                    hexString.charAt((bs[i] & 0x0F) >> 0));

        }
        return sb.toString().trim();
    }

    /**
     * 字符串转unicode转义形式;
     */
    public static String string2Unicode(String origin) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < origin.length(); i++) {
            sb.append("\\u" + Integer.toHexString(origin.charAt(i)));
        }
        return sb.toString();
    }


    /**
     * Reads to end of stream into memory; the caller keeps ownership of the input stream, which is
     * not closed here.
     */
    public static byte[] readInputStream(InputStream inSream)
            throws IOException {

        byte[] buffer = new byte[1024];

        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inSream.read(buffer)) != -1) {

            outStream.write(buffer, 0, len);

        }
        outStream.close();
        return outStream.toByteArray();
    }

    /**
     * Concatenates each char's hex code with no padding or separator; for example "A1" gives
     * "4131", and a char below 0x10 yields a single digit.
     */
    public static String strTo16(String str) {
        String s = "";
        for (int i = 0; i < str.length(); i++) {
            s = s + Integer.toHexString(str.charAt(i));
        }
        return s;
    }

    /**
     * 发送任务状态完成事件
     *
     * @param message 任务对象
     */
    private void notifyChatDataChanged(ChatMessage message) {
        LogUtils.log("---------任务更新完成了---------" + message);
        RxBus.getInstance().post(new ChatEvent(ChatEvent.TYPE_UPDATE, message));
    }

    /**
     * 发送任务完成事件
     *
     * @param message 任务对象
     */
    private void notifyChatDataInserted(ChatMessage message) {
        LogUtils.log("---------任务更新完成了---------" + message);
        RxBus.getInstance().post(new ChatEvent(ChatEvent.TYPE_INSERT, message));
    }

    /**
     * 清理条件,直接检测数据库
     * <ul>
     * <li>1>是否需要清理池里面的信息
     * <li>2>检测清理条件</li>
     * <li>3>设置删除数据队列执行删除</li>
     */
    private void checkRecycle() {
        // The flag keeps overlapping cleanup events from starting a second pass while one is
        // running.
        if (mIsRecyclering) {
            LogUtils.log("----------当前正在清理文件中--------");
            return;
        }
        mIsRecyclering = true;
        LogUtils.log("-------------检测清理文件中-------------");
        ChatMessageModule cmm = new ChatMessageModule();
        AQSHApplication app = ((AQSHApplication) getApplication());
        // Only the current device's messages are counted. Above 600 stored messages, the 300
        // oldest are removed, so for example 601 messages drop to 301.
        long count = cmm.queryCountByDid(app.getCurrentDevice().getDid());
        if (count > 600) {//删除老旧数据
            LogUtils.log("-------------数据达到最大条数，自动清理中-------------");
            final List<ChatMessage> messages = cmm.queryOldestMessage((app.getCurrentDevice().getDid()), 300);
            LogUtils.log("----------清理数据--------数据:- " + (messages != null ? messages.size() : 0));
            if (null != messages && !messages.isEmpty()) {
                final DeleteFunc deleteFunc = new DeleteFunc();
                // flatMap only re-emits each message unchanged; DeleteFunc then removes them one
                // by one on the io scheduler.
                mCompositeSubscription.add(Observable.from(messages).flatMap(new Func1<ChatMessage, Observable<ChatMessage>>() {
                    @Override
                    public Observable<ChatMessage> call(ChatMessage chatMessage) {
                        return Observable.just(chatMessage);
                    }
                }).map(deleteFunc).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ChatMessage>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log("-------自动清理文件程序出错----------" + e);
                        mIsRecyclering = false;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LogUtils.log("-------自动清理文件程序完成----------");
                        mIsRecyclering = false;
                    }
                }));
            }
        } else {
            // Below the threshold the flag is cleared at once, so the next cleanup event checks
            // again.
            LogUtils.log("------------未达到清理条件-------------");
            mIsRecyclering = false;
        }
    }

    /**
     * Removes the database row by id for every message; only messages that are neither text nor
     * picture, such as voice, also have their local file deleted, so downloaded pictures stay on
     * disk.
     */
    private class DeleteFunc implements Func1<ChatMessage, ChatMessage> {
        @Override
        public ChatMessage call(ChatMessage message) {
            if (message.flag != ChatMessage.FLAG.TEXT && message.flag != ChatMessage.FLAG.PICTURE) {
                LogUtils.log("--------------语音或图片文件清理缓存-------------");
                if (!TextUtils.isEmpty(message.content)) {
                    LogUtils.log("-----------有缓存记录-----------");
                    File file = new File(message.content);
                    boolean result = file.exists() && file.delete();
                    if (result) {
                        LogUtils.log("---------文件缓存清除成功,清理数据库记录--------");
                    } else {
                        LogUtils.log("---------文件缓存清除失败,清理数据库记录--------");
                    }
                    new ChatMessageModule().deleteById(message.id);
                } else {
                    LogUtils.log("-----------没有缓存记录,清理数据库记录-----------");
                    new ChatMessageModule().deleteById(message.id);
                }
            } else {
                LogUtils.log("---------文字信息直接清理---------");
                new ChatMessageModule().deleteById(message.id);
            }
            // Returns the message unchanged so the pipeline can continue to its subscriber.
            return message;
        }
    }
}
