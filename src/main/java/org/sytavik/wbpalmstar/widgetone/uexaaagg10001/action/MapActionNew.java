/*
 * Shows the user's tracked devices on a map screen and keeps their positions, addresses and phone
 * numbers in memory, keyed by device id. onCreate wires the buttons and map callbacks, then starts
 * one-off network loads for every device's last position and phone number. onStart begins a
 * repeating poll for the current device, and onStop cancels it. Each new position goes into
 * mDevicePositionMap and starts a reverse-geocode lookup whose result lands in mAddressMap; the
 * markers, the circle and the camera are then redrawn. The info window adapter reads these maps
 * back through the InfoWindowListener callbacks, and a small dot animation shows while a location
 * command is pending.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.response.FindLastPositionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.sgmaplibrary.camera.CameraBuilder;
import com.lanlerio.sgmaplibrary.circle.CircleBuilder;
import com.lanlerio.sgmaplibrary.marker.MarkerBuilder;
import com.lanlerio.sgmaplibrary.options.OptionsBuilder;
import com.lanlerio.sgmaplibrary.options.sginterface.OnLocationChangedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.InfoWindowAdapterNew;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.amap.GPSNaviActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow.DeviceSelectPopWindow;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.ActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LocationUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SignTaskItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.share.search.ShareSearchListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMapView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for IMapView: it reacts to lifecycle calls from BaseAction, answers the info window's
 * data requests, and receives self-location fixes.
 */
public class MapActionNew extends BaseAction<IMapView> implements InfoWindowAdapterNew.InfoWindowListener, OnLocationChangedListener {

	/**
	 * Initial size for the per-device maps below.
	 */
	private final int INITIALCAPACITY = 4;

	/**
	 * Each map is keyed by device did. Some are written inside io-thread operators
	 * (loadSettingInfo) and read on the main thread, so they are concurrent maps. A concurrent map
	 * also refuses null values.
	 */
	private final Map<String, Setting> mSettingMap = new ConcurrentHashMap<>(INITIALCAPACITY);
	private final Map<String, DevicePosition> mDevicePositionMap = new ConcurrentHashMap<>(INITIALCAPACITY);
	/**
	 * Holds the reverse-geocoded address text. An entry is removed whenever its position changes,
	 * so getAddress returns null until the new lookup finishes.
	 */
	private final Map<String, String> mAddressMap = new ConcurrentHashMap<>(INITIALCAPACITY);
	private final Map<String, String> mDevicePhoneMap = new ConcurrentHashMap<>(INITIALCAPACITY);

	/**
	 * Baby profile of the device that was current when refreshHeadImg ran; getDeviceHeadImg reads
	 * it.
	 */
	private BabyInfo mBabyInfo;

	public MapActionNew(IMapView mapView) {
		super(mapView);
	}

	/**
	 * Every time the screen starts, polling for the current device's latest position starts again.
	 */
	@Override
	public void onStart() {
		super.onStart();

		findSingleLastPosition();
	}

