package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.Cache;
import com.github.mzule.activityrouter.router.Routers;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.im.VideoRoomCheckService;
import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.GpsPosition;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.model.module.GpsPositionModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.response.RecordCountResponse;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.OSHelperUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.NotifyActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WebViewActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HuaWeiPushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeOldAction<V extends IBaseView> extends BaseAction<V> implements IBaseAction {
    private final int INITIALCAPACITY = 4;
    private final Map<String, Setting> mSettingMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    private final Map<String, DevicePosition> mDevicePositionMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    private final Map<String, String> mAddressMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    static ShellDialogFragment fragment;
    static CommonEditBox editText;
    static View contentView;
    private Setting mSetting = new Setting();

    public HomeOldAction(V v) {
        super(v);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerSubscription("registerDeviceEventChangedEvent", RxBus.getInstance().toObserverable(DeviceEvent.class)
                .filter(new Func1<DeviceEvent, Boolean>() {
                    @Override
                    public Boolean call(DeviceEvent deviceEvent) {
                        return deviceEvent.code == DeviceEvent.CODE_DEVICE_CHANGED;
                    }
                })
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent event) {
                        super.onNext(event);
                        LogUtils.log("------------设备更新了，需要重新从服务器获取-------------");
                        ((HomeOldActivity) mView).resetDeviceInfo(null);
                    }
                }));
    }

    public void startRoomCheckService() {
        Intent intent = new Intent(mView.getContext(), VideoRoomCheckService.class);
        intent.setAction("action.room.check.start");
        mView.getBaseActivity().startService(intent);
    }

    public void onNewIntent(Intent intent) {
        Notify notify = intent.getParcelableExtra("data");
        if (notify == null || notify.messageList == null || notify.messageList.isEmpty())
            return;
        Notify.MessageBody body = GsonUtil.jsonString2Obj(notify.messageList.get(0).body, Notify.MessageBody.class);
        Intent notifyIntent;
        if (body.type == 4) {
            LogUtils.log("-------------公告--------------");
            notifyIntent = new Intent(mView.getContext(), NotifyActivity.class);
            notifyIntent.putExtra("data", notify);
            mView.getContext().startActivity(notifyIntent);
        } else if (body.type == 2) {
            LogUtils.log("-------------微聊--------------");
            Device device = mView.getApp().getCurrentDevice();
            if (device == null)
                return;
            if (DeviceMode.hasChat(device.model))
                ((HomeOldActivity) mView).open("SecurityGuard://device/chat");
        } else if (body.type == 10) {
            LogUtils.log("-------------推广--------------");
            notifyIntent = new Intent(mView.getContext(), WebViewActivity.class);
            notifyIntent.putExtra("TITLE", notify.messageList.get(0).title);
            notifyIntent.putExtra("URL", body.noticeInfo);
            mView.getContext().startActivity(notifyIntent);
        } else if (body.type == 11) {
            ((HomeOldActivity) mView).findUserDeviceInfo();
        } else if (body.type == 12) {//推送的授权通知
            String msg = null;
            Resources resources = mView.getContext().getResources();
            switch (body.status) {
                case 2: {
                    msg = String.format(Locale.getDefault(), resources.getString(R.string.format_authorization_passed_notification), body.did);
                    break;
                }
                case 3: {
                    msg = String.format(Locale.getDefault(), resources.getString(R.string.format_authorization_passed_notification_refused), body.did);
                    break;
                }
                case 4: {
                    msg = String.format(Locale.getDefault(), resources.getString(R.string.format_authorization_passed_notification_deleted), body.did);
                    break;
                }
            }
            if (!TextUtils.isEmpty(msg))
                new AlertDialog(mView.getContext()).builder().setMsg(msg).setSingleLine(false).setPositiveButton(R.string.ok, null).show();
            ((HomeOldActivity) mView).resetDeviceInfo(body.did);
        } else if (body.type == 36) {
            if (DeviceConfigUtils.hasRemoteCamera(mView.getApp().getCurrentDevice()))
                ((HomeOldActivity) mView).open("SecurityGuard://device/removeCamera");
        } else if (body.type == 100) {
            ((HomeOldActivity) mView).open("SecurityGuard://message/center");
        }
    }

    public void getJGWFindMessage(final int countNumber, final Device device) {
        registerSubscription("JGWFindMessage",
                Observable.just(device)
                        .flatMap(new Func1<Device, Observable<ChatRecordResponse>>() {
                            @Override
                            public Observable<ChatRecordResponse> call(Device device) {
                                ChatMessageModule chatMessageModule = new ChatMessageModule();
                                ChatMessage chatMessage = chatMessageModule.queryLastChatMessage(device.did, mView.getApp().getUser_2().id, 1);
                                String formatDate = null;
                                if (chatMessage != null)
                                    formatDate = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", chatMessage.date);
                                return SecuritySDK.getjgwFindMessageInfo(device.did, device.didId, formatDate);
                            }
                        })
                        .map(new Func1<ChatRecordResponse, List<ChatRecordResponse.MessageData>>() {
                            @Override
                            public List<ChatRecordResponse.MessageData> call(ChatRecordResponse chatRecordResponse) {
                                List<ChatRecordResponse.MessageData> messageDatas = new ArrayList<>();
                                if (chatRecordResponse.data == null || chatRecordResponse.data.isEmpty())
                                    return messageDatas;
                                return chatRecordResponse.data;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<ChatRecordResponse.MessageData>>() {
                            @Override
                            public void onNext(List<ChatRecordResponse.MessageData> messageDatas) {
                                super.onNext(messageDatas);
                                Log.e("ChatRecordResponse", "" + messageDatas.size());
                                RefreshMessage refreshMessage = new RefreshMessage();
                                if (messageDatas != null && !messageDatas.isEmpty()) {
                                    LogUtils.log("-----------查询到新数据---------");
                                    refreshMessage.marker = messageDatas.size() + countNumber;
                                }
                                RxBus.getInstance().post(refreshMessage);
                            }
                        }));
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
    }

    /**
     * 查询未读消息数量
     */
    public void findUnReadMessageCount() {
        registerSubscription("checkUnReadVoiceCount",
                Observable.just(mView.getApp().getCurrentDevice())
                        .map(new Func1<Device, Integer>() {
                            @Override
                            public Integer call(Device currentDevice) {
                                ChatMessageModule chatMessageModule = new ChatMessageModule();
                                int count = 0;
                                for (Device device : mView.getApp().getDeviceList()) {
                                    if (DeviceMode.hasChat(device.model)) {
                                        try {
                                            if (!DeviceConfigUtils.hasWL(device)) {
                                                RecordCountResponse recordCountResponse = SecuritySDK.getRecordCountSync(
                                                        chatMessageModule.queryMaxVoiceIdByDid(device.did, mView.getApp().getUser_2().id, 1),//语音
                                                        chatMessageModule.queryMaxPictureIdByDid(device.did, mView.getApp().getUser_2().id, 1),//图片
                                                        device.didId,
                                                        device.did,
                                                        mView.getApp().getUser_2().id,
                                                        AccessUtils.getImei(mView.getContext()),
                                                        device.did
                                                ).execute().body();
                                                if (recordCountResponse != null && recordCountResponse.status == ResponseConfig.STATUS_SUCCESS)
                                                    count += recordCountResponse.count + recordCountResponse.photocount;
                                            } else {//网龙
                                                ChatMessage chatMessage = chatMessageModule.queryLastChatMessage(device.did, mView.getApp().getUser_2().id);
                                                String formatDate = null;
                                                if (chatMessage != null)
                                                    formatDate = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", chatMessage.date);
                                                ChatRecordResponse chatRecordResponse = SecuritySDK.findTalkNewInfo2(
                                                        device.didId,
                                                        device.did,
                                                        mView.getApp().getUser_2().id,
                                                        formatDate
                                                ).execute().body();
                                                if (chatRecordResponse != null && chatRecordResponse.status == ResponseConfig.STATUS_SUCCESS && chatRecordResponse.data != null)
                                                    count += chatRecordResponse.data.size();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return count;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("error", "" + e.getMessage());
                            }

                            @Override
                            public void onNext(Integer countNumber) {
                                if (DeviceConfigUtils.hasAPPSendWrite(mView.getApp().getCurrentDevice())) {
                                    getJGWFindMessage(countNumber, mView.getApp().getCurrentDevice());
                                } else {
                                    RefreshMessage refreshMessage = new RefreshMessage();
                                    refreshMessage.marker = countNumber;
                                    RxBus.getInstance().post(refreshMessage);
                                }

                            }
                        }));
    }

    public void getNewHomeIndex(String lonlat) {
        long user_id = mView.getApp().getUser_2().id;
        Map<String, String> urlRawParams = new HashMap<>();
        urlRawParams.put("version", "2.1.1");
        urlRawParams.put("type", "2");
        urlRawParams.put("user_id", String.valueOf(user_id));
        urlRawParams.put("lon_lat", lonlat);
        SecuritySDK.getIndexHomeMall(Utils.genRandomNum(4), Utils.encryptionSign(urlRawParams), "2.1.1", "2", String.valueOf(user_id), lonlat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HomeDynamicBean>() {
                    @Override
                    public void onNext(HomeDynamicBean homeMallResponse) {
                        super.onNext(homeMallResponse);
                        try {
                            RxBus.getInstance().post(homeMallResponse);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public void findLastPositionByMore() {
        registerSubscription("findLastPositionByMoreAction",
                Observable.just(mView.getApp().getUser_2())
                        .flatMap(new Func1<User, Observable<ResponseBody>>() {
                            @Override
                            public Observable<ResponseBody> call(User user) {
                                List<Device> deviceList = mView.getApp().getDeviceList();
                                StringBuilder builder = new StringBuilder();
                                if (deviceList != null) {
                                    for (Device device : deviceList) {
                                        builder.append(device.did);
                                        builder.append(",");
                                    }
                                }
                                return SecuritySDK.findLastPositionByMore2(mView.getApp().getUser_2().loginname, builder.toString(), mView.getApp().getCurrentDevice().did, -1L)
                                        .subscribeOn(Schedulers.io());
                            }
                        })
                        .flatMap(new Func1<ResponseBody, Observable<List<DevicePosition>>>() {
                            @Override
                            public Observable<List<DevicePosition>> call(ResponseBody response) {
                                List<DevicePosition> positions = new ArrayList<>();
                                FindLastPositionResponse findLastPositionResponse = new FindLastPositionResponse();
                                try {
                                    String result = response.string();
                                    Log.e("whj", result);
                                    findLastPositionResponse = getFindLastPositionResponse(result, 1);
                                } catch (Exception e) {
                                }
                                if (findLastPositionResponse != null && findLastPositionResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    return Observable.just(findLastPositionResponse.data);
                                }
                                return Observable.just(positions);
                            }
                        })
                        .map(DevicePositionActionModule.persistantListMap())
                        .map(DevicePositionActionModule.persistanteGpsListMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<DevicePosition>>() {
                            @Override
                            public void onNext(List<DevicePosition> devicePositions) {
                                super.onNext(devicePositions);
                                if (devicePositions != null) {
                                    LogUtils.log("-----------获取多条位置数据成功----------" + devicePositions);
                                    Map<String, DevicePosition> map = new HashMap<String, DevicePosition>(devicePositions.size());
                                    for (DevicePosition devicePosition : devicePositions)
                                        map.put(devicePosition.did, devicePosition);

                                    for (Map.Entry<String, DevicePosition> entry : map.entrySet()) {
                                        final String key = entry.getKey();
                                        DevicePosition devicePosition;
                                        Setting setting = mSettingMap.get(key);
                                        DevicePosition devicePosition1 = map.get(key);
                                        if (setting != null && setting.lbsopen == 1 && devicePosition1.datatype == 2) {
                                            GpsPositionModule module = new GpsPositionModule();
                                            GpsPosition gpsPosition = module.queryByDid(key);
                                            if (gpsPosition != null)
                                                mDevicePositionMap.put(key, GpsPosition.parseToDevicePosition(gpsPosition));
                                        } else
                                            mDevicePositionMap.put(key, devicePosition1);
                                        devicePosition = mDevicePositionMap.get(key);
                                        if (devicePosition == null) continue;
                                        double[] location = SgMapUtils.parseLatLng(mView.getContext(), devicePosition);
                                        addGeoSearch(entry.getKey(), location[0], location[1]);
                                    }
                                    //存储最新的设备位置
                                    DevicePosition devicePosition = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
                                    if (devicePosition != null) {
                                        double[] location = SgMapUtils.parseLatLng(mView.getContext(), devicePosition);
                                        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                                        spUtils.putDouble("LAST_LATITUDE", location[0]);
                                        spUtils.putDouble("LAST_LONGITUDE", location[1]);
                                    }
                                    DevicePositionEvent.sendDevicePositionEvent(mDevicePositionMap);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
    }

    private FindLastPositionResponse getFindLastPositionResponse(String string, int type) {
        FindLastPositionResponse response = new FindLastPositionResponse();
        try {
            List<DevicePosition> positions = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(string);
            response.message = jsonObject.getString("message");
            response.status = jsonObject.getInt("status");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                DevicePosition dp = new DevicePosition();
                JSONObject jo = jsonArray.getJSONObject(i);
                dp.id = jo.getLong("id");
                if (type == 1)
                    dp.did = jo.getString("did");
                dp.speed = jo.getInt("speed");
                dp.lat = jo.getDouble("lat");
                dp.lat_co = jo.getDouble("lat_co");
                dp.lng = jo.getDouble("lng");
                dp.lng_co = jo.getDouble("lng_co");
                dp.datatype = jo.getInt("datatype");
                dp.direction = jo.getInt("direction");
                dp.eastwest = jo.getString("eastwest");
                dp.northsouth = jo.getString("northsouth");
                try {
                    dp.battery = jo.getInt("battery");
                } catch (Exception e) {
                    dp.battery = 0;
                }
                String positiondate = jo.getString("positiondate");
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    dp.positiondate = sf.parse(positiondate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                positions.add(dp);
            }
            response.data = positions;
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addGeoSearch(final String key, final double lat, final double lng) {
        registerSubscription("addGeoSearch" + key,
                Observable.just(mView.getContext())
                        .map(new Func1<Context, String>() {
                            @Override
                            public String call(Context context) {
                                return BaseMapUtils.geoSearch(context, lat, lng);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String addStr) {
                                super.onNext(addStr);
                                mAddressMap.put(key, addStr);
                                if (mView.getApp().getCurrentDevice().did.equals(key)) {//主设备更新
                                }
                                LogUtils.log("-----------解析地址数据成功----------" + addStr);
                                DevicePositionEvent.sendAddressEvent(mAddressMap);
                            }
                        })
        );
    }

    public class RefreshMessage {
        public int marker = 0;
    }

    public void setmSetting(Setting setting) {
        this.mSetting = setting;
    }

    public void deleteAction(final Device device) {
        mView.showLoadingMsg();
        if (device != null) {
            LogUtils.log("----------删除设备--------" + device.did);
            StringBuilder builder = new StringBuilder();
            for (Device device1 : mView.getApp().getDeviceList()) {
                builder.append(device1.did).append("-").append(device1.didId).append(",");
            }
            registerSubscription("deleteAction", SecuritySDK.delDevice(mView.getApp().getUser_2().id, device.getDid(),
                    builder.toString(), mView.getApp().getUser_2().loginname)
                    .map(new NetWorkMap<DeleteDeviceResponse>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseNetWorkSubscriber<DeleteDeviceResponse>(mView) {
                        @Override
                        public void onNext(DeleteDeviceResponse deleteDeviceResponse) {
                            super.onNext(deleteDeviceResponse);
                            mView.showShortMessage(deleteDeviceResponse.message);
                            if (deleteDeviceResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                DeviceEvent.sendDeviceCyclerEvent(device);
                            }
                            mView.getApp().setSessionId(deleteDeviceResponse.sid);
                            if (deleteDeviceResponse.status != ResponseConfig.STATUS_SUCCESS) {
                                return;
                            }
                            mView.getApp().getDeviceList().remove(device);
                            if (mView.getApp().getDeviceList().isEmpty()) {
                                Device mStateDevice = new Device();
                                mStateDevice.model = device.model;
                                mStateDevice.nickname = "未绑定设备";
                                mView.getApp().setCurrentDevice(mStateDevice);
                                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/bind");
                                mView.getContext().startActivity(intent);
                                mView.getApp().setLoginStatus(4);
                            } else {
                                mView.getApp().setCurrentDevice(mView.getApp().getDeviceList().get(0));
                            }
                        }
                    }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null && Activity.RESULT_OK == resultCode) {
            Uri uri = data.getData();
            Cursor cursor = mView.getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                Toast.makeText(Cache.getContext(), Cache.getContext().getString(R.string.permission_contact), Toast.LENGTH_SHORT).show();
                return;
            }
            int contactsNum = cursor.getCount();
            if (contactsNum < 1) {
                cursor.close();
                return;
            }
            if (!cursor.isClosed()) {
                String number = AccessUtils.parseContact(Cache.getContext(), cursor);
                LogUtils.log("--------读取的联系人信息： "
                        + AccessUtils.parseContactForName(Cache.getContext(), cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME}));
                if (number != null) {
                    number = number.replaceAll(" ", "");
                    number = number.replaceAll("-", "");
                    fragment.InputBookText(number);
                }
                if (!cursor.isClosed())
                    cursor.close();
            }
        }
    }

    /**
     * show update voice listener dialog
     */
    public void showVoiceDialog(final Setting previousSetting) {
        fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_phone), contentView);
        fragment.setInputBookListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent select = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                mView.getRxActivity().startActivityForResult(select, 101);
            }
        });
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = fragment.getEditText().getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    fragment.getEditText().getEditText().setError(mView.getContext().getString(R.string.no_empty));
                    return;
                }
                if (!StringUtils.verifyPhoneNumber(phone)) {
                    fragment.getEditText().getEditText().setError(mView.getContext().getString(R.string.error_format));
                    return;
                }
                fragment.getEditText().getEditText().setError(null);
                final String cmd = CMDUtils.getSendMonitorCmd(mView.getApp().getCurrentDevice().did, phone);//monitor
                mView.showLoadingMsg();
                registerSubscription("updateVoiceListener", SecuritySDK.sendCommand(cmd)
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                fragment.dismiss();
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS)
                                    mView.showShortMessage(R.string.send_success);
                                else
                                    mView.showShortMessage(R.string.send_failed);
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showVoiceListenerDialog");
    }

    /**
     * 监听密保问题、邮箱改变
     */
    public void registerMBChangeListener() {
        registerSubscription("registerMBChangeListener", RxBus.getInstance().toObserverable(MBQuestionOrEmailSetEvent.class)
                .filter(new Func1<MBQuestionOrEmailSetEvent, Boolean>() {
                    @Override
                    public Boolean call(MBQuestionOrEmailSetEvent event) {
                        return event.code == MBQuestionOrEmailSetEvent.TYPE_MB_QUESTION_CHANGE || event.code == MBQuestionOrEmailSetEvent.TYPE_MB_EMAIL_CHANGE;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MBQuestionOrEmailSetEvent>() {
                    @Override
                    public void onNext(MBQuestionOrEmailSetEvent mbQuestionOrEmailSetEvent) {
                        super.onNext(mbQuestionOrEmailSetEvent);
                        LogUtils.d("LiXian 密保问题、邮箱改变，重新加载");
                        querySecurityCenterInfo();
                    }
                }));
    }

    /**
     * 查询是否设置安全中心的项
     */
    public void querySecurityCenterInfo() {
        registerSubscription("querySecurityCenterInfo", SecuritySDK.isSetSecurityCenterInfo(mView.getApp().getUser_2().loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SecurityCenterInfoResponse>() {
                    @Override
                    public void onNext(SecurityCenterInfoResponse securityCenterInfoResponse) {
                        super.onNext(securityCenterInfoResponse);
                        if (securityCenterInfoResponse.status == ResponseConfig.STATUS_SUCCESS)
                            ((HomeOldActivity) mView).showSecurityCenter(securityCenterInfoResponse);
                    }
                }));
    }

    /**
     * 监听华为推送Token,并上报
     */
    public void registerPushToken() {
        registerSubscription("registerHuaWeiToken", RxBus.getInstance().toObserverable(HuaWeiPushEvent.class)
                .filter(new Func1<HuaWeiPushEvent, Boolean>() {
                    @Override
                    public Boolean call(HuaWeiPushEvent huaWeiEvent) {
                        return huaWeiEvent.code == HuaWeiPushEvent.CODE_HUAWEI_PUSH_TOKEN || huaWeiEvent.code == HuaWeiPushEvent.CODE_XIAOMI_PUSH_TOKEN;
                    }
                })
                .subscribe(new BaseSubscriber<HuaWeiPushEvent>() {
                    @Override
                    public void onNext(HuaWeiPushEvent huaWeiPushEvent) {
                        super.onNext(huaWeiPushEvent);
                        LogUtils.log("------------收到推送token-------------" + huaWeiPushEvent.token);
                        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                        String hwToken = spUtils.getString("HUAWEI_PUSH_CASH_TOKEN");
                        String xmToken = spUtils.getString("XIAOMI_PUSH_CASH_TOKEN");
                        if (huaWeiPushEvent.code == HuaWeiPushEvent.CODE_HUAWEI_PUSH_TOKEN) {
                            if ((!TextUtils.isEmpty(hwToken) && huaWeiPushEvent.token.equals(hwToken)) || !OSHelperUtils.isHuaWeiEMUI())
                                LogUtils.d("------------华为推送token未改变，无需上报-------------");
                            else
                                upLoadPushToken(TYPE_HUAWEI_PUSH_TOKEN, huaWeiPushEvent.token, spUtils);
                        } else if (huaWeiPushEvent.code == HuaWeiPushEvent.CODE_XIAOMI_PUSH_TOKEN) {
                            if ((!TextUtils.isEmpty(xmToken) && huaWeiPushEvent.token.equals(xmToken)) || !OSHelperUtils.isXiaoMiMIUI())
                                LogUtils.d("------------小米推送token未改变，无需上报-------------");
                            else
                                upLoadPushToken(TYPE_XIAOMI_PUSH_TOKEN, huaWeiPushEvent.token, spUtils);
                        } else
                            LogUtils.d("------------无此类型-------------");
                    }
                }));
        if (OSHelperUtils.isHuaWeiEMUI()) {
            HMSAgent.connect(mView.getBaseActivity(), new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    LogUtils.d("-----华为推送连接状态，HMS connect statue = " + rst + "---------");
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rst) {
                            LogUtils.d("-----华为推送获取推送token statue = " + rst + "---------");
                        }
                    });
                }
            });
        }
        if (OSHelperUtils.isXiaoMiMIUI()) {
            MiPushClient.registerPush(Cache.getContext(), "", "");
        }
    }

    private static final int TYPE_HUAWEI_PUSH_TOKEN = 1;//华为
    private static final int TYPE_XIAOMI_PUSH_TOKEN = 2;//小米

    /**
     * 上传push token
     */
    private void upLoadPushToken(final int type, final String pushToken, final SpUtils spUtils) {
        String userLoginName = mView.getApp().getUser_2().uniqueid;
        registerSubscription("upLoadPushToken" + type, SecuritySDK.upLoadHuaWeiToken(type, userLoginName,
                227, AccessUtils.getImei(mView.getContext()), pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS)
                            if (type == TYPE_HUAWEI_PUSH_TOKEN) {
                                LogUtils.d("-----上报华为推送Token成功-------");
                                spUtils.putString("HUAWEI_PUSH_CASH_TOKEN", pushToken);
                            } else if (type == TYPE_XIAOMI_PUSH_TOKEN) {
                                LogUtils.d("-----上报小米推送Token成功-------");
                                spUtils.putString("XIAOMI_PUSH_CASH_TOKEN", pushToken);
                            }
                    }
                }));
    }

}
