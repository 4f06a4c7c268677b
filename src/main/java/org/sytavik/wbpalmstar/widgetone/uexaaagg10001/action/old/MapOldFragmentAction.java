/*
 * Drives a map screen that tracks the app's devices: it polls the current device's latest position
 * every 20 seconds, draws a labelled marker and an accuracy circle for each device,
 * reverse-geocodes an address, and fills the info window. Positions, markers, circles and phone
 * numbers sit in maps keyed by device id, and RxBus events keep them in step with other screens.
 * onMapLoaded must run first to set up map listeners and start polling. The lifecycle and
 * visibility callbacks start and stop that polling. It also locates the user once on demand, and
 * starts navigation, sharing and phone dialling from the info window.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.share.ShareSearch;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.HomeInfoWindowAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.InfoWindowAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.amap.GPSNaviActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DevicePhoneEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.PositionEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.ActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.share.search.ShareSearchListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IMapOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter-style action behind IMapOldView. It is also the listener that InfoWindowAdapter calls
 * for info window data and button clicks. All state is touched on the main thread, because each Rx
 * chain here observes on AndroidSchedulers.mainThread().
 */
public class MapOldFragmentAction extends BaseAction<IMapOldView> implements HomeInfoWindowAdapter.HomeInfoWindowListener, InfoWindowAdapter.OnInfoWindowItemClickedListener {

    /**
     * Profile of the current device, loaded by refreshHeadImg; getDeviceHeadImg reads its local
     * file path.
     */
    private BabyInfo mBabyInfo;
    /**
     * 是否正在定位用户自己的位置
     */
    private boolean mIsLocationing;
    /**
     * Marker for the user's own location, created on the first successful self-location and moved
     * on later ones.
     */
    private Marker mSelfMarker;
    /**
     * Holds the client from the latest locationSelf call; onDestroyView stops and destroys it.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Device id last passed to onDeviceChanged; setUserVisibleHint compares it with the current
     * device to detect a switch.
     */
    private String mCachedDid = null;

    /**
     * Accuracy circle per device id. Only the current device's circle is redrawn; circles of other
     * devices are hidden.
     */
    private final Map<String, Circle> mCircleMap = new HashMap<>();
    /**
     * One marker per device id, reused by drawSingleMarker while its snippet date is unchanged.
     */
    private final Map<String, Marker> mMarkerMap = new HashMap<>();
    /**
     * Latest Position per device id. Each Position's obj map holds the DevicePosition under
     * KEY_DEVICE_POSITION and, once known, the address under KEY_ADDRESS.
     */
    private final Map<String, Position> mPositionMap = new HashMap<>();
    /**
     * Last phone number entered per device id, used to prefill the dial prompt.
     */
    private final Map<String, String> mDevicePhoneMap = new HashMap<>();
    /**
     * Id of the newest position received, passed back to findLastDevicePosition on each poll; it
     * starts at 0 and only changes when a position with id > 0 arrives.
     */
    private long id;

