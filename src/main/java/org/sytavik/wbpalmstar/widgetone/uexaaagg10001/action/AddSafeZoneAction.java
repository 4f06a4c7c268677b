/*
 * Drives the screen for creating or editing a device's safe zone. On create it loads the current
 * device's saved zones off the main thread, picks the one whose id matches the intent's "PARAM"
 * extra, and draws every zone on the map. Map clicks create or move the edited zone, and the scale
 * buttons and seek bar change its radius. Each change redraws the whole map from the shared
 * safeZones list and the safeZone field. Confirming checks the name, assigns a free number,
 * rejects overlap with other zones, sends the change, stores it locally on success and closes with
 * RESULT_OK. While no zones exist, the device's last known position is shown instead.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.lanlerio.map.core.IMapView;
import com.lanlerio.map.core.OnMapClickedListener;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.SafeZone;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.model.module.SafeZoneModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.SafeZoneActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAddSafeZoneView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddSafeZoneAction extends BaseAction<IAddSafeZoneView> implements OnMapClickedListener {

    /**
     * All zones drawn on the map: the device's stored zones after loading, plus the new zone once
     * the first map click creates it, so drawing and the overlap check both see it.
     */
    private final List<SafeZone> safeZones = new ArrayList<>(3);
    /**
     * The zone being created or edited. It is null until a loaded zone matches the intent id or
     * the map is clicked, and the radius controls and confirm button refuse to act while it is
     * null.
     */
    private SafeZone safeZone;
    /**
     * Last known device position, kept so a redraw after mapView.clear() can put its marker back.
     */
    private DevicePosition devicePosition;


    public AddSafeZoneAction(IAddSafeZoneView iView) {
        super(iView);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Id of the zone to edit; -1 when the extra is absent, which matches no loaded zone and
        // leaves the screen in create mode.
        final long id = mView.getRxActivity().getIntent().getLongExtra("PARAM", -1);

        // The database query runs on the io scheduler and results arrive on the main thread, where
        // the views and the shared fields are touched.
        registerSubscription("loadSafeZone", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, List<SafeZone>>() {
                    @Override
                    public List<SafeZone> call(Device device) {
                        return new SafeZoneModule().queryAllByDid(device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SafeZone>>() {

                    @Override
                    public void onNext(List<SafeZone> list) {
                        super.onNext(list);
                        if (null != list) {
                            for (SafeZone s : list) {
                                if (s.id == id) {
                                    safeZone = s;
                                    // Seek bar progress is the radius minus 200, so a 500 m zone
                                    // shows progress 300; onProgressChanged adds the 200 back.
                                    mView.getSBRange().setProgress(safeZone.radii - 200);
                                }
                            }
                            safeZones.clear();
                            safeZones.addAll(list);

                            drawSafeZoneView();

                            // With no stored zones there is nothing to frame, so the device's last
                            // position is fetched to give the map a starting point.
                            if (safeZones.isEmpty()) {
                                loadLastDevicePosition();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed query is treated like an empty one and still offers the device
                        // position as a starting view.
                        if (safeZones.isEmpty()) {
                            loadLastDevicePosition();
                        }
                    }
                }));

        mView.getEtName().addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Keeps the edited zone's name in step with typing; text typed before a zone
                // exists is picked up later by onMapClicked and modifySafeZoneAction.
                if (null != safeZone && null != s)
                    safeZone.name = s.toString();
            }
        });

        mView.getBtnOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifySafeZoneAction();
            }
        });

        // With the 200 offset, a full bar means a radius of 2000.
        mView.getSBRange().setMax(1800);
        /**
         * 设置缩小按钮监听
         */
        mView.getScaleDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != safeZone) {
                    // Steps down by 100 with a floor of 0, so 150 becomes 50 and then 0.
                    safeZone.radii -= 100;
                    safeZone.radii = Math.max(safeZone.radii, 0);
                    drawSafeZoneView();
                } else {
                    mView.showShortMessage(R.string.safe_area_set_point_first);
                }
            }
        });
        /**
         * 设置放大按钮监听
         */
        mView.getScaleUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != safeZone) {
                    safeZone.radii += 100;
                    // Steps up by 100 and is capped at 1800, so 1750 becomes 1800.
                    safeZone.radii = Math.min(safeZone.radii, 1800);
                    drawSafeZoneView();
                } else {
                    mView.showShortMessage(R.string.safe_area_set_point_first);
                }
            }
        });

        /**
         * 拉动滚动条监听
         */
        mView.getSBRange().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null == safeZone) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mView.showShortMessage(R.string.safe_area_set_point_first);
                    }
                    // Returning true consumes the touch so the bar cannot move without a zone; the
                    // hint is shown once per gesture on ACTION_DOWN, not on every move event.
                    return true;
                } else {
                    return false;
                }
            }
        });
        /**
         * 滚动条有变化时，调用
         */
        mView.getSBRange().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("fromUser",""+fromUser);
                progress = progress+ 200;
                // Only user drags change the radius; programmatic setProgress calls, such as the
                // one after loading, also reach here but are ignored so they cannot overwrite the
                // radius.
                if (fromUser) {
                    Log.e("whjprogress1",""+progress);

                    if (null != safeZone) {
                        Log.e("whjprogress2",""+progress);
                        safeZone.radii = progress;
                        drawSafeZoneView();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The first draw runs before any data arrives, so it clears the map and resets the bar and
        // label to 0.
        drawSafeZoneView();

        mView.getMapView().setOnMapClickedListener(this);
    }

    /**
     * Checks and submits the edited zone. The network call, local save and result handling form
     * one Rx chain, and an exception thrown inside it, including the overlap SgThrowable, ends the
     * chain in the subscriber's error path before modifySafeZone is called.
     */
    private void modifySafeZoneAction() {

        if (safeZone == null) {
            mView.showShortMessage(R.string.safe_area_set_point_first);
            return;
        }
        // The name is reread from the field here so it is current even if the watcher never fired.
        safeZone.name = mView.getEtName().getText().toString();
        // Hemisphere letters follow the sign, and a latitude or longitude of exactly zero counts
        // as S or W.
        safeZone.eastwest = safeZone.lng > 0 ? "E" : "W";
        safeZone.northsouth = safeZone.lat > 0 ? "N" : "S";

        if (TextUtils.isEmpty(this.safeZone.name)) {
            mView.showShortMessage(R.string.no_empty);
            return;
        }

        mView.showLoadingMsg();

        registerSubscription("modifySafeZoneAction", Observable.just(mView.getApp().getCurrentDevice())
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device device) {

                        List<SafeZone> safeZoneList = safeZones;

                        if (safeZoneList != null && !safeZoneList.isEmpty()) {

                            final int size = safeZoneList.size();


                            // A number of 0 or less marks a zone that has no number yet.
                            if (safeZone.number <= 0) {
                                //获取最小number
                                int number = 1;
                                // Finds the smallest number no zone uses. Each outer pass bumps
                                // the candidate by one if some zone holds it, and size passes are
                                // enough because at most size numbers can be taken. With numbers
                                // 1, 2 and 4 the candidate goes from 1 to 2 to 3 and stays at 3.
                                for (int i = 0; i <size; i++) {
                                    for (int j = 0; j < size; j++) {
                                        if(safeZoneList.get(j).number ==number){
                                            number ++;
                                            break;
                                        }
                                    }
                                }
                                //设置小的number
                                safeZone.number = number;
                            }

                            for (SafeZone dbSafeZone : safeZoneList) {
                                // Zones sharing the edited zone's number, including the edited
                                // zone itself, are skipped.
                                if (dbSafeZone.number != safeZone.number) {
                                    double distance = SgMapUtils.calculateDistance(dbSafeZone.lat, dbSafeZone.lng, safeZone.lat, safeZone.lng);
                                    // Two circles overlap when their centres are closer than the
                                    // sum of their radii; radii 500 and 300 with a distance of 700
                                    // are rejected.
                                    if (distance < safeZone.radii + dbSafeZone.radii) {
                                        throw new SgThrowable(mView.getContext().getString(R.string.safe_zone_error_area));
                                    }
                                }
                            }

                        } else {
                            // With no zones in the list, the zone gets number 1.
                            safeZone.number = 1;
                        }

                        return SafeZoneActionModule.modifySafeZone(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did,
                                safeZone.id,
                                safeZone.number,
                                safeZone.name,
                                safeZone.status,
                                safeZone.eastwest,
                                safeZone.northsouth,
                                safeZone.lat,
                                safeZone.lng,
                                safeZone.radii);
                    }
                }).map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse response) {
                        // Saving locally only on success keeps the database in line with the
                        // server; this step runs on the io thread before the result reaches the
                        // main thread.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            new SafeZoneModule().insertOrUpdate(safeZone);
                        }
                        return response;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);

                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            Intent intent = mView.getRxActivity().getIntent();
                            FragmentActivity activity = mView.getRxActivity();
                            // The launching intent is returned unchanged as result data, with
                            // RESULT_OK marking that the save succeeded.
                            activity.setResult(FragmentActivity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                }));
    }

    /**
     * Redraws everything from scratch: every call clears the map first, so callers never need to
     * remove old markers or circles.
     */
    private void drawSafeZoneView() {

        final IMapView mapView = mView.getMapView();

        mapView.clear();

        if (safeZones.isEmpty()) {
            mView.getMapView().clear();
            mView.getSBRange().setProgress(0);
            mView.getTvCurrent().setText(String.valueOf(0));

            // The device marker appears only while no zone exists; once a zone is created,
            // safeZones is no longer empty and this branch is skipped.
            if (this.safeZone == null && devicePosition != null) {
                drawLastPosition(devicePosition);
            }
        } else {
            int lastIndex = safeZones.size();
            for (int i = 0; i < lastIndex; i++) {
                SafeZone temp = safeZones.get(i);

                // The edited zone is matched by id and drawn under the fixed key "self", and it
                // also refreshes the name field and the radius label. Other zones use their list
                // index as the marker key and their number as the circle key.
                if (null != safeZone && safeZone.id == temp.id) {
                    mapView.createMarker("self", null, safeZone.lat, safeZone.lng, null, MapConfig.getIcon(1, 0), this.safeZone.name);
                    mapView.addCircle("self", this.safeZone.lat, this.safeZone.lng, this.safeZone.radii, MapConfig.COLOR_FILL_CIRCLE, 0, MapConfig.COLOR_FILL_CIRCLE);
                    // Setting the text fires the name watcher, which writes the same name back to
                    // the zone.
                    mView.getEtName().setText(safeZone.name);
                    Log.e("whjradii",""+safeZone.radii);
                    mView.getTvCurrent().setText(String.valueOf(safeZone.radii)+"米");
                    mapView.moveCameraWithRadius(this.safeZone.lat, this.safeZone.lng, this.safeZone.radii, 200);

                } else {
                    mapView.createMarker(String.valueOf(i), temp.name, temp.lat, temp.lng, null, MapConfig.getIcon(1, 0), temp.name);
                    mapView.addCircle(String.valueOf(temp.number), temp.lat, temp.lng, temp.radii, MapConfig.COLOR_FILL_CIRCLE, 0, MapConfig.COLOR_FILL_CIRCLE);
                }
            }

            // With no zone selected, all markers are fitted into view; otherwise the camera frames
            // the edited circle.
            if (safeZone == null) {
                mapView.shrinkAllMarkers(200);
            } else {
                mapView.moveCameraWithRadius(safeZone.lat, safeZone.lng, this.safeZone.radii, 200);
            }
        }
    }

    /**
     * The first click creates the zone with a default radius of 500 and the name typed so far, and
     * appends it to safeZones. Later clicks only move its centre and keep the radius and name.
     */
    @Override
    public void onMapClicked(double lat, double lng) {
        if (safeZone == null) {
            this.safeZone = new SafeZone();
            safeZone.lat = lat;
            safeZone.lng = lng;
            safeZone.did = mView.getApp().getCurrentDevice().did;
            safeZone.name = mView.getEtName().getText().toString();
            safeZone.radii = 500;

            safeZones.add(safeZone);
        } else {
            safeZone.lat = lat;
            safeZone.lng = lng;
        }

        // Status 1 is set on every click, for new and moved zones alike.
        safeZone.status = 1;

        drawSafeZoneView();
    }


    /**
     * Draws from the current state; since each draw starts from a cleared map, extra calls only
     * repeat the same picture.
     */
    public void onMapLoaded() {
        drawSafeZoneView();
    }

    private void loadLastDevicePosition(){

        // The position query runs on the io thread; only onNext is overridden, so errors go to
        // BaseSubscriber's default handling.
        registerSubscription(Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, DevicePosition>() {
                    @Override
                    public DevicePosition call(Device device) {
                        return new DevicePositionModule().queryByDid(device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DevicePosition>(){
                    @Override
                    public void onNext(DevicePosition position) {
                        super.onNext(position);

                        // Stored before drawing so that later redraws, which clear the map, can
                        // restore the marker.
                        devicePosition = position;

                        drawLastPosition(position);

                        LogUtils.log("----------------------"+position);
                    }
                }));
    }

    private void drawLastPosition(DevicePosition position) {

        LogUtils.log("---------drawLastPosition-----------"+position);

        // Skipped once any zone exists, so a late position result cannot add a marker over the
        // zones.
        if (position != null && safeZones.isEmpty()) {
            // Index 0 is used as latitude and index 1 as longitude.
            double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), position);

            IMapView mapView = mView.getMapView();
            if (mapView != null) {
                LogUtils.log("------------drawLastPosition------SELF1----------");
                mapView.createMarker("SELF1", null, latLng[0], latLng[1], null, MapConfig.getIcon(position.datatype, 0));

                // Centres the map on the device at zoom level 15.
                mView.getMapView().moveCamera(latLng[0], latLng[1], 15, false);
            }
        }
    }
}
