/*
 * Drives a map screen that tracks a set of devices: it polls the current device's latest position,
 * fetches the last positions of all listed devices, reverse-geocodes each one into an address and
 * draws a labelled marker per device, plus an accuracy circle for the current one. Four maps keyed
 * by device did hold the shared state: positions, markers, circles and cached phone numbers. The
 * draw, geocode and info-window callbacks all read and write these maps. Work starts in
 * onMapLoaded; the poll restarts on resume and stops on pause, and the last known position is
 * saved on stop.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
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
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.HomeInfoWindowAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.amap.GPSNaviActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.MapFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.ActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.share.search.ShareSearchListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MapFragmentAction extends BaseAction<MapFragment> implements HomeInfoWindowAdapter.HomeInfoWindowListener {

    /**
     * Id of the newest position the poll has received; it is passed back to findLastDevicePosition
     * on each tick and only overwritten by a result whose id is above zero.
     */
    private long id;

    /**
     * Set while a one-shot self location is running. locationSelf refuses to start another, the
     * callback in onSelfClicked clears it, and onDestroyView uses it to decide whether the client
     * must be stopped.
     */
    private boolean mIsLocationing;


    public MapFragmentAction(MapFragment view) {
        super(view);
    }


    /**
     * Client that locates the phone itself; it is replaced with a new instance on each
     * locationSelf call and destroyed in onDestroyView.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Marker for the phone's own location; reset to null whenever the map is cleared, so
     * drawSelfLocation adds a fresh one instead of moving a removed marker.
     */
    private Marker mSelfMarker;


    /**
     * Accuracy circles by device did; only the current device's circle is redrawn, and those of
     * other devices are hidden rather than removed.
     */
    private final Map<String, Circle> mCircleMap = new HashMap<>();
    /**
     * Device markers by did, so a redraw can remove the old marker before it adds the new one.
     */
    private final Map<String, Marker> mMarkerMap = new HashMap<>();
    /**
     * Parsed positions by device did; the current device's marker title is its did, which is how
     * getPosition finds its entry.
     */
    private final Map<String, Position> mPositionMap = new HashMap<>();
    /**
     * Phone numbers by device did, filled from the server in findDevicePhone and updated locally
     * when the user enters a number.
     */
    private final Map<String, String> mDevicePhoneMap = new HashMap<>();

    @Override
    public void onCreateView() {
        super.onCreateView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the polling that onPause cancelled.
        findSingleLastPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("--------------取消轮询查询任务-------------");
        // Stops the 20-second poll while the screen is not visible; onResume starts it again.
        unRegisterSubscription("findLastPositionCycled");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Saves the current device's last position to shared preferences under LAST_LATITUDE and
        // LAST_LONGITUDE; this is skipped when no position has arrived yet.
        Position position = mPositionMap.get(mView.getApp().getCurrentDevice().did);
        if (position != null && position.position != null) {
            SpUtils spUtils = SpUtils.getDefault(mView.getContext());
            spUtils.putDouble("LAST_LATITUDE", position.position.latitude);
            spUtils.putDouble("LAST_LONGITUDE", position.position.longitude);
        }
    }

    /**
     * Runs once the map is ready. It configures the UI and installs the info window adapter and
     * marker click handling, then starts the phone-number lookup, the polling and the all-devices
     * fetch.
     */
    public void onMapLoaded() {
        LogUtils.log("-----------onMapLoaded-----------------");
        UiSettings uiSettings = mView.getMap().getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        mView.getMap().setInfoWindowAdapter(new HomeInfoWindowAdapter(mView.getContext(), this));
        // Tapping a marker zooms to it at level 16 over 150 ms and toggles its info window;
        // returning true consumes the event, so the map's own click handling does not also run.
        mView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LogUtils.log("-----------onMarkerClick-----------------");
                mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16), 150, null);
                //切换信息窗口的显示状态
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
        mView.getMap().setMyLocationEnabled(false);

        // findSingleLastPosition is reached twice here, once inside initDefaultTask; each call
        // cancels the earlier poll first, so only one poll stays active.
        initDefaultTask();
        findSingleLastPosition();
        findDevicePositionByMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client only exists after the user has asked for their own location once; a request
        // still in progress is stopped before the client is released.
        if (null != mlocationClient) {
            if (mIsLocationing && mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
            mlocationClient.onDestroy();
        }
    }

    private void initDefaultTask() {
        LogUtils.log("-----------初始化默认任务----------");
        findSingleLastPosition();
        findDevicePhone();
    }

    /**
     * Fits the camera to every known device position; see shrinkMarkers for how one, many or no
     * positions are handled.
     */
    public void onDeviceClicked() {
        LogUtils.log("-------------定位设备位置--------------");
        shrinkMarkers(mPositionMap);
    }

    /**
     * Asks the server, on an IO thread, for the phone numbers of every device in the app's list,
     * then caches them by did on the main thread.
     */
    private void findDevicePhone() {
        registerSubscription("findDevicePhone",
                Observable.just(mView.getApp().getDeviceList()).
                        flatMap(new Func1<List<Device>, Observable<FindDevicePhoneByMoreResponse>>() {
                            @Override
                            public Observable<FindDevicePhoneByMoreResponse> call(List<Device> devices) {
                                // With no devices there is nothing to ask for; the exception ends
                                // the stream through the subscriber's error path instead of
                                // sending a request.
                                if (null == devices || devices.isEmpty()) {
                                    throw new RuntimeException();
                                }
                                // Builds a comma-joined did list with a trailing comma; for
                                // example, dids a and b give "a,b,".
                                StringBuilder builder = new StringBuilder();
                                for (Device device : devices) {
                                    builder.append(device.getDid());
                                    builder.append(",");
                                }
                                return SecuritySDK.findDevicePhoneByMore(mView.getApp().getUser_2().loginname, builder.toString(),
                                        mView.getApp().getCurrentDevice().getDid());
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse>() {
                            @Override
                            public void onNext(FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse) {
                                super.onNext(findDevicePhoneByMoreResponse);
                                // A non-success status or empty data leaves the cache untouched,
                                // so numbers the user has already entered stay.
                                if (findDevicePhoneByMoreResponse.status != ResponseConfig.STATUS_SUCCESS) {
                                    return;
                                }
                                if (null == findDevicePhoneByMoreResponse.data || findDevicePhoneByMoreResponse.data.isEmpty()) {
                                    return;
                                }
                                for (FindDevicePhoneByMoreResponse.DevicePhoneInfo info : findDevicePhoneByMoreResponse.data) {
                                    mDevicePhoneMap.put(info.did, info.phone);
                                }
                            }
                        }));
    }

    /**
     * Caches the new number first so the phone dialog shows it at once, then uploads it on an IO
     * thread; the upload's response is not used here.
     */
    public void modifyDevicePhone(final Device device, final String phone) {
        mDevicePhoneMap.put(device.getDid(), phone);
        registerSubscription("modifyDevicePhone",
                Observable.just(device)
                        .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(Device device) {
                                return SecuritySDK.upDevicePhone(phone, device.getDid());
                            }
                        }).subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<BaseResponse>()));
    }

    /**
     * Polls the current device's latest position, first after 500 ms and then every 20 s, passing
     * the last seen id on each tick.
     */
    private void findSingleLastPosition() {
        LogUtils.log("---------------开始刷新位置-------------");
        // Cancelling the old subscription first keeps a single poll, since this is called from
        // onResume, onMapLoaded and initDefaultTask.
        unRegisterSubscription("findLastPositionCycled");
        registerSubscription("findLastPositionCycled", Observable.interval(500, 20000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<DevicePosition>>() {
                    @Override
                    public Observable<DevicePosition> call(Long aLong) {
                        return DevicePositionActionModule.findLastDevicePosition(mView.getApp().getCurrentDevice(), id);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DevicePosition>() {
                    @Override
                    public void onNext(DevicePosition devicePosition) {
                        super.onNext(devicePosition);
                        LogUtils.log("-----------position----------" + devicePosition);
                        // A null result or an id of zero or below means there is no new fix, so
                        // the map is left as it is.
                        if (null == devicePosition || devicePosition.id <= 0) {
                            return;
                        }
                        id = devicePosition.id;
                        // The did is copied from the current device before parsing, so the
                        // position is stored and drawn under that key.
                        devicePosition.did = mView.getApp().getCurrentDevice().did;
                        Position position = DevicePositionActionModule.parsePosition(devicePosition, mView.getApp().getDeviceList());
                        mPositionMap.put(devicePosition.did, position);
                        drawSingleMarker(devicePosition.did, position);
                        // Centres on the new fix at zoom 16, then starts reverse geocoding, which
                        // redraws this marker once an address arrives.
                        mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(position.position, 16));
                        addGeoSearch(devicePosition.did, position.position.latitude, position.position.longitude);
                        Marker marker = mMarkerMap.get(mView.getApp().getCurrentDevice().did);
                        if (marker != null) {
                            marker.showInfoWindow();
                        }
                    }
                }));
    }

    /**
     * Fetches the last position of every listed device in one request, passing -1 as the id, and
     * redraws all markers once the whole map has come back.
     */
    private void findDevicePositionByMore() {
        registerSubscription("findMore",
                DevicePositionActionModule.findLastDevicePositionByMore(mView.getApp().getDeviceList(), mView.getApp().getUser_2(), mView.getApp().getCurrentDevice(), -1)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Map<String, DevicePosition>>() {
                            @Override
                            public void onNext(Map<String, DevicePosition> stringDevicePositionMap) {
                                super.onNext(stringDevicePositionMap);
                                // Each entry replaces any older position for that did and gets its
                                // own address lookup.
                                for (Map.Entry<String, DevicePosition> entry : stringDevicePositionMap.entrySet()) {
                                    DevicePosition devicePosition = entry.getValue();
                                    Position position = DevicePositionActionModule.parsePosition(devicePosition, mView.getApp().getDeviceList());
                                    mPositionMap.put(devicePosition.did, position);
                                    addGeoSearch(devicePosition.did, position.position.latitude, position.position.longitude);
                                }
                                // Redrawing after the loop means the map is cleared once and the
                                // camera fits all devices together.
                                drawMarkers(mPositionMap);
                                Marker marker = mMarkerMap.get(mView.getApp().getCurrentDevice().did);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                }
                            }
                        }));
    }


    /**
     * Clears every overlay on the map, including the own-location marker and the circles, then
     * draws a marker per position and fits the camera to mPositionMap.
     */
    private void drawMarkers(Map<String, Position> positions) {
        mView.getMap().clear();
        // The clear above removed the own-location marker, so the next self location must add a
        // new one.
        mSelfMarker = null;
        if (null == positions) {
            return;
        }
        for (Map.Entry<String, Position> entry : positions.entrySet()) {
            drawSingleMarker(entry.getKey(), entry.getValue());
        }
        shrinkMarkers(mPositionMap);
    }

    /**
     * Draws one device marker whose icon depends on the data type and speed and whose colour
     * depends on the data type. The current device also gets an accuracy circle, with a radius
     * derived from the data type and the gps range.
     */
    private void drawSingleMarker(String key, Position position) {
        int color;
        DevicePosition devicePosition = ((DevicePosition) position.obj.get("KEY_DEVICE_POSITION"));
        int markerIcon = MapConfig.getIcon(position.dataType, devicePosition.speed);
        // Resources.getColor with a Theme exists only from API 23, so older systems use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < 23) {
            color = mView.getContext().getResources().getColor(MapConfig.COLORS.get(position.dataType));
        } else {
            color = mView.getContext().getResources().getColor(MapConfig.COLORS.get(position.dataType), mView.getContext().getTheme());
        }
        String label;
        Device device = (Device) position.obj.get("KEY_DEVICE");
        // The current device is labelled with a fixed string and has its circle replaced; other
        // devices are labelled with their nickname, and their circle, if any, is hidden.
        if (device.getDid().equals(mView.getApp().getCurrentDevice().getDid())) {
            label = mView.getContext().getString(R.string.current_device);
            Circle circle = mCircleMap.get(device.getDid());
            if (circle != null) {
                circle.remove();
            }
            mCircleMap.put(device.getDid(), mView.getMap().addCircle(new CircleOptions().center(position.position).fillColor(MapConfig.COLOR_FILL_CIRCLE).strokeWidth(0).radius(MapConfig.getRadius(position.dataType, devicePosition.gpsrang))));
        } else {
            label = device.getNickname();
            Circle circle = mCircleMap.get(device.getDid());
            if (circle != null) {
                circle.setVisible(false);
            }
        }
        // Removing the previous marker for this key keeps repeated polls from stacking markers.
        Marker marker = mMarkerMap.get(key);
        if (marker != null) {
            marker.remove();
        }
        marker = mView.getMap().addMarker(
                new MarkerOptions().position(position.position).
                        icon(LBSMapUtils.createDescriptor(mView.getContext(), markerIcon, label, color)));
        mMarkerMap.put(key, marker);
        // Only the current device's marker gets a title and snippet; its title is the did that
        // getPosition looks up in mPositionMap.
        if (mView.getApp().getCurrentDevice().did.equals(key)) {
            marker.setTitle(key);
            marker.setSnippet("SNIPPET");
            marker.showInfoWindow();
        } else {
            marker.setTitle(null);
            marker.setSnippet(null);
        }
    }

    /**
     * Shows a loading message and locates the phone once. On every outcome the callback clears
     * mIsLocationing and closes the message, and it draws the own marker only for error code 0.
     */
    public void onSelfClicked() {
        mView.showLoadingMsg(R.string.locationing_my_position);
        locationSelf(new LBSMapUtils.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mIsLocationing = false;
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        LogUtils.log("-----------定位成功-----------");
                        drawSelfLocation(aMapLocation);
                        mView.closeLoadingMsg();
                    } else {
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
     * Starts a single high-accuracy, GPS-first location request with the given listener; it does
     * nothing while another request is still running.
     */
    private void locationSelf(AMapLocationListener listener) {
        LogUtils.log("----------定位用户位置-----------");
        if (mIsLocationing) {
            LogUtils.log("-----------当前正在定位中------------");
            return;
        }
        mIsLocationing = true;
        mlocationClient = new AMapLocationClient(mView.getApp());
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(listener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setGpsFirst(true);
        // Once-location mode delivers a single result, after which the listener in onSelfClicked
        // resets mIsLocationing.
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();//启动定位
    }

    /**
     * Adds the own-location marker on first use or after a map clear and otherwise moves it, then
     * zooms to it at level 16.
     */
    private void drawSelfLocation(Location aMapLocation) {
        if (null == mSelfMarker) {
            mSelfMarker = mView.getMap().addMarker(new MarkerOptions()
                    .position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                    .icon(LBSMapUtils.createDescriptor(mView.getContext(), R.drawable.location_icon_self, null, Color.WHITE)));
        } else {
            mSelfMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
        // The title SELF has no entry in mPositionMap, so getPosition returns null for this
        // marker.
        mSelfMarker.setTitle("SELF");
        mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(mSelfMarker.getPosition(), 16));
    }


    /**
     * @param marker 标记
     * @return 对应的位置
     */
    @Override
    public Position getPosition(Marker marker) {
        // Markers are mapped to positions through their title, which for the current device is its
        // did.
        return mPositionMap.get(marker.getTitle());
    }

    @Override
    public void onPhoneClicked(final Device device) {
        // The dialog is prefilled with the cached number, or left empty when none is known. It
        // accepts up to 19 characters from digits and a plus sign, and on OK it checks the text
        // with StringUtils.verifyPhoneNumber before calling.
        final String phone = mDevicePhoneMap.get(device.did);
        new PromptDialog(mView.getContext()).builder()
                .setTitle(R.string.phone).
                        setMsgHint(R.string.phone_hint).setMsgMaxLength(19).setMsgDigitor("+0123456789")
                .setMsg(phone == null ? "" : phone).setInputType(InputType.TYPE_CLASS_PHONE).
                setNegativeButton(android.R.string.cancel, null).
                setPositiveButton(android.R.string.ok, new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String msg) {
                        if (StringUtils.verifyPhoneNumber(msg)) {
                            callPhone(device, msg);
                        } else {
                            mView.showShortMessage(R.string.phone_format_error);
                        }
                    }
                }).show();
    }

    /**
     * Stores and uploads the number, then opens the dialer with it; an empty number is still
     * stored, but no dialer is opened.
     */
    public void callPhone(Device device, String phone) {
        modifyDevicePhone(device, phone);
        if (!TextUtils.isEmpty(phone)) {
            AccessUtils.callPhoneNumberWithDial(mView.getContext(), phone);
        }
    }


    /**
     * 响应导航点击
     *
     * @param device 当前地址对应的设备
     */
    @Override
    public void onNaviClicked(Device device) {
        // No menu is shown unless a position is known for the device.
        final Position position = mPositionMap.get(device.did);
        if (position == null) {
            return;
        }
        // Offers four choices: open one of two external map apps at the position, with callbacks
        // for when the app is absent or outdated, or start in-app walking or driving navigation.
        new ActionSheetDialog(mView.getContext())
                .builder().
                addSheetItem(R.string.gaode_navi, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                AccessUtils.startGaodeMap(mView.getContext(),
                                        position.position.latitude, position.position.longitude, new Callback() {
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
                        })
                .addSheetItem(R.string.baidu_navi, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // This app receives coordinates converted with
                                // LBSMapUtils.bd_encrypt rather than the map's own coordinates.
                                LatLng bd_latLng = LBSMapUtils.bd_encrypt(position.position.latitude, position.position.longitude);
                                AccessUtils.startBaiduMap(mView.getContext(),
                                        bd_latLng.latitude, bd_latLng.longitude, new Callback() {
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
                        }
                )
                .addSheetItem(R.string.location_navigation_menu_walk_calculate, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startNaviMenu(position.position, false);
                            }
                        }
                )
                .addSheetItem(R.string.location_navigation_menu_drive_calculate, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startNaviMenu(position.position, true);
                            }
                        }
                )
                .show();
    }

    /**
     * 分享点击
     *
     * @param device 当前地址对应的设备
     */
    @Override
    public void onShareClicked(Device device, LatLng latLng, String address) {
        // Configures a share of the position and its address, using an empty string for a null
        // address. It then hands the share to ShareSearchListener and starts an asynchronous
        // search for a location share URL; this method does not show the share itself.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setLatitude((float) latLng.latitude);
        oks.setLongitude((float) latLng.longitude);
        oks.setAddress(address == null ? "" : address);
        oks.setTitle(mView.getContext().getString(R.string.app_name));
        oks.setText(address == null ? "" : address);

        ShareSearch shareSearch = new ShareSearch(mView.getContext().getApplicationContext());
        shareSearch.setOnShareSearchListener(new ShareSearchListener(mView.getContext().getApplicationContext(), oks));
        oks.setImageUrl("");
        shareSearch.searchLocationShareUrlAsyn(new LatLonSharePoint(latLng.latitude, latLng.longitude, address));
        LogUtils.log("地图分享");

    }

    @Override
    public Device getDevice(String did) {
        // A null or unknown did falls back to the current device.
        if (null == did) {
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
    public void onInfoWindowCreated(View view) {
    }

    /**
     * Lets the user choose between walking and driving; both lead to showNaviMenu, with drivenMode
     * false or true.
     */
    private void calculateRoute(final LatLng src, final LatLng des) {
        new ActionSheetDialog(mView.getContext())
                .builder()
                .addSheetItem(R.string.location_navigation_menu_walk_calculate, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                calculateWalkRoute(src, des);
                            }
                        })
                .addSheetItem(R.string.location_navigation_menu_drive_calculate, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                calculateDriveRoute(src, des);
                            }
                        })
                .show();
    }


    private void calculateWalkRoute(LatLng src, LatLng des) {
        showNaviMenu(src, des, false);
    }


    //启动GPS导航轨迹
    private void startNaviMenu(LatLng des, boolean drivenMode) {
        // Opens GPSNaviActivity with the destination as a NaviLatLng under "des" and the mode
        // under "drivenMode"; no start point is passed.
        Intent intent = new Intent(mView.getContext(), GPSNaviActivity.class);
        intent.putExtra("des", new NaviLatLng(des.latitude, des.longitude));
        intent.putExtra("drivenMode", drivenMode);
        mView.getContext().startActivity(intent);
    }

    /**
     * One-item menu that starts the same navigation as startNaviMenu with the given mode; cancel
     * just closes the menu.
     */
    private void showNaviMenu(final LatLng src, final LatLng des, final boolean drivenMode) {
        new ActionSheetDialog(mView.getContext())
                .builder()
                .addSheetItem(R.string.location_navigation_menu_navigation, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(mView.getContext(), GPSNaviActivity.class);
                                intent.putExtra("des", new NaviLatLng(des.latitude, des.longitude));
                                intent.putExtra("drivenMode", drivenMode);
                                mView.getContext().startActivity(intent);
                            }
                        })
                .setCancel(R.string.cancel, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                })
                .show();
    }


    private void calculateDriveRoute(LatLng src, LatLng des) {
        showNaviMenu(src, des, true);
    }

    /**
     * Reverse-geocodes one position on an IO thread and stores the formatted address in the
     * position's obj under KEY_ADDRESS.
     */
    private void addGeoSearch(final String key, final double lat, final double lng) {
        LogUtils.log("addGeoSearch------");
        // The subscription key includes the did, so each device has its own lookup subscription.
        registerSubscription("geosearch" + key, Observable.just(key)
                .map(new Func1<String, RegeocodeAddress>() {
                    @Override
                    public RegeocodeAddress call(String s) {
                        GeocodeSearch search;
                        try {
                            search = new GeocodeSearch(mView.getContext());
                            // Queries within a radius of 200 around the point; any exception is
                            // printed and turned into null, which onNext ignores.
                            return search.getFromLocation(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, "autonavi"));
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
                        if (regeocodeAddress == null) {
                            return;
                        }
                        // Relies on mPositionMap already holding this did, which both callers
                        // ensure before they start the search.
                        mPositionMap.get(key).obj.put("KEY_ADDRESS", regeocodeAddress.getFormatAddress());
                        // Only the current device's marker is redrawn, and that redraw shows its
                        // info window again now that the address is stored.
                        if (mView.getApp().getCurrentDevice().did.equals(key)) {
                            drawSingleMarker(key, mPositionMap.get(key));
                        }


                    }
                }));
    }

    /**
     * Moves the camera to show all positions. With two or more, it fits their bounds with 50 px
     * padding; with exactly one, it zooms to it at level 16; with none, it does nothing.
     */
    private void shrinkMarkers(Map<String, Position> positions) {
        if (positions.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map.Entry<String, Position> entry : positions.entrySet()) {
                builder.include(entry.getValue().position);
            }
            mView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        } else if (!positions.isEmpty()) {
            LatLng latLng = positions.values().iterator().next().position;
            if (latLng != null) {
                mView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        }
    }

    /**
     * Redraws all markers so the current-device label, circle and info window follow the newly
     * selected device; the device argument is not read.
     */
    public void onDeviceChanged(Device device) {
        drawMarkers(mPositionMap);
    }
}