	/**
	 * Cancels the polling loop so it never runs while the screen is stopped. onStart registers it
	 * again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		unRegisterSubscription("findLastPositionCycled");
	}

	/**
	 * Detaches this presenter from self-location and stops both location updates and the dot
	 * animator, so no callbacks reach the destroyed view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mView.getMapView() != null){
			mView.getMapView().removeOnLocationChangedListener(this);
			mView.getMapView().stopLocationSelf();
		}
		if (valueAnimator != null) {
			valueAnimator.cancel();
			valueAnimator = null;
		}
	}

	/**
	 * Wires the buttons and the map callbacks first, then starts the loads. Their results call
	 * updateDevicePositions, which expects the map options to be set already.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		refreshHeadImg();
		//全局显示
		registerOnClickListener(mView.getDevice(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fits the camera around every device position currently known and skips null
				// entries. With no positions the builder gets no points.
				CameraBuilder builder = CameraBuilder.builder();
				for (Map.Entry<String, DevicePosition> entry:mDevicePositionMap.entrySet()){
					if (entry.getValue() == null){
						continue;
					}
					builder.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), entry.getValue()));
				}
				mView.getMapView().moveCamera(builder.animation(true).animationDuration(300L).build());
			}
		});

		//定位自己的位置
		registerOnClickListener(mView.getSelf(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With location services off, the current time is stored under SG_SWITCH_LOCATION
				// and a dialog offers to open the system location settings. No fix is requested.
				if (!LocationUtils.isOPen(mView.getContext())){
					SpUtils.getDefault(mView.getContext()).putLong("SG_SWITCH_LOCATION", System.currentTimeMillis());
					new AlertDialog(mView.getContext()).builder().setMsg(R.string.open_location_tips)
							.setPositiveButton(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AccessUtils.gotoLocationSettings(mView.getRxActivity());
								}
							})
							.setSingleLine(false)
							.show();
				}else {
					LogUtils.log("----------location my position---------");
					mView.showLoadingMsg(null);
					// Shows a loading message that onLocationChanged closes once the first fix
					// arrives.
					mView.getMapView().locationSelf(MapActionNew.this);
				}

			}
		});
		//定位
		registerOnClickListener(mView.getLocation(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.log("-------------send location command---------");
				locationDevice(mView.getApp().getCurrentDevice());
			}
		});
		mView.getCorrectEnter().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position may be null if no position is known for the current device yet; it
				// is passed on as the extra either way.
				DevicePosition position = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
				Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://locationCorrect");
				intent.putExtra("param", position);
				mView.getContext().startActivity(intent);
			}
		});
		//切换设备
		registerOnClickListener(mView.getDeviceSwitch(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.log("-------------switch device---------");
				// When the user picks another device, the whole map is redrawn so that the circle
				// and the info window move to it. slideList may then query its work mode.
				DeviceSelectPopWindow instance = DeviceSelectPopWindow.getInstance(mView.getContext(), mView.getApp().getDeviceList(), mView.getApp().getCurrentDevice(), new DeviceSelectPopWindow.OnDeviceSelectedListener() {
					@Override
					public void onDeviceChanged(Device device) {
						mView.getApp().setCurrentDevice(device);
						updateDevicePositions(mDevicePositionMap);
						slideList();
					}

					@Override
					public String getHeadImg(String did) {
						return null;
					}
				});

				// Places the popup just above the switch button: x is 8dp from the left edge, y is
				// the button's top minus the popup's height minus a dimension value.
				int[] loc = new int[2];
				v.getLocationInWindow(loc);
				instance.showAtLocation(mView.getRxActivity().getWindow().getDecorView(),
						Gravity.NO_GRAVITY,
						ScreenUtils.dip2px(mView.getContext(), 8),
						loc[1] - instance.getHeight() - ScreenUtils.getDimensionInt(mView.getContext(), 3)
				);
			}
		});

		// The info window adapter pulls its data back from this class through the
		// InfoWindowListener methods below.
		mView.getMapView().setOptions(OptionsBuilder.builder()
				.infoWindowAdapter(new InfoWindowAdapterNew(mView.getContext(), this))
				.onMarkerClickedListener(new OnMarkerClickedListener() {
					@Override
					public boolean onMarkerClicked(String key,
												   String title,
												   String snippet,
												   double latitude,
												   double longitude) {

						// Zooms to 16 on the clicked device if its position is known.
						DevicePosition position = mDevicePositionMap.get(key);
						if (position != null) {
							mView.getMapView().moveCamera(CameraBuilder
									.builder()
									.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), position))
									.keepZoom(false)
									.zoom(16.0F)
									.animation(true).animationDuration(300L).build());
						}

						//显示infowindow
						if (key.equals(mView.getApp().getCurrentDevice().did)
								&&  !mView.getMapView().isInfoWindowShown()) {
							mView.getMapView().showInfoWindow(key);
						} else {
							mView.getMapView().hideInfoWindow();
						}
						return true;
					}
				}).onMapClickListener(new OnMapClickedListener() {
					@Override
					public void onMapClicked(double latitude, double longitude) {
						mView.getMapView().hideInfoWindow();
					}
				}).build());
		// Starts the one-off loads. The sleep-mode check runs only for devices that
		// DeviceConfigUtils reports as having that mode.
		findLastPositionByMore();
		findDevicePhone();
		if (DeviceConfigUtils.hasSleepMode(mView.getApp().getCurrentDevice())){
			findWorkModeMode(mView.getApp().getCurrentDevice());
		}
	}

	/**
	 * Looks up the current device's profile on an io thread. If it has a remote picture path but
	 * no local file, a download event is posted on RxBus so the picture can be fetched elsewhere.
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
					public void onNext(BabyInfo object) {
						super.onNext(object);
						mBabyInfo = object;
						if (object != null
								&& !TextUtils.isEmpty(object.path) //有线上地址
								&& TextUtils.isEmpty(object.local)){//无本地头像地址
							//更新头像事件
							BabyInfoEvent babyInfoEvent = new BabyInfoEvent();
							babyInfoEvent.code = BabyInfoEvent.CODE_DOWNLOAD;
							babyInfoEvent.device = mView.getApp().getCurrentDevice();
							babyInfoEvent.obj = object;
							RxBus.getInstance().post(babyInfoEvent);
						}
					}
				}));
	}

	/**
	 * 定位设备
	 */
	public void locationDevice(Device device){
		mView.showLoadingMsg();
		registerSubscription("locationDevice", SecuritySDK.sendCommand(CMDUtils.getLocationCmd(device.did))
				.map(new CommandNetWorkMap<BaseCmdResponse>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						sendLocationFinish();
					}
				})
				.subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
					@Override
					public void onNext(BaseCmdResponse response) {
						super.onNext(response);
						if (response.code == ResponseConfig.CODE_SUCCESS){
							sendLocationSuc();
							mView.showShortMessage(R.string.location_success);
						}
					}
				}));
	}

	/**
	 * Ignores the device argument and returns the local picture of mBabyInfo. It returns null
	 * until refreshHeadImg has delivered a profile with a local path.
	 */
	@Override
	public File getDeviceHeadImg(Device device) {
		if (mBabyInfo == null || TextUtils.isEmpty(mBabyInfo.local)){
			return null;
		}
		return new File(mBabyInfo.local);

	}

	/**
	 * 加载设备列表的所有位置
	 */
	private void loadSettingInfo() {
		registerSubscription("loadSettingInfo", Observable.just(mView.getApp().getCurrentDevice())
			.delay(1L, TimeUnit.SECONDS)
			.map(new Func1<Device, Setting>() {
				@Override
				public Setting call(Device device) {
					List<Device> deviceList = mView.getApp().getDeviceList();
					SettingModule module = new SettingModule();
					DevicePositionModule positionModule = new DevicePositionModule();
					GpsPositionModule gpsPositionModule = new GpsPositionModule();
					for (Device d:deviceList) {
						Setting setting = module.queryByDid(d.did);
						if (setting != null){
							mSettingMap.put(d.did, setting);
						}
						DevicePosition position = mDevicePositionMap.get(d.did);
						if (position == null){
							position = positionModule.queryByDid(d.did);
						}
						if (position == null){
							mDevicePositionMap.remove(d.did);
							mAddressMap.remove(d.did);
							continue;
						}
						if (setting == null || setting.lbsopen == 2 || position.datatype != 2){
							mDevicePositionMap.put(d.did, position);
							double[] latlng = SgMapUtils.parseLatLng(mView.getContext(), position);
							addGeoSearch(d.did, latlng[0], latlng[1]);
						}else {
							GpsPosition gpsPosition = gpsPositionModule.queryByDid(d.did);
							if (gpsPosition != null){
								DevicePosition gpsInfoPosition = GpsPosition.parseToDevicePosition(gpsPosition);
								mDevicePositionMap.put(d.did, gpsInfoPosition);
							}else {
								mDevicePositionMap.remove(d.did);
								mAddressMap.remove(d.did);
							}
						}
					}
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
	 * Fetches the current device's settings and persists them. It falls back to the local copy,
	 * then to a default setting, so the value stored in mSettingMap is never null.
	 */
	private void findSettingInfo() {
		registerSubscription("findSettingInfo", SettingActionModule.findSetInfo(mView.getApp().getCurrentDevice().didId,
				mView.getApp().getCurrentDevice().did) .map(SettingActionModule.persistentFunction())
				.map(new Func1<Setting, Setting>() {
					@Override
					public Setting call(Setting setting) {
						if(setting == null) {
							setting = new SettingModule().queryByDid(mView.getApp().getCurrentDevice().did);
							if(setting == null) {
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
						if (setting != null) {
							mSettingMap.put(mView.getApp().getCurrentDevice().did, setting);
						}
					}
				}));
	}


	/**
	 * 更新设备位置信息的地址数据
	 */
	private void addGeoSearch(final String did, final double latitude, final double longitude) {
		registerSubscription("addGeoSearch" + did, Observable.just(mView.getContext()).map(new Func1<Context, String>() {
			@Override
			public String call(Context context) {
				return BaseMapUtils.geoSearch(context, latitude, longitude);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String>() {
			@Override
			public void onNext(String s) {
				super.onNext(s);
				mAddressMap.put(did, s);
				if (did.equals(mView.getApp().getCurrentDevice().did)){
					mView.getMapView().hideInfoWindow();
					mView.getMapView().showInfoWindow(did);
				}
				LogUtils.log("-----------解析地址数据成功----------" + s);
			}
		}));

	}

	/**
	 * 获取多挑设备的最后位置
	 */
	private void findLastPositionByMore(){
		Observable<List<DevicePosition>> observable = Observable.just(mView.getApp().getUser_2())
				.flatMap(new Func1<User, Observable<FindLastPositionResponse>>() {
					@Override
					public Observable<FindLastPositionResponse> call(User user) {
						List<Device> deviceList = mView.getApp().getDeviceList();
						StringBuilder dids = new StringBuilder();
						if (deviceList != null) {
							for (Device device : deviceList) {
								dids.append(device.did).append(",");
							}
						}
						return 	SecuritySDK.findLastPositionByMore(mView.getApp().getUser_2().loginname,
								dids.toString(), mView.getApp().getCurrentDevice().did, -1L).subscribeOn(Schedulers.io());
					}
				})
				.flatMap(new Func1<FindLastPositionResponse, Observable<List<DevicePosition>>>() {
					@Override
					public Observable<List<DevicePosition>> call(FindLastPositionResponse findLastPositionResponse) {
						if (findLastPositionResponse.status == ResponseConfig.STATUS_SUCCESS) {
							return Observable.just(findLastPositionResponse.data);
						} else {
							return Observable.just(new ArrayList<DevicePosition>());
						}
					}
				}).map(DevicePositionActionModule.persistantListMap()).map(DevicePositionActionModule.persistanteGpsListMap());
		registerSubscription("findLastPositionByMoreAction", observable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<List<DevicePosition>>() {
					@Override
					public void onNext(List<DevicePosition> devicePositions) {
						super.onNext(devicePositions);
						if (devicePositions != null){
							LogUtils.log("-----------获取多条位置数据成功----------" + devicePositions);
							// Collapses the list by did; when a did appears twice, the later entry
							// wins.
							HashMap<String, DevicePosition> positionHashMap = new HashMap<>(devicePositions.size());
							for (DevicePosition position : devicePositions) {
								positionHashMap.put(position.did, position);
							}
							Set<Map.Entry<String, DevicePosition>> entries = positionHashMap.entrySet();
							for (Map.Entry<String, DevicePosition> entry : entries){
								DevicePosition position = positionHashMap.get(entry.getKey());
								mDevicePositionMap.put(entry.getKey(), position);
								DevicePosition devicePosition = mDevicePositionMap.get(entry.getKey());
								// The cached address is dropped before the new geocode starts, so
								// a stale address is never shown for the new position.
								mAddressMap.remove(entry.getKey());
								if (devicePosition != null){
									double[] latlng = SgMapUtils.parseLatLng(mView.getContext(), devicePosition);
									addGeoSearch(entry.getKey(), latlng[0], latlng[1]);
								}
							}
							//保存当前设备的最后位置
							DevicePosition position = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
							if (position != null){
								double[] latlng = SgMapUtils.parseLatLng(mView.getContext(), position);
								SpUtils spUtils = SpUtils.getDefault(mView.getContext());
								spUtils.putDouble("LAST_LATITUDE", latlng[0]);
								spUtils.putDouble("LAST_LONGITUDE", latlng[1]);
							}
							updateDevicePositions(mDevicePositionMap);
						}
					}
				}));

	}

	/**
	 * 获取设备的手机号码
	 */
	private void findDevicePhone(){
		registerSubscription("findDevicePhone", Observable.just(mView.getApp().getDeviceList())
				.flatMap(new Func1<List<Device>, Observable<FindDevicePhoneByMoreResponse>>() {
					@Override
					public Observable<FindDevicePhoneByMoreResponse> call(List<Device> devices) {
						if (devices == null || devices.isEmpty()) throw new RuntimeException();
						StringBuilder sb = new StringBuilder();
						for (Device device:devices){
							sb.append(device.getDid()).append(",");
						}
						return SecuritySDK.findDevicePhoneByMore(mView.getApp().getUser_2().loginname,
								sb.toString(), mView.getApp().getCurrentDevice().getDid());
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse>() {
					@Override
					public void onNext(FindDevicePhoneByMoreResponse response) {
						super.onNext(response);
						if(response.status == ResponseConfig.STATUS_SUCCESS && response.data != null && !response.data.isEmpty()) {
							for (FindDevicePhoneByMoreResponse.DevicePhoneInfo info : response.data) {
								mDevicePhoneMap.put(info.did, info.phone);
							}
						}
					}
				}));

	}

	/**
	 * 修改手机号
	 */
	private void modifyDevicePhone(final Device device, final String phone){
		mDevicePhoneMap.put(device.getDid(), phone);
		registerSubscription("modifyDevicePhone", Observable.just(device)
						.flatMap(new Func1<Device, Observable<BaseResponse>>() {
							@Override
							public Observable<BaseResponse> call(Device device) {
								return SecuritySDK.upDevicePhone(phone, device.getDid());
							}
						})
						.subscribeOn(Schedulers.io())
						.subscribe(new BaseSubscriber<BaseResponse>()));
	}

	/**
	 * 实时更新单个设备的最新位置
	 */
	private void findSingleLastPosition() {
		LogUtils.log("---------------开始刷新位置-------------");
		unRegisterSubscription("findLastPositionCycled");
		registerSubscription("findLastPositionCycled", Observable.interval(1000L, 20000L, TimeUnit.MILLISECONDS)
				.flatMap(new Func1<Long, Observable<DevicePosition>>() {
					@Override
					public Observable<DevicePosition> call(Long number) {
						LogUtils.log("---------------开始刷新位置-------------");
						return DevicePositionActionModule.findLastDevicePosition(mView.getApp().getCurrentDevice(), id);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<DevicePosition>() {
					@Override
					public void onNext(DevicePosition position) {
						super.onNext(position);
						LogUtils.log("-----------position----------" + position);
						// Only positions with a positive id are taken. Their id becomes the one
						// sent with the next poll; for example 0 at first, then 57 after a reply
						// with id 57.
						if (position != null && position.id > 0) {
							id = position.id;
							String did = position.did;
							//判断是否需要使用GPS定位
							Setting setting = mSettingMap.get(did);
							// The polled position is kept unless setting.lbsopen is 1 and datatype
							// is 2. In that case the stored GPS row is used, and when there is no
							// GPS row the previous entry stays in the map.
							if (setting == null || setting.lbsopen != 1 || position.datatype != 2){
								mDevicePositionMap.put(did, position);
							}else {
								GpsPosition gpsPosition = new GpsPositionModule().queryByDid(did);
								if (gpsPosition != null){
									DevicePosition gpsInfoPosition = GpsPosition.parseToDevicePosition(gpsPosition);
									mDevicePositionMap.put(did, gpsInfoPosition);
								}
							}
							// Reads the map back rather than the reply, so the geocode, the saved
							// last location and the redraw all use whichever position was chosen
							// above.
							DevicePosition position1 = mDevicePositionMap.get(did);
							mAddressMap.remove(did);
							if (position1 != null) {
								double[] latlng = SgMapUtils.parseLatLng(mView.getContext(), position1);
								addGeoSearch(did, latlng[0], latlng[1]);
								//记录最后一次定位的位置
								SpUtils spUtils = SpUtils.getDefault(mView.getContext());
								spUtils.putDouble("LAST_LATITUDE", latlng[0]);
								spUtils.putDouble("LAST_LONGITUDE", latlng[1]);
								updateSinglePosition(position1);
							}

						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						LogUtils.log(t);
						LogUtils.log("---------------------------" + t);
					}
				}));
	}

	/**
	 * Redraws just this device and zooms the camera to it at level 16, unlike
	 * updateDevicePositions, which frames all devices.
	 */
	private void updateSinglePosition(DevicePosition position) {
		if (position != null) {
			drawSingleMarker(position);
			drawSingleCircle(position);
			mView.getMapView().showInfoWindow(mView.getApp().getCurrentDevice().did);
			//设置地图中心
			mView.getMapView().moveCamera(CameraBuilder
					.builder()
					.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), position))
					.animation(true)
					.animationDuration(300L)
					.keepZoom(false)
					.zoom(16.0F).build());
		}
	}

	/**
	 * Draws every known position and first frames all of them. Two seconds later the camera zooms
	 * to the current device at level 16, if it has a position. The delayed move reads
	 * mDevicePositionMap, not the positions argument.
	 */
	private void updateDevicePositions(final Map<String, DevicePosition> positions) {
		final com.lanlerio.sgmaplibrary.iview.IMapView amap = mView.getMapView();
		CameraBuilder builder = CameraBuilder.builder();
		for (Map.Entry<String, DevicePosition> entry : positions.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			builder.addLatLng(SgMapUtils.parseLatLng(mView.getContext(), entry.getValue()));
			drawSingleMarker(entry.getValue());
			drawSingleCircle(entry.getValue());
		}
		isShowCorrectEnter(positions);
		//设置地图中心
		new Handler();
		amap.showInfoWindow(mView.getApp().getCurrentDevice().did);
		amap.moveCamera(builder.animation(true).animationDuration(300L).build());
		registerSubscription("moveCameraToCurrentDevicePosition", Observable.timer(2000L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Long>() {
					@Override
					public void onNext(Long aLong) {
						super.onNext(aLong);
						//居中当前设备位置
						DevicePosition position = mDevicePositionMap.get(mView.getApp().getCurrentDevice().did);
						if (position == null){
							return;
						}
						double[] doubles = SgMapUtils.parseLatLng(mView.getContext(), position);
						//居中当前设备
						amap.moveCamera(CameraBuilder
								.builder()
								.addLatLng(doubles).animation(true).animationDuration(300L).keepZoom(false).zoom(16.0F).build());
					}
				}));
	}

	/**
	 * The correction entry shows only when the current device has a position and the preference
	 * wzjzszgn equals 1. It defaults to 0, so the entry stays hidden.
	 */
	private void isShowCorrectEnter(Map<String, DevicePosition> positions) {
		DevicePosition currentDevicePosition = positions.get(mView.getApp().getCurrentDevice().did);
		boolean isCorrectOpen = SpUtils.getDefault(mView.getContext()).getInt("wzjzszgn", 0) == 1;
		if(currentDevicePosition != null && isCorrectOpen) {
			mView.getCorrectEnter().setVisibility(View.VISIBLE);
		} else {
			mView.getCorrectEnter().setVisibility(View.GONE);
		}
	}

	/**
	 * The marker label is the current-device string for the current device, or otherwise the
	 * nickname of a matching device from the list (the last match wins). If no device matches, the
	 * label is null. The icon depends on datatype and speed, and the color on datatype.
	 */
	private void drawSingleMarker(DevicePosition position) {
		double[] parseLatLng = SgMapUtils.parseLatLng(mView.getContext(), position);
		String deviceName = null;
		boolean current = position.did.equals(mView.getApp().getCurrentDevice().did);
		if (current){
			deviceName = mView.getContext().getString(R.string.current_device);
		}else {
			List<Device> deviceList = mView.getApp().getDeviceList();
			for (Device device1:deviceList){
				if (position.did.equals(device1.did)){
					deviceName = device1.nickname;
				}
			}
		}
		mView.getMapView().drawMarker(MarkerBuilder.builder().key(position.did).title(position.did)
				.snippt(position.did).latitude(parseLatLng[0])
				.longitude(parseLatLng[1])
				.icon(SgMapUtils.createMarkerView(mView.getContext(), deviceName, MapConfig.getIcon(position.datatype, position.speed), MapConfig.COLORS.get(position.datatype)))
				.build());
	}

	/**
	 * Only the current device gets an accuracy circle, with a radius from datatype and gpsrang.
	 * Every other device's circle is removed, so switching devices moves the circle.
	 */
	private void drawSingleCircle(DevicePosition position) {
		if (position.did.equals(mView.getApp().getCurrentDevice().did)){
			final double[] doubles = SgMapUtils.parseLatLng(mView.getContext(), position);
			mView.getMapView().drawCircle(CircleBuilder.builder().key(position.did).latitude(doubles[0]).longitude(doubles[1])
					.fillColor(MapConfig.COLOR_FILL_CIRCLE)
					.radius(com.lanlerio.map.config.MapConfig.getRadius(position.datatype, position.gpsrang))
					.build());
		}else {
			mView.getMapView().removeCircle(position.did);
		}
	}

	@Override
	public void onInfoWindowCreated(View view) {

	}

	/**
	 * Info window data source; null when no position is known for the did.
	 */
	@Override
	public DevicePosition getPosition(String did) {
		return mDevicePositionMap.get(did);
	}

	/**
	 * Opens a phone dialog filled with the cached number, allowing up to 19 characters of digits
	 * and "+". A number that passes verifyPhoneNumber is saved and uploaded, then dialed, and two
	 * score and channel uploads are triggered. Any other input only shows a format error.
	 */
	@Override
	public void onPhoneClicked(final Device device) {
		String s = mDevicePhoneMap.get(device.did);
		PromptDialog promptDialog = new PromptDialog(mView.getContext());
		promptDialog.builder().setTitle(R.string.phone).setMsgHint(R.string.phone_hint)
				.setMsgMaxLength(19).setMsgDigitor("+0123456789")
				.setMsg(s == null?"":s)
				.setInputType(InputType.TYPE_CLASS_PHONE)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new PromptDialog.PromptListener() {
					@Override
					public void prompt(String text) {
						if(StringUtils.verifyPhoneNumber(text)) {
							modifyDevicePhone(device, text);
							if (!TextUtils.isEmpty(text)) {
								AccessUtils.callPhoneNumberWithDial(mView.getContext(), text);
								LogUtils.log("拨打电话");
								mView.getBaseActivity().upLoadGetScore("rc",
										"HAVE_REQUEST_TEL_SCORE", SignTaskItem.getInstance((byte) 10),
										null, null);
								ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable
										(10,false));
							}
						} else {
							mView.showShortMessage(R.string.phone_format_error);
						}
					}
				}).show();
	}

	/**
	 * Does nothing when the device has no known position. Each sheet item launches an external
	 * navigation app with the device's coordinates and shows a toast when that app is missing or
	 * too old. The second item converts the coordinates with bd_encrypt first.
	 */
	@Override
	public void onNaviClicked(Device device) {
		DevicePosition devicePosition = mDevicePositionMap.get(device.did);
		if (devicePosition == null){
			return;
		}
		final double[] doubles = SgMapUtils.parseLatLng(mView.getContext(), devicePosition);
		new ActionSheetDialog(mView.getContext()).builder()
				.addSheetItem(R.string.gaode_navi, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						AccessUtils.startGaodeMap(mView.getContext(), doubles[0], doubles[1], new Callback() {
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
				double[] bd = SgMapUtils.bd_encrypt(mView.getContext(), doubles[0], doubles[1]);
				AccessUtils.startBaiduMap(mView.getContext(), bd[0], bd[1], new Callback() {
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
		}).show();
	}

	/**
	 * Builds a OnekeyShare with the coordinates, the address (empty when null), a title made of
	 * the current device's nickname plus a fixed suffix, and the launcher icon looked up by name.
	 * It then starts an asynchronous share-link search whose listener receives that share object,
	 * and triggers the score and channel uploads.
	 */
	@Override
	public void onShareClicked(Device device,double latitude,double longitude,String address) {
		if (!TextUtils.isEmpty(mView.getApp().getCurrentDevice().nickname)) {
			String desc = mView.getApp().getCurrentDevice().nickname;
		}
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// address必须
		oks.setLatitude((float) latitude);
		oks.setLongitude((float) longitude);
		oks.setAddress(address == null? "":address);
		oks.setTitle((TextUtils.isEmpty(mView.getApp().getCurrentDevice().nickname)?"":mView.getApp().getCurrentDevice().nickname) + " 在这里");
		oks.setText(address != null ?  address:"");
		int id = mView.getContext().getResources().getIdentifier("ic_launcher", "mipmap", mView.getContext().getPackageName());
		oks.setImageData(BitmapFactory.decodeResource(mView.getContext().getResources(), id));

		ShareSearch search = new ShareSearch(mView.getContext().getApplicationContext());
		search.setOnShareSearchListener(new ShareSearchListener(mView.getContext().getApplicationContext(), oks));
		LatLonSharePoint latLonPoint = new LatLonSharePoint(latitude, longitude, address);
		search.searchLocationShareUrlAsyn(latLonPoint);
		//积分
		mView.getBaseActivity().upLoadGetScore("xs",
				"HAVE_REQUEST_SHARE_LACTION_SCORE", SignTaskItem.getInstance((byte) 4),
				null, null);
		ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(6,true));

	}

	/**
	 * Linear search of the device list by did; returns null when no device matches.
	 */
	@Override
	public Device getDevice(String did) {
		List<Device> deviceList = mView.getApp().getDeviceList();
		for (Device device : deviceList){
			if (device.did.equals(did)){
				return device;
			}
		}
		return null;
	}

	/**
	 * Null until the geocode for this did completes, and again after each new position clears it.
	 */
	@Override
	public String getAddress(String did) {
		return mAddressMap.get(did);
	}

	/**
	 * These getters, and the ones that follow, return the view's widgets unchanged.
	 */
	@Override
	public TextView getAddressLocation() {
		return mView.getAddressLocation();
	}

	@Override
	public TextView getLocationType() {
		return mView.getLocationType();
	}

	@Override
	public TextView getStationTime() {
		return mView.getStationTime();
	}

	@Override
	public ImageView getHead() {
		return mView.getHead();
	}

	@Override
	public LinearLayout getShare() {
		return mView.getShare();
	}

	@Override
	public TextView getBattery() {
		return mView.getBattery();
	}

	/**
	 * Opens the in-app navigation screen with the destination as a NaviLatLng and the requested
	 * driving mode flag.
	 */
	private void startNaviMenu(double[] doubles, boolean drivenMode) {
		Intent intent = new Intent(mView.getContext(), GPSNaviActivity.class);
		intent.putExtra("des", new NaviLatLng(doubles[0], doubles[1]));
		intent.putExtra("drivenMode", drivenMode);
		mView.getContext().startActivity(intent);
	}

	/**
	 * Draws the phone's own position under the fixed key SELF. It uses the raw Location
	 * coordinates, whereas device positions go through SgMapUtils.parseLatLng.
	 */
	@Override
	public void onLocationChanged(Location location) {
		mView.closeLoadingMsg();
		mView.getMapView().drawMarker(MarkerBuilder.builder()
				.key("SELF").latitude(location.getLatitude()).longitude(location.getLongitude())
				.icon(SgMapUtils.createMarkerView(mView.getContext(), null,
						R.drawable.location_icon_self, ResourcesCompat.getColor(mView.getContext().getResources(), R.color.location_text_color_self, mView.getContext().getTheme())))
				.build());
	}

	/**
	 * Fetches the device's settings and, when upinterval equals 60000, sends a location command
	 * through onIsSleepWorkMode. The subscription is registered under the key findSetting.
	 */
	public void findWorkModeMode(Device device){
		registerSubscription("findSetting", SettingActionModule.findSetInfo(device.didId, device.did)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Setting>() {
					@Override
					public void onNext(Setting setting) {
						super.onNext(setting);
						if (setting.upinterval == 60000){
							onIsSleepWorkMode();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				}));
	}

	/**
	 * Switches the title to the locating text and starts the dot animation before sending the
	 * command. sendLocationFinish reverses both steps when the command ends.
	 */
	private void seedLocationCommand() {
		mView.getTitleTv().setText(R.string.device_location);
		mView.getLoadingTv().setVisibility(View.VISIBLE);
		loading();
		locationDevice( mView.getApp().getCurrentDevice());
	}

	public void onIsSleepWorkMode(){
		seedLocationCommand();
	}

	/**
	 * Remembers that the current device accepted a location command, so slideList does not query
	 * it again. The same did can be added more than once.
	 */
	public void sendLocationSuc() {
		deviceDid.add(mView.getApp().getCurrentDevice().did);
	}

	/**
	 * Stops and discards the animator, so the next loading call builds a new one, then restores
	 * the map title.
	 */
	public void sendLocationFinish() {
		if (valueAnimator != null) {
			valueAnimator.cancel();
			valueAnimator = null;
		}
		mView.getLoadingTv().setVisibility(View.GONE);
		mView.getTitleTv().setText(R.string.map);
	}

	/**
	 * Runs after a device switch. A sleep-mode device that has not yet had a successful location
	 * command has its work mode queried, and that query may send a command.
	 */
	private void slideList() {
		boolean tag = false;
		Iterator<String> iterator = deviceDid.iterator();
		while (iterator.hasNext()) {
			String next = iterator.next();
			if (next.equals(mView.getApp().getCurrentDevice().did)) {
				tag = true;
				break;
			}
		}
		if (DeviceConfigUtils.hasSleepMode(mView.getApp().getCurrentDevice()) && !tag) {
			findWorkModeMode(mView.getApp().getCurrentDevice());
		}
	}
	/**
	 * Dids of devices with a successful location command in this presenter's lifetime; slideList
	 * checks it.
	 */
	private List<String> deviceDid = new ArrayList<>();

	/**
	 * Dot frames cycled by the loading animation.
	 */
	private String[] dotText = new String[]{" . "," . . "," . . ."};
	/**
	 * The animator counts from 0 to 3 each second and repeats forever. value % 3 picks the frame,
	 * so value 3 shows the first frame again. The animator is created only when none exists, then
	 * started.
	 */
	private void loading() {
		if (valueAnimator == null) {
			valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
			valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (int) animation.getAnimatedValue();
					mView.getLoadingTv().setText(dotText[value % dotText.length]);
				}
			});
		}
		valueAnimator.start();
	}
	/**
	 * Null whenever no location command is pending; sendLocationFinish and onDestroy reset it.
	 */
	private ValueAnimator valueAnimator;
	/**
	 * Id of the newest position accepted by the polling loop. It starts at 0 and is sent with each
	 * poll.
	 */
	private long id;

}
