/*
 * Runs a four-column settings grid for the current device and everything behind its cells:
 * building and binding the cells, routing taps, and showing the dialogs that send device commands.
 * onCreateView must run first, because it creates the adapter that onVisible (called from
 * onResume), updateSettingUI and queryMessageCenterInfo use without a null check. onVisible then
 * rebuilds the cell list for whichever device is current. Most saves send a command through
 * SecuritySDK.sendCommand, often follow it with a server record update, and change the cached
 * Setting or profile DeviceConfig only on success before updateSettingUI redraws the grid. Async
 * work is registered by name through registerSubscription, and device deletion, logout and the
 * message-center and alarm queries behind the unread dots also live here.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.github.mzule.activityrouter.router.Routers;
import com.jph.takephoto.model.TResult;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.entity.MessageCenterInfo;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserLevelEntry;
import com.lanlerio.model.entity.VipCenterEntry;
import com.lanlerio.model.module.AlarmInfoModule;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.model.module.MessageCenterInfoModule;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.model.module.VipCenterModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.securitysdk.response.MessageCenterResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FamilyMemberActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmClockActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmInfoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.BabyContactsActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DeviceListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.FallsOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.FriendsActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MessageCenterActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ModifyPwdActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PhoneBookActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PushSwitchActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ReminderActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoteCameraActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SecurityActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TaskHistoryListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SettingAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserResponseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.MessageReadEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.TimePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UriUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IMyOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as presenter for an IMyOldView and is also the grid adapter's fill callback and click
 * callback, which is why onCreateView passes this twice to SettingAdapter. Every field below lives
 * as long as the action, so its state carries over from one resume to the next.
 */
public class MyOldAction extends BaseAction<IMyOldView> implements OnItemFillListener, OnItemClickedListener {
    /**
     * Backing cells for the grid. onVisible clears and refills this same instance rather than
     * reassigning it, and onCreateView hands it to SettingAdapter, so the positions passed to
     * fillItem and onItemClicked index straight into it. The capacity of 10 is only an initial
     * size hint; onVisible pads the list to 12 entries.
     */
    private final List<SettingItem> SETTING_ITEMS = new ArrayList<>(10);
    /**
     * Created in onCreateView. onVisible, updateSettingUI and the message-center reply call it
     * without checking for null, so those paths need onCreateView to have run first; only
     * findAlarmInfo guards against null.
     */
    private SettingAdapter mAdapter;
    /**
     * Cached profile-mode config stored under the key KEY_PROFILES_MODE. It stays null until the
     * lookup in findSettingInfo returns or showProfilesModeDialog builds a default whose value is
     * "1". updateSettingUI shows the same label for a null config as for the value "1".
     */
    private DeviceConfig mProfileConfig;
    /**
     * Starts as an empty Setting rather than null, so the dialogs can read its fields before any
     * load has finished. findSettingInfo replaces it only with a non-null loaded Setting. After
     * that, successful saves edit it in place.
     */
    private Setting mSetting = new Setting();
    /**
     * Set to true when the latest findAlarmInfo reply contained alarm records and to false when
     * that query fails or returns nothing. fillItem reads it to show the unread dot on cell 18.
     */
    private boolean mShowMsgInfoDot;

    public MyOldAction(IMyOldView view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume so its cells match the device that is current now,
        // for example after deleteAction has switched devices.
        onVisible();
    }

    /**
     * Rebuilds the cell list for the current device in a fixed order. Cell 2 comes first, then the
     * optional cells chosen by device flags, then cells 33 and 47, then cell 58 when it applies,
     * and finally id -1 blanks up to 12 cells. It ends by starting a message-center query.
     */
    public void onVisible() {
        // Reloads settings only while the cached Setting's id is not positive. Once a loaded
        // Setting with a positive id is cached, later resumes reuse it and skip the load.
        if (mSetting == null || mSetting.id <= 0) {
            findSettingInfo();
        }

        User user = mView.getApp().getUser_2();
        refreshUserHeadImg(user);

        Device device = mView.getApp().getCurrentDevice();
        String model = device.getModel();

        // Clearing first stops the list from growing on each resume. The adapter is told about the
        // change only once the whole list has been rebuilt.
        SETTING_ITEMS.clear();
        SETTING_ITEMS.add(SettingItem.getInstance(2));

        // Cell 8 appears when device.MO is 1, or when MO is -1 and
        // DeviceMode.hasProfileMode(model) is true. Any other MO value hides it, so -1 is the only
        // value that hands the decision to the model check.
        if (device.MO == 1 || (device.MO == -1 && DeviceMode.hasProfileMode(model))) {
            SETTING_ITEMS.add(SettingItem.getInstance(8));
        }
        // Each of the next four cells is added only when its DeviceConfigUtils check on the device
        // returns true. The order of these adds fixes the order of the cells in the grid.
        if (DeviceConfigUtils.hasFD(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(19));
        }
        if (DeviceConfigUtils.hasME(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(4));
        }
        if (DeviceConfigUtils.hasAlarmClock(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(13));
        }
        if (DeviceConfigUtils.hasTO(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(9));
        }

        // Cells 33 and 47 are added for every device, after the optional cells.
        SETTING_ITEMS.add(SettingItem.getInstance(33));
        SETTING_ITEMS.add(SettingItem.getInstance(47));
        // Cell 58 is added unless device.VL is exactly the string "-1".
        if (!device.VL.equals("-1")) {
            SETTING_ITEMS.add(SettingItem.getInstance(58));
        }

        // Pads the list to 12 cells, which is three full rows of the four-column grid. For
        // example, if only cells 2, 33, 47 and 58 are present, size is 4, count is 8, and eight id
        // -1 blanks follow. If size were above 12, count would be negative and the loop would add
        // nothing.
        int count = 12 - SETTING_ITEMS.size();
        for (int i = 0; i < count; i++) {
            // 填充空格子
            SETTING_ITEMS.add(SettingItem.getInstance(-1));
        }
        // A full refresh is used because both the number of cells and their order may have
        // changed.
        mAdapter.notifyDataSetChanged();

        // Runs after the list is rebuilt, so a reply that sets the unread flag rebinds a cell that
        // already exists.
        queryMessageCenterInfo();
    }


