/*
 * Wraps the AMap texture map view behind the IMapView interface, turning library-neutral Sg*
 * descriptions of markers, circles, polylines and camera moves into AMap objects. Drawn overlays
 * are kept in three maps keyed by caller-supplied strings, so later update, remove and click
 * callbacks can find them again, and clear() empties both those maps and the AMap. Camera moves
 * are serialized: while the camera is moving, moveCamera keeps only the newest request, and the
 * camera listener installed by init replays it. A touch listener and the cameraMoving flag
 * together decide when a gesture-driven finish is reported. Self-location runs a one-shot location
 * client, fans its result out to registered listeners, then destroys the client.
 */
package com.lanlerio.map.gaode;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.lanlerio.sgmaplibrary.camera.SgCamera;
import com.lanlerio.sgmaplibrary.circle.SgCircle;
import com.lanlerio.sgmaplibrary.iview.IMapView;
import com.lanlerio.sgmaplibrary.marker.SgMarker;
import com.lanlerio.sgmaplibrary.options.SgOptions;
import com.lanlerio.sgmaplibrary.options.sginterface.OnCameraChangeFinishListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnLocationChangedListener;
import com.lanlerio.sgmaplibrary.polyline.SgPolyline;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaodeMapView extends TextureMapView implements IMapView {
	private static final boolean DEBUG = false;
	/**
	 * Caller key to drawn circle; drawCircle reuses an entry only when asked to update, and
	 * removeCircle and clear drop entries.
	 */
	private final Map<String, Circle> mCircleMap = new HashMap<>();
	private final Map<String, Marker> mMarkerMap = new HashMap<>();
	private final Map<String, Polyline> mPolylineMap = new HashMap<>();
	private AMap mMap;
	/**
	 * Marker whose info window was last requested through showInfoWindow; hideInfoWindow and
	 * isInfoWindowShown act only on it.
	 */
	private Marker currentMarker;
	private Context context;
	private AMapLocationClient mlocationClient;
	/**
	 * True from the start of a request in locationSelf until a fix arrives or stopLocationSelf
	 * runs; while set, further requests do not start a client.
	 */
	private boolean mIsLocationing;// 定位中
	/**
	 * Listeners notified on each fix; they stay registered after the fix until
	 * removeOnLocationChangedListener is called.
	 */
	private final List<OnLocationChangedListener> mOnLocationChangedListeners = new ArrayList<>(1);
	private OnCameraChangeFinishListener onCameraChangeFinish;
	/**
	 * Set true by touch up or cancel and false by touch down; together with cameraMoving it marks
	 * a camera finish as the end of a touch.
	 */
	private boolean isFinish = false;
	/**
	 * Latest camera update requested while the camera was moving, with its animation flag and
	 * duration in the next two fields; init's finish handler replays it once and resets all three.
	 */
	private CameraUpdate mLastCameraUpdate;
	private boolean mLastCameraUpdateAnimation;
	private long mLastCameraUpdateDuration;
	/**
	 * True from an onCameraChange callback until the move finishes or its animation ends or is
	 * cancelled.
	 */
	private boolean cameraMoving;
	/**
	 * Passed to every animateCamera call so an animation that ends or is cancelled clears
	 * cameraMoving.
	 */
	private AMap.CancelableCallback callback = new AMap.CancelableCallback() {

		@Override
		public void onFinish() {
			log("------------完成移动Camera-------------");
			cameraMoving = false;
		}

		@Override
		public void onCancel() {
			log("------------取消移动Camera-------------");
			cameraMoving = false;
		}
	};

	public GaodeMapView(Context context) {
		super(context);
		init(context);
	}

	public GaodeMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GaodeMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public GaodeMapView(Context context, AMapOptions options) {
		super(context, options);
		init(context);
	}

	public void setOnCameraChangeFinish(OnCameraChangeFinishListener onCameraChangeFinish) {
		this.onCameraChangeFinish = onCameraChangeFinish;
	}

	@Override
	public double[] getMapCenterPoint() {
		double[] centerGeoCoding = new double[2];
		int left = getLeft();
		int top = getTop();
		int right = getRight();
		int bottom = getBottom();
		// 获得地图的中心点
		int x = (right - left) / 2;
		int y = (bottom - top) / 2;
		Projection projection = mMap.getProjection();
		LatLng latLng = projection.fromScreenLocation(new Point(x, y));
		centerGeoCoding[0] = latLng.latitude;
		centerGeoCoding[1] = latLng.longitude;
		return centerGeoCoding;
	}

	@Override
	public void updateMarker(String key, int photoMarkerBg) {
		Marker marker = mMarkerMap.get(key);
		if (marker != null) {
			marker.setIcon(BitmapDescriptorFactory.fromResource(photoMarkerBg));
		}
	}

	private boolean checkMap() {
		return mMap != null;
	}

	/**
	 * Called by every constructor; it sets the starting UI and camera options, fetches the map
	 * that all other methods use, and installs the single camera listener that drives the
	 * queued-camera logic.
	 */
	void init(Context context) {
		this.context = context;
		AMapOptions options = new AMapOptions();
		options.compassEnabled(false);// 设置指南针
		options.rotateGesturesEnabled(false);// 禁用旋转手势
		options.zoomControlsEnabled(false);// 设置放大缩小
		LatLng latLng = new LatLng(22.567834575995036, 113.86763557645227);
		// Starting camera is a fixed point at zoom 16.
		options.camera(CameraPosition.fromLatLngZoom(latLng, 16f));
		options.scaleControlsEnabled(true);// 显示比例尺
		options.logoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

		getMapFragmentDelegate().setOptions(options);
		mMap = getMap();
		Log.e("mMap", "" + mMap.getUiSettings().isZoomGesturesEnabled());

		mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				log("------------正在移动Camera-------------");
				// Any camera change, from a gesture or from code, marks the camera as moving.
				cameraMoving = true;
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// Reported only when the last touch has ended and the camera was moving; before
				// any touch isFinish is false, so the finish of the first load is skipped.
				if (isFinish && cameraMoving) {// 区分首次加载和手势滑动完成的监听
					onCameraChangeFinish.onCameraChangeFinish(0, 0);
				}

				log("------------完成移动Camera-------------");
				cameraMoving = false; // Camera 移动标志
				// Replays the single request queued by moveCamera; animated replays pass callback
				// so cameraMoving is cleared again when they end.
				if (mLastCameraUpdate != null) {// 有最后一次更新
					log("-------------移动最后保存Camera任务-------------");
					if (mLastCameraUpdateAnimation) {
						if (mLastCameraUpdateDuration > 0) {
							mMap.animateCamera(mLastCameraUpdate, mLastCameraUpdateDuration, callback);
						} else {
							mMap.animateCamera(mLastCameraUpdate, callback);
						}
					} else {
						mMap.moveCamera(mLastCameraUpdate);
					}
					mLastCameraUpdate = null;
					mLastCameraUpdateAnimation = false;
					mLastCameraUpdateDuration = 0;
				}
			}
		});
	}

	@Override
	public void drawMarker(SgMarker sgMarker) {
		if (!checkMap()) return;

		Marker marker;
		if (!sgMarker.update || !mMarkerMap.containsKey(sgMarker.key) || mMarkerMap.get(sgMarker.key) == null) {
			MarkerOptions options = new MarkerOptions();
			options.snippet(sgMarker.snippt).setInfoWindowOffset(sgMarker.infoWindowOffsetX, sgMarker.infoWindowOffsetY).title(sgMarker.title);
			marker = mMap.addMarker(options);
			// Put replaces any entry already stored under the key.
			mMarkerMap.put(sgMarker.key, marker);
		} else {
			marker = mMarkerMap.get(sgMarker.key);
		}

		// A view icon takes precedence over iconRes.
		if (sgMarker.icon != null) {
			marker.setIcon(BitmapDescriptorFactory.fromView(sgMarker.icon));
		} else {
			marker.setIcon(BitmapDescriptorFactory.fromResource(sgMarker.iconRes));
		}
		marker.setTitle(sgMarker.title);
		marker.setSnippet(sgMarker.snippt);
		marker.setRotateAngle(sgMarker.rotate);
		marker.setPosition(new LatLng(sgMarker.latitude, sgMarker.longitude));
		// Type 1 additionally pins the marker to screen pixels after its geographic position is
		// set.
		if (sgMarker.type == 1) {
			// 移动像素点时使用
			marker.setPositionByPixels(sgMarker.pointX, sgMarker.pointY);
		}
	}

	@Override
	public void drawCircle(SgCircle sgCircle) {
		if (!checkMap()) return;

		Circle circle;
		if (!sgCircle.update || mCircleMap.get(sgCircle.key) == null) {
			circle = mMap.addCircle(new CircleOptions());
			mCircleMap.put(sgCircle.key, circle);
		} else {
			circle = mCircleMap.get(sgCircle.key);
		}
		circle.setRadius(sgCircle.radius);
		circle.setStrokeColor(sgCircle.strokeColor);
		circle.setFillColor(sgCircle.fillColor);
		circle.setStrokeWidth(sgCircle.strokeWidth);
		LatLng latLng = new LatLng(sgCircle.latitude, sgCircle.longitude);
		circle.setCenter(latLng);
	}

	@Override
	public void setOptions(final SgOptions options) {
		if (!checkMap()) return;

		// 地图信息窗样式
		if (options.infoWindowAdapter != null) {
			mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					String key = null;
					// Reverse lookup from marker to caller key by a linear scan of mMarkerMap; key
					// stays null if the marker is not stored there.
					for (Map.Entry<String, Marker> entry : mMarkerMap.entrySet()) {
						if (marker.equals(entry.getValue())) {
							key = entry.getKey();
							break;
						}
					}
					return options.infoWindowAdapter.createInfoWindow(key, marker.getTitle(),
							marker.getSnippet(), marker.getPosition().latitude,
							marker.getPosition().longitude);
				}

				@Override
				public View getInfoContents(Marker marker) {
					// Returning null here leaves the window view to getInfoWindow above.
					return null;
				}
			});
		}
		// 地图标记点击事件
		if (options.onMarkerClickedListener != null) {
			mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					String key = null;
					for (Map.Entry<String, Marker> entry : mMarkerMap.entrySet()) {
						if (marker.equals(entry.getValue())) {
							key = entry.getKey();
							break;
						}
					}
					// The caller's boolean goes back to AMap as the click-handled result.
					return options.onMarkerClickedListener.onMarkerClicked(key, marker.getTitle(),
							marker.getSnippet(), marker.getPosition().latitude,
							marker.getPosition().longitude);
				}
			});
		}
		// 地图加载完成事件监听接口
		if (options.onMapLoadedListener != null) {
			mMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
				@Override
				public void onMapLoaded() {
					options.onMapLoadedListener.onMapLoaded();
				}
			});
		}
		// 地图点击事件
		if (options.onMapClickedListener != null) {
			Log.e("mMap", "mMap");
			mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					// Each map tap zooms in one level immediately before the caller gets the
					// tapped coordinates; e.g. zoom 15 becomes 16.
					float zoom = mMap.getCameraPosition().zoom;
					mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom + 1));
					options.onMapClickedListener.onMapClicked(latLng.latitude, latLng.longitude);
				}
			});
		}
		// 地图手动移动完成事件
		if (options.onCameraChangeFinish != null) {
			// The same listener is stored for init's finish handler, while the touch listener
			// below reports the start of a touch.
			onCameraChangeFinish = options.onCameraChangeFinish;
			mMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
				@Override
				public void onTouch(MotionEvent motionEvent) {
					// ACTION_DOWN reports a change start with zero values and disarms isFinish;
					// ACTION_UP or ACTION_CANCEL arms it; other actions such as ACTION_MOVE are
					// ignored.
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							options.onCameraChangeFinish.onCameraChange(0, 0);
							isFinish = false;
							break;
						}
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL: {
							isFinish = true;
							break;
						}
					}
				}
			});
		}
	}

	@Override
	public void moveCamera(SgCamera camera) {
		if (!checkMap()) return;

		if (camera.latlngs == null || camera.latlngs.isEmpty()) {
			return;
		}

		CameraUpdate cameraUpdate;
		if (camera.latlngs.size() == 1) {
			if (camera.keepZoom) {
				LatLng latLng = new LatLng(camera.latlngs.get(0)[0], camera.latlngs.get(0)[1]);
				cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
			} else {
				LatLng latLng = new LatLng(camera.latlngs.get(0)[0], camera.latlngs.get(0)[1]);
				cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, camera.zoom);
			}
		} else {
			LatLngBounds.Builder builder = LatLngBounds.builder();
			for (double[] latlng : camera.latlngs) {
				builder.include(new LatLng(latlng[0], latlng[1]));
			}
			cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), camera.padding);
		}

		// While a move is running, each request replaces the queued one; e.g. three calls during a
		// drag leave only the third to be replayed.
		if (cameraMoving) {// 当前正在移动中
			log("-----------当前正在移动中--------------");
			// 期间只缓存最后一个更新任务
			mLastCameraUpdateAnimation = camera.animation;
			mLastCameraUpdateDuration = camera.animationDuration;
			mLastCameraUpdate = cameraUpdate;
		} else {
			log("-----------当前未在移动中--------------");
			if (camera.animation) {
				// A duration of zero or less uses the animateCamera overload without a duration.
				if (camera.animationDuration > 0) {
					mMap.animateCamera(cameraUpdate, camera.animationDuration, callback); // 动画
				} else {
					mMap.animateCamera(cameraUpdate, callback);// 动画
				}
			} else {
				mMap.moveCamera(cameraUpdate); // 直接移动无动画
			}
		}
	}

	@Override
	public void setMapType(int sgType) {
		if (!checkMap()) return;

		if (mMap == null) {
			return;
		}
		switch (sgType) {
			case 0:
				mMap.setMapType(AMap.MAP_TYPE_NORMAL);
				mMap.setTrafficEnabled(false);
				break;
			case 1:
				mMap.setMapType(AMap.MAP_TYPE_SATELLITE);
				mMap.setTrafficEnabled(false);
				break;
			case 2:
				mMap.setMapType(AMap.MAP_TYPE_NORMAL);
				mMap.setTrafficEnabled(true);
				break;
		}
	}

	@Override
	public void removeCircle(String key) {
		// The key is dropped before the circle is removed from the map; an unknown key does
		// nothing.
		Circle mapCircle = mCircleMap.remove(key);
		if (mapCircle != null) {
			mapCircle.remove();
		}
	}

	@Override
	public void removeMarker(String key) {
		Marker marker = mMarkerMap.remove(key);
		if (marker != null) {
			marker.remove();
		}
	}

	@Override
	public void showInfoWindow(String key) {
		Marker marker = mMarkerMap.get(key);
		if (marker != null) {
			currentMarker = marker;
			if (!currentMarker.isInfoWindowShown()) {
				currentMarker.showInfoWindow();
			}
		}
	}

	@Override
	public void hideInfoWindow() {
		if (currentMarker != null && currentMarker.isInfoWindowShown()) {
			currentMarker.hideInfoWindow();
		}
	}

	@Override
	public void locationSelf(OnLocationChangedListener onLocationChangedListener) {
		LogUtils.log("----------定位用户位置-----------");
		mOnLocationChangedListeners.add(onLocationChangedListener);
		if (mIsLocationing) {
			LogUtils.log("-----------当前正在定位中------------");
			//频繁定位
			Toast.makeText(context, "当前正在定位中,请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		mIsLocationing = true;
		//初始化定位
		mlocationClient = new AMapLocationClient(getContext().getApplicationContext());
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位回调监听
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				mIsLocationing = false;
				if (!mOnLocationChangedListeners.isEmpty()) {
					// Iterates a copy so a listener can unregister itself during the callback
					// without disturbing the loop.
					for (OnLocationChangedListener listener : new ArrayList<OnLocationChangedListener>(mOnLocationChangedListeners)) {
						if (listener != null) {
							listener.onLocationChanged(aMapLocation);
						}
					}
				}
				// mIsLocationing is already false here, so stopLocationSelf skips stopLocation and
				// only destroys the client.
				stopLocationSelf();
			}
		});
		//设置为低功耗定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mLocationOption.setInterval(2000);
		mLocationOption.setGpsFirst(true);
		// Requests a single fix, so this listener runs once per started client.
		mLocationOption.setOnceLocation(true);//单次定位
		//设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		//启动定位
		mlocationClient.startLocation();

	}

	@Override
	public void removeOnLocationChangedListener(OnLocationChangedListener onLocationChangedListener) {
		mOnLocationChangedListeners.remove(onLocationChangedListener);
	}

	@Override
	public void stopLocationSelf() {
		if (mlocationClient != null) {
			if (mIsLocationing && mlocationClient.isStarted()) {
				mlocationClient.stopLocation();
			}
			mlocationClient.onDestroy();
		}
		mIsLocationing = false;
	}

	@Override
	public boolean isInfoWindowShown() {
		return currentMarker != null && currentMarker.isInfoWindowShown();
	}

	@Override
	public void clear() {
		mCircleMap.clear();
		mMarkerMap.clear();
		mPolylineMap.clear();

		currentMarker = null;
		if (!checkMap()) return;
		mMap.clear();
	}

	@Override
	public void drawPolyline(SgPolyline sgPolyline) {
		if (!checkMap()) return;

		if (sgPolyline.update) {
			if(mPolylineMap.get(sgPolyline.key)!=null)
			mPolylineMap.get(sgPolyline.key).remove();
		}
		PolylineOptions options = new PolylineOptions();
		options.color(sgPolyline.color);//颜色
		options.width(sgPolyline.width);//宽度
		if (sgPolyline.latlngs != null && !sgPolyline.latlngs.isEmpty()) {
			for (double[] latlng : sgPolyline.latlngs) {
				options.add(new LatLng(latlng[0], latlng[1]));
			}
		}
		Polyline polyline = mMap.addPolyline(options);
		mPolylineMap.put(sgPolyline.key,polyline);

	}

	/**
	 * 根据两点间经纬度坐标（double值），算出当前旋转角度值
	 * @param fLat 原点纬度
	 * @param fLon 原点经度
	 * @param tLat 目标纬度
	 * @param tLon 目标点经度
	 */
	@Override
	public float getRotateAngle(double fLat, double fLon, double tLat, double tLon) {
		if (!checkMap()) return 0;

		LatLng fPoint = new LatLng(fLat, fLon);
		LatLng tPoint = new LatLng(tLat, tLon);

		Projection proj = mMap.getProjection();
		Point fPixels = proj.toScreenLocation(fPoint);
		Point tPixels = proj.toScreenLocation(tPoint);

		double fDegree = 0;
		if (fPixels.x != tPixels.x) {
			double tan = (double) (fPixels.x - tPixels.x) / (fPixels.y - tPixels.y);
			fDegree = Math.atan(tan);
			fDegree = fDegree / Math.PI * 180;
			if ((fPixels.y - tPixels.y > 0 && fPixels.x - tPixels.x > 0)//第三象限
					|| (fPixels.y - tPixels.y > 0 && fPixels.x - tPixels.x < 0)//第二象限
					) {
				fDegree += 180;
			} else if (fPixels.y - tPixels.y < 0) {//第四象限
				if (fPixels.x - tPixels.x > 0){
				}
			}
		} else if(fPixels.y>tPixels.y){//正南方
			fDegree=180;
		}
		return (float) fDegree;
	}

	@Override
	public boolean containsInScreen(Context mContext, double lat, double lon) {
		if (!checkMap()) return false;

		int width = getDisplayMetrics(mContext).widthPixels;
		int height = getDisplayMetrics(mContext).heightPixels;
		Projection proj = mMap.getProjection();
		LatLng point = new LatLng(lat, lon);
		Point pTop=proj.toScreenLocation(point);

		if (pTop.x >= 0 && pTop.x <= width) {//是否x轴在屏幕内
			if (pTop.y >= 0 && pTop.y <= height) {//是否y轴在屏幕内
				return true;
			}
		}
		return false;
	}
	/**
	 * Reads the default display's metrics through the WindowManager of the given context.
	 */
	static DisplayMetrics getDisplayMetrics(Context mContext) {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Writes nothing unless DEBUG is true.
	 */
	private void log(String str) {
		if (DEBUG)
			LogUtils.log(str);
	}

}
