/*
 * Runs a chat screen between the signed-in user and one device, either as a family group chat
 * (flag 1) or as a single chat with the device (flag 0). All rows live in one list, MESSAGES,
 * which the RecyclerView adapter reads directly. Loaded pages, RxBus events and the three send
 * paths (typed text, held-button voice recordings and picked pictures) all change that list, and
 * it is re-sorted by date on every page load. New messages are appended locally and handed to
 * mAction for upload or download, and results come back through the view callbacks and ChatEvent
 * broadcasts. Voice playback tracks a single row through mCurrentPlayPosition, while the proximity
 * sensor and headset broadcasts move sound between the loudspeaker and the earpiece.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.module.FamilyMemberModule;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ChatMessageAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ChatAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.ChatEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.ChatService;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound.AmrFileDecoder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound.KCacheUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound.MessageComplete;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnShowHideViewListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ChatEntity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.CommonPopupWindow;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RecordException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RecordUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IChatMessageConstruct;

import permissions.dispatcher.PermissionRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for the chat action and as the listener for every component it drives: recorder
 * callbacks, TakePhoto results and permission calls, adapter lookups, popup view wiring,
 * clear-chat notifications and proximity sensor events. Each listener method below is reached only
 * through the component it was registered with.
 */
@SuppressWarnings("all")
public class ChatMessageFragment
        extends BaseStatusFragment<IChatMessageConstruct.IChatMessageAction>
        implements IChatMessageConstruct.IChatMessageView, View.OnTouchListener, RecordUtils.OnRecordCallback, CompoundButton.OnCheckedChangeListener, TakePhoto.TakeResultListener, InvokeListener, ChatAdapter.ChatListener, View.OnClickListener, CommonPopupWindow.ViewInterface, IChatMessageConstruct.IClearChatRecordListener ,SensorEventListener{

    private float aFloat;
    /**
     * Music-stream volume saved in initViews. Touching the record button and switching to the
     * speaker raise this stream to its maximum, so onInvisible writes the saved value back when
     * the screen is left.
     */
    private int streamVolume;
    private AudioManager audioManager;
    /**
     * The voice-input and text-input panels. onCheckedChanged keeps exactly one of them visible,
     * depending on the type checkbox.
     */
    private View mViewTypeRecord, mViewTypeText;
    private View mBtnRecord;
    private EditText mEtContent;
    /**
     * Bottom popup with the clear-chat choices. It is kept so showClearChatDialog can refuse to
     * open a second copy and onClick can dismiss it before acting.
     */
    private CommonPopupWindow commonPopuWindow;

    /**
     * Obtained in onViewCreated. The record button's touch handler uses it without a null check,
     * so it must exist before the first press.
     */
    private RecordUtils mRecordUtils;

    /**
     * Built lazily by getTakePhoto and wrapped in a proxy, so that permission-guarded calls pass
     * through invoke first.
     */
    protected TakePhoto takePhoto;
    /**
     * The TakePhoto call that is waiting for a permission answer. onRequestPermissionsResult
     * passes it back to PermissionManager so the call can resume.
     */
    protected InvokeParam invokeParam;

    private SwipeToLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Rows asked for per page. If the first load returns fewer than this, pull-to-refresh is
     * switched off because no older page can exist.
     */
    private static final byte PAGE_SIZE = 20;
    /**
     * The list shared by reference with ChatAdapter, so every change here must be followed by a
     * notify call. Index 0 holds the oldest loaded message and anchors requests for older pages.
     * The last index holds the newest and anchors requests for newer messages.
     */
    private final List<ChatEntity> MESSAGES = new ArrayList<>();
    private BaseMultiItemQuickAdapter<ChatEntity, BaseViewHolder> mAdapter;

    /**
     * One-based page counter. onRefresh increments it before each older-page request. Retry and
     * clear requests ask for page 1 directly and leave this field unchanged.
     */
    private int pageNumber = 1;

    private Device mCurrentDevice;
    private BabyInfo mBabyInfo;
    /**
     * Group-member details (role name, avatar path and upload time), looked up by message.user_id
     * when naming senders and building avatars. onUserDeviceInfoLoaded rebuilds the whole array
     * each time.
     */
    private final LongSparseArray<UserDeviceInfo> mUserDeviceInfo = new LongSparseArray<>();;//键为user_id

    /**
     * Adapter position of the voice row that is playing, or -1 when nothing plays. The adapter
     * reads it through getCurrentPlayPosition to draw the playing state, so changes are followed
     * by notifyDataSetChanged.
     */
    private int mCurrentPlayPosition = -1;
    /**
     * Created on the first voice tap for newer models and then reused. Each new clip goes through
     * stop and reset before its data source is set.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * AMR player for old device models. It is created on first use and stopped and released before
     * each new clip starts.
     */
    private AmrFileDecoder mAmrFileDecoder;
    private String voiceFilePath;

    /**
     * 1, family group chat
     * 0, single chat with the device
     */
    private int chat_type_flag = 1;

    /**
     * The device may be null, in which case getCurrentDevice falls back to the app's current
     * device. The device is stored in a plain field, not in fragment arguments, so a fragment the
     * system recreates starts with the fallback.
     */
    public static ChatMessageFragment newInstance(Device currentDevice) {
        ChatMessageFragment chatMessageFragment = new ChatMessageFragment();
        chatMessageFragment.mCurrentDevice = currentDevice;
        return chatMessageFragment;
    }


    /**
     * Returns the fragment so it can be chained after newInstance. It must run before initViews,
     * which picks the title, the title-bar icon and the click behaviour from this flag.
     */
    public ChatMessageFragment setChatTypeFlag(int flag) {
        this.chat_type_flag = flag;
        return this;
    }

    @Override
    public OnRetryListener getOnRetryListener() {
        // The retry always reloads page 1 with no anchor message, whatever pageNumber currently
        // holds.
        return new OnRetryListener() {
            @Override
            public void onRetry() {
                //error页面重试
                mAction.loadOldChatData(getCurrentDevice(), null, PAGE_SIZE, 1);
            }
        };
    }

    @Override
    public OnShowHideViewListener getOnShowHideViewListener() {
        return new OnShowHideViewListener() {
            @Override
            public void onShowView(View view, int id) {
                // Only status view id 5 is customised: its first tip line gets the device nickname
                // formatted into the string resource.
                if (id == 5) {
                    TextView tvTip1 = ((TextView) view.findViewById(R.id.tv_tip1));
                    tvTip1.setText(String.format(Locale.getDefault(),
                            getString(R.string.chat_empty_tip1), getCurrentDevice().nickname));
                }
            }

            @Override
            public void onHideView(View view, int id) {

            }
        };
    }

    @Override
    public IChatMessageConstruct.IChatMessageAction getAction() {
        // Builds a new ChatMessageAction with this fragment as its view.
        return new ChatMessageAction(this);
    }

    @Override
    public Device getCurrentDevice() {
        // Falls back once to the app-wide current device and caches it. Later calls return that
        // same object even if the app switches devices.
        if (mCurrentDevice == null) {
            mCurrentDevice = getApp().getCurrentDevice();
        }

        return mCurrentDevice;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // Looked up a single time. Device-side avatars and avatar keys come from this BabyInfo,
        // and when it is null they are null too.
        mBabyInfo = getApp().getBabyInfo(getCurrentDevice().did);

        ImageView iv_titleBarMore = root.findViewById(R.id.titleBarMore);
        iv_titleBarMore.setOnClickListener(this);
        iv_titleBarMore.setVisibility(View.VISIBLE);
        // Group chat shows the add icon and a title with the member count, which is queried
        // synchronously here. onVisible later refreshes the count through
        // findFamilyMemberCountResult.
        if (chat_type_flag == 1) {
            iv_titleBarMore.setImageResource(R.drawable.icon_add_phone);
            if (mTvTitle != null) {
                FamilyMemberModule familyMemberModule = new FamilyMemberModule();
                int familyMemberCount = familyMemberModule.queryFamilyMemberCount(getApp().getUser_2().id, getCurrentDevice().did);

                mTvTitle.setText(getString(R.string.chat_family,
                        getCurrentDevice().nickname, familyMemberCount));
            }
        } else if (chat_type_flag == 0) {
            iv_titleBarMore.setImageResource(R.drawable.icon_more);
            if (mTvTitle != null) {
                mTvTitle.setText(getCurrentDevice().nickname);
            }

        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The saved value is written straight back, so volume does not change here. Its purpose is
        // the restore in onInvisible.
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        // This sensor is registered in onResume, unregistered in onPause, and its maximum range is
        // read in onSensorChanged to tell near from far.
        mProximiny = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mBtnRecord = root.findViewById(R.id.chat_btn_record);
        mBtnRecord.setOnTouchListener(this);

        mRefreshLayout = root.findViewById(R.id.refresh_layout);
        // Pulling down loads the next older page. pageNumber is incremented first, and the oldest
        // loaded message (index 0) is sent as the anchor, or null when the list is empty. Example:
        // after the first page a pull asks for page 2, anchored on MESSAGES.get(0).
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber++;
                mAction.loadOldChatData(getCurrentDevice(),
                        MESSAGES.size() > 0 ? MESSAGES.get(0).message : null,
                        PAGE_SIZE, pageNumber);
            }
        });


        CheckBox cb_chat_type = root.findViewById(R.id.chat_cb_type);
        mViewTypeRecord = root.findViewById(R.id.chat_type_voice);
        final View mPickPicture = root.findViewById(R.id.chat_btn_pick_picture);
        mEtContent = root.findViewById(R.id.chat_et_content);
        // Old models that allow app-sent text get a different hint. The same condition raises the
        // text limit from 30 to 300 GBK bytes in createTextChatMessageTask.
        if (DeviceConfigUtils.hasAPPSendWrite(getCurrentDevice()) && DeviceMode.isOldModel(getCurrentDevice().model)) {
            mEtContent.setHint(R.string.chat_edit_hint2);
        } else {
            mEtContent.setHint(R.string.chat_edit_hint);
        }
        final View mBtnSend = root.findViewById(R.id.chat_btn_send);
        mViewTypeText = root.findViewById(R.id.chat_type_text);

        // The listener is attached before setChecked, so restoring the saved mode (voice by
        // default) can run onCheckedChanged and show the matching panel.
        cb_chat_type.setOnCheckedChangeListener(this);
        cb_chat_type.setChecked(SpUtils.getDefault(getContext()).getBoolean("Chat_TYPE", true));

        mBtnSend.setVisibility(View.VISIBLE);
        mPickPicture.setVisibility(View.GONE);
        // Models that accept pictures swap between two buttons: empty text shows the pick-picture
        // button and any typed text shows send. All other models always show send.
        if (DeviceMode.hasChatPicture(getCurrentDevice().model)) {//是否点是否发送图片
            mEtContent.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (s.length() > 0) {
                        mPickPicture.setVisibility(View.GONE);
                        mBtnSend.setVisibility(View.VISIBLE);
                    } else {
                        mPickPicture.setVisibility(View.VISIBLE);
                        mBtnSend.setVisibility(View.GONE);
                    }
                }
            });
            mBtnSend.setVisibility(View.GONE);
            mPickPicture.setVisibility(View.VISIBLE);
        } else {
            mBtnSend.setVisibility(View.VISIBLE);
            mPickPicture.setVisibility(View.GONE);
        }

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTextChatMessageTask();
            }
        });
        mPickPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtContent.isFocused()) {
                    mEtContent.clearFocus();
                }

                // Builds the crop output path as the message directory, then the device did, then
                // the current millis with a .jpg suffix. Missing parent folders are created first.
                String folder = String.format(Locale.getDefault(), "%1$s/%2$s/%3$s%4$s",
                        FileUtils.getFilePath(getContext(), "MESSAGE_DIR_KEY"),
                        getCurrentDevice().did,
                        System.currentTimeMillis(), ".jpg");

                File photo = new File(folder);
                if (!photo.getParentFile().exists()) {
                    if (photo.getParentFile().mkdirs()) {
                        LogUtils.log("-----------文件夹创建成功------------");
                    }
                }

                Uri imageUri = Uri.fromFile(photo);

                // Compression and options must be set before the pick starts. The picked and
                // cropped images arrive in takeSuccess.
                configCompress(getTakePhoto());
                configTakePhotoOption(getTakePhoto());
                getTakePhoto().onPickFromDocumentsWithCrop(imageUri, getCropOptions());
            }
        });

        mRecyclerView = root.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives MESSAGES itself, not a copy, and calls back into this fragment
        // through ChatListener for names, avatars and the playing position.
        mRecyclerView.setAdapter(mAdapter = new ChatAdapter(getContext(), MESSAGES, this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Rebinds every row once scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Drops clicks whose position no longer exists, for example a row removed by a
                // delete while the click was being delivered.
                if (position < 0 || position >= MESSAGES.size()) {
                    return;
                }

                final ChatMessage message = MESSAGES.get(position).message;
                switch (view.getId()) {
                    case R.id.reload: {//失败重试
                        LogUtils.log("------重新发送/重新加载--------");
                        // Only messages in status 2 can be retried. The status is set to 3 and the
                        // list redrawn before the task is queued, so a second tap does nothing.
                        if (message.status == 2) {
                            LogUtils.log("-------失败任务---------");
                            message.status = 3;
                            mAdapter.notifyDataSetChanged();
                            // The sender decides the retry: a message from the current device's
                            // did is downloaded again, and any other message is uploaded again.
                            if (getCurrentDevice().did.equals(message.from)) {//消息来自设备，重新下载
                                //重新加载
                                LogUtils.log("-----------添加下载任务---------");
                                mAction.downloadChatMessage(message);
                            } else {
                                //重新发送
                                LogUtils.log("-----------添加上传任务---------");
                                mAction.uploadChatMessage(message);
                            }
                        }
                    }
                    break;
                    case R.id.container: {//查看大图
                        if (message.flag == ChatMessage.FLAG.PICTURE) {
                            PictureDetailFragment.getInstance(message).show(getFragmentManager(), "DETAIL");
                        } else if (message.flag == ChatMessage.FLAG.VOICE) {
                            // The player is chosen by the app's current device model:
                            // AmrFileDecoder for old models, MediaPlayer otherwise. Both branches
                            // use the same toggle. Tapping the playing row stops it and clears the
                            // position. Tapping another row stops the current clip, then starts
                            // the new one.
                            if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
                                if (mCurrentPlayPosition == position) {
                                    if (mAmrFileDecoder != null) {
                                        Log.e("whjcontent", message.content);
                                        mAmrFileDecoder.stop();
                                        mAmrFileDecoder.release();
                                    }
                                    mCurrentPlayPosition = -1;
                                    mAdapter.notifyDataSetChanged();
                                    return;
                                } else {
                                    if (mCurrentPlayPosition != -1) {
                                        //停止当前在播放的语音
                                        if (mAmrFileDecoder != null) {
                                            mAmrFileDecoder.stop();
                                            mAmrFileDecoder.release();
                                        }
                                        mCurrentPlayPosition = -1;
                                    }
                                    // Playback starts only when content names a file that exists.
                                    // Otherwise nothing plays and mCurrentPlayPosition stays at
                                    // -1.
                                    if (!TextUtils.isEmpty(message.content) && new File(message.content).exists()) {
                                        voiceFilePath = message.content;

                                        // The read flag is changed locally, then posted on RxBus
                                        // as TYPE_UPDATE_UNREAD. initSubscriptions does not reload
                                        // for this type, but its subscriber still redraws the
                                        // list.
                                        if (message.isUnRead) {//是否点语音后改为已读状态
                                            message.isUnRead = false;
                                            RxBus.getInstance().post(new ChatEvent(ChatEvent.TYPE_UPDATE_UNREAD, message));
                                        }

                                        mCurrentPlayPosition = position;

                                        // One decoder is kept across clips, and stop and release
                                        // clear any earlier clip before start. The whole file is
                                        // read into memory and handed over both as a stream and as
                                        // bytes. The MessageComplete subscription from onCreate
                                        // clears the playing row when isFinsh arrives.
                                        if (mAmrFileDecoder == null) {
                                            mAmrFileDecoder = new AmrFileDecoder();
                                        }
                                        mAmrFileDecoder.stop();
                                        mAmrFileDecoder.release();

                                        byte[] bytes = FileIOUtils.readFile2BytesByStream(message.content);
                                        InputStream is = ConvertUtils.bytes2InputStream(bytes);

                                        mAmrFileDecoder.start(ChatMessageFragment.this, is, bytes);
                                        mCurrentPlayPosition = position;
                                    }
                                }
                            } else {
                                if (mCurrentPlayPosition == position) {//点击了相同的位置
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.stop();
                                        mMediaPlayer.reset();
                                    }
                                    mCurrentPlayPosition = -1;
                                    mAdapter.notifyDataSetChanged();
                                    return;
                                } else {
                                    if (mCurrentPlayPosition != -1) {
                                        //停止当前在播放的语音
                                        if (mMediaPlayer != null) {
                                            mMediaPlayer.stop();
                                            mMediaPlayer.reset();
                                        }
                                        mCurrentPlayPosition = -1;
                                    }
                                    if (!TextUtils.isEmpty(message.content) && new File(message.content).exists()) {
                                        voiceFilePath = message.content;

                                        if (message.isUnRead) {//是否点语音后改为已读状态
                                            message.isUnRead = false;
                                            RxBus.getInstance().post(new ChatEvent(ChatEvent.TYPE_UPDATE_UNREAD, message));
                                        }

                                        mCurrentPlayPosition = position;
                                        if (mMediaPlayer == null) {
                                            mMediaPlayer = new MediaPlayer();

                                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            // Registered only once, when the player is created. It
                                            // clears the playing row when any clip completes.
                                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    mCurrentPlayPosition = -1;
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }

                                        // stop then reset returns the player to the idle state
                                        // that setDataSource needs. prepareAsync later calls
                                        // onPrepared, which starts playback only if the prepared
                                        // player is still this fragment's player.
                                        mMediaPlayer.stop();
                                        mMediaPlayer.reset();
                                        try {
                                            mMediaPlayer.setDataSource(message.content);
                                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    if (mp == mMediaPlayer) {
                                                        mp.start();
                                                    }
                                                }
                                            });
                                            mMediaPlayer.prepareAsync();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        mCurrentPlayPosition = position;
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                final Context context = getContext();
                // Long-pressing a bubble opens a small transparent delete popup that closes on an
                // outside touch.
                final PopupWindow window = new PopupWindow(context);

                window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setOutsideTouchable(true);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                LayoutInflater inflater = LayoutInflater.from(context);
                View inflate = inflater.inflate(R.layout.device_view_delete, null);
                // Measured up front with unspecified specs, so its width and height are known for
                // placing it above the bubble.
                inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                window.setContentView(inflate);

                View delete_btn = inflate.findViewById(R.id.delete_btn);
                delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position < 0 || position >= MESSAGES.size()) {
                            return;
                        }
                        LogUtils.log("----------删除操作---------position = " + position);
                        // The position is checked again because the list may have changed while
                        // the popup was open. The delete event is posted before removal so it can
                        // still carry the message. A list that becomes empty switches to the empty
                        // view.
                        RxBus.getInstance().post(ChatEvent.getDeleteEvent(MESSAGES.get(position).message));
                        MESSAGES.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        window.dismiss();

                        if (MESSAGES.isEmpty()) {
                            getStatusLayoutManager().showEmptyData();
                        }
                    }
                });

                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mRecyclerView.requestDisallowInterceptTouchEvent(false);
                    }
                });

                // Stops the list from taking over touches while the popup is up. The dismiss
                // listener gives them back.
                mRecyclerView.requestDisallowInterceptTouchEvent(true);

                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // The popup is centred above the bubble: x is the bubble's left edge plus half its
                // width minus half the popup width, and y is the bubble's top minus the popup
                // height. Example: a 200px bubble at x=100 with an 80px popup gives x = 100 + 100
                // - 40 = 160.
                window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - inflate.getMeasuredWidth() / 2, location[1] - inflate.getMeasuredHeight());
            }
        });
    }

    private SensorManager sensorManager;
    Sensor mProximiny = null;//距离感应器

    @Override
    public void onResume() {
        super.onResume();
        // The proximity listener runs only while the fragment is resumed, so routing stops
        // following the sensor once the screen pauses.
        sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First-run tip banner. Closing it stores CHAT_FIRST=false, so it never appears again on
        // this install.
        if (SpUtils.getDefault(getContext()).getBoolean("CHAT_FIRST", true)) {
            final View headerView = view.findViewById(R.id.layout_tip);
            headerView.setVisibility(View.VISIBLE);
            TextView tvTip = ((TextView) headerView.findViewById(R.id.tv_tip));
            if (DeviceConfigUtils.hasAPPSendWrite(getCurrentDevice()) && DeviceMode.isOldModel(getCurrentDevice().model)) {
                tvTip.setText(R.string.chat_header_tip2);
            } else {
                tvTip.setText(R.string.chat_header_tip);
            }
            headerView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerView.setVisibility(View.GONE);

                    SpUtils.getDefault(getContext())
                            .putBoolean("CHAT_FIRST", false);
                }
            });
        }

        // Starts ChatService every time the view is created. startService on a service that is
        // already running just delivers another start to it.
        getContext().startService(new Intent(getContext(), ChatService.class));
        mRecordUtils = RecordUtils.getInstance(getActivity(), this);

        // Posted so the check runs after the view is attached. The generated dispatcher either
        // calls checkRecordPermission directly or requests the permission first.
        view.post(new Runnable() {
            @Override
            public void run() {
                ChatMessageFragmentPermissionsDispatcher.checkRecordPermissionWithCheck(ChatMessageFragment.this);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The event subscription is registered before the first request, so insert events that
        // arrive during loading still cause a reload. The first page uses pageNumber, which is 1
        // unless a refresh has already run.
        initSubscriptions();
        mAction.loadOldChatData(getCurrentDevice(), MESSAGES.size() > 0 ? MESSAGES.get(0).message : null, PAGE_SIZE, pageNumber);
        mAction.loadUserHeadImg(getCurrentDevice());
    }

    /**
     * Shown when recording permission was refused with never-ask. It offers only an acknowledge
     * button.
     */
    private void showRecordAudioPermission() {
        LogUtils.i("----------展示录音权限提示------------");
        SgAlertDialog.newInstance(getString(R.string.permission_record_audio))
                .setCancelVisible(false)
                .setTitle(getString(R.string.permission_record_audio_title))
                .setEnsureText(R.string.i_know)
                .setEnsureTextColor(R.color.libColorPrimary).show(getFragmentManager(), null);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.e("whj", "d");
        // Leaving the screen restores the saved music volume and normal audio mode, stops playback
        // and stops polling for new messages. A recording in progress is flagged as cancelled
        // before it is stopped.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        audioManager.setMode(AudioManager.MODE_NORMAL);

        if (DeviceMode.isOldModel(getCurrentDevice().model)) {
            if (mAmrFileDecoder != null) {
                mAmrFileDecoder.stop();
                mAmrFileDecoder.release();
            }
        } else {
            // MediaPlayer is stopped only while a row is playing, and mCurrentPlayPosition is not
            // reset here.
            if (mCurrentPlayPosition != -1) {
                //停止当前在播放的语音
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
            }
        }


        mAction.stopFindNewMessagesTask();

        if (mRecordUtils != null) {
            if (mRecordUtils.isRecording()) {
                try {
                    mRecordUtils.setRecordCancel(true);
                    mRecordUtils.stopRecord();
                } catch (RecordException e) {
                    dealWithRecordException(e);
                }
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Each time the screen becomes visible, the member count is refreshed, polling for new
        // messages restarts, and checkPermissions runs its one-time recording probe.
        mAction.findFamilyMemberCount(getApp().getUser_2().id, getCurrentDevice().did);
        if (DeviceConfigUtils.hasAPPSendWrite(getCurrentDevice())) {
            DeviceMode.isOldModel(getCurrentDevice().model);
        }
        mAction.startFindNewMessagesTask(getCurrentDevice());
        checkPermissions();
    }

    @Override
    public int getEmptyDataView() {
        return R.layout.layout_empty_chat;
    }

    /**
     * Reused buffer for the record button's location in the window, filled on DOWN and on each
     * MOVE.
     */
    private int[] mLocation = new int[2];

    /**
     * Press-and-hold recording. DOWN raises the music volume to its maximum and starts recording.
     * MOVE toggles cancel based on the finger's vertical distance from the button. UP and CANCEL
     * switch to communication mode and stop recording. Returning true keeps the whole gesture on
     * this button.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

                mBtnRecord.getLocationInWindow(mLocation);
                mRecordUtils.setRecordCancel(false);
                setMBtnRecordSelected(true);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                mBtnRecord.getLocationInWindow(mLocation);
                // The distance is the vertical gap between the raw touch point and the button's
                // top. The flag flips only when the threshold is crossed. Example: if the
                // threshold resolves to 150px, a finger 200px above the top sets cancel, and
                // sliding back to 100px clears it.
                float abs = Math.abs(event.getRawY() - mLocation[1]);
                if (abs >= ScreenUtils.getDimensionInt(getContext(), 150) && !mRecordUtils.isReadyToCancel()) {
                    mRecordUtils.setRecordCancel(true);
                } else if (abs < ScreenUtils.getDimensionInt(getContext(), 150) && mRecordUtils.isReadyToCancel()) {
                    mRecordUtils.setRecordCancel(false);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                try {
                    // Failures from stopping arrive as a RecordException and are turned into a
                    // toast plus a deselected button.
                    mRecordUtils.stopRecord();
                } catch (RecordException e) {
                    dealWithRecordException(e);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {//滑动到外面抬起会触发这个事件
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                try {
                    mRecordUtils.stopRecord();
                } catch (RecordException e) {
                    dealWithRecordException(e);
                }
            }

            break;
        }

        return true;
    }

    /**
     * A recording starts only when the button goes from unselected to selected, so repeated DOWN
     * events cannot start a second one. The file name is the message directory with the current
     * millis appended, with no separator added here. Deselecting hides the record window and lets
     * the parent intercept touches again.
     */
    private void setMBtnRecordSelected(boolean selected) {
        final boolean isSelected = mBtnRecord.isSelected();
        mBtnRecord.setSelected(selected);
        if (selected) {
            mBtnRecord.getParent().requestDisallowInterceptTouchEvent(true);

            String voiceDir = FileUtils.getFilePath(getContext(), "MESSAGE_DIR_KEY");
            final String filePath = voiceDir + System.currentTimeMillis();
            if (!isSelected) {
                ChatMessageFragmentPermissionsDispatcher.startRecordWithCheck(this, filePath);
            }
        } else {
            mBtnRecord.getParent().requestDisallowInterceptTouchEvent(false);
            mRecordUtils.hideRecordWindow();
        }
    }

    /**
     * Shows a toast for the three known codes (too short, storage too small, no permission). Any
     * other code is only printed. The button is always deselected.
     */
    private void dealWithRecordException(RecordException e) {
        e.printStackTrace();
        switch (e.errorCode) {
            case 1001:
                showShortMessage(R.string.record_time_too_short);
                break;
            case 1002:
                showShortMessage(R.string.storage_too_small);
                break;
            case 1003:
                showShortMessage(R.string.no_record_permission);
                break;
        }
        setMBtnRecordSelected(false);
    }

    @Override
    public void onRecordSuccess(File file) {//录音成功
        setMBtnRecordSelected(false);
        // Recordings under 500 bytes count as too short. The file is deleted and nothing is sent.
        if (file.length() < 500) {
            LogUtils.i("-----------录音文件太小-----------");
            showShortMessage(R.string.record_time_too_short);
            file.delete();
            return;
        }
        ChatMessage msg = new ChatMessage();
        msg.status = 2;
        msg.date = DateUtils.trans2UTCTimeZoneDate(new Date());
        msg.from = String.valueOf(getApp().getUser_2().id);
        msg.to = getCurrentDevice().did;
        msg.flag = ChatMessage.FLAG.VOICE;
        Uri uri = Uri.fromFile(file);
        MediaPlayer create = MediaPlayer.create(getContext(), uri);
        // The length is the playback duration reported by MediaPlayer, in milliseconds, or 0 when
        // the file cannot be opened.
        msg.length = create != null ? create.getDuration() : 0;//时间长度
        if (create != null) {
            create.release();
        }
        // The local id is the current millis and message_id is 0. The message is handed to mAction
        // for upload, then appended as the user's own row at the end of the list.
        msg.message_id = 0L;
        msg.type = 2;
        msg.id = System.currentTimeMillis();
        msg.content = file.getAbsolutePath();
        msg.flag_ = this.getFlag();

        LogUtils.log("-------------准备上传录音--------------");
        mAction.uploadChatMessage(msg);
        LogUtils.log("------------------添加ChatMessage到数据列表-----------------");
        MESSAGES.add(new ChatEntity(msg, true));
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onRecordFailed() {//录音失败
        LogUtils.log("--------------录音失败--------------");
        setMBtnRecordSelected(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means voice mode. The choice is saved as Chat_TYPE, and entering voice mode
        // closes the keyboard.
        mViewTypeRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mViewTypeText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        SpUtils.getDefault(getContext()).putBoolean("Chat_TYPE", isChecked);

        if (isChecked) {
            AccessUtils.endEdit(getActivity());
        }
    }

    @Override
    public void onLoadChatMessagesCallback(final List<ChatMessage> messages, final boolean newData, final boolean firstLoad) {
        // Captured before merging. If the list was empty before this batch, the view scrolls to
        // the newest row.
        final boolean isEmptyList = MESSAGES.isEmpty();

        if (messages != null && !messages.isEmpty()) {
            for (final ChatMessage message : messages) {
                if (message != null) {
                    // Each message is inserted at index 0 and the sort below fixes the order, so
                    // the batch may come in any order. A row is the user's own when from equals
                    // the user id as a string.
                    MESSAGES.add(0, new ChatEntity(message,
                            message.from.equals(String.valueOf(getApp().getUser_2().id))));

                }
            }
            // Sorts ascending by date. Collections.sort is stable, so messages with equal
            // timestamps keep their relative order.
            Collections.sort(MESSAGES, new Comparator<ChatEntity>() {
                @Override
                public int compare(ChatEntity o1, ChatEntity o2) {
                    return o1.message.date.getTime() > o2.message.date.getTime() ? 1 : (o1.message.date.getTime() < o2.message.date.getTime() ? -1 : 0);
                }
            });
        }
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.setRefreshing(false);
        if (MESSAGES.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
        }

        if (!MESSAGES.isEmpty()) {
            Log.e("whj", "firstLoad:" + isEmptyList + ",newData:" + newData);
            // The list scrolls to the bottom when it was empty before the merge or when the action
            // marks the batch as new data.
            if (isEmptyList || newData) {
                Log.e("whj", "firstLoad:" + isEmptyList + ",newData:" + newData);
                mRecyclerView.scrollToPosition(MESSAGES.size() - 1);
            }
        }

        if (firstLoad) {
            // On the first load, the list scrolls to position batch size plus 3. A batch smaller
            // than PAGE_SIZE turns pull-to-refresh off. Example: 12 messages scroll to position 15
            // and disable refresh.
            mRecyclerView.scrollToPosition(messages.size() + 3);
            if (messages.size() < PAGE_SIZE) {
                mRefreshLayout.setRefreshEnabled(false);//关闭下拉加载的功能
            }
        }
    }


    @Override
    public void onUserDeviceInfoLoaded(List<UserDeviceInfo> deviceInfos) {
        // Cleared and then refilled. A null list leaves it empty, so group names and avatars
        // resolve to null until the next load.
        mUserDeviceInfo.clear();
        if (deviceInfos != null) {
            for (UserDeviceInfo deviceInfo : deviceInfos) {
                mUserDeviceInfo.put(deviceInfo.user_id, deviceInfo);
            }
        }
    }

    @Override
    public void findFamilyMemberCountResult(int count) {
        if (mTvTitle != null) {
            // The title with the member count exists only in group chat. Single chat keeps the
            // plain nickname.
            if (chat_type_flag == 1) {
                mTvTitle.setText(getString(R.string.chat_family,
                        getCurrentDevice().nickname, count));
            }
        }
    }

    @Override
    public int getFlag() {
//        本地的话该值是0，群的话是1
        return chat_type_flag;
    }

    @Override
    public void clearAllChatRecordResult() {
        // Empties the list, redraws it and reloads page 1 with no anchor. pageNumber keeps its old
        // value.
        MESSAGES.clear();
        mAdapter.notifyDataSetChanged();
        mAction.loadOldChatData(getCurrentDevice(), null, PAGE_SIZE, 1);
    }

    /**
     * Limits are counted in GBK bytes, not characters: 300 for old models with app-sent text, 30
     * otherwise. Example: five Chinese characters take 10 GBK bytes and pass the 30 limit, while
     * fifteen take 30 bytes and the method returns without sending.
     */
    private void createTextChatMessageTask() {
        LogUtils.log("---------发送文本任务----------");
        String content = mEtContent.getText().toString();
        byte[] bytes;
        try {
            bytes = content.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            // If GBK is not available, the text field gets an error and nothing is sent.
            mEtContent.setError(getString(R.string.chat_text_format_error));
            return;
        }

        if (!TextUtils.isEmpty(content)) {
            if (DeviceConfigUtils.hasAPPSendWrite(getCurrentDevice()) && DeviceMode.isOldModel(getCurrentDevice().model)) {
                if (bytes.length >= 300) {
                    if (TextUtils.isEmpty(content)) {
                        showShortMessage(R.string.no_empty);
                    } else if (bytes.length > 300) {
                        showShortMessage(R.string.chat_msg_too_long);
                    }
                    return;
                }
            } else {
                if (bytes.length >= 30) {
                    if (TextUtils.isEmpty(content)) {
                        showShortMessage(R.string.no_empty);
                    } else if (bytes.length > 30) {
                        showShortMessage(R.string.chat_msg_too_long);
                    }
                    return;
                }
            }
        } else {
            LogUtils.log("----------文本内容太长------------");
            // Only empty text reaches this branch, so it shows the no-empty message.
            if (TextUtils.isEmpty(content)) {
                showShortMessage(R.string.no_empty);
            } else if (bytes.length > 30) {
                showShortMessage(R.string.chat_msg_too_long);
            }
            return;
        }

        LogUtils.log("-------------------发送文本-----------------");
        ChatMessage msg = new ChatMessage();
        msg.id = System.currentTimeMillis();
        msg.flag = ChatMessage.FLAG.TEXT;//文本类型
        msg.from = String.valueOf(getApp().getUser_2().id);
        msg.to = getCurrentDevice().did;
        msg.date = DateUtils.trans2UTCTimeZoneDate(new Date());
        msg.length = 0;
        msg.content = content;

        // Text messages start in status 3, are uploaded at once and are appended as the user's own
        // row. The input is then cleared and the list scrolled to the newest message.
        msg.status = 3;

        msg.flag_ = this.getFlag();
        mAction.uploadChatMessage(msg);

        MESSAGES.add(new ChatEntity(msg, true));
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        if (MESSAGES.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
            mRecyclerView.scrollToPosition(MESSAGES.size() - 1);
        }

        mEtContent.setText("");
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @SuppressWarnings("all")
    private void initSubscriptions() {
        // Listens under the key update to every ChatEvent posted on RxBus. The map step runs
        // before the switch to the main thread, and for TYPE_INSERT it asks mAction for messages
        // newer than the last row, or with no anchor when the list is empty. The subscriber then
        // redraws, toggles the empty view, and scrolls to the bottom for inserts.
        mAction.registerSubscription("update",
                RxBus.getInstance().toObserverable(ChatEvent.class)
                        .map(new Func1<ChatEvent, ChatEvent>() {
                            @Override
                            public ChatEvent call(ChatEvent event) {
                                if (event != null &&
                                        (event.type == ChatEvent.TYPE_UPDATE || event.type == ChatEvent.TYPE_INSERT) &&
                                        event.message != null) {
                                    LogUtils.log("--------ChatMessage更新了-------" + event.message);
                                    //出现新消息，
                                    if (event.type == ChatEvent.TYPE_INSERT) {
                                        ChatMessage lastMessage = null;
                                        if (!MESSAGES.isEmpty()) {
                                            lastMessage = MESSAGES.get(MESSAGES.size() - 1).message;
                                        }
                                        mAction.loadNewChatData(getCurrentDevice(), MESSAGES.isEmpty() ? null : MESSAGES.get(MESSAGES.size() - 1).message);
                                    }
                                }
                                return event;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ChatEvent>() {
                            @Override
                            public void onNext(ChatEvent event) {
                                super.onNext(event);
                                LogUtils.log("---------更新数据源--------");
                                mAdapter.notifyDataSetChanged();
                                if (MESSAGES.isEmpty()) {
                                    getStatusLayoutManager().showEmptyData();
                                } else {
                                    getStatusLayoutManager().showContent();
                                    if (event.type == ChatEvent.TYPE_INSERT) {
                                        mRecyclerView.scrollToPosition(MESSAGES.size() - 1);
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result == null) {
            return;
        }
        ArrayList<TImage> images = result.getImages();
        if (images == null || images.isEmpty()) {
            return;
        }

        // Each image becomes a picture message whose content is the compressed path and whose
        // status is 3. All images are appended and uploaded in order, and the list is redrawn once
        // at the end.
        for (TImage timage : images) {
            ChatMessage msg = new ChatMessage();
            long curTime = System.currentTimeMillis();
            msg.id = curTime;


            msg.content = timage.getCompressPath();
            msg.date = DateUtils.trans2UTCTimeZoneDate(new Date());
            msg.flag = ChatMessage.FLAG.PICTURE;
            msg.status = 3;
            msg.from = String.valueOf(getApp().getUser_2().id);
            msg.to = getCurrentDevice().did;
            msg.type = 2;

            msg.flag_ = this.getFlag();
            MESSAGES.add(new ChatEntity(msg, true));
            mAction.uploadChatMessage(msg);
        }
        mAdapter.notifyDataSetChanged();

        if (!MESSAGES.isEmpty()) {
            mRecyclerView.scrollToPosition(MESSAGES.size() - 1);
        }
    }

    /**
     * TakePhotoInvocationHandler binds the implementation into a proxy that calls invoke before
     * permission-guarded methods. Every caller must go through this getter, not the field.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request has been started. The call is kept so
        // onRequestPermissionsResult can resume it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before the base onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetReceiver();
        // Headset plug broadcasts are received from here until onDestroy unregisters the receiver.
        getContext().registerReceiver(headsetReceiver, intentFilter);

        KCacheUtils.init(getContext());
        // When a clip finishes with isFinsh set, the playing row is cleared and the list redrawn.
        // COMPOSITESUBSCRIPTION is not declared in this class.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance()
                .toObserverable(MessageComplete.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MessageComplete>() {
                    @Override
                    public void onNext(MessageComplete messageComplete) {
                        super.onNext(messageComplete);
                        if (messageComplete.isFinsh) {
                            mCurrentPlayPosition = -1;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        if (headsetReceiver != null) {
            getContext().unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded first, so TakePhoto can save its pending state alongside the fragment's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets TakePhoto handle the result of its picker and crop activities before the base class
        // sees it.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        //使用系统相册
        takePhoto.setTakePhotoOptions(builder.create());
    }

    protected void configCompress(TakePhoto takePhoto) {

        CompressConfig config;

        // Keeps the compressed image within 20 * 1024 = 20480 bytes and 132 pixels, and keeps the
        // raw file as well.
        config = new CompressConfig.Builder()
                .setMaxSize(20 * 1024)
                .setMaxPixel(132)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    protected CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crops to 132 by 132 with the system crop screen, the same pixel limit the compression
        // uses.
        builder.setOutputX(132).setOutputY(132);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public String getSelfTag() {
        //自己的标签
        return String.valueOf(getApp().getUser_2().id);
    }

    public Device getmCurrentDevice() {
        //当前设备对象
        return getCurrentDevice();
    }

    @Override
    public int getCurrentPlayPosition() {
        //当前正在播放的语音位置，-1表示未播放
        return mCurrentPlayPosition;
    }

    @Override
    public String getSelfNickName() {
        //个人昵称,角色名称,默认是设备的角色名称
        return getCurrentDevice().role;
    }

    @Override
    public String getOtherNickname(ChatMessage message) {
        // Names the sender of an incoming bubble. In single chat, a non-empty from is looked up as
        // a device and gives its nickname, or null if unknown. An empty from gives the current
        // device's nickname. In group chat, a positive user_id gives that member's role name, and
        // any other value falls back to the device nickname.
        String name = null;
        if (getFlag() == 0) {
            if (!TextUtils.isEmpty(message.from)) {
                Device device = getApp().getDevice(message.from);
                if (device != null) {
                    name = device.nickname;
                }
            } else {
                name = getCurrentDevice().nickname;
            }
        } else {
            if (message.user_id > 0) {
                UserDeviceInfo deviceInfo = mUserDeviceInfo.get(message.user_id);
                if (deviceInfo != null) {
                    name = deviceInfo.rolename;
                }
            } else {
                name = getCurrentDevice().nickname;
            }
        }

        return name;
    }

    @Override
    public String getSelfHeadImg() {
        //个人头像
        return getApp().getUser_2().local;
    }

    @Override
    public String getOtherHeadImg(ChatMessage message) {
        // Builds a download URL for the other side's avatar. Single chat, and group messages
        // without a positive user_id, use the device's BabyInfo. Group members use their own path
        // together with the app's current device did. A missing record or path gives null.
        String headImg = null;

        if (getFlag() == 0) {//对方的头像
            if (mBabyInfo != null) {
                headImg = mBabyInfo.path != null ?
                        SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), mBabyInfo.did, mBabyInfo.path)
                        : null;
            }
        } else {
            if (message.user_id > 0) {
                UserDeviceInfo deviceInfo = mUserDeviceInfo.get(message.user_id);
                if (deviceInfo != null) {
                    headImg = deviceInfo.path != null ?
                            SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), getApp().getCurrentDevice().did, deviceInfo.path)
                            : null;
                }
            } else {
                if (mBabyInfo != null) {
                    headImg = mBabyInfo.path != null ?
                            SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), mBabyInfo.did, mBabyInfo.path)
                            : null;
                }
            }
        }

        return headImg;
    }

    @Override
    public String getOtherHeadImgKey(ChatMessage message) {
        // Cache key for the same avatar: the record id (or user_id) followed by upload_time, so a
        // new upload gives a new key. Example: id 7 with a null upload_time gives the key 7.
        String name = null;
        if (getFlag() == 0) {
            if (mBabyInfo != null) {
                name = mBabyInfo.id + (mBabyInfo.upload_time != null ? mBabyInfo.upload_time : "");
            }
        } else {
            if (message.user_id > 0) {
                UserDeviceInfo deviceInfo = mUserDeviceInfo.get(message.user_id);
                if (deviceInfo != null) {
                    name = deviceInfo.user_id + (deviceInfo.upload_time != null ? deviceInfo.upload_time : "");
                }
            } else {
                if (mBabyInfo != null) {
                    name = mBabyInfo.id + (mBabyInfo.upload_time != null ? mBabyInfo.upload_time : "");
                }
            }
        }

        return name;
    }

    @Override
    public User getUser() {
        //当前用户
        return getApp().getUser_2();
    }

    public void startRecord(String filePath) {
        try {
            // Differs from startRecordNoPop only in passing true as the second startRecord
            // argument. Errors are handled the same way as when stopping.
            mRecordUtils.startRecord(new File(filePath), true);
        } catch (RecordException e) {
            dealWithRecordException(e);
        }
    }

    public void startRecordNoPop(String filePath) {
        try {
            mRecordUtils.startRecord(new File(filePath), false);
        } catch (RecordException e) {
            dealWithRecordException(e);
        }
    }

    //检测录音权限
    public void checkRecordPermission() {
        LogUtils.i("--------------确认录音权限----------------");
    }

    void showRationaleForRecord(final PermissionRequest request) {
        // Rationale dialog: allow lets the permission request go ahead, and deny cancels it.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_record_audio)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_denied, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showDeniedForRecord() {
        // Called when the record permission is refused once; only a short toast is shown.
        showShortMessage(R.string.permission_has_been_denied);
    }

    void showNeverAskForRecord() {
        showRecordAudioPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go both to the recording permission dispatcher and to TakePhoto's
        // PermissionManager. PermissionManager uses the stored invokeParam to resume the waiting
        // call.
        ChatMessageFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onClick(View v) {
        // tv_cancel and tv_msg come from the clear-chat popup. titleBarMore first stops
        // MediaPlayer playback and clears the playing row, then opens the family group screen in
        // group chat or the clear popup in single chat.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (commonPopuWindow != null) {
                    if (commonPopuWindow.isShowing()) {
                        commonPopuWindow.dismiss();
                    }
                }
                break;
            case R.id.tv_msg:
                if (commonPopuWindow != null) {
                    if (commonPopuWindow.isShowing()) {
                        commonPopuWindow.dismiss();
                    }
                }

                // The popup is dismissed first, then a confirmation dialog asks before anything is
                // deleted.
                showDeleteChatDialog();
                break;
            case R.id.titleBarMore:
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                mCurrentPlayPosition = -1;
                mAdapter.notifyDataSetChanged();
                if (chat_type_flag == 1) {
                    if (getCurrentDevice() != null) {
                        toFragment(R.id.container, FamilyGroupFragment.newInstance(getCurrentDevice(), this));
                    }
                } else if (chat_type_flag == 0) {
                    showClearChatDialog();
                }
                break;
        }
    }

    @Override
    public void getChildView(View view, int layoutResId, int position) {
        // CommonPopupWindow calls this after inflating its layout, and the clear-chat buttons are
        // wired back to onClick.
        switch (layoutResId) {
            case R.layout.layout_clear_chat:
                view.findViewById(R.id.tv_msg).setOnClickListener(this);
                view.findViewById(R.id.tv_cancel).setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClearChatRecordListener() {
        // Called when records are cleared elsewhere, such as from the family group screen, which
        // gets this fragment as its listener. The list is emptied and page 1 reloaded with no
        // anchor.
        MESSAGES.clear();
        mAction.loadOldChatData(getCurrentDevice(), null, PAGE_SIZE, 1);
    }

    /**
     * 清空聊天
     */
    @SuppressWarnings("all")
    private void showClearChatDialog() {
        // No second popup opens while one is showing. The layout is inflated here only to measure
        // its height, and the popup is shown full width at that height along the bottom of the
        // content view.
        if (commonPopuWindow != null && commonPopuWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_clear_chat, null);
        measureWidthAndHeight(view);
        commonPopuWindow = new CommonPopupWindow.Builder(getActivity())
                .setTitle(getCurrentDevice().nickname)
                .setView(R.layout.layout_clear_chat)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                //设置背景透明度
                .setBackGroundLevel(0.5f)
                //设置动画
                .setAnimationStyle(R.style.DialogAnimation)
                .setViewOnclickListener(this)
                .create();
        commonPopuWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private void measureWidthAndHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    private void showDeleteChatDialog() {
        SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.sure_delete_all_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming deletes every single-chat record for this user and device. The result
                // arrives in clearAllChatRecordResult, which empties the list and reloads.
                mAction.deleteAllSingleChatRecord(getApp().getUser_2().id, getCurrentDevice().did);
            }
        });
        dialog.setTitle(getString(R.string.clear_chat_record));
        dialog.setCancelVisible(true);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * 检测录音权限
     */
    private void checkPermissions() {
        // A one-time recording probe. On the first visible time it records to guanailiao in
        // external storage without the popup and marks the check done. 500 ms later the probe file
        // is deleted in the map step, and the recorder is stopped on the main thread. Later visits
        // skip all of this.
        if (!SpUtils.getDefault(getContext()).getBoolean("check_record_permission", false)) {
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guanailiao";
            startRecordNoPop(path);
            SpUtils.getDefault(getContext()).putBoolean("check_record_permission", true);
            mAction.registerSubscription("checkPermissions",
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .map(new Func1<Long, Object>() {
                                @Override
                                public Object call(Long tick) {
                                    File file = new File(path);
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            LogUtils.d("---删除文件成功---");
                                        }
                                    }
                                    return null;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    try {
                                        mRecordUtils.stopRecord();
                                    } catch (RecordException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }));
        }
    }

    /**
     * Follows the headset state from the plug broadcast's state extra: 0 means unplugged and 1
     * means plugged. Plugging in also turns the speaker on and sets normal mode. A broadcast
     * without the extra changes nothing.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    headsetState = false;
                } else if (1 == intent.getIntExtra("state", 0)) {
                    headsetState = true;
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
        }
    }

    /**
     * While true, proximity readings leave audio routing alone.
     */
    private boolean headsetState = false;
    private HeadsetReceiver headsetReceiver;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading at or above the sensor's maximum range means nothing is near, so audio goes to
        // the speaker. Any closer reading routes it to the earpiece.
        if (event.values[0] >= mProximiny.getMaximumRange()) {
            setSpeakerPhoneOn(true);
        } else {
            setSpeakerPhoneOn(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Speaker: communication mode with the music volume at its maximum. Earpiece: speaker off,
     * communication mode on API 21 and above, and the voice-call volume raised. A MediaPlayer clip
     * that is playing then restarts from the beginning. AMR playback is not restarted here.
     */
    private void setSpeakerPhoneOn(boolean enable) {
        Log.e("whj", enable + "");
        if (headsetState) {
            return;
        }

        if (enable) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } else {

            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= 21) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                Log.e("whj", "MODE_IN_COMMUNICATION");
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            } else {
                Log.e("whj", "MODE_IN_CALL");
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
            // 切换到听筒后从头重新播放当前语音
            try {
                // Only a row that is playing is restarted, and only when the MediaPlayer exists.
                // Any player error is printed and ignored.
                if (mCurrentPlayPosition != -1) {
                    if (mMediaPlayer == null) {
                        return;
                    }

                    Log.e("whj", "currentPosition" + mMediaPlayer.getCurrentPosition());

                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                    Log.e("whj", "currentPosition" + mMediaPlayer.getCurrentPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private synchronized void setSpeakerphoneOn(boolean on) {
        if (on) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(0, 1, -1);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_chat_message;
    }
}
