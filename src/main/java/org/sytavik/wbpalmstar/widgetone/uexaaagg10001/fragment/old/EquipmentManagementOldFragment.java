/*
 * Drives the device-management screen for old-model devices: the current device's name, role, head
 * image and battery, a grid of setting shortcuts, and an online-state row with pull-to-refresh.
 * Device positions arrive as bus events into a map keyed by device id, and the battery view is
 * redrawn from the current device's entry. The settings grid, its click handler and its cell
 * filler all index the one SETTING_ITEMS list, which setBaseFunction rebuilds for the current
 * device. Switching devices in the popup either refreshes this screen in place or hands over to
 * HomeActivity. Find-device and remote-shutdown commands go through SecuritySDK, with a ten-second
 * countdown shared across find-device dialogs.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlerio.aqsh.ui.phonebook.PhoneBookActivity;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FamilyMemberActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.EquipmentMangementChildAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmClockActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AlarmInfoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.FamilyNumOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemClickedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SettingAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.construct.IEquipmentMangagement;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginPermissionCheckUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 构架 设备  联系人 设备信息
 */

public class EquipmentManagementOldFragment extends BaseLazyFragment<EquipmentMangementChildAction>
        implements OnItemClickedListener, OnItemFillListener, IEquipmentMangagement {

    /**
     * Backs the settings grid. setBaseFunction refills this same instance in place, and
     * onItemClicked and fillItem read it by adapter position, so those three must agree on its
     * order.
     */
    private final List<SettingItem> SETTING_ITEMS = new ArrayList<>(10);
    /**
     * Minimum gap in milliseconds between find-device attempts; onItemClicked compares it with
     * mLastClickTime and divides it by 1000 for the seconds shown in the repeat toast.
     */
    public static final long TIME_INTERVAL = 10 * 1000;
    View titleBarStatus;

    ImageView addDevice;

    ImageView deviceList;

    ImageView userHead;

    TextView tvRole;

    TextView tvName;

    LinearLayout llRoleName;

    TextView tvBattery;

    RecyclerView recyclerView;

    LinearLayout llPhoneBook;

    LinearLayout llVoiceSetting;

    LinearLayout llEquipmentNews;

    LinearLayout llFamilyMembers;

    RelativeLayout intoDeviceInfo;

    RelativeLayout rlOnline;

    RelativeLayout rlOffline;

    RelativeLayout rlShowLine;
    Context context;
    SmartRefreshLayout smartRefreshLayout;

    TextView tvOffline;

    TextView tvLine;

    private DeviceSelectPopWindow2 deviceSelectPopWindow2;
    private SettingAdapter mAdapter;
    private Setting mSetting = new Setting();
    /**
     * Latest known position per device id, filled from DevicePositionEvent. Null entries are
     * filtered out before storing, so a get that returns null means no position for that device.
     */
    private final Map<String, DevicePosition> mPositionMap = new HashMap<>();
    private final Map<String, String> mAddressMap = new HashMap<>();
    private User user;
    private BabyInfo mBabyInfo;
    private long mLastClickTime = 0;
    private DialogFragment dialogFragment;
    /**
     * Static, so the close button of whichever find-device dialog is showing can dismiss it.
     */
    static DialogFragment findDevicedialogFragment;
    private FindDevicePhoneByMoreResponse.DevicePhoneInfo deviceNumberExist;
    /**
     * Static and reassigned each time a find-device dialog builds its body, so a countdown already
     * running keeps updating the button of the newest dialog.
     */
    private static Button findDeviceButton;
    private long nowTime;
    /**
     * Holds the countdown subscription so its own onNext can unsubscribe once the tick count
     * passes 10.
     */
    private Subscription subscribe;
    /**
     * Seconds left before find-device may be sent again; written by the countdown and read when a
     * new dialog is built. It stays at 0 until the first successful send.
     */
    long countdownSeconds;
    private CircleDialog.Builder builder;
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    int success = 0;

    public static EquipmentManagementOldFragment newInstance() {
        return new EquipmentManagementOldFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here because backgroundAlpha casts it to Activity and onClick starts activities
        // with it; it is set only after the view exists.
        context = getContext();
    }

    @Override
    public EquipmentMangementChildAction getAction() {
        return new EquipmentMangementChildAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_device_old_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId; binding and every view setup below
        // need that view to exist first.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        // Four columns, so setting items wrap into rows of four in the order setBaseFunction adds
        // them.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The fragment acts as both click and fill listener, so the adapter routes taps to
        // onItemClicked and cell binding to fillItem.
        mAdapter = new SettingAdapter(getContext(), SETTING_ITEMS, this, this);
        // A pull asks the action for the online state; updateOnlineState ends the refresh
        // animation when the answer comes back.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.e("deviceinLine", "smartRefreshLayout");
                mAction.deviceinLine();
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Fills name, role and head image and subscribes to position events before the first
        // visible callback runs.
        setDate();

        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bind-device route through the router, the same target as the
                // add-device case in onClick.
                startActivity(Routers.resolve(context, "SecurityGuard://device/bind"));
            }
        });
        deviceList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the login check intercepts, the popup is not built at all.
                if (LoginPermissionCheckUtils.intercept(EquipmentManagementOldFragment.this)) {
                    return;
                }
                // The popup gets the app's device list and current device; its callback below is
                // the only place this screen changes the current device.
                deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(getContext(), getApp().getDeviceList(),
                        getApp().getCurrentDevice(), new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
                            @Override
                            public void onDeviceChanged(Device device) {
                                // The new device is stored first, because every refresh call below
                                // reads getApp().getCurrentDevice().
                                getApp().setCurrentDevice(device);
                                // Old models stay on this screen: head image, header text,
                                // settings grid and online row are all rebuilt for the new device.
                                if (DeviceMode.isOldModel(device.model)) {
                                    refreshHeadImg();
                                    setDate();
                                    setBaseFunction();
                                    updateOnlineRow();
                                } else {
                                    // Other models leave this screen: HomeActivity is started and
                                    // this activity finished.
                                    Intent intent = new Intent(getContext(), HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    getActivity().finish();

                                }
                            }

                            @Override
                            public void unBIndDevice(Device device) {     //解除绑定
                                // The popup is dismissed before the unbind confirmation appears,
                                // so both are never shown together.
                                if (mAction != null) {
                                    deviceSelectPopWindow2.dismiss();
                                    showShutDownPhoneDialog(device);
                                }
                            }

                            @Override
                            public String getHeadImg(String did) {
                                // Returns null for every device id.
                                return null;
                            }
                        });

                // Shown centred over the activity's decor view.
                deviceSelectPopWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // Restores full window opacity when the popup closes.
                deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f, getContext());
                    }
                });
            }
        });

        // The online-state row and the state query apply only to old-model devices that also pass
        // hasAPPSendWrite. The same rule is repeated in onVisible and updateOnlineRow.
        if (DeviceConfigUtils.hasAPPSendWrite(getApp().getCurrentDevice())
                && DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            rlShowLine.setVisibility(View.VISIBLE);
            Log.e("deviceinLine", "hasAPPSendWrite");
            mAction.deviceinLine();
        } else {
            rlShowLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha, Context context) {

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Window mWindow = ((Activity) context).getWindow();

        // The window's layout params are changed and set back, because an attribute change only
        // takes effect once setAttributes is called.
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        lp.alpha = bgAlpha;

        ((Activity) context).getWindow().setAttributes(lp);

    }


    /**
     * Fills the header from the current device and user, reloads the head image and adds a
     * position-event subscription. It runs from onCreateView, onVisible and after a device switch,
     * and each run adds one more subscription to COMPOSITESUBSCRIPTION.
     */
    private void setDate() {
        /*根据DeviceRole默认显示*/
        String role = getApp().getCurrentDevice().role;
        user = getApp().getUser_2();
        tvRole.setText(role);
        tvName.setText(getApp().getCurrentDevice().nickname);
        User user = getApp().getUser_2();
        refreshHeadImg();
        // Every subscription added here goes into COMPOSITESUBSCRIPTION, the base class's shared
        // subscription holder.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(DevicePositionEvent.class)
                .subscribe(new BaseSubscriber<DevicePositionEvent>() {
                    @Override
                    public void onNext(DevicePositionEvent devicePositionEvent) {
                        super.onNext(devicePositionEvent);
                        // The loading message is closed for every position event, whatever its
                        // code.
                        closeLoadingMsg();
                        if (devicePositionEvent.code == DevicePositionEvent.CODE_UPDATE_DEVICEPOSITION) {
                            // The event payload is cast to a map from device id to position; a
                            // payload of another type would fail this cast.
                            Map<String, DevicePosition> positions = (Map<String, DevicePosition>) devicePositionEvent.obj;
                            if (positions != null) {
                                // Null positions are dropped so that later lookups treat a missing
                                // position and a null one alike. For example, {a: p1, b: null}
                                // becomes {a: p1}.
                                Map<String, DevicePosition> filteredPositions = new HashMap<>(positions.size());
                                for (Map.Entry<String, DevicePosition> entry : positions.entrySet()) {
                                    DevicePosition devicePosition = entry.getValue();

                                    if (devicePosition != null) {
                                        filteredPositions.put(entry.getKey(), devicePosition);
                                    }
                                }

                                // The stored map is replaced wholesale, not merged, so devices
                                // absent from the event lose their old position. A null payload
                                // leaves the old map as it was.
                                mPositionMap.clear();
                                mPositionMap.putAll(filteredPositions);
                            }

                            // Runs even when the payload is null, so the battery view is redrawn
                            // from whatever the map still holds.
                            updateCurrentPositionInf();
                        }
                    }
                }));
    }

    /**
     * Callback for the online-state query; it ends any running pull-to-refresh and shows exactly
     * one of the online and offline rows.
     */
    @Override
    public void updateOnlineState(boolean isOnline) {
        // Returns early when the refresh layout is not there, so a late answer never touches a
        // missing view.
        if (smartRefreshLayout == null) {
            Log.e("deviceinLine", "updateOnlineState");
            return;
        }
        Log.e("deviceinLine", "存在updateOnlineState");
        smartRefreshLayout.finishRefresh();
        if (isOnline) {
            rlOnline.setVisibility(View.VISIBLE);
            rlOffline.setVisibility(View.GONE);
            Log.e("updateOnlineState", "在线");
            tvLine.setText(getString(R.string.tv_online));
        } else {
            rlOffline.setVisibility(View.VISIBLE);
            rlOnline.setVisibility(View.GONE);
            Log.e("updateOnlineState", "隐藏");
            tvOffline.setText(getString(R.string.tv_offline));

        }
    }

    /**
     * Shows the current device's battery from mPositionMap, with an icon picked by quarter.
     * Without a position it shows a fixed 70% instead.
     */
    private void updateCurrentPositionInf() {
        DevicePosition devicePosition = mPositionMap.get(getApp().getCurrentDevice().did);
        if (devicePosition != null) {
            // A reported battery of 0 is shown as 70 and also written back into the stored
            // position object.
            if (devicePosition.battery == 0)
                devicePosition.battery = 70;
            Drawable d;
            // Integer division picks the icon by quarter: 0–24 gives case 0, 25–49 case 1, 50–74
            // case 2, and 75 or more the default. For example, 70 / 25 = 2 gives ic_battery_2, 90
            // / 25 = 3 gives ic_battery_3, and a negative value divides to 0.
            switch (devicePosition.battery / 25) {
                case 0:
                    d = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_0);
                    break;
                case 1:
                    d = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_1);
                    break;
                case 2:
                    d = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
                    break;
                default:
                    d = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_3);
                    break;
            }
            // setCompoundDrawables draws at the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", devicePosition.battery));
            tvBattery.setCompoundDrawables(d, null, null, null);

        } else {
            // With no known position the fallback icon goes on the right side of the text, while a
            // known position puts the icon on the left.
            Drawable rightDrawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", 70));
            tvBattery.setCompoundDrawables(null, null, rightDrawable, null);

        }
    }

    /**
     * Loads the current device's baby info off the main thread, then sets the circular head image
     * on the main thread. It also asks for a download when a remote image exists but no local copy
     * does.
     */
    private void refreshHeadImg() {
        // The device is read when this method is called, so a later device switch does not change
        // which did is queried.
        COMPOSITESUBSCRIPTION.add(Observable.just(getApp().getCurrentDevice())
                .map(new Func1<Device, BabyInfo>() {
                    @Override
                    public BabyInfo call(Device d) {
                        // Database lookup by device id; it runs on the io scheduler set below.
                        return new BabyInfoModule().queryByDid(d.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);
                        // Stored even when null, so later code sees that the current device has no
                        // baby info.
                        mBabyInfo = babyInfo;
                        // A download is requested only when a remote path exists and the local
                        // path is empty; the event carries both the device and the baby info.
                        if (babyInfo != null && !TextUtils.isEmpty(babyInfo.path)
                                && TextUtils.isEmpty(babyInfo.local)) {
                            BabyInfoEvent event = new BabyInfoEvent();
                            event.code = BabyInfoEvent.CODE_DOWNLOAD;
                            event.device = getApp().getCurrentDevice();
                            event.obj = babyInfo;
                            RxBus.getInstance().post(event);
                        }

                        // Loads the local file with a circle crop. Placeholder and error use the
                        // same default head drawable, so that image shows until a local file
                        // loads, including when babyInfo is null.
                        Glide.with(getContext())
                                .load((babyInfo != null) ? babyInfo.local : "")
                                .bitmapTransform(new CropCircleTransformation(getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.ic_old_head_img)
                                .error(R.drawable.ic_old_head_img)
                                .into(userHead);
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Each time the page becomes visible, battery, settings grid and header are refreshed, and the
     * online row is reapplied for the current device.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        // Battery is drawn before setDate subscribes again, so it first uses whatever positions
        // the map already holds.
        updateCurrentPositionInf();
        setBaseFunction();
        setDate();
        // The same rule as in onCreateView, but here pull-to-refresh is also switched on or off to
        // match the row's visibility.
        if (DeviceConfigUtils.hasAPPSendWrite(getApp().getCurrentDevice())
                && DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            rlShowLine.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableRefresh(true);
            Log.e("deviceinLine", "onVisible");
            mAction.deviceinLine();
        } else {
            smartRefreshLayout.setEnableRefresh(false);
            rlShowLine.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the online-row rule for the current device after a device switch: the row, the state
     * query and pull-to-refresh are all on, or all off.
     */
    public void updateOnlineRow() {

        if (DeviceConfigUtils.hasAPPSendWrite(getApp().getCurrentDevice())
                && DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
            rlShowLine.setVisibility(View.VISIBLE);
            Log.e("deviceinLine", "isShowDx");
            mAction.deviceinLine();
            smartRefreshLayout.setEnableRefresh(true);
        } else {
            rlShowLine.setVisibility(View.GONE);
            smartRefreshLayout.setEnableRefresh(false);
            rlShowLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    /**
     * Rebuilds the settings grid from the current device's flags. Item 2 always comes first, and
     * the others follow in a fixed order when their check passes: 8, 19, 4, 13, 9, 45, 3. For
     * example, a device with MO 1 and DC 1 that fails every other check gets [2, 8, 3].
     */
    private void setBaseFunction() {
        long id;
        if (mSetting != null) {
            id = mSetting.id;
        }

        Device device = getApp().getCurrentDevice();
        final String DEVICE_MODEL = device.model;
        // The list is cleared and refilled in place, so the adapter built in onCreateView keeps
        // the same instance.
        SETTING_ITEMS.clear();
        SETTING_ITEMS.add(SettingItem.getInstance(2));
        // Item 8 is added when MO is 1, or when MO is -1 and the model passes hasProfileMode; any
        // other MO value leaves it out.
        if (device.MO == 1 || (device.MO == -1 && DeviceMode.hasProfileMode(DEVICE_MODEL))) {
            SETTING_ITEMS.add(SettingItem.getInstance(8));
        }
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
        if (DeviceConfigUtils.hasRR(device)) {
            SETTING_ITEMS.add(SettingItem.getInstance(45));
        }

        // For the g72grb model the item keeps id 3 but gets the do_not_disturb label in place of
        // its default.
        if (hasDnd(device)) {
            SettingItem item = SettingItem.getInstance(3);
            if (DEVICE_MODEL.equals("g72grb")) {
                item.label = R.string.do_not_disturb;
            }

            SETTING_ITEMS.add(item);
        }

        Log.e("whj", "" + SETTING_ITEMS.size());
        // Redraws the whole grid, because the list may have changed in length and order.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Same result as hasDC for every device.
     */
    public static boolean hasDnd(Device device) {
        return hasDC(device);
    }


    /**
     * True only when the device's DC field is exactly 1.
     */
    public static boolean hasDC(Device device) {
        return device.DC == 1;
    }

    /**
     * Maps the tapped item's id to its action; any id not listed here does nothing. It reads
     * SETTING_ITEMS by position, so it relies on the grid showing that list in order.
     */
    @Override
    public void onItemClicked(int position) {
        int type = SETTING_ITEMS.get(position).id;
        if (type == 2) {
            open("SecurityGuard://device/workmode");
        }
        else if (type == 8) {
            open("SecurityGuard://device/profile");
        } else if (type == 4) {
            open("SecurityGuard://device/smsSetting");
        } else if (type == 3) {
            open("SecurityGuard://device/dnd");
        } else if (type == 9) {
            // 远程关机
            showShutDownPhoneDialog();
        } else if (type == 19) {
            long currentTimeMillis = System.currentTimeMillis();
            nowTime = currentTimeMillis;
            // Find-device is allowed only when more than TIME_INTERVAL has passed since
            // mLastClickTime; with mLastClickTime at 0, the first tap always passes.
            if ((currentTimeMillis - mLastClickTime) > TIME_INTERVAL) {
                findDevice();

            } else {
                // Whole seconds elapsed, truncated. For example, 3400 ms since the last click
                // gives 3 elapsed and 10 - 3 = 7 seconds in the toast.
                int sencod = (int) ((currentTimeMillis - mLastClickTime) / 1000);
                int secondToNext = (int) TIME_INTERVAL / 1000 - sencod;
                Toast.makeText(getContext(), getString(R.string.find_device_repeat, secondToNext), Toast.LENGTH_SHORT).show();
            }
        } else if (type == 13) {
            getContext().startActivity(new Intent(getContext(), AlarmClockActivity.class));

        } else if (type == 45) {
            Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/remoteShutdown");
            // The remote-shutdown screen is opened with PARAM set to 2.
            intent.putExtra("PARAM", 2);
            getContext().startActivity(intent);
        }
    }

    /**
     * Shows the find-device dialog; its submit button sends the command and then stays disabled
     * while the countdown runs.
     */
    private void findDevice() {
        builder = new CircleDialog.Builder(getActivity()).setBodyView(R.layout.act_find_watch, new OnCreateBodyViewListener() {
            @Override
            public void onCreateBodyView(View view) {
                // The static button is reassigned on each build, so the countdown and
                // submitAction's callbacks act on the button that is currently shown.
                findDeviceButton = (Button) view.findViewById(R.id.submit);
                findDeviceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled before sending, so a second tap cannot send the command twice;
                        // submitAction enables it again on failure or error.
                        findDeviceButton.setClickable(false);
                        submitAction();
                    }
                });
                // A dialog reopened while a countdown is still running starts disabled; the
                // countdown's next tick updates its text.
                if (countdownSeconds > 0) {
                    findDeviceButton.setClickable(false);
                }
                view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (findDevicedialogFragment != null) {
                            findDevicedialogFragment.dismiss();
                        }
                    }
                });
            }
        });
        // The returned DialogFragment is kept so the dialog's own close button can dismiss it.
        findDevicedialogFragment = builder.show();
    }

    /**
     * Confirmation for unbinding the given device; confirming hands the device to the action's
     * delete and closes the dialog.
     */
    private void showShutDownPhoneDialog(Device device) {
        dialogFragment = new CircleDialog.Builder(getActivity())
                .setWidth(0.9f)
                .setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        TextView textView = (TextView) view.findViewById(R.id.dialog_tip);
                        textView.setText("您确定解除此设备吗？");
                        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The device is captured from the popup callback, so the device
                                // that gets deleted is the one chosen there, not necessarily the
                                // current one.
                                mAction.deleteAction(device);
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                        view.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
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
     * Confirmation for remote shutdown of the current device; confirming sends the shutdown
     * command and reports the result as a short message.
     */
    private void showShutDownPhoneDialog() {
        dialogFragment = new CircleDialog.Builder(getActivity())
                .setWidth(0.9f)
                .setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        TextView textView = (TextView) view.findViewById(R.id.dialog_tip);
                        textView.setText("您确定远程关闭此设备吗？\n" +
                                "所有应用服务功能将被停用。");
                        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The did is read when confirm is tapped, so a device switched
                                // while the dialog was open is the one shut down.
                                String shutdownPhoneCmd = CMDUtils.getRemoteShutDownCmd(getApp().getCurrentDevice().did);
                                showLoadingMsg();


                                // Sent on the io scheduler and answered on the main thread,
                                // because the callbacks show UI messages.
                                SecuritySDK.sendCommand(shutdownPhoneCmd)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<BaseCmdResponse>() {
                                            @Override
                                            public void onError(Throwable throwable) {
                                                super.onError(throwable);
                                                // A failure and a non-success code show the same
                                                // offline message.
                                                showShortMessage(R.string.device_out_of_line);
                                            }

                                            @Override
                                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                                super.onNext(baseCmdResponse);
                                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                                    showShortMessage(R.string.send_successfully);
                                                } else {
                                                    showShortMessage(R.string.device_out_of_line);
                                                }
                                            }
                                        });
                                // The dialog closes right after the command is sent, without
                                // waiting for the reply; the result shows only as a message.
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        });
                        view.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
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
     * Sends the find-device command for the current device and, on success, starts a 10-second
     * countdown that keeps the button disabled.
     */
    private void submitAction() {
        showLoadingMsg(R.string.command_sending);
        // Registered with the action under the name "FindWatch", which gives the action control
        // over this request's subscription.
        mAction.registerSubscription("FindWatch",
                SecuritySDK.sendCommand(CMDUtils.getLookForWatchCmd(getApp().getCurrentDevice().did))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(this) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {

                                    // The button stays disabled after success; only the countdown
                                    // reaching 0 enables it again.
                                    findDeviceButton.setClickable(false);
                                    showShortToast(R.string.send_successfully);

                                    // countdown updates the button, so it is delivered on the main thread
                                    subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseSubscriber<Long>() {
                                                @Override
                                                public void onNext(Long aLong) {
                                                    super.onNext(aLong);
                                                    // Ticks start at 0, one per second. Tick 0 gives 10
                                                    // seconds left and tick 10 gives 0, which re-enables
                                                    // the button. Tick 11 unsubscribes and sets
                                                    // countdownSeconds to -1, which matches neither
                                                    // branch below.
                                                    if (aLong > 10) {
                                                        subscribe.unsubscribe();
                                                    }
                                                    // Also read by findDevice, so a dialog built during
                                                    // the countdown starts disabled.
                                                    countdownSeconds = 10 - aLong;
                                                    Log.e("whj", "" + aLong);
                                                    if (countdownSeconds == 0) {
                                                        findDeviceButton.setClickable(true);
                                                        findDeviceButton.setText("查找设备");
                                                    } else if (countdownSeconds > 0) {
                                                        findDeviceButton.setText(countdownSeconds + "秒后继续查找");
                                                        findDeviceButton.setClickable(false);
                                                    }
                                                }
                                            });
                                } else {
                                    // A non-success code enables the button again at once, with no
                                    // countdown.
                                    showShortToast(R.string.send_failed);
                                    findDeviceButton.setClickable(true);
                                }


                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // On error the button is enabled again so the user can retry; the
                                // base subscriber is called first.
                                findDeviceButton.setClickable(true);
                            }
                        }));


    }

    /**
     * Binds one grid cell from SETTING_ITEMS. The indicator and data views are hidden when the
     * holder has them, and the unread dot depends on the item id.
     */
    @Override
    public void fillItem(ItemHolder holder, int position) {
        SettingItem settingItem = SETTING_ITEMS.get(position);
        // Items with id -1 or -2 are not filled at all, so their cells keep whatever the holder
        // already showed.
        if (settingItem.id != -1 && settingItem.id != -2) {
            holder.icon.setImageResource(settingItem.iconOld);
            holder.label.setText(settingItem.label);
            if (holder.indicator != null)
                holder.indicator.setVisibility(View.GONE);
            if (holder.data != null) {
                holder.data.setVisibility(View.GONE);
            }
            // The dot shows for id 22 only when the per-user preference keyed by the user id is
            // true; id 18 always shows it, and every other id hides it.
            if (settingItem.id == 22 && SpUtils.getDefault(getContext())
                    .getBoolean("NOT_READ_MESSAGE_" + getApp().getUser_2().id, false)) {
                holder.noRead.setVisibility(View.VISIBLE);
            } else if (settingItem.id == 18) {
                holder.noRead.setVisibility(View.VISIBLE);
            } else {
                holder.noRead.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Routes header and row taps by view id; the login check guards the phone book and the
     * device-info entries.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_device:
                context.startActivity(Routers.resolve(context, "SecurityGuard://device/bind"));
                break;
            case R.id.ll_phone_book:
                if (LoginPermissionCheckUtils.intercept(EquipmentManagementOldFragment.this)) {
                    return;
                }
                // Devices with TB equal to 3 open the old-style family-number screen; every other
                // value opens the phone book.
                if (getApp().getCurrentDevice().TB == 3) {
                    Intent it = new Intent(getContext(), FamilyNumOldActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(getContext(), PhoneBookActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.ll_voice_setting:
                open("SecurityGuard://setting/video");
                break;
            case R.id.ll_equipment_news:
                getContext().startActivity(new Intent(getContext(), AlarmInfoActivity.class));
                break;
            case R.id.ll_family_members:
                getContext().startActivity(new Intent(getContext(), FamilyMemberActivity.class));
                break;
            // Tapping the head image and tapping the device-info row both open the same baby-info
            // screen.
            case R.id.user_head:
            case R.id.ll_into_device_info:
                if (LoginPermissionCheckUtils.intercept(EquipmentManagementOldFragment.this)) {
                    return;
                }
                Intent intent1 = new Intent(getContext(), BabyInfoOldActivity.class);
                startActivity(intent1);
                break;
            // Both internet rows open the same route and differ only in the boolean "param" extra:
            // true for the first row, false for the second.
            case R.id.ll_connect_Internet:
                Intent intent2 = Routers.resolve(getContext(), "SecurityGuard://security/connentcloseintent");
                intent2.putExtra("param", true);
                getContext().startActivity(intent2);
                break;
            case R.id.ll_connect_Internet2:
                Intent intent3 = Routers.resolve(getContext(), "SecurityGuard://security/connentcloseintent");
                intent3.putExtra("param", false);
                getContext().startActivity(intent3);
                break;
        }
    }
}