    /**
     * Asks the server to delete device, sending a list of every known device along with it. On
     * success the device is dropped from the local list and a new current device is chosen. When
     * device is null, only the loading message is shown.
     */
    public void deleteAction(Device device) {
        mView.showLoadingMsg();
        if (device != null) {
            LogUtils.log("----------删除设备--------" + device.did);
            // Builds one "did-didId," entry per device in list order, including the device being
            // deleted. For example, devices A/1 and B/2 give "A-1,B-2," with a trailing comma.
            StringBuilder builder = new StringBuilder();
            for (Device d : mView.getApp().getDeviceList()) {
                builder.append(d.did).append("-").append(d.didId).append(",");
            }
            // The request runs on the io scheduler and the reply is handled on the main thread,
            // because onNext shows messages, switches the current device and may start an
            // activity.
            registerSubscription("deleteAction", SecuritySDK.delDevice(mView.getApp().getUser_2().id, device.getDid(), builder.toString(), mView.getApp().getUser_2().loginname)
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

                            // The session id is replaced after every reply. Only status 1
                            // sends the recycle event and removes the device from the local list.
                            mView.getApp().setSessionId(deleteDeviceResponse.sid);
                            if (deleteDeviceResponse.status != ResponseConfig.STATUS_SUCCESS) {
                                return;
                            }
                            // List.remove matches by equals, so the device passed in must equal an
                            // entry of getDeviceList for the local list to shrink.
                            mView.getApp().getDeviceList().remove(device);
                            // When no devices remain, a new placeholder Device that carries only
                            // the old model becomes current, and the device-binding route is
                            // opened.
                            if(mView.getApp().getDeviceList().isEmpty()){
                                //空设备
                                Device tempDevice = new Device();
                                tempDevice.model = device.model;
                                mView.getApp().setCurrentDevice(tempDevice);

                                Intent intent  = Routers.resolve(mView.getContext(), "SecurityGuard://device/bind");
                                mView.getContext().startActivity(intent);
                            }else{
                                // Otherwise the first remaining device becomes current, whether or
                                // not the deleted device was the current one.
                                mView.getApp().setCurrentDevice(mView.getApp().getDeviceList().get(0));
                            }
                        }
                    }));
        }
    }

    /**
     * 查询消息中心
     */
    private void queryMessageCenterInfo() {
        // Fetches message-center records newer than the latest one stored for this user, saves
        // them locally and marks the user as having unread messages.
        LogUtils.log("老人界面查询消息中心数据");
        // This local lookup runs on the calling thread, because it happens before the Observable
        // is built. With no stored record the server gets an empty string; otherwise it gets the
        // time formatted with the pattern yyyy-MM-dd HH:mm:ss.
        Date securityDate = new MessageCenterInfoModule().queryNearTimeByUserid(mView.getApp().getUser_2().id);

        registerSubscription("queryMessageCenterInfo", SecuritySDK.getMessageCenterData(mView.getApp().getUser_2().id, mView.getApp().getUser_2().loginname, mView.getApp().getCurrentDevice().did, securityDate == null ? "" : DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", securityDate))
                .map(new Func1<MessageCenterResponse, List<MessageCenterInfo>>() {
                    @Override
                    public List<MessageCenterInfo> call(MessageCenterResponse messageCenterResponse) {
                        // Runs on the io scheduler. A success reply with at least one record is
                        // written to the local store and passed on. Any other reply maps to null,
                        // which onNext ignores.
                        if (messageCenterResponse.status == ResponseConfig.STATUS_SUCCESS && messageCenterResponse.getData() != null && messageCenterResponse.getData().size() > 0) {
                            new MessageCenterInfoModule().insertOrUpdate(messageCenterResponse.getData());
                            return messageCenterResponse.getData();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MessageCenterInfo>>() {
                    @Override
                    public void onNext(List<MessageCenterInfo> messageCenterInfos) {
                        if (messageCenterInfos != null) {
                            // Stores an unread flag keyed by the user id, which fillItem reads for
                            // cell 22. Shown code only ever sets this flag to true. The adapter
                            // then rebinds position 0 of the grid.
                            SpUtils.getDefault(mView.getContext()).putBoolean("NOT_READ_MESSAGE_" + mView.getApp().getUser_2().id, true);
                            mAdapter.notifyItemChanged(0);
                        }
                    }
                }));
    }

    /**
     * Creates the adapter over the cell list, attaches it to the view's RecyclerView with four
     * columns, and subscribes to head-image and message-read events on the RxBus before starting
     * the first settings load. It must run before onResume, because onVisible uses mAdapter.
     */
    @Override
    public void onCreateView() {
        super.onCreateView();

        mAdapter = new SettingAdapter(
                mView.getContext(),
                SETTING_ITEMS,
                this,
                this
        );
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(mView.getContext(), 4));
        recyclerView.setAdapter(mAdapter);

        // 刷新头像
        registerSubscription(RxBus.getInstance().toObserverable(UserResponseEvent.class)
                .filter(new Func1<UserResponseEvent, Boolean>() {
                    @Override
                    public Boolean call(UserResponseEvent o) {
                        // Only head-image download responses pass this filter; events with any
                        // other UserResponseEvent code are dropped before the map step.
                        return o.code == UserResponseEvent.CODE_DOWNLOAD_HEADIMG_RESPONSE;

                    }
                })
                .map(new Func1<UserResponseEvent, User>() {
                    @Override
                    public User call(UserResponseEvent o) {
                        // The map step returns the app's current user object, not the user carried
                        // by the event. No subscribeOn is applied, so this step runs on whichever
                        // thread posted the event; only delivery moves to the main thread.
                        User user = mView.getApp().getUser_2();

                        if (user.id == o.user.id && user.local.equals(o.user.local)) {
                            user.local = o.user.local;
                        }
                        return user;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        refreshUserHeadImg(user);
                    }
                }));

        //消息中心阅读状态变化
        registerSubscription("messageReadevent", RxBus.getInstance().toObserverable(MessageReadEvent.class).filter(new Func1<MessageReadEvent, Boolean>() {
            @Override
            public Boolean call(MessageReadEvent messageReadEvent) {
                return messageReadEvent.code == MessageReadEvent.CODE_RESPONSE;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MessageReadEvent>() {
                    @Override
                    public void onNext(MessageReadEvent messageReadEvent) {

                    }
                }));

        // The first settings load happens here. onVisible repeats the load only while the cached
        // Setting's id is not positive.
        findSettingInfo();
    }

    /**
     * Binds one grid cell. Cells with id -1 or -2 return before the holder is touched. Any other
     * cell gets its iconOld image and label, and its indicator and data views are hidden whenever
     * the holder has them.
     */
    @Override
    public void fillItem(ItemHolder holder, int position) {
        SettingItem item = SETTING_ITEMS.get(position);
        if (item.id == -1 || item.id == -2) {
            return;
        }

        holder.icon.setImageResource(item.iconOld);
        holder.label.setText(item.label);
        if (holder.indicator != null) {
            holder.indicator.setVisibility(View.GONE);
        }
        if (holder.data != null) {
            holder.data.setVisibility(View.GONE);
        }

        // The unread dot is set or cleared on every bind. Cell 22 shows it when the stored
        // per-user flag is true, cell 18 shows it when mShowMsgInfoDot is true, and every other
        // cell hides it.
        if (item.id == 22 && SpUtils.getDefault(mView.getContext()).getBoolean("NOT_READ_MESSAGE_" + mView.getApp().getUser_2().id, false)) {
            holder.noRead.setVisibility(View.VISIBLE);
        } else if (item.id == 18 && mShowMsgInfoDot) {
            holder.noRead.setVisibility(View.VISIBLE);
        } else {
            holder.noRead.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a tapped cell by its item id to a route opened through the view, an activity started
     * from the view's context, or a dialog. Ids without a case, such as the -1 blanks, go through
     * the permission checks and then do nothing.
     */
    @Override
    public void onItemClicked(int position) {
        LogUtils.log("--------item clicked---------" + position);

        SettingItem item = SETTING_ITEMS.get(position);
        // Every id except 17, 30, -2 and 41 is gated by LoginPermissionCheckUtils.intercept.
        // Because of the && short-circuit, intercept is called only for gated ids, and a true
        // result ends the click handling.
        if (item.id != 17 &&
                item.id != 30 &&
                item.id != -2 &&
                item.id != 41 &&
                LoginPermissionCheckUtils.intercept(mView)) {
            return;
        }

        // Cell 15 also needs interceptAccount to return false. When it returns true, intercept is
        // called again for its effect on the view, its return value is not used, and the click
        // stops there.
        if (item.id == 15 && LoginPermissionCheckUtils.interceptAccount(mView)) {
            LogUtils.w("-------------需要绑定账号-------------");
            LoginPermissionCheckUtils.intercept(mView);
            return;
        }

        switch (item.id) {
            case 0:
                LogUtils.log("---------sos has been clicked------------");
                mView.open("SecurityGuard://device/sos");
                break;
            case 1:
                showVoiceDialog();
                break;
            case 2:
                mView.open("SecurityGuard://device/workmode");
                break;
            case 8:
                mView.open("SecurityGuard://device/profile");
                break;
            case 3:
                showDndDialog();
                break;
            case 4:
                mView.open("SecurityGuard://device/smsSetting");
                break;
            case 42:
                mView.open("SecurityGuard://device/onoff");
                break;
            case 43:
                mView.open("SecurityGuard://device/iccid");
                break;
            // Cells 44 and 45 open the same remoteShutdown route; they differ only in the PARAM
            // extra, which is 1 or 2.
            case 44: {
                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/remoteShutdown");
                intent.putExtra("PARAM", 1);
                mView.getContext().startActivity(intent);
                break;
            }
            case 45: {
                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/remoteShutdown");
                intent.putExtra("PARAM", 2);
                mView.getContext().startActivity(intent);
                break;
            }
            case 16:
                mView.getContext().startActivity(new Intent(mView.getContext(),
                        ModifyPwdActivity.class));
                break;
            case 15:
                LogUtils.w("-------------需要绑定账号或设备授权-------------");
                mView.getContext().startActivity(new Intent(mView.getContext(), DeviceListActivity.class));
                break;
            case -2:
                LogUtils.log("----------login out-----------");
                NotifyReceiver.sendUnSubscribePushService(Cache.getContext());
                // Logout order: the push unsubscribe is sent first, LOGIN_TYPE is read before
                // clearCache and exitAllActivities run, and then the login screen that matches
                // that type is opened. finish closes this screen last.
                int mLoginType = SpUtils.getDefault(mView.getContext()).getInt("LOGIN_TYPE");
                mView.getApp().clearCache();
                mView.getApp().exitAllActivities();
                // A login type of 2 opens the WeChat login route and 1 opens account login. Any
                // other value opens the generic login route with CHECK_AUTO_LOGIN and
                // CHECK_NOTICE_INFO both set to false.
                if (mLoginType == 2) {
                    LogUtils.i("-----------跳转到微信登录-----------");
                    mView.open("SecurityGuard://account/wechatLogin");
                } else if (mLoginType == 1) {
                    LogUtils.i("-----------跳转到账号登录-----------");
                    mView.open("SecurityGuard://account/accountLogin");
                } else {
                    LogUtils.i("-----------跳转到选择登录-----------");
                    mView.open(UriUtils.builder()
                            .addPath("login")
                            .addQueryParameter("CHECK_AUTO_LOGIN", false)
                            .addQueryParameter("CHECK_NOTICE_INFO", false)
                            .build());
                }

                mView.getActivity().finish();
                break;
            case 10:
                showRestoreDefaultWorkModeDialog();
                break;
            case 13:
                mView.getContext().startActivity(
                        new Intent(mView.getContext(), AlarmClockActivity.class));
                break;
            // Cell 14 opens the same alarm clock screen as cell 13, but adds key_type 1 to the
            // intent.
            case 14: {
                Intent intent = new Intent(mView.getContext(), AlarmClockActivity.class);
                intent.putExtra("key_type", 1);
                mView.getContext().startActivity(intent);
                break;
            }
            case 12:
                mView.getContext().startActivity(
                        new Intent(mView.getContext(), ReminderActivity.class));
                break;
            case 19:
                findDevice();
                break;
            case 17:
                mView.open("SecurityGuard://account/about");
                break;
            case 11:
                mView.getContext().startActivity(new Intent(mView.getContext(), FriendsActivity.class));
                break;
            case 5:
                mView.getContext().startActivity(new Intent(mView.getContext(), PhoneBookActivity.class));
                break;
            case 6:
                mView.getContext().startActivity(new Intent(mView.getContext(), BabyContactsActivity.class));
                break;
            case 26:
                mView.getContext().startActivity(new Intent(mView.getContext(), RemoteCameraActivity.class));
                break;
            case 7:
                mView.getContext().startActivity(new Intent(mView.getContext(), PushSwitchActivity.class));
                break;
            case 9:
                showShutDownPhoneDialog();
                break;
            case 23:
                mView.open("SecurityGuard://device/wifi");
                break;
            case 25:
                mView.getContext().startActivity(
                        new Intent(mView.getContext(), TaskHistoryListActivity.class));
                break;
            case 24:
                mView.open("SecurityGuard://device/toggleSetting");
                break;
            case 30:
                mView.open("SecurityGuard://device/setting");
                break;
            case 22:
                mView.getContext().startActivity(new Intent(mView.getContext(), MessageCenterActivity.class));
                break;
            case 40:
                mView.getContext().startActivity(new Intent(mView.getContext(), SecurityActivity.class));
                break;
            case 33:
                mView.getContext().startActivity(new Intent(mView.getContext(), FamilyMemberActivity.class));
                break;
            case 18:
                mView.getContext().startActivity(new Intent(mView.getContext(), AlarmInfoActivity.class));
                break;
            case 46:
                mView.open("SecurityGuard://remote/record");
                break;
            case 20:
                mView.getContext().startActivity(new Intent(mView.getContext(), FallsOldActivity.class));
                break;
            case 56:
                mView.open("SecurityGuard://nightmode");
                break;
            case 47:
                mView.open("SecurityGuard://questionHelp");
                break;
            case 48:
                mView.open("SecurityGuard://connectUs");
                break;

            case 57:
                mView.open("SecurityGuard://security/createVideoChatRoom");
                break;
            case 58:
                mView.open("SecurityGuard://setting/video");

                break;
        }
    }


    /**
     * Holds the bottom-sheet shutdown dialog so that its two buttons can dismiss it. Each call to
     * showShutDownPhoneDialog reassigns it.
     */
    private DialogFragment dialogFragment;

    /*远程关机确认对话框*/
    private void showShutDownPhoneDialog() {
        // Builds a bottom-anchored dialog that is 90 percent of the screen wide, from the
        // bottom_dialog_bg layout. The confirm and cancel listeners are attached when the body
        // view is created.
        dialogFragment = new CircleDialog.Builder(mView.getActivity())
                .setWidth(0.9f)
                .setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        TextView textView = ((TextView) holder.findViewById(R.id.dialog_tip));
                        textView.setText("您确定远程关闭此设备吗？\n所有应用服务功能将被停用。");
                        //设置确定
                        holder.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button sends the shutdown command for the current
                                // device and then dismisses the dialog straight away, without
                                // waiting for the reply. The result appears later as a short
                                // message.
                                String comment = CMDUtils.getRemoteShutDownCmd(mView.getApp().getCurrentDevice().did);
                                mView.showLoadingMsg();
                                registerSubscription("shutdown", SecuritySDK.sendCommand(comment).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<BaseCmdResponse>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                mView.showShortMessage(R.string.device_out_of_line);
                                            }

                                            @Override
                                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                                super.onNext(baseCmdResponse);
                                                // A reply with CODE_SUCCESS reports that the command
                                                // was sent. Any other code, like an error in
                                                // onError, is reported as the device being offline.
                                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                                    mView.showShortMessage(R.string.send_successfully);
                                                } else {
                                                    mView.showShortMessage(R.string.device_out_of_line);
                                                }
                                            }
                                        }));
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }

                            }
                        });
                        //设置取消
                        holder.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .show();
    }


    /**
     * Package-private handle to the find-device dialog. Each findDevice call reassigns it, and the
     * dialog's close icon uses it.
     */
    DialogFragment findDevicedialogFragment;

    /**
     * Shows the act_find_watch layout. The submit button starts submitAction but leaves the dialog
     * open; only the close icon dismisses it.
     */
    private void findDevice() {
        findDevicedialogFragment = new CircleDialog.Builder(mView.getActivity())
                .setBodyView(R.layout.act_find_watch, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View holder) {
                        //设置确定
                        holder.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAction();
                            }
                        });
                        holder.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (findDevicedialogFragment != null) {
                                    findDevicedialogFragment.dismiss();
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Starts two independent loads: the device Setting through SettingActionModule and the
     * profile-mode DeviceConfig from the local store. Each result calls updateSettingUI, so the
     * grid is redrawn by whichever load finishes, and the later redraw also shows the earlier
     * result.
     */
    private void findSettingInfo() {

        // No subscribeOn or observeOn is applied here, so the thread this Setting is delivered on
        // depends on SettingActionModule.findSettingInfo.
        registerSubscription("findSettingInfo", SettingActionModule.findSettingInfo(mView.getApp().getCurrentDevice())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        // A null result leaves the cached Setting unchanged. A loaded one is
                        // cached, posted on the RxBus, and then drawn into the grid.
                        if (setting != null) {
                            mSetting = setting;
                            upVoiceLook();
                            updateSettingUI(mSetting);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

        // Observable.just takes the current device when this line runs, so switching devices later
        // does not change which did is looked up.
        registerSubscription("findProfileConfig", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, DeviceConfig>() {
                    @Override
                    public DeviceConfig call(Device device) {
                        return new DeviceConfigModule().queryConfigByDidAndKey(
                                device.getDid(), "KEY_PROFILES_MODE");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceConfig>() {
                    @Override
                    public void onNext(DeviceConfig config) {
                        super.onNext(config);

                        // When no row is found, an in-memory default with value "1" for the
                        // current device is used. This step does not write it to the store.
                        if (config != null) {
                            mProfileConfig = config;
                        } else {
                            mProfileConfig = new DeviceConfig();
                            mProfileConfig.setDid(mView.getApp().getCurrentDevice().getDid());
                            mProfileConfig.setKey("KEY_PROFILES_MODE");
                            mProfileConfig.setValue("1");
                        }
                        // Redraws with whatever mSetting holds at this moment, which may still be
                        // the initial empty Setting if the other load has not finished.
                        updateSettingUI(mSetting);
                    }
                })
        );
    }

    /**
     * 通过 RxBus 发布当前设置
     */
    private void upVoiceLook() {
        // Gives every RxBus subscriber to Setting the newly loaded value. findSettingInfo calls
        // this only after a non-null load.
        RxBus.getInstance().post(mSetting);
    }

    /**
     * 查找手表操作
     */
    private void submitAction() {
        // Sends the look-for-watch command for the current device. A reply with CODE_SUCCESS shows
        // the sent toast and any other code shows the failed toast; errors go to
        // BaseNetWorkSubscriber.
        mView.showLoadingMsg(R.string.command_sending);
        registerSubscription("FindWatch", SecuritySDK
                .sendCommand(CMDUtils.getLookForWatchCmd(mView.getApp().getCurrentDevice().did))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortToast(R.string.send_successfully);
                        } else {
                            mView.showShortToast(R.string.send_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    private void refreshUserHeadImg(User user) {
    }

    private void loadHeadImg() {
    }


    /**
     * Copies values from setting into the data text of matching cells, then refreshes the whole
     * grid. Only ids 0, 1, 2, 8 and 3 are touched and all other cells keep their data; null
     * strings become empty text.
     */
    private void updateSettingUI(Setting setting) {
        for (SettingItem item : SETTING_ITEMS) {
            switch (item.id) {
                case 0:
                    item.data = setting.sosnumber1 != null ? setting.sosnumber1 : "";
                    break;
                case 1:
                    item.data = setting.centernumber != null ? setting.centernumber : "";
                    break;
                case 2:
                    // upinterval uses the same values that the work-mode dialog sends. 60 shows
                    // the follow label, 3600 saving, 60000 sleep, and any other value, such as the
                    // default 600, shows normal.
                    switch (setting.upinterval) {
                        case 60 * 1:
                            item.data = mView.getContext().getString(R.string.workmode_follow);
                            break;
                        case 60 * 60:
                            item.data = mView.getContext().getString(R.string.workmode_saving);
                            break;
                        case 60 * 1000:
                            item.data = mView.getContext().getString(R.string.workmode_sleep);
                            break;
                        default:
                            item.data = mView.getContext().getString(R.string.workmode_normal);
                            break;
                    }
                    break;
                case 8:
                    // A profile value of "2", "3" or "4" selects its own label. "1", any other
                    // text, a null value and a missing config all show label 01.
                    if (mProfileConfig != null) {
                        String s = mProfileConfig.getValue();
                        if ("2".equals(s)) {
                            item.data = mView.getContext().
                                    getString(R.string.setting_profiles_mode_label_02);
                        } else if ("3".equals(s)) {
                            item.data = mView.getContext().
                                    getString(R.string.setting_profiles_mode_label_03);
                        } else if ("4".equals(s)) {
                            item.data = mView.getContext().
                                    getString(R.string.setting_profiles_mode_label_04);
                        } else {
                            item.data = mView.getContext().
                                    getString(R.string.setting_profiles_mode_label_01);
                        }
                    } else {
                        // 默认模式
                        item.data = mView.getContext().
                                getString(R.string.setting_profiles_mode_label_01);
                    }
                    break;
                case 3:
                    item.data = setting.dnd1 != null ? setting.dnd1 : "";
                    break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * SOS设置
     */
    private void showSosDialog() {
        // Edits the three SOS numbers, prefilled from the cached Setting. On confirm, each
        // non-empty field must pass verifyPhoneNumber. Empty fields are allowed and are sent as
        // empty strings.
        View view = View.inflate(mView.getContext(), R.layout.dialog_setting_sos, null);
        final CommonEditBox num1 = (CommonEditBox) view.findViewById(R.id.num1);
        final CommonEditBox num2 = (CommonEditBox) view.findViewById(R.id.num2);
        final CommonEditBox num3 = (CommonEditBox) view.findViewById(R.id.num3);

        num1.getEditText().setText(mSetting.sosnumber1);
        num2.getEditText().setText(mSetting.sosnumber2);
        num3.getEditText().setText(mSetting.sosnumber3);

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.sos_family), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String sosnumber0 = num1.getEditText().getText().toString();
                final String sosnumber1 = num2.getEditText().getText().toString();
                final String sosnumber2 = num3.getEditText().getText().toString();

                // Checking stops at the first bad field. A bad first field is reported with a
                // message, and a bad second or third field with an inline error on its box.
                if (!TextUtils.isEmpty(sosnumber0) && !StringUtils.verifyPhoneNumber(sosnumber0)) {
                    mView.showShortMessage(R.string.phone_hint);
                    return;
                }
                num1.setError(null);

                if (!TextUtils.isEmpty(sosnumber1) && !StringUtils.verifyPhoneNumber(sosnumber1)) {
                    num2.setError(mView.getContext().getString(R.string.phone_hint));
                    return;
                }
                num2.setError(null);

                if (!TextUtils.isEmpty(sosnumber2) && !StringUtils.verifyPhoneNumber(sosnumber2)) {
                    num3.setError(mView.getContext().getString(R.string.phone_hint));
                    return;
                }
                num3.setError(null);

                mView.showLoadingMsg();
                // The numbers go to the device first. flatMap then records the same numbers on the
                // server with the cached Setting id, or -1 when there is none. An error from the
                // command stage means the server call is never made.
                registerSubscription("upSettingInfo", SecuritySDK.sendCommand(
                        CMDUtils.getSosNumberCmd(mView.getApp().getCurrentDevice().did,
                                sosnumber0,
                                sosnumber1,
                                sosnumber2)
                )
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                                return SecuritySDK.upSosNumber(
                                        mView.getApp().getCurrentDevice().didId,
                                        mView.getApp().getCurrentDevice().did,
                                        mSetting != null ? mSetting.id : -1L,
                                        sosnumber0,
                                        sosnumber1,
                                        sosnumber2
                                );
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                mView.showShortMessage(baseResponse.message);
                                // Only a success status closes the dialog and updates the cache;
                                // otherwise the dialog stays open and the server's message is
                                // shown. The local names are zero-based while the Setting fields
                                // are one-based, so sosnumber0 goes into sosnumber1, and so on.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    fragment.dismiss();
                                    mSetting.sosnumber1 = sosnumber0;
                                    mSetting.sosnumber2 = sosnumber1;
                                    mSetting.sosnumber3 = sosnumber2;
                                    updateSettingUI(mSetting);
                                }
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showSOSSettingDialog");


    }

    /**
     * 语音监听
     */
    private void showVoiceDialog() {
        // Edits the monitor number, prefilled from the cached centernumber, and sends it to the
        // device as a monitor command.
        View view = View.inflate(mView.getContext(), R.layout.view_setting_voice_listener, null);
        final CommonEditBox editText = (CommonEditBox) view.findViewById(R.id.phone);
        editText.getEditText().setText(mSetting.centernumber);
        // Input is limited to 19 characters and to digits and the plus sign. setFilters replaces
        // any filters the EditText already had.
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19),
                DigitsKeyListener.getInstance("+0123456789")});

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_monitor), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editText.getEditText().getText().toString().trim();
                // Empty input and a failed format check show different inline errors, and both
                // keep the dialog open. The value is trimmed before either check.
                if (TextUtils.isEmpty(phone)) {
                    editText.setError(mView.getContext().getString(R.string.no_empty));
                    return;
                }

                if (!StringUtils.verifyPhoneNumber(phone)) {
                    editText.setError(mView.getContext().getString(R.string.error_format));
                    return;
                }

                editText.setError(null);
                String msg = CMDUtils.getSendMonitorCmd(mView.getApp().getCurrentDevice().did, phone);
                mView.showLoadingMsg();
                registerSubscription("updateVoiceListener", SecuritySDK.sendCommand(msg)
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                // The dialog closes on any reply that reaches onNext, successful
                                // or not; only the message shown differs. Nothing is written to
                                // mSetting here.
                                fragment.dismiss();
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    mView.showShortMessage(R.string.send_success);
                                } else {
                                    mView.showShortMessage(R.string.send_failed);
                                }
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showVoiceListenerDialog");

    }

    /**
     * 工作模式
     */
    private void showWorkModeDialog() {
        // Shows four work-mode rows, preselects one from the cached interval, and sends the chosen
        // interval through updateWorkModeAction.
        final View view = View.inflate(mView.getContext(), R.layout.view_setting_work_mode, null);

        final RadioButton rb01 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_01);
        final RadioButton rb02 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_02);
        final RadioButton rb03 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_03);
        final RadioButton rb04 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_04);

        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row checks every RadioButton that is a direct child of that row, so
                // the whole row acts as the button.
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (((ViewGroup) v).getChildAt(i) instanceof RadioButton) {
                        ((RadioButton) ((ViewGroup) v).getChildAt(i)).setChecked(true);
                    }
                }
            }
        };

        view.findViewById(R.id.setting_work_mode_rl_01).setOnClickListener(clk);
        view.findViewById(R.id.setting_work_mode_rl_02).setOnClickListener(clk);
        view.findViewById(R.id.setting_work_mode_rl_03).setOnClickListener(clk);
        view.findViewById(R.id.setting_work_mode_rl_04).setOnClickListener(clk);
        Device device = mView.getApp().getCurrentDevice();
        // The follow-mode row and the sleep-mode row are hidden when DeviceConfigUtils reports
        // that the device lacks that mode.
        if (!DeviceConfigUtils.hasFollowMode(device)) {
            view.findViewById(R.id.setting_work_mode_rl_03).setVisibility(View.GONE);
        }
        if (!DeviceConfigUtils.hasSleepMode(device)) {
            view.findViewById(R.id.setting_work_mode_rl_04).setVisibility(View.GONE);
        }

        final RadioButton[] radioButtons = new RadioButton[]{rb01, rb02, rb03, rb04};
        //模拟单选效果
        CompoundButton.OnCheckedChangeListener ckk = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The buttons sit in separate rows, so no RadioGroup links them; checking one
                // button unchecks the other three. Those unchecks call the listener again with
                // isChecked false, which changes nothing, so the calls do not chain further.
                for (RadioButton rb : radioButtons) {
                    if (isChecked) {
                        if (rb!=buttonView) {
                            rb.setChecked(false);
                        }
                    }
                }
            }
        };

        rb01.setOnCheckedChangeListener(ckk);
        rb02.setOnCheckedChangeListener(ckk);
        rb03.setOnCheckedChangeListener(ckk);
        rb04.setOnCheckedChangeListener(ckk);

        // Preselects a row from the cached interval: 60 selects row 03, 3600 row 02, 60000 row 04,
        // and any other value row 01.
        if(mSetting.upinterval==60){
            rb03.setChecked(true);
        }else if(mSetting.upinterval==60*60){
            rb02.setChecked(true);
        }else if(mSetting.upinterval==60*1000){
            rb04.setChecked(true);
        }else{
            rb01.setChecked(true);
        }

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.workmode), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 01, or no checked row, sends 600. Rows 02, 03 and 04 send 3600, 60 and
                // 60000.
                int workmode = 60 * 10;
                if (rb02.isChecked()) {
                    workmode = 60 * 60;
                } else if (rb03.isChecked()) {
                    workmode = 60;
                } else if (rb04.isChecked()) {
                    workmode = 60 * 1000;
                }

                mView.showLoadingMsg();
                // The callback, which closes the dialog, runs only after the server update
                // succeeds.
                updateWorkModeAction(workmode, new Callback() {
                    @Override
                    public void call() {
                        fragment.dismiss();
                    }
                });
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showWorkModeDialog");
    }

    /**
     * 免打扰
     */
    private void showDndDialog() {
        // Edits three do-not-disturb slots. Each slot has a switch plus begin and end buttons that
        // hold HH:mm text.
        View view = View.inflate(mView.getContext(), R.layout.view_dnd, null);
        final SwitchCompat zeroSwitch = (SwitchCompat) view.findViewById(R.id.switch_compat_1);
        final SwitchCompat oneSwitch = (SwitchCompat) view.findViewById(R.id.switch_compat_2);
        final SwitchCompat twoSwitch = (SwitchCompat) view.findViewById(R.id.switch_compat_3);
        final Button begin1 = (Button) view.findViewById(R.id.begin1);
        final Button end1 = (Button) view.findViewById(R.id.end1);
        final Button begin2 = (Button) view.findViewById(R.id.begin2);
        final Button end2 = (Button) view.findViewById(R.id.end2);
        final Button begin3 = (Button) view.findViewById(R.id.begin3);
        final Button end3 = (Button) view.findViewById(R.id.end3);

        // A stored slot such as "22:00-23:30" is split at fixed offsets: characters 0 to 4 give
        // "22:00" and everything from index 6 gives "23:30". A slot that fails verifyTimeSlot
        // shows the default text instead.
        if (mSetting != null && StringUtils.verifyTimeSlot(mSetting.dnd1)) {
            begin1.setText(mSetting.dnd1.substring(0, 5));
            end1.setText(mSetting.dnd1.substring(6));
        } else {
            begin1.setText(R.string.default_hour_min);
            end1.setText(R.string.default_hour_min);
        }

        if (mSetting != null && StringUtils.verifyTimeSlot(mSetting.dnd2)) {
            begin2.setText(mSetting.dnd2.substring(0, 5));
            end2.setText(mSetting.dnd2.substring(6));
        } else {
            begin2.setText(R.string.default_hour_min);
            end2.setText(R.string.default_hour_min);
        }

        if (mSetting != null && StringUtils.verifyTimeSlot(mSetting.dnd3)) {
            begin3.setText(mSetting.dnd3.substring(0, 5));
            end3.setText(mSetting.dnd3.substring(6));
        } else {
            begin3.setText(R.string.default_hour_min);
            end3.setText(R.string.default_hour_min);
        }


        // A slot's switch starts on when either of its times differs from "00:00", so a stored
        // "00:00-00:00" shows as off.
        if (!"00:00".equals(begin1.getText().toString()) || !"00:00".equals(end1.getText().toString())) {
            zeroSwitch.setChecked(true);
        }

        if (!"00:00".equals(begin2.getText().toString()) || !"00:00".equals(end2.getText().toString())) {
            oneSwitch.setChecked(true);
        }

        if (!"00:00".equals(begin3.getText().toString()) || !"00:00".equals(end3.getText().toString())) {
            twoSwitch.setChecked(true);
        }

        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Button button = (Button) v;

                // The time buttons of a slot whose switch is off do not open the picker; they show
                // a hint asking for the switch to be turned on first.
                if ((v == begin1 || v == end1) && !zeroSwitch.isChecked()) {
                    mView.showShortMessage(R.string.switch_must_be_open_first);
                    return;
                }

                if ((v == begin2 || v == end2) && !oneSwitch.isChecked()) {
                    mView.showShortMessage(R.string.switch_must_be_open_first);
                    return;
                }

                if ((v == begin3 || v == end3) && !twoSwitch.isChecked()) {
                    mView.showShortMessage(R.string.switch_must_be_open_first);
                    return;
                }

                // The picker starts at the time shown on the button.
                Date defaultDate = DateUtils.parseDate("HH:mm", button.getText().toString());
                new TimePickerDialog(mView.getContext())
                        .builder()
                        .setDate(defaultDate)
                        .setTimePickListener(new TimePickerDialog.TimePickerListener() {
                            @Override
                            public void onPicked(int hourOfDay, int minute) {
                                // The picked time is written back zero-padded, so hour 7 and
                                // minute 5 become "07:05".
                                button.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", hourOfDay, minute));
                            }
                        }).show();
            }
        };

        begin1.setOnClickListener(clk);
        end1.setOnClickListener(clk);

        begin2.setOnClickListener(clk);
        end2.setOnClickListener(clk);

        begin3.setOnClickListener(clk);
        end3.setOnClickListener(clk);

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.dnd), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("-------------修改免打扰时段----------------");
                String begin1Str = begin1.getText().toString();
                String end1Str = end1.getText().toString();
                String begin2Str = begin2.getText().toString();
                String end2Str = end2.getText().toString();
                String begin3Str = begin3.getText().toString();
                String end3Str = end3.getText().toString();

                // A slot whose switch is off is sent as 00:00 to 00:00, whatever its buttons show.
                if (!zeroSwitch.isChecked()) {
                    begin1Str = "00:00";
                    end1Str = "00:00";
                }

                if (!oneSwitch.isChecked()) {
                    begin2Str = "00:00";
                    end2Str = "00:00";
                }

                if (!twoSwitch.isChecked()) {
                    begin3Str = "00:00";
                    end3Str = "00:00";
                }

                // One invalid slot is enough to block the save. The same message is shown
                // whichever slot fails.
                if (!verify(begin1Str, end1Str) || !verify(begin2Str, end2Str) || !verify(begin3Str, end3Str)) {
                    LogUtils.log("-----------验证失败-----------");
                    mView.showShortMessage(R.string.class_mode_begin_time_cannot_later_than_end_time);
                    return;
                }
                LogUtils.log("-----------验证成功-----------");
                mView.showLoadingMsg();
                // Each slot is joined as begin-end, for example "22:00" and "23:30" give
                // "22:00-23:30". This is the same form the prefill above splits.
                final String dnd1 = begin1Str + "-" + end1Str;
                final String dnd2 = begin2Str + "-" + end2Str;
                final String dnd3 = begin3Str + "-" + end3Str;
                registerSubscription("saveClassMode", SecuritySDK.sendCommand(
                        CMDUtils.getUpClassModeCmd(mView.getApp().getCurrentDevice().did, dnd1, dnd2, dnd3))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                                // A non-success command code is thrown as an error. The stream
                                // then ends, upClassModeInfo is not called, and onNext does not
                                // run.
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    return SecuritySDK.upClassModeInfo(mSetting != null ? mSetting.id : -1L,
                                            mView.getApp().getCurrentDevice().getDid(),
                                            mView.getApp().getCurrentDevice().getDidId(),
                                            dnd1, dnd2, dnd3);
                                } else {
                                    throw new RuntimeException();
                                }
                            }
                        })
                        .map(new Func1<BaseResponse, BaseResponse>() {
                            @Override
                            public BaseResponse call(BaseResponse baseResponse) {
                                // Runs on the io scheduler, before the main-thread subscriber. On
                                // a success status the new slots are written into mSetting and
                                // saved through SettingModule.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    mSetting.dnd1 = dnd1;
                                    mSetting.dnd2 = dnd2;
                                    mSetting.dnd3 = dnd3;
                                    new SettingModule().insertOrUpdate(mSetting);
                                }

                                return baseResponse;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                mView.showShortMessage(baseResponse.message);
                                // The server message is shown for every reply. The dialog closes
                                // and the grid redraws only on success.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    fragment.dismiss();
                                    updateSettingUI(mSetting);
                                }
                            }
                        }));


            }
        });
        fragment.show(mView.getSupportFragmentManager(), "dnd");
    }

    /**
     * 判断时间区间是否合法
     */
    private boolean verify(String begin, String end) {
        // A slot is valid when DateUtils.compareDateTimeMillions("HH:mm", begin, end) is negative,
        // or when both ends are 00:00. The second test lets a switched-off slot pass whatever the
        // comparison returns for equal times. Because && binds tighter than ||, no extra
        // parentheses are needed.
        return DateUtils.compareDateTimeMillions("HH:mm", begin, end) < 0L
                || "00:00".equals(begin) && "00:00".equals(end);
    }

    /**
     * 短信报警设置
     */
    private void showSmsDialog() {

        // Edits the center number and the alarm switches for low battery, SOS and, on some
        // devices, removal. A switch maps to 2 when on and 1 when off, both when reading mSetting
        // and when sending.
        Device device = mView.getApp().getCurrentDevice();
        View view = View.inflate(mView.getContext(), R.layout.view_setting_sms, null);
        final SwitchCompat battery = (SwitchCompat) view.findViewById(R.id.battery);
        final SwitchCompat sos = (SwitchCompat) view.findViewById(R.id.sos);
        final SwitchCompat remove = (SwitchCompat) view.findViewById(R.id.remove);
        final CommonEditBox centerNumber = (CommonEditBox) view.findViewById(R.id.center_number);
        // The removal row appears when device.FL is 1, or when FL is -1 and
        // DeviceMode.hasRemovePush(device.model) is true. Because && binds tighter than ||, the -1
        // test and the model test are evaluated together.
        boolean hasPushSwitch = device.FL == 1 || device.FL == -1 && DeviceMode.hasRemovePush(device.model);

        if (!hasPushSwitch) {
            view.findViewById(R.id.remove_layout).setVisibility(View.GONE);
        }

        if (mSetting != null) {
            battery.setChecked(mSetting.batteryopen == 2);
            sos.setChecked(mSetting.sosopen == 2);
            remove.setChecked(mSetting.removeopen == 2);
            centerNumber.getEditText().setText(mSetting.centernumber != null ? mSetting.centernumber : "");
        }

        final boolean finalPushSwitch = hasPushSwitch;
        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.sms_alart), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessUtils.endEdit(mView.getRxActivity());
                final String number = centerNumber.getEditText().getText().toString().trim();
                final int lowBatteryOpen = battery.isChecked() ? 2 : 1;
                final int sosOpen = sos.isChecked() ? 2 : 1;
                final int removeWatchOpen = remove.isChecked() ? 2 : 1;

                // Unlike the SOS fields, the center number is checked even when it is empty.
                if (!StringUtils.verifyPhoneNumber(number)) {
                    centerNumber.setError(mView.getContext().getString(R.string.phone_hint));
                    return;
                }

                centerNumber.setError(null);
                final String[] comment;
                // Three commands are sent without the removal switch and four with it. The removal
                // value is still computed from its switch and passed to the server update either
                // way.
                if (!finalPushSwitch) {
                    comment = new String[]{
                            CMDUtils.getCenterNumberCmd(device.getDid(), number),
                            CMDUtils.getLowBatteryOpenCmd(device.getDid(), lowBatteryOpen),
                            CMDUtils.getSosOpenCmd(device.getDid(), sosOpen)
                    };
                } else {
                    comment = new String[]{
                            CMDUtils.getCenterNumberCmd(device.getDid(), number),
                            CMDUtils.getLowBatteryOpenCmd(device.getDid(), lowBatteryOpen),
                            CMDUtils.getSosOpenCmd(device.getDid(), sosOpen),
                            CMDUtils.getRemoveOpenCmd(device.getDid(), removeWatchOpen)
                    };
                }

                mView.showLoadingMsg();
                // flatMap sends every command and merges the replies, so the replies may arrive in
                // any order. The subscriber checks each reply as it arrives.
                registerSubscription("sendCmdAction", Observable.from(comment)
                        .flatMap(new Func1<String, Observable<BaseCmdResponse>>() {
                            @Override
                            public Observable<BaseCmdResponse> call(String cmd) {
                                return SecuritySDK.sendCommand(cmd);
                            }
                        })
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseResponse) {
                                super.onNext(baseResponse);
                                // A missing reply or a non-success code is thrown from onNext.
                                // RxJava's safe subscriber turns this into onError, which ends the
                                // stream, so onCompleted and the server update inside it do not
                                // run.
                                if (baseResponse == null || baseResponse.code != ResponseConfig.CODE_SUCCESS) {
                                    throw new RuntimeException();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Runs only after every command reply has passed the check above.
                                // The Setting id is sent as text, or as null when there is no
                                // cached Setting, and the 1 or 2 flags are narrowed to bytes.
                                SecuritySDK.upMessageMind(mSetting == null ? null : String.valueOf(mSetting.id),
                                        mView.getApp().getCurrentDevice().getDidId(),
                                        mView.getApp().getCurrentDevice().getDid(),
                                        number,
                                        (byte) lowBatteryOpen,
                                        (byte) sosOpen,
                                        (byte) removeWatchOpen
                                )
                                        .map(new NetWorkMap<BaseResponse>())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                                            @Override
                                            public void onNext(BaseResponse baseResponse) {
                                                super.onNext(baseResponse);
                                                mView.showShortMessage(baseResponse.message);
                                                // On success the cache is updated, the dialog is
                                                // closed and the grid is redrawn. On failure only
                                                // the server message is shown and the dialog stays
                                                // open.
                                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                    mSetting.centernumber = number;
                                                    mSetting.sosopen = (byte) sosOpen;
                                                    mSetting.batteryopen = (byte) lowBatteryOpen;
                                                    mSetting.removeopen = (byte) removeWatchOpen;
                                                    fragment.dismiss();
                                                    updateSettingUI(mSetting);
                                                }
                                            }
                                        });

                            }

                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showSmsDialog");

    }

    /**
     * 情景模式
     */
    public void showProfilesModeDialog() {

        // Lets the user pick profile mode 1 to 4 and sends it to the device. On success the value
        // is stored in the local DeviceConfig under KEY_PROFILES_MODE and cell 8's label is
        // updated.
        final View view = View.inflate(mView.getContext(), R.layout.view_setting_profiles_mode, null);

        final RadioButton rb01 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_01);
        final RadioButton rb02 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_02);
        final RadioButton rb03 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_03);
        final RadioButton rb04 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_04);

        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same row and single-choice wiring as the work-mode dialog. Tapping a
                // row checks its button, and the change listener unchecks the other three.
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (((ViewGroup) v).getChildAt(i) instanceof RadioButton) {
                        ((RadioButton) ((ViewGroup) v).getChildAt(i)).setChecked(true);
                    }
                }
            }
        };

        view.findViewById(R.id.setting_profiles_mode_rl_01).setOnClickListener(clk);
        view.findViewById(R.id.setting_profiles_mode_rl_02).setOnClickListener(clk);
        view.findViewById(R.id.setting_profiles_mode_rl_03).setOnClickListener(clk);
        view.findViewById(R.id.setting_profiles_mode_rl_04).setOnClickListener(clk);

        final RadioButton[] radioButtons = new RadioButton[]{rb01, rb02, rb03, rb04};

        //模拟单选效果
        CompoundButton.OnCheckedChangeListener ckk = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (RadioButton rb : radioButtons) {
                    if (isChecked) {
                        if (rb!=buttonView) {
                            rb.setChecked(false);
                        }
                    }
                }
            }
        };

        rb01.setOnCheckedChangeListener(ckk);
        rb02.setOnCheckedChangeListener(ckk);
        rb03.setOnCheckedChangeListener(ckk);
        rb04.setOnCheckedChangeListener(ckk);

        // If the local lookup has not finished or found nothing, a default config with value "1"
        // is created here and kept in the field, so the save below has a config to update.
        if (mProfileConfig == null) {
            mProfileConfig = new DeviceConfig();
            mProfileConfig.setDid(mView.getApp().getCurrentDevice().getDid());
            mProfileConfig.setKey("KEY_PROFILES_MODE");
            mProfileConfig.setValue("1");
        }

        if ("2".equals(mProfileConfig.getValue())) {
            rb02.setChecked(true);
        } else if ("3".equals(mProfileConfig.getValue())) {
            rb03.setChecked(true);
        } else if ("4".equals(mProfileConfig.getValue())) {
            rb04.setChecked(true);
        } else {
            rb01.setChecked(true);
        }

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_profile), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value defaults to 1 when no button is checked; otherwise it is the number of
                // the checked row.
                int value = 1;
                if (rb01.isChecked()) {
                    value = 1;
                } else if (rb02.isChecked()) {
                    value = 2;
                } else if (rb03.isChecked()) {
                    value = 3;
                } else if (rb04.isChecked()) {
                    value = 4;
                }

                final int finalValue = value;
                String msg = CMDUtils.getProfileCmd(mView.getApp().getCurrentDevice().did, value);
                mView.showLoadingMsg();
                registerSubscription("profile", SecuritySDK.sendCommand(msg)
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                            @Override
                            public BaseCmdResponse call(BaseCmdResponse baseCmdResponse) {
                                // Runs on the io scheduler. Only a CODE_SUCCESS reply updates the
                                // cached value and saves the config, so a failed send leaves both
                                // unchanged.
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    mProfileConfig.setValue(String.valueOf(finalValue));
                                    new DeviceConfigModule().insertOrUpdate(mProfileConfig);
                                }
                                return baseCmdResponse;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    mView.showShortMessage(R.string.send_success);
                                    fragment.dismiss();
                                    // Redraws from mSetting; cell 8's label comes from the
                                    // mProfileConfig value that was just updated.
                                    updateSettingUI(mSetting);
                                } else {
                                    mView.showShortMessage(R.string.send_failed);
                                }
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showProfilesModeDialog");
    }

    /**
     * 远程关机
     */
    public void showShutDownDialog() {

        // Sends the same shutdown command as showShutDownPhoneDialog, but through a
        // ShellDialogFragment that shows a tip text instead of the bottom sheet. It uses the same
        // "shutdown" subscription key.
        ShellDialogFragment mShellFragment;
        mShellFragment = new ShellDialogFragment();
        View view = View.inflate(mView.getContext(), R.layout.view_setting_tip, null);
        TextView textView = (TextView) view.findViewById(R.id.setting_tip_tv);
        textView.setText(R.string.remote_shutdown_tip);
        mShellFragment.setContentView(mView.getContext().getString(R.string.remote_shutdown), view);
        mShellFragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = CMDUtils.getRemoteShutDownCmd(mView.getApp().getCurrentDevice().did);
                mView.showLoadingMsg();
                registerSubscription("shutdown", SecuritySDK.sendCommand(comment).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseCmdResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showShortMessage(R.string.device_out_of_line);
                            }

                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    mView.showShortMessage(R.string.send_successfully);
                                } else {
                                    mView.showShortMessage(R.string.device_out_of_line);
                                }
                            }
                        }));

                // The dialog is dismissed right after the request is registered, before any reply
                // arrives.
                mShellFragment.dismiss();
            }
        });

        mShellFragment.show(mView.getSupportFragmentManager(), "showShutDownDialog");

    }

    /**
     * 恢复工作模式为默认
     */
    private void showRestoreDefaultWorkModeDialog() {
        // Asks for confirmation, then sends the model's default work-mode interval through
        // updateWorkModeAction. The dialog closes only when that update succeeds.
        final ShellDialogFragment fragment = new ShellDialogFragment();
        View view = View.inflate(mView.getContext(), R.layout.view_setting_tip, null);
        TextView textView = (TextView) view.findViewById(R.id.setting_tip_tv);
        textView.setText(R.string.sure_to_restore_default_mode);
        fragment.setContentView(mView.getContext().getString(R.string.restore_default), view);


        // Because the comparison puts the literal first, a null model falls through to 600 instead
        // of throwing. With 60 the grid then shows the follow label, and with 600 the normal
        // label.
        String model = mView.getApp().getCurrentDevice().getModel();
        // g72、g601 默认工作模式间隔为60，其余为600
        final int workModeInterval = ("g72".equals(model) || "g601".equals(model)) ? 60 : 600;
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showLoadingMsg();
                updateWorkModeAction(workModeInterval, new Callback() {
                    @Override
                    public void call() {
                        fragment.dismiss();
                    }
                });
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showRestoreDefaultWorkModeDialog");
    }

    /**
     * 工作模式action
     */
    private void updateWorkModeAction(final int interval, final Callback callback) {
        registerSubscription("workmode", SecuritySDK.sendCommand(
                CMDUtils.getWorkModeCmd(mView.getApp().getCurrentDevice().did, interval))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        // Records the interval on the server with the cached Setting id, or -1
                        // when there is none. This step does not check the command's reply code,
                        // so the server call follows any reply that reaches it through
                        // CommandNetWorkMap.
                        return SecuritySDK.upWorkModeInfo(
                                mSetting != null ? mSetting.id : -1L,
                                mView.getApp().getCurrentDevice().didId,
                                mView.getApp().getCurrentDevice().did,
                                interval
                        );
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        // On success the cached interval is updated before the grid redraws, and
                        // then the callback runs. A null callback is allowed.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mSetting.upinterval = interval;
                            updateSettingUI(mSetting);
                            if (callback != null) {
                                callback.call();
                            }
                        }
                    }
                }));

    }

    /**
     * 图片被选中
     */
    public void onPhotoPicked(TResult bitmap) {

        LogUtils.log("--------------设置头像--------------");

        mView.showLoadingMsg(null);
    }

    /**
     * Looks up the newest locally stored alarm for the current device and queries the server using
     * that alarm's id, or -1 when none is stored. The reply sets mShowMsgInfoDot and the alarm
     * badge of the home activity.
     */
    public void findAlarmInfo() {
        registerSubscription("findNewMsg", Observable.just(mView.getApp().getCurrentDevice())
                .flatMap(new Func1<Device, Observable<FindAlarmInfoResponse>>() {
                    @Override
                    public Observable<FindAlarmInfoResponse> call(Device device) {
                        // This local query runs on the io scheduler inside flatMap. Only the id of
                        // the list's first entry is used.
                        List<AlarmInfo> list = new AlarmInfoModule().queryNewListPageByDid(device.did, (byte) 1, 0L);
                        long id = -1;
                        if (!list.isEmpty()) {
                            id = list.get(0).id;
                        }
                        return SecuritySDK.findAlarmInfo(device.getDid(), device.getDidId(), 3, (byte) 100, id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindAlarmInfoResponse>() {
                    @Override
                    public void onNext(FindAlarmInfoResponse entity) {
                        super.onNext(entity);

                        // A non-empty list turns the dot on, refreshes the grid, and passes the
                        // list size to HomeOldActivity when that activity is the host.
                        if (entity.data != null && !entity.data.isEmpty()) {
                            mShowMsgInfoDot = true;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }

                            if (mView.getRxActivity() instanceof HomeOldActivity) {
                                ((HomeOldActivity) mView.getRxActivity()).showAlarmInfoDot(entity.data.size());
                            }

                        } else {
                            // A missing or empty list is thrown from onNext, so onError below
                            // turns the dot off and sets the badge to 0, the same path as a
                            // network failure.
                            throw new RuntimeException("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears the dot for every failure of this query, including the
                        // empty-result case thrown from onNext.
                        mShowMsgInfoDot = false;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (mView.getRxActivity() instanceof HomeOldActivity) {
                            ((HomeOldActivity) mView.getRxActivity()).showAlarmInfoDot(0);
                        }
                    }
                }));

    }

    /**
     * Cancels only the alarm query registered under "findNewMsg"; other named subscriptions keep
     * running.
     */
    public void stopQueryAction() {
        unRegisterSubscription("findNewMsg");
    }

    private static final int CHECKED_PASS = 2;
    private static final int QUERY_MY = 1;
    private String headImgLocal;

    /**
     * Reads the user's VipCenterEntry from the local store on the io scheduler and passes it to
     * vipCenterDataListener on the main thread. The entry may be null when nothing is stored.
     */
    private void queryDataBySql() {
        registerSubscription("queryDataBySql", Observable.just(mView.getApp().getUser_2())
                .map(new Func1<User, VipCenterEntry>() {
                    @Override
                    public VipCenterEntry call(User user) {
                        VipCenterModule module = new VipCenterModule();
                        if (module.querySingle(user.id) != null) {
                            LogUtils.log("DevLog", "数据库 entry = " + module.querySingle(user.id).toString());
                        }
                        return module.querySingle(user.id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<VipCenterEntry>() {
                    @Override
                    public void onNext(VipCenterEntry entry) {
                        super.onNext(entry);

                        mView.vipCenterDataListener(entry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    public void queryEduInfo() {
        mView.onQueryEduCallback(null);
    }

    private void queryDataByNetwork(final List<UserLevelEntry> list) {
    }

}