    public MapOldFragmentAction(IMapOldView view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        //加载底部表盘的头像
        refreshHeadImg();

        //得到更新后的添位置事件
        registerSubscription("findPositionByMore",
                RxBus.getInstance().toObserverable(PositionEvent.class).subscribe(new BaseSubscriber<PositionEvent>() {
                    // Code 2 events carry a complete device-to-Position map, such as the one
                    // sendPositionsUpdatedEvent posts from this class.
                    @Override
                    public void onNext(PositionEvent event) {
                        super.onNext(event);
                        if (event.code == 2) {
                            @SuppressWarnings("unchecked")
                            final Map<String, Position> obj = (Map<String, Position>) event.obj;
                            if (obj == null) {
                                return;
                            }
                            // The entries are copied out before mPositionMap is cleared. When the
                            // event came from sendPositionsUpdatedEvent, obj is mPositionMap
                            // itself, so clearing first would empty the source. Null positions are
                            // dropped.
                            Map<String, Position> newPositionMap = new HashMap<>(obj.size());
                            for (Map.Entry<String, Position> entry : obj.entrySet()) {
                                Position position = entry.getValue();
                                if (position != null) {
                                    //合并地址
                                    if (position.obj.get("KEY_ADDRESS") == null && mPositionMap.containsKey(entry.getKey())) {
                                        position.obj.put("KEY_ADDRESS", mPositionMap.get(entry.getKey()).obj.get("KEY_ADDRESS"));
                                    }
                                    newPositionMap.put(entry.getKey(), position);
                                }
                            }
                            mPositionMap.clear();
                            mPositionMap.putAll(newPositionMap);
                            //定位到设备
                            String did = mView.getApp().getCurrentDevice().did;
                            Position position = mPositionMap.get(did);
                            if (position != null) {
                                drawSingleMarker(did, position);
                            }
                            Marker marker = mMarkerMap.get(did);
                            if (marker != null) {
                                marker.showInfoWindow();
                            }
                        }
                    }
                }));
        //得到新的地址
        registerSubscription("addAddress",
                RxBus.getInstance().toObserverable(PositionEvent.class).subscribe(new BaseSubscriber<PositionEvent>() {
                    @Override
                    public void onNext(PositionEvent event) {
                        super.onNext(event);
                        // Only the map entry is replaced here. The info window is refreshed just
                        // when it is already open on the current device, so that an address update
                        // does not pop open a window the user closed.
                        if (event.code == PositionEvent.CODE_ADDRESS_UPDATED) {
                            Position position = event.position;
                            if (position != null) {
                                mPositionMap.put(event.device.did, position);
                                if (mView.getApp().getCurrentDevice().did.equals(event.device.did)) {
                                    Marker marker = mMarkerMap.get(event.device.did);
                                    if (marker != null && marker.isInfoWindowShown()) {
                                        marker.showInfoWindow();
                                    }
                                }
                            }
                        }
                    }
                }));
        // 拨号本地缓存
        registerSubscription("devicePhone", RxBus.getInstance().toObserverable(DevicePhoneEvent.class)
                .subscribe(new BaseSubscriber<DevicePhoneEvent>() {
                    @Override
                    public void onNext(DevicePhoneEvent event) {
                        super.onNext(event);
                        // The map is copied before clearing for the same reason as the position
                        // handler: sendDevicePhoneEvent posts mDevicePhoneMap itself.
                        if (event.code == 2) {
                            Map<String, String> tempDevicePhones = new HashMap<>(event.obj.size());
                            tempDevicePhones.putAll(event.obj);
                            mDevicePhoneMap.clear();
                            mDevicePhoneMap.putAll(tempDevicePhones);
                        }

                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the current device's last known coordinates in shared preferences so they survive the
     * screen stopping; nothing is written when no fix has arrived yet.
     */
    @Override
    public void onStop() {
        super.onStop();
        Position latestPosition = mPositionMap.get(mView.getApp().getCurrentDevice().did);
        if (latestPosition != null && latestPosition.position != null) {
            SpUtils spUtils = SpUtils.getDefault(mView.getContext());
            // 保存最后一次位置
            spUtils.putDouble("LAST_LATITUDE", latestPosition.position.latitude);
            spUtils.putDouble("LAST_LONGITUDE", latestPosition.position.longitude);
        }
    }

    /**
     * Must run once the map is ready. It sets the gestures and controls, installs
     * InfoWindowAdapter with this class as its data source, registers the marker, map and
     * info-window click listeners, and then starts polling.
     */
    public void onMapLoaded() {
        UiSettings uiSettings = mView.getMap().getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        //设置缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //设置比例尺按钮
        uiSettings.setScaleControlsEnabled(true);
        mView.getMap().setMyLocationEnabled(false);
        //自定义InfoWindow样式
        mView.getMap().setInfoWindowAdapter(new InfoWindowAdapter(mView.getContext(), this));
        mView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            // Returning true marks the click as handled, so the map does not apply its own
            // marker-click behaviour and the toggle below is the only effect.
            @Override
            public boolean onMarkerClick(Marker marker) {
                /**
                 * 添点点击动画
                 */
                String did = mView.getApp().getCurrentDevice().did;
                //当前的did不同于执行do动画，相同时直接显示气泡不执行动画
                if (!did.equals(marker.getTitle())) {
                    mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16), 150L, null);
                }
                if (marker.isInfoWindowShown()) { //显示是点击隐藏
                    marker.hideInfoWindow();
                } else { //隐藏是点击显示
                    marker.showInfoWindow();
                }
                return true;
            }
        });
        //添加地图点击事件 hideInfoWindow
        mView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map only closes the current device's info window; other markers
                // keep theirs.
                String did = mView.getApp().getCurrentDevice().did;
                Marker marker = mMarkerMap.get(did);
                if (marker != null && marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        });
        //添加气泡点击事件
        mView.getMap().setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        });
        // initDefaultTask also calls findSingleLastPosition. Each call unregisters the previous
        // polling subscription first, so the second call replaces the first rather than adding a
        // second poller.
        initDefaultTask();
        findSingleLastPosition();
        // Posts a PositionEvent with code 3 for whichever listener handles that code; the handlers
        // in this class react to code 2 and CODE_ADDRESS_UPDATED.
        PositionEvent positionEvent = new PositionEvent();
        positionEvent.code = 3;
        RxBus.getInstance().post(positionEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mlocationClient != null) {
            // stopLocation is skipped when no fix is in progress or the client never started;
            // onDestroy runs in either case.
            if (mIsLocationing && mlocationClient.isStarted()) {
                mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            }
            //销毁定位客户端，同时销毁本地定位服务。
            mlocationClient.onDestroy();
        }
    }

    /**
     * Starts position polling and posts a DevicePhoneEvent with code 3. The phone map later comes
     * back as a code 2 event handled in onCreateView.
     */
    private void initDefaultTask() {
        LogUtils.log("-----------初始化默认任务----------");
        //获取位置信息
        findSingleLastPosition();

        //查询默认设备电话
        DevicePhoneEvent devicePhoneEvent = new DevicePhoneEvent();
        devicePhoneEvent.code = 3;
        RxBus.getInstance().post(devicePhoneEvent);
    }

    /**
     * Fits the camera to every known position rather than only the current device's.
     */
    public void onDeviceClicked() {
        LogUtils.log("-------------定位设备位置--------------");
        shrinkMarkers(mPositionMap);
    }

    /**
     * 开始获取设备位置，间隔20s
     */
    private void findSingleLastPosition() {
        // The interval emits first after 500 ms and then every 20 s. Each tick runs one
        // findLastDevicePosition request on the io scheduler for the current device, with the last
        // seen id. Results are handled on the main thread.
        LogUtils.log("---------------开始刷新位置-------------");
        unRegisterSubscription("findLastPositionCycled");
        registerSubscription("findLastPositionCycled", Observable.interval(500, 20000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<DevicePosition>>() {
                    @Override
                    public Observable<DevicePosition> call(Long tick) {
                        return DevicePositionActionModule.findLastDevicePosition(mView.getApp().getCurrentDevice(), id);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DevicePosition>() {
                    @Override
                    public void onNext(DevicePosition position) {
                        super.onNext(position);
                        LogUtils.log("-----------position----------"+position);
                        // A null result or a non-positive id means there is nothing new. In that
                        // case id keeps its old value and the map stays unchanged.
                        if (position == null || position.id<=0) { //获取位置为空或者ID<=0 直接返回
                            return;
                        }
                        MapOldFragmentAction.this.id=position.id;
                        // The response's did is overwritten with the current device's id, so the
                        // position is always filed under the device being polled.
                        position.did = mView.getApp().getCurrentDevice().did;
                        Position position1 = DevicePositionActionModule.parsePosition(position, mView.getApp().getDeviceList());
                        mPositionMap.put(position.did, position1);
                        drawSingleMarker(position.did, position1);
                        // Each accepted poll pans the camera back to the device at zoom 16, even
                        // if the user has moved the map since.
                        mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(position1.position, 16));
                        Marker marker = mMarkerMap.get(position.did);
                        //刷新时显示气泡
                        if (marker != null && !marker.isInfoWindowShown()) {
                            marker.showInfoWindow();
                        }
                        // The address lookup runs after the marker is drawn. Until it finishes,
                        // the info window shows the previous position's data, or no address.
                        addGeoSearch(position.did, position1.position.latitude, position1.position.longitude);
                        sendPositionsUpdatedEvent();
                        // Tells the hosting screen about the current device and its new position,
                        // if a listener is attached.
                        if (mView.getLocationFragmentListener() != null) {
                            mView.getLocationFragmentListener().deviceSwitched(mView.getApp().getCurrentDevice(), mPositionMap.get(mView.getApp().getCurrentDevice().did));
                        }
                    }
                }));
    }

    /**
     * 设备数据Map
     */
    private void sendPositionsUpdatedEvent() {
        // Posts mPositionMap itself, not a copy, so receivers see later changes to it; the code 2
        // handler above copies it before clearing.
        PositionEvent event = new PositionEvent();
        event.code = 2;
        event.obj = mPositionMap;
        RxBus.getInstance().post(event);
    }

    /**
     * 设备电话Map
     */
    private void sendDevicePhoneEvent() {
        // Like sendPositionsUpdatedEvent, this shares the live mDevicePhoneMap instance.
        DevicePhoneEvent event = new DevicePhoneEvent();
        event.code = 2;
        event.obj = mDevicePhoneMap;
        RxBus.getInstance().post(event);
    }

    /**
     * 绘制标记位置和范围圆圈
     *
     * @param map 设备数据Map
     */
    private void drawMarkers(Map<String, Position> map) {
        // Devices with no entry in the map are skipped. The camera fit afterwards always uses
        // mPositionMap, whatever map was passed in.
        if (map != null) {
            for (Device device : mView.getApp().getDeviceList()) {
                Position position = map.get(device.did);
                if (position != null) {
                    drawSingleMarker(device.did, position);
                }
            }
            shrinkMarkers(mPositionMap);
        }
    }

    /**
     * 绘制标记和圆
     *
     * @param did      设备id
     * @param position 设备数据
     */
    private void drawSingleMarker(String did, Position position) {

        // Precondition: position.obj must hold a DevicePosition under KEY_DEVICE_POSITION. Its
        // speed, gpsrang and positiondate choose the icon, the circle radius and the snippet.
        DevicePosition dp = (DevicePosition) position.obj.get("KEY_DEVICE_POSITION");
        /**
         * 添点标点图标
         */
        int iconId = MapConfig.getIcon(position.dataType, dp.speed);
        int color;
        // Resources.getColor(int, Theme) exists only from API 23, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < 23) {
            //noinspection deprecation
            color = mView.getContext().getResources().getColor(MapConfig.COLORS.get(position.dataType));
        } else {
            color = mView.getContext().getResources().getColor(MapConfig.COLORS.get(position.dataType), mView.getContext().getTheme());
        }
        String nickname;

        // getDevice falls back to the current device when the id is not in the device list.
        Device device = getDevice(did);
        // The current device is labelled with the current_device string and gets a new circle on
        // each draw. The old circle is removed first so that repeated polls do not pile up
        // circles.
        if (device.getDid().equals(mView.getApp().getCurrentDevice().getDid())) {
            nickname = mView.getContext().getString(R.string.current_device);
            //自己刷新圈圈
            Circle circle = mCircleMap.get(device.getDid());
            if (circle != null) {
                circle.remove();
            }
            //添点图标旁边的圈圈
            int hex = MapConfig.COLOR_FILL_CIRCLE;
            mCircleMap.put(device.getDid(), mView.getMap().addCircle(new CircleOptions().center(position.
                    position).
                    fillColor(hex).
                    strokeWidth(0).
                    radius(MapConfig.getRadius(position.dataType, dp.gpsrang))));
        } else {
            nickname = device.getNickname();

            // Circles of non-current devices are only hidden, not removed, so they still exist if
            // that device becomes current again.
            Circle circle = mCircleMap.get(device.getDid());
            if (circle != null) {
                circle.setVisible(false);
            }

        }
        // A marker is reused only when its snippet already equals the new formatted date, i.e. the
        // same fix. Other devices' markers have a null snippet, so date.equals(null) is false and
        // they are rebuilt on every draw. Example: the current device polled twice with
        // positiondate unchanged keeps its marker and only becomes visible; a newer positiondate
        // removes and re-adds it.
        Marker marker = mMarkerMap.get(did);
        if (marker != null) {
            String date = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", dp.positiondate);
            if (!date.equals(marker.getSnippet())) {
                marker.remove();
                marker = getMarker(position, iconId, color, nickname);
            } else {
                marker.setVisible(true);
            }
        } else {
            marker = getMarker(position, iconId, color, nickname);
        }
        mMarkerMap.put(did, marker);

        // 该标记代表设备
        if (mView.getApp().getCurrentDevice().did.equals(did)) {
            marker.setTitle(did);
            marker.setSnippet(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", dp.positiondate));
            if (!marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
        } else {
            marker.setTitle(null);
            marker.setSnippet(null);
        }
    }

    /**
     * 添加标记
     *
     * @param position 位置
     * @param iconId   图标ID
     * @param color    颜色
     * @param nickname 昵称
     * @return 标记
     */
    private Marker getMarker(Position position, int iconId, int color, String nickname) {
        // The info window is pushed up by a dimension from ScreenUtils.getDimensionInt so that it
        // sits above the custom icon built by LBSMapUtils.createDescriptor.
        return mView.getMap().addMarker(new MarkerOptions()
                .position(position.position)
                .icon(LBSMapUtils.createDescriptor(mView.getContext(), iconId, nickname, color))
                .setInfoWindowOffset(0, ScreenUtils.getDimensionInt(mView.getContext(), 108)));
    }

    /**
     * Shows a loading message and asks for one fix. The callback clears mIsLocationing in all
     * three outcomes (success, error code, null) and closes the loading message in each, so a
     * later tap can locate again.
     */
    public void onSelfClicked() {
        mView.showLoadingMsg(R.string.locationing_my_position);
        locationSelf(new LBSMapUtils.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mIsLocationing = false;
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        LogUtils.log("-----------定位成功-----------");
                        drawSelfLocation(aMapLocation);
                        mView.closeLoadingMsg();
                    } else {
                        //定位失败
                        LogUtils.log("定位失败----------AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        mView.closeLoadingMsg();
                        mView.showShortMessage(R.string.location_self_failed);
                    }
                } else {
                    mView.closeLoadingMsg();
                    mView.showShortMessage(R.string.location_self_failed);
                }
            }
        });
    }

    /**
     * @param callback 定位回调，定位结果可能为空
     */
    private void locationSelf(AMapLocationListener callback) {
        LogUtils.log("----------定位用户位置-----------");
        // While a fix is pending, extra calls return at once and the callback they carry is
        // dropped.
        if (mIsLocationing) {
            LogUtils.log("-----------当前正在定位中------------");
            return;
        }
        mIsLocationing = true;
        //初始化定位
        mlocationClient = new AMapLocationClient(mView.getApp());

        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位回调监听
        mlocationClient.setLocationListener(callback);

        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //设置优先返回GPS定位结果
        mLocationOption.setGpsFirst(true);

        // With once-location on, the client delivers a single result, and the 2000 ms interval set
        // above does not repeat it.
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 在地图上绘制用户自己的位置并移动镜头
     */
    private void drawSelfLocation(Location location) {
        // The self marker is created lazily. Its "SELF" title never matches a device id, so a
        // click on it animates the camera and getPosition finds no device data for it.
        if (mSelfMarker == null) {
            mSelfMarker = mView.getMap().addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(LBSMapUtils.createDescriptor(mView.getContext(), R.drawable.location_icon_self, null, -1)));
        } else {
            mSelfMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        mSelfMarker.setTitle("SELF");
        mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(mSelfMarker.getPosition(), 16));
    }

    @Override
    public Position getPosition(Marker marker) {
        // InfoWindowAdapter uses this to fetch data. Only the current device's marker has a title,
        // so other markers return null.
        return mPositionMap.get(marker.getTitle());
    }

    @Override
    public void onChatClicked(Device device) {
        mView.open("SecurityGuard://device/chat");
    }

    @Override
    public void onPhoneClicked(final Device device) {
        // The cached number prefills the prompt, and an empty string is used when none is cached.
        // Input is limited to 19 characters of digits and '+', and StringUtils.verifyPhoneNumber
        // must accept it before dialling.
        String phoneNumber = mDevicePhoneMap.get(device.did);
        new PromptDialog(mView.getContext()).builder()
                .setTitle(R.string.phone)
                .setMsgHint(R.string.phone_hint)
                .setMsgMaxLength(19)
                .setMsgDigitor("+0123456789")
                .setMsg(phoneNumber == null ? "" : phoneNumber)
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String phoneNumber) {
                        if (StringUtils.verifyPhoneNumber(phoneNumber)) {
                            callPhone(device, phoneNumber);
                        } else {
                            mView.showShortMessage(R.string.phone_format_error);
                        }
                    }
                }).show();
    }

    public void callPhone(Device device, String phone) {
        // The local cache is updated first. Then a single-device change event and the full phone
        // map are posted, so that other listeners and the prompt's next prefill agree, and only
        // after that is the dialler opened.
        mDevicePhoneMap.put(device.getDid(), phone);
        DevicePhoneEvent event = new DevicePhoneEvent();
        event.code = DevicePhoneEvent.CODE_MODIFY_SINGLE_DEVICEPHONE;
        event.device = device;
        event.phone = phone;
        RxBus.getInstance().post(event);
        sendDevicePhoneEvent();

        //拨号
        if (!TextUtils.isEmpty(phone)) {
            AccessUtils.callPhoneNumberWithDial(mView.getContext(), phone);
        }
    }

    @Override
    public Device getDevice(String did) {
        // The current device is returned both for a null id and for an id not in the device list,
        // so the result is never null as long as a current device exists.
        if (did == null) {
            return mView.getApp().getCurrentDevice();
        }
        for (Device device : mView.getApp().getDeviceList()) {
            if (did.equals(device.did)) {
                return device;
            }
        }
        return mView.getApp().getCurrentDevice();
    }

    @Override
    public DevicePosition getDevicePosition(String did) {
        Position position = mPositionMap.get(did);
        if (position != null) {
            return (DevicePosition) position.obj.get("KEY_DEVICE_POSITION");
        }
        return null;
    }

    @Override
    public File getDeviceHeadImg(Device device) {
        // The result comes from mBabyInfo, which refreshHeadImg loads for the current device, so
        // the device argument does not change it. Null is returned until a local copy exists.
        if (mBabyInfo != null && !TextUtils.isEmpty(mBabyInfo.local)) {
            return new File(mBabyInfo.local);
        }
        return null;
    }

    @Override
    public void onNaviClicked(Device device) {
        // Without a known position for the device, no menu is shown.
        final Position position = mPositionMap.get(device.did);
        if (position == null) {
            return;
        }
        // Four choices: two external map apps, each taking the device's coordinates and showing a
        // message if the app or a recent version of it is missing, followed by in-app walking and
        // driving navigation through startNaviMenu.
        new ActionSheetDialog(mView.getContext()).builder()
                .addSheetItem(R.string.gaode_navi, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        AccessUtils.startGaodeMap(mView.getContext(), position.position.latitude, position.position.longitude, new Callback() {
                            @Override
                            public void call() {
                                mView.showShortMessage(R.string.gaode_not_installed);
                            }
                        }, new Callback() {
                            @Override
                            public void call() {
                                mView.showShortMessage(R.string.gaode_newest_not_installed);
                            }
                        });
                    }
                }).addSheetItem(R.string.baidu_navi, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The coordinates are converted with LBSMapUtils.bd_encrypt before being passed to
                // the second map app; the other choices use them unchanged.
                LatLng bd_encrypt = LBSMapUtils.bd_encrypt(position.position.latitude, position.position.longitude);
                AccessUtils.startBaiduMap(mView.getContext(), bd_encrypt.latitude, bd_encrypt.longitude, new Callback() {
                    @Override
                    public void call() {
                        mView.showShortMessage(R.string.baidu_not_installed);
                    }
                }, new Callback() {
                    @Override
                    public void call() {
                        mView.showShortMessage(R.string.baidu_newest_not_installed);
                    }
                });
            }
        }).addSheetItem(R.string.location_navigation_menu_walk_calculate, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                startNaviMenu(position.position, false);
            }
        }).addSheetItem(R.string.location_navigation_menu_drive_calculate, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                startNaviMenu(position.position, true);
            }
        }).show();
    }

    @Override
    public void onShareClicked(Device device, LatLng position, String address) {
        // The share is built in two steps. Title, text and location are set here, and the search
        // below then asks for a location share URL asynchronously, passing oks to
        // ShareSearchListener to handle the result. A null address becomes an empty string in the
        // share text and address fields.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setLatitude((float) position.latitude);
        oks.setLongitude((float) position.longitude);
        oks.setAddress(address == null ? "" : address);

        oks.setTitle(mView.getContext().getString(R.string.app_name));
        oks.setText(address == null ? "" : address);
        ShareSearch shareSearch = new ShareSearch(mView.getContext().getApplicationContext());
        shareSearch.setOnShareSearchListener(new ShareSearchListener(mView.getContext().getApplicationContext(), oks));
        oks.setImageUrl("");
        LatLonSharePoint llsp = new LatLonSharePoint(position.latitude, position.longitude, address);
        shareSearch.searchLocationShareUrlAsyn(llsp);
    }

    /**
     * GPSNaviActivity receives the destination as a NaviLatLng under "des" and the walk/drive
     * choice under "drivenMode" (true for driving).
     */
    private void startNaviMenu(LatLng latLng, boolean drivenMode) {
        Intent intent = new Intent(mView.getContext(), GPSNaviActivity.class);
        intent.putExtra("des", new NaviLatLng(latLng.latitude, latLng.longitude));
        intent.putExtra("drivenMode", drivenMode);
        mView.getContext().startActivity(intent);
    }

    private void addGeoSearch(final String did, final double latitude, final double longitude) {
        LogUtils.log("addGeoSearch------");
        // The subscription is keyed per device id. The blocking reverse-geocode call runs on the
        // io scheduler, and its result is applied on the main thread.
        registerSubscription("geosearch" + did, Observable.just(did).map(new Func1<String, RegeocodeAddress>() {
            @Override
            public RegeocodeAddress call(String s) {
                // Any exception from the lookup is printed and turned into a null result, which
                // onNext below ignores, so a failed lookup leaves the old address in place.
                try {
                    GeocodeSearch geocodeSearch = new GeocodeSearch(mView.getContext());
                    // Asks for the address within a 200 m search radius of the point, treating it
                    // as the map library's own coordinate type.
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, "autonavi");
                    return geocodeSearch.getFromLocation(regeocodeQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RegeocodeAddress>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.log(e);
                    }

                    @Override
                    public void onNext(RegeocodeAddress regeocodeAddress) {
                        super.onNext(regeocodeAddress);
                        if (regeocodeAddress != null) {
                            // Assumes the device still has an entry in mPositionMap. Only the
                            // current device's marker is redrawn to show the address, but the
                            // whole map is broadcast in either case.
                            mPositionMap.get(did).obj.put("KEY_ADDRESS", regeocodeAddress.getFormatAddress());
                            if (mView.getApp().getCurrentDevice().did.equals(did)) {
                                drawSingleMarker(did, mPositionMap.get(did));
                            }
                            sendPositionsUpdatedEvent();
                        }
                    }
                }));
    }

    /**
     * 缩放地图使得marker都显示出来，并放置在正确的位置
     */
    private void shrinkMarkers(Map<String, Position> map) {
        // With two or more positions the camera fits a bounding box with 50 px padding. With
        // exactly one it zooms to level 16 on it, and with none it does nothing. Example: devices
        // at two different cities give a box enclosing both.
        if (map.size() > 1) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map.Entry<String, Position> entry : map.entrySet()) {
                // Every value must have a non-null position here, unlike the single-entry branch,
                // which checks for null.
                builder.include(entry.getValue().position);
            }
            mView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        } else if (!map.isEmpty()) {
            LatLng position = map.values().iterator().next().position;
            if (position != null) {
                mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
            }
        }
    }

    /**
     * 切换设备后重新绘制标记并通知监听者
     */
    public void onDeviceChanged(Device device) {
        // Redraws every marker so the labels, circles and titles follow the new current device. It
        // then records the id so that setUserVisibleHint does not repeat the switch.
        drawMarkers(mPositionMap);
        mCachedDid = device.did;
        if (mView.getLocationFragmentListener() != null) {
            mView.getLocationFragmentListener().deviceSwitched(device, mPositionMap.get(device.did));
        }
    }

    /**
     * Restarts the 20 s polling that onPause stops, so requests run only while the screen is
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("----------onResume---------");
        findSingleLastPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("----------onPause--------");
        unRegisterSubscription("findLastPositionCycled");
    }

    /**
     * Visibility changes start or stop polling in the same way as resume and pause. Map work is
     * deferred by 500 ms on the view's handler, and skipped entirely if the map is not yet
     * available.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LogUtils.log("-------------------用户可见-----------");
            if (mView.getMap() != null) {
                mView.getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawMarkers(mPositionMap);
                        findSingleLastPosition();
                        // onDeviceChanged runs on the first visible pass (mCachedDid still null)
                        // and whenever the current device differs from the last one handled.
                        if (mCachedDid == null || !mCachedDid.equals(mView.getApp().getCurrentDevice().did)) {
                            onDeviceChanged(mView.getApp().getCurrentDevice());
                        }
                        refreshHeadImg();
                    }
                }, 500);
            }
        } else {
            LogUtils.log("-------------------用户不可见-----------");
            unRegisterSubscription("findLastPositionCycled");
        }
    }

    @Override
    public void onInfoWindowCreated(View baseInfoWindow) {

    }

    /**
     * The profile is queried on the io scheduler and stored on the main thread, even when it is
     * null. When a remote path exists but no local file, a download event is posted for the
     * current device, and getDeviceHeadImg keeps returning null until local is filled.
     */
    private void refreshHeadImg() {
        registerSubscription("refreshHeadImg", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, BabyInfo>() {
                    @Override
                    public BabyInfo call(Device device) {
                        return new BabyInfoModule().queryByDid(device.did);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);
                        mBabyInfo = babyInfo;
                        if (babyInfo != null && !TextUtils.isEmpty(babyInfo.path) && TextUtils.isEmpty(babyInfo.local)) {
                            BabyInfoEvent event = new BabyInfoEvent();
                            event.code = BabyInfoEvent.CODE_DOWNLOAD;
                            event.device = mView.getApp().getCurrentDevice();
                            event.obj = babyInfo;
                            RxBus.getInstance().post(event);
                        }
                    }
                })
        );
    }

    /**
     * Only logs; no state is restored here.
     */
    public void onViewStateRestored(Bundle savedInstanceState) {
        LogUtils.log("----------onViewStateRestored----------------");
    }


    /**
     * Only logs; nothing is written to outState, so the maps and markers are rebuilt from polling
     * rather than from saved state.
     */
    public void onSavedInstanceState(Bundle outState) {
        LogUtils.log("----------onSavedInstanceState----------------");

    }
}
