/*
 * Shows the last known positions of the user's devices on a map, using four concurrent maps keyed
 * by device id that hold settings, positions, reverse-geocoded addresses and phone numbers.
 * onCreateView sets up the marker and map click handlers. It then starts a one-shot batch position
 * fetch for every device, a phone-number fetch, a head-image load and a repeating poll for the
 * current device. Each position source writes into the position map, starts a reverse geocode for
 * that device and redraws markers, circles and the camera. Addresses, positions and phone numbers
 * are posted on RxBus, and the info-window adapter reads back through getDevice,
 * getDevicePosition, getAddress and getDeviceHeadImg. The poll runs under one subscription key
 * that is unregistered before every restart, and it is stopped when the screen is hidden or
 * stopped.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.share.ShareSearch;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.GpsPosition;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.model.module.GpsPositionModule;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.DeleteDeviceResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.sgmaplibrary.camera.CameraBuilder;
import com.lanlerio.sgmaplibrary.circle.CircleBuilder;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.sgmaplibrary.marker.MarkerBuilder;
import com.lanlerio.sgmaplibrary.options.OptionsBuilder;
import com.lanlerio.sgmaplibrary.options.sginterface.OnLocationChangedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OldInfoWindowAdapterNew;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.amap.GPSNaviActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DevicePhoneEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.DevicePositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.LocationOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.ActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LocationUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.share.search.ShareSearchListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Action bound to a LocationOldFragment view (mView) that also acts as the info-window item
 * listener and as the receiver of the phone's own location fixes.
 */
public class LocationOldAction extends BaseAction<LocationOldFragment> implements OldInfoWindowAdapterNew.OnInfoWindowItemClickedListener, OnLocationChangedListener {
    /**
     * Starting capacity shared by the four per-device maps below; they grow past it when more
     * devices are stored.
     */
    private final int INITIALCAPACITY = 4;
    /**
     * Settings by did, filled by loadSettingInfo and findSettingInfo; findLastPositionByMore reads
     * it to decide whether a device's GPS-type position is replaced by the locally stored GPS
     * position. A ConcurrentHashMap rejects null keys and values, so every put needs a non-null
     * did and setting.
     */
    private final Map<String, Setting> mSettingMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    /**
     * Positions by did, written both on io threads (inside loadSettingInfo's map step) and on the
     * main thread (in subscribers), which is why a concurrent map is used. Its keys are also the
     * marker keys, so the click handler and showInfoWindow find a device's marker by did.
     */
    private final Map<String, DevicePosition> mDevicePositionMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    /**
     * Reverse-geocoded address by did, written by addGeoSearch and read by getAddress; a device
     * has no entry until its first lookup returns.
     */
    private final Map<String, String> mAddressMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    /**
     * Phone number by did, filled from the server in findDevicePhone, changed locally in
     * modifyDevicePhone and replaced wholesale when a code-2 DevicePhoneEvent arrives.
     */
    private final Map<String, String> mDevicePhoneMap = new ConcurrentHashMap<>(INITIALCAPACITY);
    /**
     * Passed as the last argument of every poll request in findSingleLastPosition; nothing in this
     * class reassigns it.
     */
    private long id = 0;

    /**
     * Did for which onDeviceChanged last ran; setUserVisibleHint compares it with the current
     * device to detect a switch that happened while the screen was hidden.
     */
    private String mCachedDid = null;
    /**
     * Baby info of the current device as loaded by refreshHeadImg (may be null); getDeviceHeadImg
     * builds its file from the local path stored here.
     */
    private BabyInfo mBabyInfo;

    public LocationOldAction(LocationOldFragment v) {
        super(v);


    }
    /**
     * Returns the share-address layout owned by the fragment.
     */
    public LinearLayout getshareAddress(){
            return mView.ShareAddress();

    }

    @Override
    public void onDestroyView() {
        // The map view may be null if it was never created, hence the check below.
        super.onDestroyView();
        IMapView mapView = mView.getMapView();
        if (mapView != null) {
            // The listener is removed before self-location is stopped and the map cleared, so
            // later fixes no longer reach onLocationChanged once the view is gone.
            mapView.removeOnLocationChangedListener(this);
            mapView.stopLocationSelf();
            mapView.clear();
        }
    }

