/*
 * Runs the device settings screen. It builds a list of setting entries from the current device's
 * capability flags and model, binds them to a RecyclerView with grey divider rows, and sends each
 * tap to a routed screen, an activity or a dialog. onStart and pull-to-refresh call
 * findSettingInfo. Its two pipelines fill mSetting and mProfileConfig and then call
 * updateSettingUI, which writes summary text into the entries and redraws the list. The dialogs
 * and confirmations send device commands through SecuritySDK.sendCommand, and several then upload
 * the same values to the server. On success they update mSetting or the locally stored profile
 * config and redraw, with each subscription registered in BaseAction under a string key.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LanguageActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ReminderActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoterecordActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TaskHistoryListActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.TimePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ItemClickSupport;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISettingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for an ISettingView. It also serves as the row filler for ItemAdapter, the tap
 * listener for ItemClickSupport and the pull-to-refresh listener, so row binding, tap routing and
 * reloads all read the same SETTING_ITEMS list and the same cached settings.
 */
public class SettingAction extends BaseAction<ISettingView> implements OnItemFillListener, ItemClickSupport.OnItemClickListener, OnRefreshListener {

    /**
     * Height in dp of a normal entry row, turned into pixels with ScreenUtils.dip2px each time
     * fillItem binds a row.
     */
    private static final int WIDTH_ITEM = 50;
    /**
     * Height in dp of a divider row (item id -1), also turned into pixels in fillItem.
     */
    private static final int WIDTH_DIVIDER = 12;

    /**
     * Ordered entries of the screen. fillItem and onItemClicked both index it by adapter position,
     * so its order is the row order on screen, and an id of -1 marks a divider row rather than a
     * setting.
     */
    private final List<SettingItem> SETTING_ITEMS = new ArrayList<>();

    private ItemAdapter<SettingItem> mAdapter;

    // 设置信息
    private Setting mSetting = new Setting();

    // 情景模式配置
    private DeviceConfig mProfileConfig;

