/*
 * Supplies the trail map screen with a starting camera position and with street addresses for its
 * markers. loadLastPosition looks up the device's last recorded position off the main thread and
 * moves the camera there, falling back to MapConfig.DEFAULT_CENTER_POSITION when the lookup fails
 * or yields null. searchAddress reverse-geocodes each marker on the IO scheduler and stores the
 * text under the key "address" in that marker's value map, so results reach the caller through the
 * map it passed in.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.DevicePositionActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITrailMapView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

    public class TrailMapAction extends BaseAction<ITrailMapView> {

        public TrailMapAction(ITrailMapView view) {
            super(view);
        }


        public void loadLastPosition(Device currentDevice) {
            registerSubscription("loadLastPosition", DevicePositionActionModule.findLastDevicePosition(currentDevice, -1L)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<DevicePosition>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Both an error and a null position center the camera on the
                            // configured default, so a failed lookup still moves the camera.
                            mView.animateCameraToLastPosition(MapConfig.DEFAULT_CENTER_POSITION);
                        }

                        @Override
                        public void onNext(DevicePosition devicePosition) {
                            super.onNext(devicePosition);
                            if (devicePosition != null) {
                                mView.animateCameraToLastPosition(devicePosition);
                            } else {
                                mView.animateCameraToLastPosition(MapConfig.DEFAULT_CENTER_POSITION);
                            }
                        }
                    }));
        }


        /**
         * 获取地址
         */
        public void searchAddress(Map<Marker, Map<String, Object>> mMarkers) {
            // Entries are handled inside flatMap on the IO scheduler. There is no observeOn, so
            // the writes into the value maps happen on a background thread while the caller may
            // still hold those maps.
            registerSubscription("searchAddress", Observable.from(mMarkers.entrySet()).flatMap(new Func1<Map.Entry<Marker, Map<String, Object>>, Observable<?>>() {
                @Override
                public Observable<?> call(Map.Entry<Marker, Map<String, Object>> entry) {

                    final Marker marker = entry.getKey();

                    if (marker != null) {
                        RegeocodeAddress regeocodeAddress;
                        try {
                            // The geocoding call returns its result directly, so this IO thread
                            // blocks until an address comes back or an AMapException is thrown.
                            regeocodeAddress = LBSMapUtils.searchByLatLonPointAsyn(mView.getContext(),
                                    new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
                            if (regeocodeAddress != null) {
                                // Only a non-null result is stored, so a marker with no result
                                // keeps whatever address value it had before.
                                entry.getValue().put("address", regeocodeAddress.getFormatAddress());
                            }
                        } catch (AMapException e) {
                            // A geocoding failure is logged and skipped for this marker alone, and
                            // the exception does not reach the subscriber.
                            e.printStackTrace();
                        }
                    }
                    // emit nothing so the remaining markers are still processed
                    return Observable.empty();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber()));
        }
    }