    @Override
    public void onCreateView() {
        super.onCreateView();

        // The info-window adapter receives this action as its item listener, so phone, navigation,
        // share and chat taps in the window call back into the methods below.
        mView.getMapView().setOptions(OptionsBuilder.builder()
                .infoWindowAdapter(new OldInfoWindowAdapterNew(mView.getContext(), this))
                .onMarkerClickedListener(new OnMarkerClickedListener() {
                    @Override
                    public boolean onMarkerClicked(String id, String title, String snippet, double latitude, double longitude) {
                        // Marker keys are device dids (see drawSingleMarker), so the key looks up
                        // the position directly. The "SELF" marker drawn in onLocationChanged has
                        // no entry, so a tap on it returns here without moving the camera.
                        DevicePosition dp = mDevicePositionMap.get(id);
                        if (dp == null) {
                            return true;
                        }
                        // 显示设备信息弹框并跳转到相应位置
                        mView.getMapView().moveCamera(
                                CameraBuilder.builder().addLatLng(SgMapUtils.parseLatLng(mView.getContext(), dp))
                                        .keepZoom(false).zoom(16).animation(true).animationDuration(300)
                                        .build()
                        );
                        // Only the current device's marker toggles its info window: the first tap
                        // shows it, the next tap hides it. A tap on any other device's marker
                        // moves the camera there and hides the window.
                        if (id.equals(mView.getApp().getCurrentDevice().did)) {
                            if (!mView.getMapView().isInfoWindowShown()) {
                                mView.getMapView().showInfoWindow(id);
                            } else {
                                mView.getMapView().hideInfoWindow();
                            }
                        } else {
                            mView.getMapView().hideInfoWindow();
                        }
                        return true;
                    }
                })
                .onMapClickListener(new OnMapClickedListener() {
                    @Override
                    public void onMapClicked(double lat, double lng) {
                        // A tap on empty map area closes any open info window.
                        mView.getMapView().hideInfoWindow();
                    }
                })
                .build());
        // The four loads below start one after another without waiting for each other, so they can
        // complete in any order; each one redraws or posts independently when its result arrives.
        refreshHeadImg();
        findLastPositionByMore();
        findDevicePhone();
        findSingleLastPosition();
        // Code 2 events carry the full phone map. The entries are copied into a HashMap before the
        // clear because sendDevicePhoneEvent posts this same mDevicePhoneMap instance; clearing
        // first would empty the source and leave the map blank.
        registerSubscription(RxBus.getInstance().toObserverable(DevicePhoneEvent.class)
                .subscribe(new BaseSubscriber<DevicePhoneEvent>() {
                    @Override
                    public void onNext(DevicePhoneEvent event) {
                        super.onNext(event);
                        // Events with any other code are ignored.
                        switch (event.code) {
                            case 2:
                                Map<String, String> newMap = new HashMap<>(event.obj.size());
                                newMap.putAll(event.obj);
                                mDevicePhoneMap.clear();
                                mDevicePhoneMap.putAll(newMap);
                                break;
                        }
                    }
                }));
        // The correction entry passes the current device's stored position (null if none has
        // arrived yet) as the "param" extra of the locationCorrect route.
        mView.getCorrectEnter().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevicePosition dp = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
                Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://locationCorrect");
                intent.putExtra("param", dp);
                mView.getContext().startActivity(intent);
            }
        });

    }

    /**
     * Fits the camera around every stored device position, skipping entries whose value is null.
     */
    public void onDeviceClicked() {
        // 显示全部设备当前
        CameraBuilder b = CameraBuilder.builder();
        for (Map.Entry<String, DevicePosition> entry : mDevicePositionMap.entrySet()) {
            DevicePosition dp = entry.getValue();
            if (dp != null) {
                b.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), dp));
            }
        }
        mView.getMapView().moveCamera(b.animation(true)
                .animationDuration(300)
                .build());
    }

    /**
     * Asks the server to delete one device and, on success, removes it locally and picks a new
     * current device. The loading message is shown before the null check.
     */
    public void deleteAction(final Device device) {
        mView.showLoadingMsg();
        if (device != null) {
            LogUtils.log("----------删除设备--------" + device.did);
            // Builds "did-didId," for every known device; for devices A (didId 1) and B (didId 2)
            // this gives "A-1,B-2,". The string is sent along with the user id, the target did and
            // the login name.
            final StringBuilder sb = new StringBuilder();
            for (Device d : mView.getApp().getDeviceList()) {
                sb.append(d.did).append("-").append(d.didId).append(",");
            }
            registerSubscription("deleteAction",
                    SecuritySDK.delDevice(mView.getApp().getUser_2().id, device.getDid(), sb.toString(), mView.getApp().getUser_2().loginname)
                            .map(new NetWorkMap<DeleteDeviceResponse>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseNetWorkSubscriber<DeleteDeviceResponse>(mView) {
                                @Override
                                public void onNext(DeleteDeviceResponse response) {
                                    super.onNext(response);
                                    mView.showShortMessage(response.message);
                                    // Status 1 means success, and only then is the cycler event
                                    // sent and the device removed locally. The session id is
                                    // replaced whatever the status.
                                    if (response.status == ResponseConfig.STATUS_SUCCESS) { // 成功
                                        DeviceEvent.sendDeviceCyclerEvent(device);
                                    }
                                    mView.getApp().setSessionId(response.sid);
                                    if (response.status != ResponseConfig.STATUS_SUCCESS) {
                                        return;
                                    }
                                    // The device leaves the local list only on success. If no
                                    // devices remain, a placeholder Device carrying just the old
                                    // model becomes current and the bind screen opens; otherwise
                                    // the first remaining device becomes current. The map is not
                                    // redrawn here.
                                    mView.getApp().getDeviceList().remove(device);
                                    if (mView.getApp().getDeviceList().isEmpty()) {
                                        Device cd = new Device();
                                        cd.model = device.model;
                                        mView.getApp().setCurrentDevice(cd);
                                        Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://device/bind");
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        mView.getApp().setCurrentDevice(mView.getApp().getDeviceList().get(0));
                                    }
                                }
                            }));
        }
    }

    /**
     * 定位自己
     */
    public void onSelfClicked() {
        // When location services are off, the time is saved under "SG_SWITCH_LOCATION" and a
        // dialog offers to open the location settings; the method returns without requesting a
        // fix.
        if (!LocationUtils.isOPen(mView.getContext())) {
            SpUtils.getDefault(mView.getContext()).putLong("SG_SWITCH_LOCATION", System.currentTimeMillis());
            new AlertDialog(mView.getContext()).builder()
                    .setMsg(R.string.open_location_tips)
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccessUtils.gotoLocationSettings(mView.getRxActivity());
                        }
                    })
                    .setSingleLine(false)
                    .show();
            return;
        }
        LogUtils.log("----------location my position---------");
        // The loading message shown here is closed by onLocationChanged when a fix arrives.
        mView.showLoadingMsg(null);
        mView.getMapView().locationSelf(this);

    }

    /**
     * 通过经纬度获取Address
     *
     * @param did 手表设备号
     * @param lat 纬度
     * @param lng 经度
     */
    private void addGeoSearch(final String did, final double lat, final double lng) {
        // Each did gets its own subscription key, so lookups for different devices can run side by
        // side. BaseMapUtils.geoSearch runs on an io thread and the result is handled on the main
        // thread.
        registerSubscription("addGeoSearch" + did, Observable.just(mView.getContext())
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
                    public void onNext(String address) {
                        super.onNext(address);
                        // The address is stored before the info window is re-shown, because the
                        // window reads it back through getAddress. Hiding and showing again makes
                        // the open window pick up the new text, and only for the current device.
                        mAddressMap.put(did, address);
                        if (mView.getApp().getCurrentDevice().did.equals(did)) {
                            mView.getMapView().hideInfoWindow();
                            mView.getMapView().showInfoWindow(did);
                        }
                        LogUtils.log("-----------解析地址数据成功----------" + address);
                        // The whole address map is posted each time, not just the entry that
                        // changed.
                        DevicePositionEvent.sendAddressEvent(mAddressMap);
                        // Only the current device's address goes into the address label, and only
                        // when the lookup returned one.
                        if (address != null && mView.getApp().getCurrentDevice().did.equals(did)) {
                            mView.getLocationAddress().setText(address);
                        }
                    }
                }));
    }

    /**
     * After a one-second delay, on an io thread, rebuilds positions for every device from local
     * storage and then redraws all markers. For each device the in-memory position is preferred
     * over the stored one, and devices with neither are dropped from the position and address
     * maps.
     */
    private void loadSettingInfo() {
        registerSubscription("loadSettingInfo", Observable.just(mView.getApp().getCurrentDevice())
                .delay(1, TimeUnit.SECONDS)
                .map(new Func1<Device, Setting>() {
                    @Override
                    public Setting call(Device device) {
                        List<Device> deviceList = mView.getApp().getDeviceList();
                        SettingModule sm = new SettingModule();
                        DevicePositionModule dm = new DevicePositionModule();
                        GpsPositionModule gpsPositionModule = new GpsPositionModule();
                        for (Device d : deviceList) {
                            Setting s = sm.queryByDid(d.did);
                            if (s != null) {
                                mSettingMap.put(d.did, s);
                            }
                            DevicePosition dp = mDevicePositionMap.get(d.did);
                            if (dp == null) {
                                dp = dm.queryByDid(d.did);
                            }
                            if (dp == null) {
                                mDevicePositionMap.remove(d.did);
                                mAddressMap.remove(d.did);
                                continue;
                            }
                            // A stored setting with lbsopen other than 2 combined with a
                            // datatype-2 position swaps in the locally stored GPS position, or
                            // drops the device if none is stored. For example, lbsopen 1 with
                            // datatype 2 and a stored GPS fix uses the GPS fix; lbsopen 2 keeps
                            // the position as it is and starts a geocode. The swapped-in GPS
                            // branch starts no geocode.
                            if (s != null && s.lbsopen != 2 && dp.datatype == 2) {
                                GpsPosition gp = gpsPositionModule.queryByDid(d.did);
                                if (gp != null) {
                                    DevicePosition ddp = GpsPosition.parseToDevicePosition(gp);
                                    mDevicePositionMap.put(d.did, ddp);
                                } else {
                                    mDevicePositionMap.remove(d.did);
                                    mAddressMap.remove(d.did);
                                    continue;
                                }
                            } else {
                                mDevicePositionMap.put(d.did, dp);
                                double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), dp);

                                addGeoSearch(d.did, latLng[0], latLng[1]);
                            }
                        }
                        // This is null when the current device has no stored setting. RxJava 1
                        // passes null through map, so onNext still runs and redraws.
                        return mSettingMap.get(device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        updateDevicePositions(mDevicePositionMap);
                    }
                }));

    }

    /**
     * 获取当前设备的配置信息
     */
    private void findSettingInfo() {
        // Fetches the current device's setting, persists it, and then falls back in order: server
        // result, locally stored setting, then Setting.initDefaultSetting. The map therefore gets
        // a value even when the server returns nothing.
        registerSubscription("findSettingInfo",
                SettingActionModule.findSetInfo(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did)
                        .map(SettingActionModule.persistentFunction())
                        .map(new Func1<Setting, Setting>() {
                            @Override
                            public Setting call(Setting setting) {
                                if (setting == null) {
                                    SettingModule module = new SettingModule();
                                    setting = module.queryByDid(mView.getApp().getCurrentDevice().did);
                                    if (setting == null) {
                                        setting = Setting.initDefaultSetting(mView.getApp().getCurrentDevice().did);
                                    }
                                }
                                return setting;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Setting>() {
                            @Override
                            public void onNext(Setting setting) {
                                super.onNext(setting);
                                if (setting != null)
                                    mSettingMap.put(mView.getApp().getCurrentDevice().did, setting);
                            }
                        }));

    }

    /**
     * 根据deviceid获取多台设备的最后一次位置信息
     */
    private void findLastPositionByMore() {
        // The request is built inside flatMap so the device list and current device are read when
        // the stream runs. With devices A and B the did list is "A,B,", and -1 is passed as the
        // last argument.
        registerSubscription("findLastPositionByMoreAction", Observable.just(mView.getApp().getUser_2())
                .flatMap(new Func1<User, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(User user) {
                        List<Device> deviceList = mView.getApp().getDeviceList();
                        StringBuilder didLists = new StringBuilder();
                        if (deviceList != null) {
                            for (Device device : deviceList)
                                didLists.append(device.did).append(",");
                        }
                        return SecuritySDK.findLastPositionByMore2(
                                mView.getApp().getUser_2().loginname,
                                didLists.toString(),
                                mView.getApp().getCurrentDevice().did, -1)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Func1<ResponseBody, Observable<List<DevicePosition>>>() {
                    @Override
                    public Observable<List<DevicePosition>> call(ResponseBody responseBody) {
                        // The body is parsed with acitonType 1, so each item's did is read from
                        // the JSON. A null parse result or a non-success status becomes an empty
                        // list, and any exception while reading is swallowed, so the later steps
                        // still run.
                        FindLastPositionResponse response = new FindLastPositionResponse();
                        String json;
                        try {
                            json = responseBody.string();
                            Log.e("whj",json);
                            response = getFindLastPositionResponse(json, 1);
                        } catch (Exception e) {
                        }
                        if (response != null && response.status == ResponseConfig.STATUS_SUCCESS)  // succ
                            return Observable.just(response.data);
                        else
                            return Observable.just(new ArrayList<DevicePosition>());
                    }
                })
                .map(DevicePositionActionModule.persistantListMap())
                .map(DevicePositionActionModule.persistanteGpsListMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DevicePosition>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<DevicePosition> list) {
                        super.onNext(list);
                        if (list != null) {
                            LogUtils.log("-----------获取多条位置数据成功----------" + list);
                            // Collapses the list by did: if two items share a did, the later one
                            // replaces the earlier, so each device is handled once below.
                            Map<String, DevicePosition> tempMap = new HashMap<>(list.size());
                            for (DevicePosition dp : list) {
                                tempMap.put(dp.did, dp);
                            }
                            for (Map.Entry<String, DevicePosition> entry : tempMap.entrySet()) {
                                String did = entry.getKey();
                                Setting s = mSettingMap.get(did);
                                DevicePosition dp = tempMap.get(did);
                                // 定位模式为1且为GPS数据时，改用本地保存的GPS位置
                                if (s != null && s.lbsopen == 1 && dp.datatype == 2) {
                                    GpsPosition gp = new GpsPositionModule().queryByDid(did);
                                    if (gp != null) {
                                        DevicePosition ddp = GpsPosition.parseToDevicePosition(gp);
                                        mDevicePositionMap.put(did, ddp);
                                    }
                                } else {
                                    mDevicePositionMap.put(did, dp);
                                }

                                // Geocodes whatever ended up in the map for this did, which is
                                // either the server position or the GPS-derived one.
                                DevicePosition current = mDevicePositionMap.get(did);
                                if (current != null) {
                                    double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), current);
                                    addGeoSearch(entry.getKey(), latLng[0], latLng[1]);
                                }
                            }

                            // The current device's coordinates are saved as LAST_LATITUDE and
                            // LAST_LONGITUDE in SpUtils; findSingleLastPosition writes the same
                            // keys on every poll.
                            DevicePosition dp = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);

                            if (dp != null) {
                                double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), dp);
                                SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                                spUtils.putDouble("LAST_LATITUDE", latLng[0]);
                                spUtils.putDouble("LAST_LONGITUDE", latLng[1]);
                            }
                            // Positions are posted to other listeners before the map is redrawn
                            // from the same map.
                            DevicePositionEvent.sendDevicePositionEvent(mDevicePositionMap);
                            updateDevicePositions(mDevicePositionMap);
                        }
                    }

                }));
    }

    /**
     * Fetches phone numbers for all devices in one request. An empty or null device list throws
     * inside flatMap, which ends the stream in onError, and that only delegates to BaseSubscriber.
     */
    private void findDevicePhone() {
        registerSubscription("findDevicePhone", Observable.just(mView.getApp().getDeviceList())
                .flatMap(new Func1<List<Device>, Observable<FindDevicePhoneByMoreResponse>>() {
                    @Override
                    public Observable<FindDevicePhoneByMoreResponse> call(List<Device> devices) {
                        if (devices == null || devices.isEmpty()) {
                            throw new RuntimeException();
                        }
                        StringBuilder sb = new StringBuilder();
                        for (Device device : devices) {
                            sb.append(device.getDid()).append(",");
                        }
                        return SecuritySDK.findDevicePhoneByMore(mView.getApp().getUser_2().loginname,
                                sb.toString(), mView.getApp().getCurrentDevice().getDid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse) {
                        super.onNext(findDevicePhoneByMoreResponse);
                        // Only a success with data updates the map. Entries missing from the
                        // response are kept rather than cleared, and the whole map is then posted.
                        if (findDevicePhoneByMoreResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            List<FindDevicePhoneByMoreResponse.DevicePhoneInfo> data = findDevicePhoneByMoreResponse.data;
                            if (data != null && !data.isEmpty()) {
                                for (FindDevicePhoneByMoreResponse.DevicePhoneInfo aData : data) {
                                    mDevicePhoneMap.put(aData.did, aData.phone);
                                }
                                sendDevicePhoneEvent(mDevicePhoneMap);
                            }
                        }
                    }
                }));
    }

    /**
     * The local map is updated and posted before the upload starts, so the new number appears at
     * once. The upload runs on an io thread with an empty subscriber, so the local value stays
     * whatever the server answers.
     */
    private void modifyDevicePhone(final Device device, final String phone) {
        mDevicePhoneMap.put(device.getDid(), phone);
        sendDevicePhoneEvent(mDevicePhoneMap);
        registerSubscription("modifyDevicePhone", Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device device) {
                        return SecuritySDK.upDevicePhone(phone, device.getDid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                }));
    }

    /**
     * Polls the current device's last position. The previous poll is unregistered first, so
     * repeated calls from onCreateView, onStart and setUserVisibleHint leave one poll under this
     * key.
     */
    private void findSingleLastPosition() {
        LogUtils.log("---------------开始刷新位置-------------");
        unRegisterSubscription("findLastPositionCycled");
        final Device current = mView.getApp().getCurrentDevice();
        // interval(1, 20, SECONDS) fires first after 1 s and then every 20 s, giving ticks at 1 s,
        // 21 s, 41 s and so on. Each tick makes a request with the device captured when the poll
        // started.
        registerSubscription("findLastPositionCycled", Observable.interval(1L, 20L, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Long aLong) {

                        return SecuritySDK.findLastPosition2(current.didId, current.did, id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody findLastPositionResponse) {
                        super.onNext(findLastPositionResponse);
                        DevicePosition position = new DevicePosition();
                        String json = "";

                        try {
                            // The body is parsed with acitonType 0, so no did is read from the
                            // JSON; only the first item is used, and its did is filled in from the
                            // current device below.
                            json = findLastPositionResponse.string();
                            Log.e("whj",json);
                            FindLastPositionResponse response = getFindLastPositionResponse(json, 0);
                            if (response == null || response.status != ResponseConfig.STATUS_SUCCESS || response.data == null || response.data.isEmpty()) {
                                return;
                            }
                            position = response.data.get(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TextUtils.isEmpty(json);
                            return;
                        }
                        position.did = mView.getApp().getCurrentDevice().did;
                        Log.e("whjposition",position.toString());

                        // The current device's entry is overwritten, then geocoded, saved as the
                        // last coordinates, and drawn with the camera centred at zoom 16 on every
                        // successful tick.
                        mDevicePositionMap.put(mView.getApp().getCurrentDevice().did, position);
                        if (position != null) {

                            double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), position);
                            addGeoSearch(mView.getApp().getCurrentDevice().did, latLng[0], latLng[1]);
                            SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                            spUtils.putDouble("LAST_LATITUDE", latLng[0]);
                            spUtils.putDouble("LAST_LONGITUDE", latLng[1]);
                            updateSinglePosition(position);
                        }
                        // Posted after the single-device redraw, carrying the whole position map.
                        DevicePositionEvent.sendDevicePositionEvent(mDevicePositionMap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Parses the position response by hand. message, status, data and every item field except
     * battery and positiondate are read with getX calls, which throw JSONException when missing;
     * that makes the method return null and callers treat it as failure. A missing battery becomes
     * 0, and a positiondate not matching "yyyy-MM-dd HH:mm:ss" is logged and left unset.
     * acitonType 1 also reads each item's did.
     */
    private FindLastPositionResponse getFindLastPositionResponse(String json, int acitonType) {
        FindLastPositionResponse response = new FindLastPositionResponse();
        List<DevicePosition> positionList = new ArrayList<>();
        try {
            JSONObject responseObject = new JSONObject(json);
            response.message = responseObject.getString("message");
            response.status = responseObject.getInt("status");
            JSONArray jsonArray = responseObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                DevicePosition dp = new DevicePosition();
                JSONObject dpJson = jsonArray.getJSONObject(i);
                dp.id = dpJson.getLong("id");
                if (acitonType == 1) {
                    dp.did = dpJson.getString("did");
                }
                dp.speed = dpJson.getInt("speed");
                dp.lat = dpJson.getDouble("lat");
                dp.lat_co = dpJson.getDouble("lat_co");
                dp.lng = dpJson.getDouble("lng");
                dp.lng_co = dpJson.getDouble("lng_co");
                dp.datatype = dpJson.getInt("datatype");
                dp.direction = dpJson.getInt("direction");
                dp.eastwest = dpJson.getString("eastwest");
                dp.northsouth = dpJson.getString("northsouth");
                try {
                    dp.battery = dpJson.getInt("battery");
                } catch (Exception e) {
                    dp.battery = 0;
                }
                String data = dpJson.getString("positiondate");

                // SimpleDateFormat is not thread-safe, and a new one is made per item; it uses the
                // default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date positiondate = sdf.parse(data);
                    dp.positiondate = positiondate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                positionList.add(dp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        response.data = positionList;
        return response;
    }

    /**
     * Draws one device's marker and circle, opens the current device's info window and centres the
     * camera on this position at zoom 16.
     */
    private void updateSinglePosition(DevicePosition dp) {
        if (dp != null) {
            drawSingleMarker(dp);
            drawSingleCircle(dp);
            mView.getMapView().showInfoWindow(mView.getApp().getCurrentDevice().did);
            IMapView mapView = mView.getMapView();
            CameraBuilder b = CameraBuilder.builder();
            b.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), dp));
            mapView.moveCamera(b.animation(true).animationDuration(300)
                    .keepZoom(false).zoom(16)
                    .build());
        }
    }

    /**
     * Redraws the whole map from the given map, which every caller passes as mDevicePositionMap
     * (the parameter shadows the field). It sets the time label for the current device, draws
     * every marker and circle, fits the camera to all positions, and two seconds later zooms to
     * the current device.
     */
    private void updateDevicePositions(Map<String, DevicePosition> mDevicePositionMap) {
        DevicePosition dp = getDevicePosition(mView.getApp().getCurrentDevice().did);
        if (dp != null) {
            // The label is the base_station_time string followed by the position time, converted
            // by DateUtils to the current time zone and formatted with the date_time_format
            // pattern.
            mView.getLocationTime().setText(mView.getString(R.string.base_station_time) + DateUtils.getFormatDate(mView.getString(R.string.date_time_format), DateUtils.trans2CurrentTimeZoneDate(dp.positiondate)));
        }

        final IMapView mapView = mView.getMapView();
        CameraBuilder b = CameraBuilder.builder();
        for (Map.Entry<String, DevicePosition> entry : mDevicePositionMap.entrySet()) {
            DevicePosition dP = entry.getValue();
            if (dP != null) {
                b.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), dP));
                drawSingleMarker(dP);
                drawSingleCircle(dP);
            }
        }
        isShowCorrectEnter(mDevicePositionMap);
        mapView.showInfoWindow(mView.getApp().getCurrentDevice().did);
        mapView.moveCamera(b.animation(true).animationDuration(300).build());
        // A two-step camera: first fit all devices, then after 2000 ms centre on the current
        // device at zoom 16. If the current device has no position by then, the view stays on the
        // fitted bounds.
        registerSubscription("moveCameraToCurrentDevicePosition", Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        DevicePosition dP = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
                        if (dP == null)
                            return;
                        double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), dP);
                        mapView.moveCamera(CameraBuilder.builder()
                                .addLatLng(latLng)
                                .animation(true).animationDuration(300)
                                .keepZoom(false).zoom(16)
                                .build());
                    }
                })
        );
    }

    /**
     * The correction entry is visible only when the current device has a position and the int
     * stored under "wzjzszgn" equals 1. The default of 0 keeps it hidden.
     */
    private void isShowCorrectEnter(Map<String, DevicePosition> mDevicePositionMap) {
        DevicePosition dp = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
        boolean isCorrect = (SpUtils.getDefault(mView.getContext()).getInt("wzjzszgn", 0) == 1);
        if (dp != null && isCorrect) {
            mView.getCorrectEnter().setVisibility(View.VISIBLE);
        } else {
            mView.getCorrectEnter().setVisibility(View.GONE);
        }
    }

    /**
     * The marker label is the current_device string for the current device, otherwise the nickname
     * of the device with the same did (the last match wins), or null when none matches. Key, title
     * and snippet are all the did, which is how clicks and showInfoWindow find the marker. Icon
     * and colour come from datatype, and the icon also from speed.
     */
    private void drawSingleMarker(DevicePosition dp) {
        double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), dp);
        String name = null;
        if (dp.did.equals(mView.getApp().getCurrentDevice().did)) {
            name = mView.getContext().getString(R.string.current_device);
        } else {
            for (Device d : mView.getApp().getDeviceList()) {
                if (dp.did.equals(d.did)) {
                    name = d.nickname;
                }
            }
        }
        mView.getMapView().drawMarker(MarkerBuilder.builder()
                .key(dp.did).title(dp.did).snippt(dp.did)
                .latitude(latLng[0]).longitude(latLng[1])
                .icon(SgMapUtils.createMarkerView(mView.getContext(),
                        name,
                        MapConfig.getIcon(dp.datatype, dp.speed),
                        MapConfig.COLORS.get(dp.datatype)))
                .infoWindowOffset(0, ScreenUtils.getDimensionInt(mView.getContext(), 108))
                .build());
    }

    /**
     * Only the current device gets an accuracy circle, with a radius from datatype and gpsrang.
     * Every other device's circle is removed, so after a device switch the old current device
     * loses its circle on the next redraw.
     */
    private void drawSingleCircle(DevicePosition dp) {
        if (dp.did.equals(mView.getApp().getCurrentDevice().did)) {
            double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), dp);
            mView.getMapView().drawCircle(CircleBuilder.builder()
                    .key(dp.did)
                    .latitude(latLng[0])
                    .longitude(latLng[1])
                    .fillColor(MapConfig.COLOR_FILL_CIRCLE)
                    .radius(com.lanlerio.map.config.MapConfig.getRadius(dp.datatype, dp.gpsrang))
                    .build());
        } else {
            mView.getMapView().removeCircle(dp.did);
        }
    }

    /**
     * Redraws from positions already held, without a new fetch, and records the did so
     * setUserVisibleHint will not redraw again for the same device.
     */
    public void onDeviceChanged(final Device device) {
        updateDevicePositions(mDevicePositionMap);
        mCachedDid = device.did;
    }

    /**
     * On becoming visible, restarts the poll for the current device. After 500 ms it redraws if
     * the device changed since the last onDeviceChanged (or none has run yet), then reloads the
     * head image. On becoming hidden, stops the poll. The delayed step is skipped when the
     * fragment has no view yet.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            findSingleLastPosition();
            LogUtils.log("-------------------用户可见-----------");
            View view = mView.getView();
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachedDid == null || !mCachedDid.equals(mView.getApp().getCurrentDevice().did))
                            onDeviceChanged(mView.getApp().getCurrentDevice());
                        refreshHeadImg();
                    }
                }, 500);
            }
        } else {
            unRegisterSubscription("findLastPositionCycled");
        }
    }

    /**
     * The poll restarts only when the fragment is visible to the user, so a hidden page does not
     * poll after onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mView.getUserVisibleHint())
            findSingleLastPosition();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterSubscription("findLastPositionCycled");
    }

    /**
     * Opens a prompt pre-filled with the stored number (empty if none), limited to 19 characters
     * of "+" and digits. On OK a verified number is saved, posted and then dialled, with dialling
     * skipped for empty text. Unverified input shows phone_format_error.
     */
    @Override
    public void onPhoneClicked(final Device device) {
        String phone = mDevicePhoneMap.get(device.did);
        new PromptDialog(mView.getContext()).builder()
                .setTitle(R.string.phone)
                .setMsgHint(R.string.phone_hint)
                .setMsgMaxLength(19)
                .setMsgDigitor("+0123456789")
                .setMsg(phone == null ? "" : phone)
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String text) {
                        if (StringUtils.verifyPhoneNumber(text)) {
                            modifyDevicePhone(device, text);
                            if (!TextUtils.isEmpty(text)) {
                                AccessUtils.callPhoneNumberWithDial(mView.getContext(), text);
                            }
                        } else {
                            mView.showShortMessage(R.string.phone_format_error);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onNaviClicked(Device device) {
        // Without a stored position for the device, no sheet is shown.
        final DevicePosition dp = mDevicePositionMap.get(device.did);
        if (dp == null)
            return;
        final double[] latLngs = SgMapUtils.parseLatLng(mView.getContext(), dp);
        ActionSheetDialog sheetDialog = new ActionSheetDialog(mView.getContext());
        sheetDialog.builder();
        sheetDialog.addSheetItem(R.string.gaode_navi, ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gaode item passes the stored coordinates as they are; its two
                        // callbacks show the gaode_not_installed and gaode_newest_not_installed
                        // messages.
                        AccessUtils.startGaodeMap(mView.getContext(), latLngs[0], latLngs[1], new Callback() {
                                    @Override
                                    public void call() {
                                        mView.showShortMessage(R.string.gaode_not_installed);
                                    }
                                }, new Callback() {
                                    @Override
                                    public void call() {
                                        mView.showShortMessage(R.string.gaode_newest_not_installed);
                                    }
                                }
                        );
                    }
                });
        sheetDialog.addSheetItem(R.string.baidu_navi, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The baidu item first converts the coordinates with SgMapUtils.bd_encrypt and
                // passes the converted pair; its callbacks show the matching baidu messages.
                double[] bdLatLngs = SgMapUtils.bd_encrypt(mView.getContext(), latLngs[0], latLngs[1]);
                AccessUtils.startBaiduMap(mView.getContext(), bdLatLngs[0], bdLatLngs[1], new Callback() {
                            @Override
                            public void call() {
                                mView.showShortMessage(R.string.baidu_not_installed);
                            }
                        }, new Callback() {
                            @Override
                            public void call() {
                                mView.showShortMessage(R.string.baidu_newest_not_installed);
                            }
                        }
                );
            }
        });
        sheetDialog.show();
    }

    @Override
    public void onShareClicked(Device device, String title, double lat, double lng, String address) {
        String deviceName = "";
        if (!TextUtils.isEmpty(mView.getApp().getCurrentDevice().nickname))
            deviceName = mView.getApp().getCurrentDevice().nickname;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setLatitude((float) lat);
        oks.setLongitude((float) lng);
        oks.setAddress(address == null ? "" : address);
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(new StringBuilder().append(TextUtils.isEmpty(mView.getApp().getCurrentDevice().nickname) ? "" : mView.getApp().getCurrentDevice().nickname).append(" 在这里").toString());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(address != null ? address : "");  //分享文本
        int iconRes = mView.getContext().getResources().getIdentifier("ic_launcher", "mipmap", mView.getContext().getPackageName());
        oks.setImageData(BitmapFactory.decodeResource(mView.getContext().getResources(), iconRes));
        ShareSearch shareSearch = new ShareSearch(mView.getContext().getApplicationContext());
        shareSearch.setOnShareSearchListener(new ShareSearchListener(mView.getContext().getApplicationContext(), oks));
        LatLonSharePoint llsp = new LatLonSharePoint(lat, lng, address);
        shareSearch.searchLocationShareUrlAsyn(llsp);
        ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(6, true));
    }

    @Override
    public void onChatClicked(Device device) {
        // Opens the chat route whatever device is passed.
        mView.open("SecurityGuard://device/chat");
    }

    @Override
    public void onLocationChanged(Location location) {
        mView.closeLoadingMsg();
        mView.getMapView().drawMarker(MarkerBuilder.builder()
                .key("SELF")
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .icon(SgMapUtils.createMarkerView(mView.getContext(), null,
                        R.drawable.location_icon_self, ResourcesCompat.getColor(mView.getContext().getResources(),
                                R.color.location_text_color_self, mView.getContext().getTheme())))
                .build());
    }

    public void onMapLoaded() {

    }

    @Override
    public void onInfoWindowCreated(View view) {

    }

    /**
     * Linear scan of the device list by did; returns null when no device matches.
     */
    @Override
    public Device getDevice(String did) {
        for (Device d : mView.getApp().getDeviceList()) {
            if (d.did.equals(did))
                return d;
        }
        return null;
    }

    @Override
    public DevicePosition getDevicePosition(String did) {
        return mDevicePositionMap.get(did);
    }

    @Override
    public File getDeviceHeadImg(Device device) {
        if (mBabyInfo != null && !TextUtils.isEmpty(mBabyInfo.local))
            return new File(mBabyInfo.local);
        return null;
    }

    @Override
    public String getAddress(String did) {
        return mAddressMap.get(did);
    }

    /**
     * Opens GPSNaviActivity with the first pair as the destination latitude and longitude and the
     * drivenMode flag.
     */
    private void startNaviMenu(double[] latLngs, boolean isDrivingEnabled) {
        Intent intent = new Intent(mView.getContext(), GPSNaviActivity.class);
        intent.putExtra("des", new NaviLatLng(latLngs[0], latLngs[1]));
        intent.putExtra("drivenMode", isDrivingEnabled);
        mView.getContext().startActivity(intent);
    }

    /**
     * Loads the current device's baby info from the database on an io thread and keeps it, even
     * when null. When a remote path exists but no local copy, it posts a download event on RxBus
     * for the current device; getDeviceHeadImg returns a file only once the local path is filled.
     */
    private void refreshHeadImg() {
        registerSubscription("refreshHeadImg", Observable.just(mView.getApp().getCurrentDevice())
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
                        if (babyInfo != null && !TextUtils.isEmpty(babyInfo.path) && TextUtils.isEmpty(babyInfo.local)) {
                            BabyInfoEvent babyInfoEvent = new BabyInfoEvent();
                            babyInfoEvent.code = BabyInfoEvent.CODE_DOWNLOAD;
                            babyInfoEvent.device = mView.getApp().getCurrentDevice();
                            babyInfoEvent.obj = babyInfo;
                            RxBus.getInstance().post(babyInfoEvent);
                        }
                    }
                }));
    }

    /**
     * Posts the live map instance rather than a copy, with code 2. This class's own code-2 handler
     * in onCreateView receives this same object, which is why that handler copies the entries
     * before clearing.
     */
    private void sendDevicePhoneEvent(Map<String, String> mDevicePhoneMap) {
        DevicePhoneEvent event = new DevicePhoneEvent();
        event.code = 2;
        event.obj = mDevicePhoneMap;
        RxBus.getInstance().post(event);
    }


    /**
     * Fetches the given device's setting and calls onIsSleepWorkMode when upinterval equals 60 *
     * 1000, that is 60000. Any other value leaves the view unchanged.
     */
    public void findWorkModeMode(Device device) {
        registerSubscription("findSetting",
                SettingActionModule.findSetInfo(device.didId, device.did)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Setting>() {
                            @Override
                            public void onNext(Setting setting) {
                                super.onNext(setting);
                                if (setting.upinterval == 60 * 1000)
                                    mView.onIsSleepWorkMode();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                            }
                        }));
    }
}