    public SettingAction(ISettingView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The adapter gets this object as its fill listener, so every row it binds is drawn by
        // fillItem from SETTING_ITEMS at that position.
        mAdapter = new ItemAdapter<>(mView.getContext(), SETTING_ITEMS, this, R.layout.item_setting_function);
        SwipeToLoadLayout refreshLayout = mView.getRefreshLayout();
        // Only pull-to-refresh is used; load-more is switched off, and a pull calls onRefresh,
        // which re-runs findSettingInfo.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Taps on rows arrive in onItemClicked with the row's position, which is then looked up in
        // SETTING_ITEMS.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);

        Device device = mView.getApp().getCurrentDevice();
        String model = device.model;

        // Cleared before refilling so that running onCreate again does not add the entries twice.
        SETTING_ITEMS.clear();


        // The contact book entry (id 5) is added for any non-zero TB value, not only for 1.
        if(device.TB!=0){
            // 手表通讯录
            SETTING_ITEMS.add(SettingItem.getInstance(5));
        }

        // The SOS entry needs the SO capability and is also hidden for one hard-coded model, even
        // when that model reports the capability.
        if (!model.equals("g72gra") && DeviceConfigUtils.hasSO(device)) {
            // 一键sos
            SETTING_ITEMS.add(SettingItem.getInstance(0));
        }

        if (DeviceConfigUtils.hasMT(device)) {
            // 语音侦听
            SETTING_ITEMS.add(SettingItem.getInstance(1));
        }

        if (DeviceConfigUtils.hasNightMode(device)) {
            // 起夜
            SETTING_ITEMS.add(SettingItem.getInstance(56));
        }

        // 工作模式
        SETTING_ITEMS.add(SettingItem.getInstance(2));

        // Do-not-disturb entry (id 3). On one hard-coded model the same entry is kept but its
        // label is swapped for the do_not_disturb string.
        if (DeviceConfigUtils.hasDnd(device)) {
            // 免打扰时间
            SettingItem dndSetting = SettingItem.getInstance(3);
            if (model.equals("g72grb")) {
                dndSetting.label = R.string.do_not_disturb;
            }
            SETTING_ITEMS.add(dndSetting);
        }

        // 情景模式(有 "是否支持配置" 和 "是否支持情景模式" 两个开关 )
        if(device.MO == 1 || (device.MO == -1 && DeviceMode.hasProfileMode(model))){
            // Profile mode entry (id 8). An MO of 1 always shows it, an MO of -1 leaves the choice
            // to DeviceMode.hasProfileMode(model), and any other value, such as 0, hides it.
            SETTING_ITEMS.add(SettingItem.getInstance(8));
        }

        // A divider entry. fillItem draws it as a 12 dp grey bar with no icon or text, and since
        // onItemClicked has no case for -1, tapping it does nothing.
        SETTING_ITEMS.add(SettingItem.getInstance(-1));//分割线

        if (DeviceConfigUtils.hasME(device)) {
            // 短信提醒
            SETTING_ITEMS.add(SettingItem.getInstance(4));
        }

        if (DeviceConfigUtils.hasTouchFriends(device)) {
            // 触碰亲友
            SETTING_ITEMS.add(SettingItem.getInstance(11));
        }

        // Entry 6 depends only on the model through DeviceMode.hasWhite, not on a per-device flag.
        if(DeviceMode.hasWhite(model)) {
            SETTING_ITEMS.add(SettingItem.getInstance(6));
        }

        // Clock entry (id 13). One hard-coded model always gets it, relabelled and re-iconed as a
        // feed reminder. Other devices need both the voice-remind and the alarm-clock
        // capabilities.
        if (model.equals("g72gra") || (DeviceConfigUtils.hasVoiceRemind(device) && DeviceConfigUtils.hasAlarmClock(device))) {
            SettingItem clockSetting = SettingItem.getInstance(13);
            if (model.equals("g72gra")) {
                clockSetting.label = R.string.feed_reminder;
                clockSetting.icon = R.drawable.icon_feed_reminder;
            }
            SETTING_ITEMS.add(clockSetting);
        }

        // Entries 39 and 40 are built with the SettingItem constructor, which carries their own
        // icon and label, instead of the preset getInstance lookup.
        if (DeviceConfigUtils.hasHF(device)) {
            // 流量充值
            SETTING_ITEMS.add(new SettingItem(39, R.drawable.home_device_ic_recharge, R.string.recharge_title));
        }


        if (DeviceConfigUtils.hasJX(device)) {
            SETTING_ITEMS.add(new SettingItem(40, R.drawable.home_device_ic_jxsh, R.string.security_title));
        }

        // 账号管理
        SETTING_ITEMS.add(SettingItem.getInstance(33));


        // The pill reminder entry needs DD to be exactly 1; -1 or other values hide it.
        if (device.DD == 1) {
            // 吃药提醒
            SETTING_ITEMS.add(SettingItem.getInstance(14));
        }

        if(DeviceConfigUtils.hasWifi(device)) {
            // 设置无线网络
            SETTING_ITEMS.add(SettingItem.getInstance(23));
        }


        if (DeviceConfigUtils.hasRW(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(25));
        }

        if(DeviceConfigUtils.hasSwitchs(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(24));
        }

        if(DeviceConfigUtils.hasIccid(device)) {//支持查询iccid
            SETTING_ITEMS.add(SettingItem.getInstance(43));
        }

        // Entry 34 (pet lamp, confirmed in onItemClicked) exists only for one hard-coded model.
        if (model.equals("g72gra")) {
            SETTING_ITEMS.add(SettingItem.getInstance(34));
        }

        // Entries 35 and 38 (remote record and factory reset confirmation) are added together for
        // two hard-coded models only.
        if (model.equals("g72gra") || model.equals("g72grb")) {
            SETTING_ITEMS.add(SettingItem.getInstance(35));
            SETTING_ITEMS.add(SettingItem.getInstance(38));
        }

        if (DeviceConfigUtils.hasRD(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(46));
        }


        if(DeviceConfigUtils.hasOnOff(device)) {
            // 手表开关机
            SETTING_ITEMS.add(SettingItem.getInstance(42));
        }

        // Second divider. It sets the device power actions that follow (ids 44, 9 and 45) apart at
        // the end of the list.
        SETTING_ITEMS.add(SettingItem.getInstance(-1)); //分割线

        if (DeviceConfigUtils.hasFA(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(44));
        }

        if (DeviceConfigUtils.hasTO(device)) {
            // 远程关机
            SETTING_ITEMS.add(SettingItem.getInstance(9));
        }

        if (DeviceConfigUtils.hasRR(device)) {
            // 远程重启
            SETTING_ITEMS.add(SettingItem.getInstance(45));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the settings query each time the screen becomes visible, so values changed on other
        // screens show on return.
        findSettingInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the subscription under "findSettingInfo" is cancelled here; the profile config
        // query and any command pipelines registered under other keys are not touched by this
        // method.
        unRegisterSubscription("findSettingInfo");
    }

    @Override
    public void onRefresh() {
        // A pull reloads the same data as onStart; the spinner is stopped in that query's onError
        // or onCompleted.
        findSettingInfo();
    }

    @Override
    public void fillItem(ItemHolder holder, int position) {

        // The holder may have been used for a divider or for another entry before, so every branch
        // below sets visibility, height and background again rather than relying on the defaults.
        SettingItem item = SETTING_ITEMS.get(position);
        ViewGroup.LayoutParams params = holder.rlLayout.getLayoutParams();

        // Divider branch: it hides icon, label, indicator and data text and paints the row grey.
        // The indicator and data views are null-checked because the holder may not have them.
        if (item.id == -1) {
            holder.rlLayout.setBackgroundColor(ResourcesCompat.getColor(mView.getContext().getResources(), R.color.grey_250, mView.getContext().getTheme()));
            holder.icon.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
            if (holder.indicator != null) {
                holder.indicator.setVisibility(View.GONE);
            }
            if (holder.data != null) {
                holder.data.setVisibility(View.GONE);
            }
            params.height = ScreenUtils.dip2px(mView.getContext(), WIDTH_DIVIDER);
        } else {
            holder.icon.setImageResource(item.icon);
            holder.label.setText(item.label);
            holder.icon.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.VISIBLE);
            // A null data value shows the indicator and keeps the data text INVISIBLE, so it still
            // takes space. A non-null value, even "", hides the indicator and shows the text. For
            // example, entry 0 with no stored SOS number gets "" from updateSettingUI and so shows
            // an empty value and no indicator.
            if (item.data == null) {
                if (holder.indicator != null) {
                    holder.indicator.setVisibility(View.VISIBLE);
                }
                if (holder.data != null) {
                    holder.data.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.indicator != null) {
                    holder.indicator.setVisibility(View.GONE);
                }
                if (holder.data != null) {
                    holder.data.setVisibility(View.VISIBLE);
                    holder.data.setText(item.data);
                }
            }
            params.height = ScreenUtils.dip2px(mView.getContext(), WIDTH_ITEM);
            // The background is reset to the selector here because a recycled holder that last
            // drew a divider would otherwise keep its grey colour.
            holder.rlLayout.setBackgroundResource(R.drawable.sel_common_item);
        }

        // The height was changed on the existing params object, so setting it back on the view is
        // what makes the new height take effect.
        holder.rlLayout.setLayoutParams(params);

    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View v) {
        LogUtils.log("--------item clicked---------" + position);
        // Rejects positions outside the list, such as -1, before indexing, so a tap that arrives
        // while rows are changing cannot throw.
        if (position < 0 || position >= SETTING_ITEMS.size()) {
            return;
        }
        int id = SETTING_ITEMS.get(position).id;
        // Routing goes by the entry id, not the position, so the order and filtering done in
        // onCreate do not change what a tap opens. Ids with no case, including the -1 divider, do
        // nothing.
        switch (id) {
            case 0:
                LogUtils.log("---------sos has been clicked------------");
                mView.open("SecurityGuard://device/sos");
                break;
            case 1:
                // Voice monitoring is edited in a dialog on this screen rather than on a routed
                // screen.
                showVoiceDialog();
                break;
            case 2:
                mView.open("SecurityGuard://device/workmode");
                break;
            case 3:
                mView.open("SecurityGuard://device/dnd");
                break;
            case 4:
                mView.open("SecurityGuard://device/smsSetting");
                break;
            case 5:
                mView.open("SecurityGuard://device/phoneBook");
                break;
            case 6:
                mView.open("SecurityGuard://babyContacts");
                break;
            case 7:
                mView.open("SecurityGuard://device/toggleSetting");
                break;
            case 8:
                mView.open("SecurityGuard://device/profile");
                break;
            case 9:
                mView.open("SecurityGuard://device/remoteShutdown");
                break;
            case 10:
                showRestoreDefaultWorkModeDialog();
                break;
            case 11:
                mView.open("SecurityGuard://device/friends");
                break;
            case 12:
                mView.getContext().startActivity(new Intent(mView.getContext(), ReminderActivity.class));
                break;
            case 13:
                mView.open("SecurityGuard://device/clock");
                break;
            case 14:
                // The route is resolved to an Intent instead of opened directly so the "PARAM"
                // extra of 1 can be attached before starting it.
                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/takePills");
                intent.putExtra("PARAM", 1);
                mView.getContext().startActivity(intent);
                break;
            case 23:
                mView.getContext().startActivity(new Intent(mView.getContext(), WifiActivity.class));
                break;
            case 24:
                mView.open("SecurityGuard://device/toggleSetting");
                break;
            case 25:
                mView.getContext().startActivity(new Intent(mView.getContext(), TaskHistoryListActivity.class));
                break;
            case 33:
                Routers.open(mView.getContext(), "SecurityGuard://account/manager");
                break;
            case 34:
                // Pet lamp and factory reset (case 38) both ask for confirmation first. The
                // command is sent only from the dialog's click listener, never on the tap itself.
                SgAlertDialog.newInstance(mView.getContext().getString(R.string.ensure_pet_lamp), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        petlamp();
                    }
                }).show(mView.getSupportFragmentManager(), null);
                break;
            case 35:
                mView.getContext().startActivity(new Intent(mView.getContext(), RemoterecordActivity.class));
                break;
            case 37:
                mView.getContext().startActivity(new Intent(mView.getContext(), LanguageActivity.class));
                break;
            case 38:
                SgAlertDialog.newInstance(mView.getContext().getString(R.string.ensure_default_factory), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        factoryDefault();
                    }
                }).show(mView.getSupportFragmentManager(), null);
                break;
            case 39:
                Routers.open(mView.getContext(), "SecurityGuard://device/recharge");
                break;

            case 40:
                Routers.open(mView.getContext(), "SecurityGuard://device/security");
                break;
            case 42:
                mView.open("SecurityGuard://device/onoff");
                break;
            case 43:
                mView.open("SecurityGuard://device/iccid");
                break;
            case 44:
                // Cases 9, 44 and 45 open the same route. Case 9 sends no PARAM, case 44 sends 1
                // and case 45 sends 2, so the target screen can tell shutdown, FA and restart
                // apart by the extra.
                Intent intentFA = Routers.resolve(mView.getContext(), "SecurityGuard://device/remoteShutdown");
                intentFA.putExtra("PARAM", 1);
                mView.getContext().startActivity(intentFA);
                break;
            case 45:
                Intent intentRR = Routers.resolve(mView.getContext(), "SecurityGuard://device/remoteShutdown");
                intentRR.putExtra("PARAM", 2);
                mView.getContext().startActivity(intentRR);
                break;
            case 46:
                mView.open("SecurityGuard://remote/record");
                break;
            case 56:
                mView.open("SecurityGuard://nightmode");
                break;
        }
    }

    /**
     * 开启/关闭宠物灯
     */
    private void petlamp() {
        // Builds the pet lamp command for the current device's did and shows the loading state
        // before sending. A success toast appears only when the mapped response code equals
        // CODE_SUCCESS; other codes get nothing from this override beyond what
        // BaseNetWorkSubscriber does.
        String cmd = CMDUtils.getPetLampCmd(mView.getApp().getCurrentDevice().did);
        mView.showLoadingMsg();
        registerSubscription("petlamp", SecuritySDK.sendCommand(cmd)
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortMessage(R.string.send_success);
                        }
                    }
                }));
    }

    /**
     * 恢复出厂设置
     */
    private void factoryDefault() {
        // Same flow as petlamp, with the factory default command and its own subscription key
        // "factoryDefault", so the two requests are tracked separately.
        String cmd = CMDUtils.getFactorydefaultCmd(mView.getApp().getCurrentDevice().did);
        mView.showLoadingMsg();
        registerSubscription("factoryDefault", SecuritySDK.sendCommand(cmd)
                .map(new CommandNetWorkMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortMessage(R.string.send_success);
                        }
                    }
                }));
    }

    /**
     * 查询设置信息
     */
    private void findSettingInfo() {
        // Settings query. SettingActionModule supplies the observable and no scheduler is applied
        // here. A null result is ignored and the previous mSetting is kept. Both the error and the
        // completion paths stop the refresh and load-more indicators, so a failed pull does not
        // leave the spinner running.
        registerSubscription("findSettingInfo", SettingActionModule.findSettingInfo(mView.getApp().getCurrentDevice())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        if (setting != null) {
                            mSetting = setting;
                            updateSettingUI(mSetting);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SwipeToLoadLayout srlRefresh = mView.getRefreshLayout();
                        if (srlRefresh != null) {
                            srlRefresh.setRefreshing(false);
                            srlRefresh.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        SwipeToLoadLayout srlRefresh = mView.getRefreshLayout();
                        if (srlRefresh != null) {
                            srlRefresh.setRefreshing(false);
                            srlRefresh.setLoadingMore(false);
                        }
                    }
                }));

        // 查询情景模式配置
        registerSubscription("findProfileConfig", Observable.just(mView.getApp().getCurrentDevice()).map(new Func1<Device, DeviceConfig>() {
            @Override
            public DeviceConfig call(Device device) {
                return new DeviceConfigModule().queryConfigByDidAndKey(device.did, "KEY_PROFILES_MODE");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceConfig>() {
                    @Override
                    public void onNext(DeviceConfig config) {
                        super.onNext(config);
                        if (config != null) {
                            mProfileConfig = config;
                        } else {
                            // With no stored row, a default config with value "1" is built, the
                            // same default showProfilesModeDialog uses, so later saves through
                            // insertOrUpdate have a did and key to write.
                            mProfileConfig = new DeviceConfig();
                            mProfileConfig.setDid(mView.getApp().getCurrentDevice().getDid());
                            mProfileConfig.setKey("KEY_PROFILES_MODE");
                            mProfileConfig.setValue("1");
                        }
                        // 刷新配置
                        updateSettingUI(mSetting);
                    }
                }));
    }

    /**
     * 更新设置相关界面
     */
    private void updateSettingUI(Setting setting) {
        // Writes summary text only for ids 8, 0, 1, 2 and 3. Every other entry keeps data null, so
        // fillItem shows its indicator instead of a value.
        for (SettingItem item : SETTING_ITEMS) {
            switch (item.id) {
                case 8:
                    if (mProfileConfig != null) {
                        String value = mProfileConfig.getValue();
                        // Maps the stored profile value to a label. For example, "3" gives label
                        // 03, while "1", null or any unknown value gives label 01, the same as
                        // having no config at all.
                        if ("2".equals(value)) {
                            item.data = mView.getContext().getString(R.string.setting_profiles_mode_label_02);
                        } else if ("3".equals(value)) {
                            item.data = mView.getContext().getString(R.string.setting_profiles_mode_label_03);
                        } else if ("4".equals(value)) {
                            item.data = mView.getContext().getString(R.string.setting_profiles_mode_label_04);
                        } else {
                            item.data = mView.getContext().getString(R.string.setting_profiles_mode_label_01);
                        }
                    } else {
                        item.data = mView.getContext().getString(R.string.setting_profiles_mode_label_01);
                    }
                    break;
                case 0:
                    // Missing numbers and slots become "" rather than null, so these rows show an
                    // empty value instead of the indicator once settings have loaded.
                    item.data = setting.sosnumber1 == null ? "" : setting.sosnumber1;
                    break;
                case 1:
                    item.data = setting.centernumber == null ? "" : setting.centernumber;
                    break;
                case 2:
                    // Maps the reporting interval to a mode label: 60 is follow, 3600 is saving,
                    // 60000 is sleep, and anything else, including the 600 sent by the work mode
                    // dialog's first option, shows normal.
                    switch (setting.upinterval) {
                        case 60:
                            item.data = mView.getContext().getString(R.string.workmode_follow);
                            break;
                        case 3600:
                            item.data = mView.getContext().getString(R.string.workmode_saving);
                            break;
                        case 60000:
                            item.data = mView.getContext().getString(R.string.workmode_sleep);
                            break;
                        default:
                            item.data = mView.getContext().getString(R.string.workmode_normal);
                            break;
                    }
                    break;
                case 3:
                    item.data = setting.dnd1 == null ? "" : setting.dnd1;
                    break;
            }
        }
        // Redraws every row, because any of the five summaries above may have changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 弹出修改家庭成员号码的对话框
     */
    private void showSosDialog() {
        // Pre-fills the three SOS fields from mSetting, which is never null here because it starts
        // as an empty Setting and is only replaced by non-null results.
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
            public void onClick(final View v) {

                final String sosnumber1 = num1.getEditText().getText().toString();
                final String sosnumber2 = num2.getEditText().getText().toString();
                final String sosnumber3 = num3.getEditText().getText().toString();
                // Each number may be left empty, but a non-empty one must pass verifyPhoneNumber.
                // A bad first number is reported with a toast, while a bad second or third number
                // is shown as an error on its own field. Checking stops at the first bad field.
                if (!TextUtils.isEmpty(sosnumber1) && !StringUtils.verifyPhoneNumber(sosnumber1)) {
                    mView.showShortMessage(R.string.phone_hint);
                    return;
                }
                num1.setError(null);
                if (!TextUtils.isEmpty(sosnumber2) && !StringUtils.verifyPhoneNumber(sosnumber2)) {
                    num2.setError(mView.getContext().getString(R.string.phone_hint));
                    return;
                }
                num2.setError(null);
                if (!TextUtils.isEmpty(sosnumber3) && !StringUtils.verifyPhoneNumber(sosnumber3)) {
                    num3.setError(mView.getContext().getString(R.string.phone_hint));
                    return;
                }
                num3.setError(null);
                mView.showLoadingMsg();
                String cmd = CMDUtils.getSosNumberCmd(mView.getApp().getCurrentDevice().did, sosnumber1, sosnumber2, sosnumber3);
                // The device command goes first, and its mapped response then triggers the server
                // upload through flatMap. The upload passes the cached settings id, or -1 when
                // mSetting is null.
                registerSubscription("upSettingInfo", SecuritySDK.sendCommand(cmd)
                        .map(new CommandNetWorkMap<>())
                        .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                                return SecuritySDK.upSosNumber(mView.getApp().getCurrentDevice().didId,
                                        mView.getApp().getCurrentDevice().did, mSetting != null ? mSetting.id : -1, sosnumber1, sosnumber2, sosnumber3);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                mView.showShortMessage(baseResponse.message);
                                // The cached numbers are updated and the list redrawn only on
                                // STATUS_SUCCESS, so a failed upload leaves the dialog open with
                                // the old values still cached.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    fragment.dismiss();
                                    mSetting.sosnumber1 = sosnumber1;
                                    mSetting.sosnumber2 = sosnumber2;
                                    mSetting.sosnumber3 = sosnumber3;
                                    updateSettingUI(mSetting);
                                }
                            }
                        }));

            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showSOSSettingDialog");
    }

    /**
     * 弹出语音侦听对话框
     */
    private void showVoiceDialog() {

        View view = View.inflate(mView.getContext(), R.layout.view_setting_voice_listener, null);
        final CommonEditBox editText = (CommonEditBox) view.findViewById(R.id.phone);
        editText.getEditText().setText(mSetting.centernumber);

        // The input is limited to 19 characters, taken only from '+' and the digits 0 to 9, before
        // verifyPhoneNumber runs on confirm.
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19), DigitsKeyListener.getInstance("+0123456789")});

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_monitor), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = editText.getEditText().getText().toString().trim();
                // Unlike the SOS numbers, an empty monitor number is rejected, with a separate
                // message from the format error.
                if (TextUtils.isEmpty(number)) {
                    editText.setError(mView.getContext().getString(R.string.no_empty));
                    return;
                } else if (!StringUtils.verifyPhoneNumber(number)) {
                    editText.setError(mView.getContext().getString(R.string.error_format));
                    return;
                } else {
                    editText.setError(null);
                }
                String cmd = CMDUtils.getSendMonitorCmd(mView.getApp().getCurrentDevice().did, number);
                mView.showLoadingMsg();
                registerSubscription("updateVoiceListener", SecuritySDK.sendCommand(cmd)
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                // The dialog closes on any response that reaches onNext; only the
                                // toast differs between a success code and any other code.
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
     * 弹出 工作模式 设置对话框
     */
    private void showWorkModeDialog() {
        View view = View.inflate(mView.getContext(), R.layout.view_setting_work_mode, null);
        final RadioButton rb1 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_01);
        final RadioButton rb2 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_02);
        final RadioButton rb3 = (RadioButton) view.findViewById(R.id.setting_work_mode_rb_03);
        // Tapping a row layout checks the RadioButton found among its direct children, so the
        // whole row acts as the button.
        View.OnClickListener groupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0, len = ((ViewGroup) v).getChildCount(); i < len; i++) {
                    if (((ViewGroup) v).getChildAt(i) instanceof RadioButton) {
                        ((RadioButton) ((ViewGroup) v).getChildAt(i)).setChecked(true);
                    }
                }
            }
        };
        view.findViewById(R.id.setting_work_mode_rl_01).setOnClickListener(groupClickListener);
        view.findViewById(R.id.setting_work_mode_rl_02).setOnClickListener(groupClickListener);
        view.findViewById(R.id.setting_work_mode_rl_03).setOnClickListener(groupClickListener);

        // 手表一些型号不支持跟随模式
        if (!DeviceConfigUtils.hasFollowMode(mView.getApp().getCurrentDevice())) {
            view.findViewById(R.id.setting_work_mode_rl_03).setVisibility(View.GONE);
        }

        final RadioButton[] radioButtons = {rb1, rb2, rb3};

        // The buttons sit in separate row layouts, so they are kept mutually exclusive by hand:
        // checking one unchecks the other two, and unchecking triggers nothing.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (RadioButton rb : radioButtons) {
                    if (isChecked && rb != buttonView) {
                        rb.setChecked(false);
                    }
                }
            }
        };
        rb1.setOnCheckedChangeListener(checkedChangeListener);
        rb2.setOnCheckedChangeListener(checkedChangeListener);
        rb3.setOnCheckedChangeListener(checkedChangeListener);
        // The initial choice comes from the cached interval: 60 checks rb3, 3600 checks rb2, and
        // any other value, including 0 on an empty Setting, checks rb1.
        if (mSetting.upinterval == 60) {
            rb3.setChecked(true);
        } else if (mSetting.upinterval == 3600) {
            rb2.setChecked(true);
        } else {
            rb1.setChecked(true);
        }

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.workmode), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first option sends 600. For example, choosing rb2 sends 3600, which
                // updateSettingUI later shows with the saving label.
                int interval = 600;
                if (rb2.isChecked()) {
                    interval = 3600;
                } else if (rb3.isChecked()) {
                    interval = 60;
                }
                mView.showLoadingMsg();
                // The dialog is closed from the callback, which updateWorkModeAction calls only
                // after a successful upload, so on failure the dialog stays open.
                updateWorkModeAction(interval, new Callback() {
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
     * 弹出修改免打扰时间段对话框
     */
    private void showDndDialog() {
        View view = View.inflate(mView.getContext(), R.layout.view_dnd, null);
        final SwitchCompat switch1 = (SwitchCompat) view.findViewById(R.id.switch_compat_1);
        final SwitchCompat switch2 = (SwitchCompat) view.findViewById(R.id.switch_compat_2);
        final SwitchCompat switch3 = (SwitchCompat) view.findViewById(R.id.switch_compat_3);

        final Button begin1 = (Button) view.findViewById(R.id.begin1);
        final Button end1 = (Button) view.findViewById(R.id.end1);
        final Button begin2 = (Button) view.findViewById(R.id.begin2);
        final Button end2 = (Button) view.findViewById(R.id.end2);
        final Button begin3 = (Button) view.findViewById(R.id.begin3);
        final Button end3 = (Button) view.findViewById(R.id.end3);

        // A stored slot that passes verifyTimeSlot is split by index: the first five characters
        // are the start and the text from index 6 on is the end. For example, "22:00-07:00" gives
        // "22:00" and "07:00". An invalid or missing slot shows the default time on both buttons.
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

        // A slot counts as on when either end differs from "00:00". "00:00-00:00" is the value for
        // a slot that is off.
        if (!"00:00".equals(begin1.getText().toString()) || !"00:00".equals(end1.getText().toString())) {
            switch1.setChecked(true);
        }

        if (!"00:00".equals(begin2.getText().toString()) || !"00:00".equals(end2.getText().toString())) {
            switch2.setChecked(true);
        }

        if (!"00:00".equals(begin3.getText().toString()) || !"00:00".equals(end3.getText().toString())) {
            switch3.setChecked(true);
        }

        View.OnClickListener timeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Button button = (Button) v;

                // Each nested test lets a button through unless it belongs to a slot whose switch
                // is off. For example, tapping end2 with switch2 off fails the second test and
                // shows the switch message instead of the picker.
                if (!(v == begin1 || v == end1) || switch1.isChecked()) {

                    if (!(v == begin2 || v == end2) || switch2.isChecked()) {

                        if (!(v == begin3 || v == end3) || switch3.isChecked()) {

                            // The picker starts at the time currently shown on the tapped button,
                            // parsed as HH:mm.
                            Date date = DateUtils.parseDate("HH:mm", button.getText().toString());
                            new TimePickerDialog(mView.getContext()).builder().setDate(date)
                                    .setTimePickListener(new TimePickerDialog.TimePickerListener() {
                                        @Override
                                        public void onPicked(int hourOfDay, int minute) {
                                            // The pick is written back as two-digit HH:mm, so 7
                                            // and 5 become "07:05".
                                            button.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", hourOfDay, minute));
                                        }
                                    }).show();
                        } else {
                            mView.showShortMessage(R.string.switch_must_be_open_first);
                        }
                    } else {
                        mView.showShortMessage(R.string.switch_must_be_open_first);
                    }
                } else {
                    mView.showShortMessage(R.string.switch_must_be_open_first);
                }
            }
        };

        begin1.setOnClickListener(timeClickListener);
        end1.setOnClickListener(timeClickListener);

        begin2.setOnClickListener(timeClickListener);
        end2.setOnClickListener(timeClickListener);

        begin3.setOnClickListener(timeClickListener);
        end3.setOnClickListener(timeClickListener);

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.dnd), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("-------------修改免打扰时段----------------");
                String begin_time1 = begin1.getText().toString();
                String end_time1 = end1.getText().toString();
                String begin_time2 = begin2.getText().toString();
                String end_time2 = end2.getText().toString();
                String begin_time3 = begin3.getText().toString();
                String end_time3 = end3.getText().toString();
                // Slots whose switch is off are sent as 00:00 to 00:00 whatever their buttons
                // show, which also makes them pass verify.
                if (!switch1.isChecked()) {
                    begin_time1 = "00:00";
                    end_time1 = "00:00";
                }
                if (!switch2.isChecked()) {
                    begin_time2 = "00:00";
                    end_time2 = "00:00";
                }
                if (!switch3.isChecked()) {
                    begin_time3 = "00:00";
                    end_time3 = "00:00";
                }

                // 检测时间段是否合理
                if (verify(begin_time1, end_time1) && verify(begin_time2, end_time2) && verify(begin_time3, end_time3)) {
                    LogUtils.log("-----------验证成功-----------");
                } else {
                    LogUtils.log("-----------验证失败-----------");
                    mView.showShortMessage(R.string.class_mode_begin_time_cannot_later_than_end_time);
                    return;
                }

                final String time1 = begin_time1 + "-" + end_time1;
                final String time2 = begin_time2 + "-" + end_time2;
                final String time3 = begin_time3 + "-" + end_time3;

                mView.showLoadingMsg();
                // The device command is sent first. Only a CODE_SUCCESS response continues to the
                // server upload. Any other code throws, which sends the chain to the error path
                // and skips the upload.
                registerSubscription("saveClassMode", SecuritySDK.sendCommand(CMDUtils.getUpClassModeCmd(mView.getApp().getCurrentDevice().did, time1, time2, time3))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    return SecuritySDK.upClassModeInfo(mSetting != null ? mSetting.id : -1, mView.getApp().getCurrentDevice().getDid(),
                                            mView.getApp().getCurrentDevice().getDidId(), time1, time2, time3);
                                } else {
                                    throw new RuntimeException();
                                }
                            }
                        })
                        .map(new Func1<BaseResponse, BaseResponse>() {
                            @Override
                            public BaseResponse call(BaseResponse baseResponse) {
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    mSetting.dnd1 = time1;
                                    mSetting.dnd2 = time2;
                                    mSetting.dnd3 = time3;

                                    new SettingModule().insertOrUpdate(mSetting);
                                }
                                return baseResponse;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                mView.showShortMessage(baseResponse.message);
                                // After a success the dialog closes and the do-not-disturb row is
                                // redrawn from the already updated mSetting.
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
     * Accepts a slot when compareDateTimeMillions on the two HH:mm strings returns a negative
     * number, or when both ends are "00:00", the off value. For example, "00:00" and "00:00"
     * always passes.
     */
    private boolean verify(String begin_time, String end_time) {
        return DateUtils.compareDateTimeMillions("HH:mm", begin_time, end_time) < 0 || "00:00".equals(begin_time) && "00:00".equals(end_time);
    }

    private void showSmsDialog() {
        Device device = mView.getApp().getCurrentDevice();
        View view = View.inflate(mView.getContext(), R.layout.view_setting_sms, null);
        View ll_sos_set= view.findViewById(R.id.ll_sos_set);
        final SwitchCompat battery = (SwitchCompat) view.findViewById(R.id.battery);
        final SwitchCompat sos = (SwitchCompat) view.findViewById(R.id.sos);
        final SwitchCompat remove = (SwitchCompat) view.findViewById(R.id.remove);
        final CommonEditBox centerNumber = (CommonEditBox) view.findViewById(R.id.center_number);


        // The remove-alert switch exists when FL is 1, or when FL is -1 and
        // DeviceMode.hasRemovePush(model) agrees. Without it, the row is hidden and its command is
        // left out below.
        final boolean hasPushSwitch = device.FL == 1 || (device.FL == -1 && DeviceMode.hasRemovePush(device.model));

        if (!hasPushSwitch) {
            view.findViewById(R.id.remove_layout).setVisibility(View.GONE);
        }
        if(device.model.equals("g72gra")){
            ll_sos_set.setVisibility(View.GONE);
        }
        // The stored flags use 2 for on, so any other value, including 0 on an empty Setting,
        // shows the switch off.
        if (mSetting != null) {
            battery.setChecked(mSetting.batteryopen == 2);
            sos.setChecked(mSetting.sosopen == 2);
            remove.setChecked(mSetting.removeopen == 2);
            centerNumber.getEditText().setText(mSetting.centernumber == null ? "" : mSetting.centernumber);
        }

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.sms_alart), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessUtils.endEdit(mView.getRxActivity());
                final String number = centerNumber.getEditText().getText().toString().trim();
                // 2 为开启，1 为关闭
                final int lowBatteryOpen = battery.isChecked() ? 2 : 1;
                final int sosOpen = sos.isChecked() ? 2 : 1;
                final int removeWatchOpen = remove.isChecked() ? 2 : 1;
                // The centre number is required here: an empty string fails verifyPhoneNumber and
                // keeps the dialog open with a field error.
                if (StringUtils.verifyPhoneNumber(number)) {
                    centerNumber.setError(null);
                } else {
                    centerNumber.setError(mView.getContext().getString(R.string.phone_hint));
                    return;
                }

                // Three commands are sent without the push switch and four with it. In both cases
                // the centre number command comes first.
                final String[] cmds;
                if (!hasPushSwitch) {
                    cmds = new String[]{
                            CMDUtils.getCenterNumberCmd(device.getDid(), number),
                            CMDUtils.getLowBatteryOpenCmd(device.getDid(), lowBatteryOpen),
                            CMDUtils.getSosOpenCmd(device.getDid(), sosOpen)
                    };
                } else {
                    cmds = new String[]{
                            CMDUtils.getCenterNumberCmd(device.getDid(), number),
                            CMDUtils.getLowBatteryOpenCmd(device.getDid(), lowBatteryOpen),
                            CMDUtils.getSosOpenCmd(device.getDid(), sosOpen),
                            CMDUtils.getRemoveOpenCmd(device.getDid(), removeWatchOpen)
                    };
                }
                mView.showLoadingMsg();
                // Each command is sent through flatMap, so the responses can arrive in any order.
                // A response that is null or not CODE_SUCCESS throws in onNext, ending the
                // sequence through the error path. As a result, the server upload in onCompleted
                // runs only after every command succeeded.
                registerSubscription("sendCmdAction", Observable
                        .from(cmds)
                        .flatMap(new Func1<String, Observable<BaseCmdResponse>>() {
                            @Override
                            public Observable<BaseCmdResponse> call(String s) {
                                return SecuritySDK.sendCommand(s);
                            }
                        })
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {

                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                if (baseCmdResponse == null || baseCmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                                    throw new RuntimeException();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The upload sends the cached settings id as text, or null when
                                // mSetting is null, along with the three flags narrowed to bytes,
                                // each 2 for on and 1 for off.
                                SecuritySDK.upMessageMind(mSetting == null ? null : String.valueOf(mSetting.id), mView.getApp().getCurrentDevice().getDidId(),
                                        mView.getApp().getCurrentDevice().getDid(), number, (byte) lowBatteryOpen, (byte) sosOpen, (byte) removeWatchOpen)
                                        .map(new NetWorkMap<BaseResponse>())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                                            @Override
                                            public void onNext(BaseResponse baseResponse) {
                                                super.onNext(baseResponse);
                                                mView.showShortMessage(baseResponse.message);
                                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                    // The cache is updated only when the upload reports
                                                    // STATUS_SUCCESS; the dialog then closes and the
                                                    // list is redrawn.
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
     * 弹出情景模式对话框
     */
    public void showProfilesModeDialog() {
        View view = View.inflate(mView.getContext(), R.layout.view_setting_profiles_mode, null);
        final RadioButton rb1 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_01);
        final RadioButton rb2 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_02);
        final RadioButton rb3 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_03);
        final RadioButton rb4 = (RadioButton) view.findViewById(R.id.setting_profiles_mode_rb_04);
        View.OnClickListener groupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0, len = ((ViewGroup) v).getChildCount(); i < len; i++) {
                    if (((ViewGroup) v).getChildAt(i) instanceof RadioButton) {
                        ((RadioButton) ((ViewGroup) v).getChildAt(i)).setChecked(true);
                    }
                }
            }
        };
        view.findViewById(R.id.setting_profiles_mode_rl_01).setOnClickListener(groupClickListener);
        view.findViewById(R.id.setting_profiles_mode_rl_02).setOnClickListener(groupClickListener);
        view.findViewById(R.id.setting_profiles_mode_rl_03).setOnClickListener(groupClickListener);
        view.findViewById(R.id.setting_profiles_mode_rl_04).setOnClickListener(groupClickListener);

        final RadioButton[] radioButtons = {rb1, rb2, rb3, rb4};

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (RadioButton rb : radioButtons) {
                    if (isChecked && rb != buttonView) {
                        rb.setChecked(false);
                    }
                }
            }
        };
        rb1.setOnCheckedChangeListener(checkedChangeListener);
        rb2.setOnCheckedChangeListener(checkedChangeListener);
        rb3.setOnCheckedChangeListener(checkedChangeListener);
        rb4.setOnCheckedChangeListener(checkedChangeListener);

        // If the config was never loaded, a default with value "1" is built here so the dialog and
        // the save below always have an object to read and write.
        if (mProfileConfig == null) {
            mProfileConfig = new DeviceConfig();
            mProfileConfig.setDid(mView.getApp().getCurrentDevice().getDid());
            mProfileConfig.setKey("KEY_PROFILES_MODE");
            mProfileConfig.setValue("1");
        }

        // 初始化选项
        if ("2".equals(mProfileConfig.getValue())) {
            rb2.setChecked(true);
        } else if ("3".equals(mProfileConfig.getValue())) {
            rb3.setChecked(true);
        } else if ("4".equals(mProfileConfig.getValue())) {
            rb4.setChecked(true);
        } else {
            rb1.setChecked(true);
        }

        final ShellDialogFragment fragment = new ShellDialogFragment();
        fragment.setContentView(mView.getContext().getString(R.string.setting_profile), view);
        fragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen value is 1 to 4 by checked button, and stays 1 if none is checked.
                // For example, checking rb3 sends profile 3.
                int value = 1;
                if (rb1.isChecked()) {
                    value = 1;
                } else if (rb2.isChecked()) {
                    value = 2;
                } else if (rb3.isChecked()) {
                    value = 3;
                } else if (rb4.isChecked()) {
                    value = 4;
                }

                String cmd = CMDUtils.getProfileCmd(mView.getApp().getCurrentDevice().did, value);
                mView.showLoadingMsg();


                final int finalValue = value;
                registerSubscription("profile", SecuritySDK.sendCommand(cmd)
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                            @Override
                            public BaseCmdResponse call(BaseCmdResponse baseCmdResponse) {
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    // 修改配置
                                    mProfileConfig.value = String.valueOf(finalValue);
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
                                // updateSettingUI reads mProfileConfig, so after a successful save
                                // the profile row shows the new label.
                                mView.showShortMessage(R.string.send_success);
                                fragment.dismiss();
                                updateSettingUI(mSetting);
                            }
                        }));
            }
        });
        fragment.show(mView.getSupportFragmentManager(), "showProfilesModeDialog");
    }

    /**
     * 弹出关机对话框
     */
    public void showShutDownDialog() {

        final ShellDialogFragment mShellFragment = new ShellDialogFragment();

        View view = View.inflate(mView.getContext(), R.layout.view_setting_tip, null);
        ((TextView) view.findViewById(R.id.setting_tip_tv)).setText(R.string.remote_shutdown_tip);
        mShellFragment.setContentView(mView.getContext().getString(R.string.remote_shutdown), view);

        mShellFragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmd = CMDUtils.getRemoteShutDownCmd(mView.getApp().getCurrentDevice().did);
                mView.showLoadingMsg();
                // The success toast is posted on a 1000 ms timer and does not depend on the
                // command's response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.showShortMessage(R.string.send_success);
                    }
                }, 1000);
                // The command goes out on the io scheduler with no mapping or main-thread step;
                // its result is only passed to a plain BaseSubscriber.
                registerSubscription("shutdown", SecuritySDK.sendCommand(cmd)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<BaseCmdResponse>()));

                // The dialog closes right away, without waiting for the command.
                mShellFragment.dismiss();

            }
        });
        mShellFragment.show(mView.getSupportFragmentManager(), "showShutDownDialog");

    }

    /**
     * 弹出恢复默认模式对话框
     */
    private void showRestoreDefaultWorkModeDialog() {
        final ShellDialogFragment fragment = new ShellDialogFragment();
        View view = View.inflate(mView.getContext(), R.layout.view_setting_tip, null);
        ((TextView) view.findViewById(R.id.setting_tip_tv)).setText(R.string.sure_to_restore_default_mode);
        fragment.setContentView(mView.getContext().getString(R.string.restore_default), view);
        String model = mView.getApp().getCurrentDevice().getModel();
        // Two hard-coded models restore to 60, which updateSettingUI shows as follow; every other
        // model restores to 600, which shows as normal.
        final int workModeInterval = "g72".equals(model) || "g601".equals(model) ? 60 : 600;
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
     * @param callback 上传成功后的回调函数
     */
    private void updateWorkModeAction(final int interval, final Callback callback) {
        // Shared by the work mode dialog and the restore-default dialog. It sends the interval
        // command to the device and then uploads the same interval with the cached settings id, or
        // -1 when mSetting is null. The subscription key "workmode" is the same for both callers.
        registerSubscription("workmode", SecuritySDK.sendCommand(CMDUtils.getWorkModeCmd(mView.getApp().getCurrentDevice().did, interval))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        return SecuritySDK.upWorkModeInfo(mSetting != null ? mSetting.id : -1,
                                mView.getApp().getCurrentDevice().didId,
                                mView.getApp().getCurrentDevice().did, interval);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        // On STATUS_SUCCESS the cached interval is updated before the redraw, so
                        // the work mode row shows the new label. The callback, which may be null,
                        // runs only on success; both callers use it to close their dialog.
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

}
