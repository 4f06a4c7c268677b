/*
 * Shows the current device on a map, with a slide-up panel of actions, a battery readout and a
 * device switcher, and hands most of the work to the LocationOldAction that getAction creates.
 * Position updates arrive over RxBus as DevicePositionEvent objects, are copied into mPositionMap
 * and are drawn by updateCurrentPositionInf; deviceSwitched is the listener path that refreshes
 * the battery from a Position. A location request goes through locationDevice. On success it
 * records the device id in deviceDid, and when it ends it stops the dot animation that loading
 * started. slideList checks deviceDid so that a device with sleep mode is asked for its work mode
 * only until one location command to it has succeeded. The fragment forwards its own lifecycle
 * calls to the map view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.galtenix.ui.widget.slidingpanel.SlidingUpPanelLayout;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.LocationOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SafeZoneActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.MapOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MapTypeSelectFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.IMapTypeChangedListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.LocationOldFragmentListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationOldFragment extends BaseLazyFragment<LocationOldAction> implements LocationOldFragmentListener {

    /**
     * Takes no arguments; all state comes from the app's current device once the view is created.
     */
    public static LocationOldFragment newInstance() {
        return new LocationOldFragment();
    }

    /**
     * The view fields below are filled by LocationOldFragment$$ViewBinder and are null again after
     * ButterKnife.unbind.
     */
    View device;

    View self;

    View location;

    View safeZone;

    View trail;

    View mapType;

    View deviceSwitch;

    View mIvCorrectEnter;

    View back;

    TextView tvNickname;

    TextView tvBattery;

    TextView loadingTv;

    IMapView mapView;

    View rlLocationOld;

    View titleBarStatus;

    View oldMapMenu;



    SlidingUpPanelLayout SlidePanel;//切换列表布局
    LinearLayout llNavigation;//导航
    LinearLayout llShareMap;//分享地图
    LinearLayout llPositioning;//定位
    LinearLayout llFindEquipment;//查找设备
    LinearLayout llMapMoule;//地图模式
    LinearLayout llFootprint;//轨迹
    LinearLayout llSafetyArea;//安全区域
    ImageView ivUpDown;//向上滑动按钮
    RelativeLayout rlUpDown;//向上滑动布局

    TextView tvName;//姓名

    TextView tvRole;//角色

    TextView tvBaseStation;//基站时间

    TextView tvAddressLocation;//手机定位地址

    /**
     * Holds the unbind-confirmation dialog so that its own buttons can dismiss it.
     */
    DialogFragment dialogFragment;

    /**
     * Kept in a field so the unBIndDevice callback can dismiss the popup that created it.
     */
    private DeviceSelectPopWindow2 deviceSelectPopWindow2;

    /**
     * Latest position for each device, keyed by device id (did); each position event replaces the
     * whole map rather than merging into it.
     */
    private final Map<String, DevicePosition> mPositionMap = new HashMap<>();

    private final Map<String, String> mAddressMap = new HashMap<>();

    /**
     * Ids of devices for which a location command returned success; this code only appends to it,
     * so an id can appear more than once.
     */
    private List<String> deviceDid = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.frag_old_location;
    }

    @Override
    public LocationOldAction getAction() {
        // The action receives this fragment, so it can call back through the
        // LocationOldFragmentListener methods.
        return new LocationOldAction(this);
    }

    private BabyInfo mBabyInfo;

    private ValueAnimator valueAnimator;

    /**
     * Frames of the loading dots, picked by the animator value modulo the array length.
     */
    private String[] dotText = new String[]{" . ", " . . ", " . . ."};

    /**
     * Current map type; onCreateView reads it from preferences (default 0) and the type picker
     * updates it, but it is not written back here.
     */
    private int type;

    /**
     * Single click handler for the panel views that the ViewBinder wires; it dispatches on the
     * view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_down:
                // Toggles the panel, and sets the arrow icon to the direction of the next move: up
                // when collapsing, down when expanding.
                if (SlidePanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ivUpDown.setImageResource(R.drawable.icon_map_up);
                    SlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    ivUpDown.setImageResource(R.drawable.icon_map_down);
                    SlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
            case R.id.ll_navigation:
                mAction.onNaviClicked(getApp().getCurrentDevice());
                break;
            case R.id.ll_positioning:
                locationDevice(getApp().getCurrentDevice());
                break;
            case R.id.ll_find_equipment:
                mAction.onSelfClicked();
                break;
            case R.id.ll_map_moule:
                // Opens the type picker with the current type; a selection updates both the field
                // and the map.
                MapTypeSelectFragment.getFragment(type, new IMapTypeChangedListener() {
                    @Override
                    public void onMapTypeSelected(int type) {
                        LocationOldFragment.this.type = type;
                        setMapType(LocationOldFragment.this.type);
                    }
                }).show(getFragmentManager(), null);
                break;
            case R.id.ll_footprint:
                // The trail screen is opened by resolving a router URI rather than by naming an
                // Activity class.
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/trail");
                startActivity(intent);
                break;
            case R.id.ll_safety_area:
                Intent i = new Intent(getContext(), SafeZoneActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so they must already be set
        // when super.onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvNickname.setText(getApp().getCurrentDevice().nickname);
        tvName.setText(getApp().getCurrentDevice().nickname);
        tvRole.setText(getApp().getCurrentDevice().role);
        // Falls back to map type 0 when no preference has been saved yet.
        type = SpUtils.getDefault(getContext()).getInt("MAP_TYPE", 0);
        setMapType(type);
        // The map view needs this onCreate with the saved state before it receives onResume and
        // the later lifecycle calls.
        mapView.onCreate(savedInstanceState);
        // 设置面板初始展开
        SlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // 禁止面板触摸
        SlidePanel.setTouchEnabled(false);
        // The layout adapts to its host: inside MapOldActivity a back button finishes the
        // activity; under HomeOldFragment the title bar, its status area and the map menu are
        // hidden; elsewhere the back button is hidden.
        if (getContext() instanceof MapOldActivity) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else if (getParentFragment() instanceof HomeOldFragment) {
            rlLocationOld.setVisibility(View.GONE);
            titleBarStatus.setVisibility(View.GONE);
            oldMapMenu.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.GONE);
        }

        device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction.onDeviceClicked();
            }
        });

        self.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.log("----------location my position---------");
                mAction.onSelfClicked();
            }
        });

        location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.log("-------------send location command---------");
                locationDevice(getApp().getCurrentDevice());
            }
        });

        safeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SafeZoneActivity.class);
                LocationOldFragment.this.startActivity(intent);
            }
        });

        trail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Routers.resolve(getContext(), "SecurityGuard://device/trail");
                LocationOldFragment.this.startActivity(intent);
            }
        });

        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapTypeSelectFragment.getFragment(type, new IMapTypeChangedListener() {
                    @Override
                    public void onMapTypeSelected(int type) {
                        LocationOldFragment.this.type = type;
                        setMapType(LocationOldFragment.this.type);
                    }
                }).show(getFragmentManager(), null);
            }
        });

        // Listens for device position broadcasts for as long as the subscription is kept.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(DevicePositionEvent.class)
                .subscribe(new BaseSubscriber<DevicePositionEvent>() {
                    @Override
                    public void onNext(DevicePositionEvent devicePositionEvent) {
                        super.onNext(devicePositionEvent);
                        // The loading message is closed for every event, whatever its code.
                        closeLoadingMsg();
                        if (devicePositionEvent.code == DevicePositionEvent.CODE_UPDATE_DEVICEPOSITION) {
                            Map<String, DevicePosition> positionMap = (Map<String, DevicePosition>) devicePositionEvent.obj;
                            if (positionMap != null) {
                                // Copies only non-null positions, so mPositionMap never holds a
                                // null value; if obj itself is null, the previous positions stay.
                                Map<String, DevicePosition> tempMap = new HashMap<>(positionMap.size());
                                Iterator<Map.Entry<String, DevicePosition>> iterator = positionMap.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, DevicePosition> entry = iterator.next();
                                    DevicePosition devicePosition = entry.getValue();
                                    if (devicePosition != null) {
                                        tempMap.put(entry.getKey(), devicePosition);
                                    }
                                }
                                mPositionMap.clear();
                                mPositionMap.putAll(tempMap);
                            }
                            // Runs even when the event carried no map, which redraws the battery
                            // from the positions already stored.
                            updateCurrentPositionInf();

                        }
                    }
                }));

        deviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup lists the app's devices and marks the current one; the callbacks below
                // handle a switch or an unbind request.
                deviceSelectPopWindow2 = DeviceSelectPopWindow2.getInstance(getContext(), getApp().getDeviceList(), getApp().getCurrentDevice(), new DeviceSelectPopWindow2.OnDeviceSelectedListener() {
                   @Override
                   public void onDeviceChanged(Device device) {
                       getApp().setCurrentDevice(device);
                       // Old-model devices stay on this screen and re-run slideList for the new
                       // device; any other model restarts HomeActivity and finishes this activity.
                       if (DeviceMode.isOldModel(device.model)) {
                           mAction.onDeviceChanged(device);
                           tvNickname.setText(device.nickname);
                           slideList();
                       } else {
                           Intent intent = new Intent(getContext(), HomeActivity.class);
                           intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                           startActivity(intent);
                           getActivity().finish();

                       }
                   }

                   @Override
                   public void unBIndDevice(Device device) {
                       if (mAction == null){
                           Log.e("dev","ceshi");
                           return ;
                       }
                       deviceSelectPopWindow2.dismiss();
                       // The popup is dismissed before the confirmation dialog is shown, so the
                       // two are never on screen together.
                       showShutDownPhoneDialog(device);
                   }

                   @Override
                   public String getHeadImg(String headImg) {
                       // Returns null for every head image, so the popup gets no image path from
                       // this fragment.
                       return null;
                   }
               });

                deviceSelectPopWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                deviceSelectPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full window opacity when the popup closes.
                        backgroundAlpha(1f,getContext());
                    }
                });
            }
        });
        ButterKnife.bind(this, view);
        return view;
    }


    private void updateCurrentPositionInf() {
        // Looks up the position of the current device; if there is no entry, the else branch shows
        // a default reading.
        DevicePosition position = mPositionMap.get(getApp().getCurrentDevice().did);
        if (position != null) {
            // A zero battery reading is shown as 70 and also written back into the stored
            // position.
            if (position.battery == 0) {
                position.battery = 70;
            }
            Drawable drawable;
            // Buckets of 25: 60/25=2 gives ic_battery_2, 100/25=4 falls to the default
            // ic_battery_3, and 24 gives 0.
            switch (position.battery / 25) {
                case 0:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_0);
                    break;
                case 1:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_1);
                    break;
                case 2:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
                    break;
                default:
                    drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_3);
                    break;
            }
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // "%1$d%%" prints the number followed by a literal percent sign, for example 70
            // becomes "70%".
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", position.battery));
            tvBattery.setCompoundDrawables(drawable, null, null, null);

        } else {
            // With no known position the text shows 70% with the half-level icon, placed on the
            // right rather than the left.
            Drawable drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBattery.setText(String.format(Locale.getDefault(), "%1$d%%", 70));
            tvBattery.setCompoundDrawables(null, null, drawable, null);
        }
    }


    private void refreshHeadImg() {
        // Reads the baby info for the current device on an io thread and handles the result on the
        // main thread.
        COMPOSITESUBSCRIPTION.add(Observable.just(getApp().getCurrentDevice())
                .map(new Func1<Device, BabyInfo>() {
                    @Override
                    public BabyInfo call(Device device) {
                        return new BabyInfoModule().queryByDid(device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);
                        mBabyInfo = babyInfo;
                        // A download event is posted only when a remote path exists and no local
                        // copy is recorded.
                        if (mBabyInfo != null && !TextUtils.isEmpty(mBabyInfo.path) && TextUtils.isEmpty(mBabyInfo.local)) {
                            BabyInfoEvent babyInfoEvent = new BabyInfoEvent();
                            babyInfoEvent.code = BabyInfoEvent.CODE_DOWNLOAD;
                            babyInfoEvent.device = getApp().getCurrentDevice();
                            babyInfoEvent.obj = babyInfo;
                            RxBus.getInstance().post(babyInfoEvent);
                        }
                    }
                }));
    }

    private void showShutDownPhoneDialog(final Device device) {
        // Bottom-aligned dialog taking 0.9 of the screen width; the confirm button asks the action
        // to unbind the given device.
        dialogFragment = new CircleDialog.Builder(getActivity())
                .setWidth(0.9f)
                .setBodyView(R.layout.bottom_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        TextView tipTextview = (TextView) view.findViewById(R.id.dialog_tip);
                        tipTextview.setText("\u60a8\u786e\u5b9a\u89e3\u9664\u6b64\u8bbe\u5907\u5417\uff1f");
                        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The unbind request is sent before the dialog is dismissed;
                                // cancel only dismisses it.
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
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha,Context context) {
        // context must be an Activity, because the window attributes are changed through it; alpha
        // 1f means fully opaque.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    public void locationDevice(Device device) {
        // Sends the location command for the device on an io thread and handles the response on
        // the main thread; the action registers the subscription under the key "locationDevice".
        mAction.registerSubscription("locationDevice", SecuritySDK.sendCommand(CMDUtils.getLocationCmd(device.did))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        sendLocationFinish();
                    }
                })
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(this) {
                    @Override
                    public void onNext(BaseCmdResponse cmdResponse) {
                        super.onNext(cmdResponse);
                        // Only a success code records the device and shows the toast; any other
                        // code just ends the request.
                        if (cmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            sendLocationSuc();
                            showShortMessage(R.string.location_success);
                        }
                    }
                }));
    }

    public Fragment getParenterFragment() {
        return getParentFragment();
    }

    @Override
    public void deviceSwitched(Device device, Position position) {
        // Returns early when the view is not bound, for example when the listener fires before
        // onCreateView or after onDestroyView.
        if (tvNickname == null || tvBattery == null) {
            return;
        }
        tvNickname.setText(device.nickname);
        if (position != null) {
            // The battery comes from the Position's obj map under "KEY_DEVICE_POSITION"; if that
            // entry is missing, only the nickname changes.
            DevicePosition devicePosition = (DevicePosition) position.obj.get("KEY_DEVICE_POSITION");
            if (devicePosition != null) {
                if (devicePosition.battery == 0) {
                    devicePosition.battery = 70;
                }
                Drawable drawable;
                switch (devicePosition.battery / 25) {
                    case 0:
                        drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_0);
                        break;
                    case 1:
                        drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_1);
                        break;
                    case 2:
                        drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_2);
                        break;
                    default:
                        drawable = ViewUtils.getDrawable(getContext(), R.drawable.ic_battery_3);
                        break;
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // This path adds a space before the percent sign, for example "70 %", and puts the
                // icon on the right.
                tvBattery.setText(String.format(Locale.getDefault(), "%1$d %%", devicePosition.battery));
                tvBattery.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("---------------------");
        // The nickname is refreshed only while the view is bound, but slideList runs on every
        // visible call.
        if (tvNickname != null) {
            tvNickname.setText(getApp().getCurrentDevice().nickname);
        }
        slideList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("-----------setUserVisibleHint---------");
        if (mAction != null) {
            LogUtils.log("------------------MapFragment = " + mAction.toString());
            // Passes the visibility hint to the action; before the action exists, the hint is only
            // given to the base class.
            mAction.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        LogUtils.log("---------------------");
    }

    private void setMapType(int type) {
        // Guarded because the picker callback can arrive when no map view is bound.
        if (mapView != null) {
            mapView.setMapType(type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            // The map saves its state into the bundle before the base class saves the fragment
            // state.
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is cleared and destroyed while its view still exists, and only then are the
        // bound fields released.
        if (mapView != null) {
            mapView.clear();
            mapView.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Forwards onDestroy to a map view that is still referenced.
            mapView.onDestroy();
        }
    }

    /**
     * These getters expose bound views to code outside the fragment; they return null once the
     * view is unbound.
     */
    public IMapView getMapView() {
        return mapView;
    }

    public TextView getLocationTime() {
        return tvBaseStation;
    }

    public TextView getLocationAddress() {
        return tvAddressLocation;
    }

    public LinearLayout ShareAddress() {
        return llShareMap;
    }

    public View getCorrectEnter() {
        return mIvCorrectEnter;
    }

    private void seedLocationCommand() {
        // Replaces the nickname with a locating label and shows the animated dots;
        // sendLocationFinish restores both when the command ends.
        tvNickname.setText(R.string.device_location);
        loadingTv.setVisibility(View.VISIBLE);
        loading();
        locationDevice(getApp().getCurrentDevice());
    }

    @Override
    public void onIsSleepWorkMode() {
        // Called through the listener interface when the current device is found to be in sleep
        // work mode; it starts a location request.
        seedLocationCommand();
    }

    @Override
    public void sendLocationSuc() {
        // Records the current device, so slideList stops asking for its work mode.
        deviceDid.add(getApp().getCurrentDevice().did);
    }

    @Override
    public void sendLocationFinish() {
        // Cancelling and nulling the animator means the next loading call builds a fresh one.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // Restores the nickname of whichever device is current now, which may differ from the
        // device the command was sent to.
        loadingTv.setVisibility(View.GONE);
        tvNickname.setText(getApp().getCurrentDevice().nickname);
    }


    private void slideList() {
        boolean addedDevice = false;
        // Linear search for the current device id among devices that have already been located
        // successfully.
        for (String string : deviceDid) {
            if (string.equals(getApp().getCurrentDevice().did)) {
                addedDevice = true;
                break;
            }
        }
        // The work-mode query runs only for a device with sleep mode that has never had a
        // successful location command.
        if (DeviceConfigUtils.hasSleepMode(getApp().getCurrentDevice()) && !addedDevice) {
            mAction.findWorkModeMode(getApp().getCurrentDevice());
        }
    }

    private void loading() {
        // Reuses an existing animator, so calling loading twice does not add a second update
        // listener.
        if (valueAnimator == null) {
            // Counts from 0 to 3 each second and repeats without end; the value 3 gives 3 % 3 = 0,
            // which shows the first frame again.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    switch ((Integer) animation.getAnimatedValue() % dotText.length) {
                        case 0:
                            loadingTv.setText(dotText[0]);
                            break;
                        case 1:
                            loadingTv.setText(dotText[1]);
                            break;
                        case 2:
                            loadingTv.setText(dotText[2]);
                            break;
                        default:

                            break;
                    }
                }

            });
        }
        valueAnimator.start();
    }

}
