/*
 * Drives a safe-zone screen that lists at most three zones in a RecyclerView with swipe-to-reveal
 * rows, and draws each zone on the map as a marker plus a circle. onCreate wires the adapter, the
 * swipe callback and the add button, then starts three independent asynchronous loads: the
 * device's last stored position, loadSafeZone and findSafeZone. Both zone loads clear and refill
 * SAFE_ZONES and redraw through updateSafeZoneUI, which falls back to the last position when no
 * zone exists. Delete and toggle send a request, update the local store inside the io-thread map
 * step on success, then refresh list and map on the main thread. A RESULT_OK return from
 * AddSafeZoneActivity reloads the zones.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlerio.map.core.IMapView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.model.entity.SafeZone;
import com.lanlerio.model.module.DevicePositionModule;
import com.lanlerio.model.module.SafeZoneModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AddSafeZoneActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.SafeZoneAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.SafeZoneActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.slidedelete.ItemTouchHelperEx;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISafeZoneView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 安全区域
 */
public class SafeZoneAction extends BaseAction<ISafeZoneView> implements SafeZoneAdapter.SafeHolderListener {

    /**
     * One request code serves both adding and editing, so onActivityResult reloads after either
     * with a single case.
     */
    private static final int REQUEST_CODE_MODIFY_SAFE_ZONE = 1001;
    /**
     * Built in onCreate, so the adapter is null before that runs; every handler below assumes
     * onCreate has already run.
     */
    private SafeZoneAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in onCreate and is only cleared and
     * refilled, never reassigned; the initial capacity of 3 matches the limit enforced by the add
     * button.
     */
    private final List<SafeZone> SAFE_ZONES = new ArrayList<>(3);

    /**
     * Last known device position from the local query; it stays null until that query delivers a
     * value and is the map fallback whenever there are no zones.
     */
    private DevicePosition devicePosition;

    public SafeZoneAction(ISafeZoneView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAdapter = new SafeZoneAdapter(mView.getContext(), SAFE_ZONES, this);
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext()));
        recyclerView.setAdapter(mAdapter);
        // 12 = 左右滑动
        ItemTouchHelperEx.SimpleCallback callback = new ItemTouchHelperEx.SimpleCallback(0, 12) {

            // Holds the dX of the previous draw frame for the current gesture; -1 marks "no
            // gesture in progress" and is reset in onSwiped and clearView.
            private int mLast = -1;

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void setDefaultSwipeDirs(int defaultSwipeDirs) {
                super.setDefaultSwipeDirs(defaultSwipeDirs);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                mLast = -1;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }

            // Does not call super; instead it scrolls the row's itemView by the change in dX since
            // the last frame, so the hidden action area of width getOtherWidth() is uncovered
            // gradually and never past its width.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The first frame of a gesture only registers the holder with the adapter and
                // records the starting dX, without scrolling anything.
                if (mLast == -1) {
                    mAdapter.setCurrentRecyclerViewHolder((SafeZoneAdapter.SafeHolder) viewHolder);
                    mLast = (int) dX;
                } else {
                    // A positive mLast - dX means the finger moved left since the previous frame.
                    if (mLast - dX > 0) {//向左滑
                        SafeZoneAdapter.SafeHolder safeHolder = (SafeZoneAdapter.SafeHolder) viewHolder;
                        // Keep scrolling left only while less than the full action width is
                        // revealed.
                        if (safeHolder.ll.getOtherWidth() > Math.abs(viewHolder.itemView.getScrollX())) {//开始滑动
                            //处理惯性滑动造成多滑的问题
                            int dis = Math.max(
                                    Math.min(
                                            (int) (mLast - dX),
                                            Math.abs(
                                                    Math.abs(viewHolder.itemView.getScrollX()) - safeHolder.ll.getOtherWidth()
                                            )
                                    ),
                                    -Math.abs(
                                            Math.abs(viewHolder.itemView.getScrollX()) - safeHolder.ll.getOtherWidth()
                                    )
                            );
                            // dis is the frame step clamped to plus or minus the remaining gap
                            // between the current scroll and the action width. Example: width 200,
                            // scrollX 180, step 50 gives gap 20, dis = max(min(50, 20), -20) = 20,
                            // so the row ends at exactly 200.
                            viewHolder.itemView.scrollBy(dis, 0);
                        }
                    } else if (mLast - dX < 0) {//向右滑
                        // Scrolling back right only makes sense while part of the action area is
                        // showing.
                        if (viewHolder.itemView.getScrollX() > 0) {
                            // Here mLast is less than dX, so dis is negative and scrollBy moves
                            // the content back toward 0.
                            int dis = (int) (mLast - dX);
                            //修正惯性多滑
                            if (viewHolder.itemView.getScrollX() - ((SafeZoneAdapter.SafeHolder) viewHolder).ll.getOtherWidth() != 0) {
                                // When the row is not exactly fully open, the step is clamped to
                                // plus or minus scrollX. Example: scrollX 30, step -50 gives
                                // max(min(-50, 30), -30) = -30, landing exactly at 0.
                                dis = Math.max(
                                        Math.min(
                                                (int) (mLast - dX),
                                                Math.abs(
                                                        Math.abs(viewHolder.itemView.getScrollX())
                                                )
                                        ),
                                        -Math.abs(
                                                Math.abs(viewHolder.itemView.getScrollX())
                                        )
                                );
                            }
                            viewHolder.itemView.scrollBy(dis, 0);
                        }
                    }
                    // Store this frame's dX so the next frame measures only its own delta.
                    mLast = (int) dX;
                }
            }

            // On release, the row snaps fully open if more than half the action width is revealed,
            // otherwise it closes. With width 200 (integer half 100), scrollX 120 snaps to 200 and
            // scrollX 80 snaps to 0.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.itemView.getScrollX() > ((SafeZoneAdapter.SafeHolder) viewHolder).ll.getOtherWidth() / 2) {
                    viewHolder.itemView.scrollTo(((SafeZoneAdapter.SafeHolder) viewHolder).ll.getOtherWidth(), 0);
                } else {
                    viewHolder.itemView.scrollTo(0, 0);
                }
                mLast = -1;
            }
        };


        // The helper must be attached to the same RecyclerView that has the adapter for the
        // callback above to receive its rows.
        ItemTouchHelperEx mItemTouchHelper = new ItemTouchHelperEx(callback);
        mItemTouchHelper.attachToRecyclerView(mView.getRecyclerView());
        mAdapter.notifyDataSetChanged();

        mView.getBtnAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen only while fewer than three zones are listed; otherwise it
                // shows the "full" message.
                if (SAFE_ZONES.size() < 3) {
                    Intent intent = new Intent(mView.getContext(), AddSafeZoneActivity.class);
                    mView.getRxActivity().startActivityForResult(intent, REQUEST_CODE_MODIFY_SAFE_ZONE);
                } else {
                    mView.showShortMessage(R.string.safe_zone_fulled);
                }
            }
        });

        // These three loads run as separate subscriptions with no fixed completion order, which is
        // why drawLastPosition and updateSafeZoneUI both check SAFE_ZONES before drawing.
        loadLastDevicePosition();
        loadSafeZone();
        findSafeZone();
    }

    /**
     * Observable.just reads the current device immediately on the calling thread; the position
     * query by did runs on the io scheduler, and the result is stored and drawn on the main
     * thread.
     */
    private void loadLastDevicePosition() {
        registerSubscription(
                Observable.just(mView.getApp().getCurrentDevice())
                        .map(new Func1<Device, DevicePosition>() {
                            @Override
                            public DevicePosition call(Device device) {
                                return new DevicePositionModule().queryByDid(device.did);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<DevicePosition>() {
                            @Override
                            public void onNext(DevicePosition devicePosition) {
                                super.onNext(devicePosition);
                                SafeZoneAction.this.devicePosition = devicePosition;
                                drawLastPosition(SafeZoneAction.this.devicePosition);
                            }
                        })
        );
    }

    /**
     * Draws the device marker only when a position exists and no zone is listed, so zones take
     * priority. The parsed array supplies latitude at index 0 and longitude at index 1; the camera
     * moves there at zoom 15.
     */
    private void drawLastPosition(DevicePosition devicePosition) {
        if (devicePosition != null && SAFE_ZONES.isEmpty()) {
            double[] latLng = SgMapUtils.parseLatLng(mView.getContext(), devicePosition);
            final IMapView mapView = mView.getMapView();
            if (mapView != null) {
                mapView.createMarker("SELF", null, latLng[0], latLng[1], null,
                        MapConfig.getIcon(devicePosition.datatype, 0));
                mView.getMapView().moveCamera(latLng[0], latLng[1], 15, false);
            }
        }
    }

    /**
     * Queries zones for the current user and device, passes the result through transformMap and
     * then persistanteMap keyed by the device did, and finally replaces the shown list.
     */
    private void findSafeZone() {
        registerSubscription("findSafeZone", SafeZoneActionModule
                .findSafeZone(mView.getApp().getUser_2(), mView.getApp().getCurrentDevice())
                .map(SafeZoneActionModule.<List<SafeZone>>transformMap())
                .map(SafeZoneActionModule.persistanteMap(mView.getApp().getCurrentDevice().did))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SafeZone>>() {
                    @Override
                    public void onNext(List<SafeZone> safeZones) {
                        super.onNext(safeZones);
                        // The list is cleared before refilling, so a null result leaves it empty
                        // and the map falls back to the last position.
                        SAFE_ZONES.clear();
                        if (safeZones != null) {
                            SAFE_ZONES.addAll(safeZones);
                        }
                        updateSafeZoneUI();
                        mAdapter.notifyDataSetChanged();
                    }

                    // On failure the map is still redrawn from the current list so it matches what
                    // the list shows.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateSafeZoneUI();
                    }
                })
        );
    }


    /**
     * Handles results the same way as findSafeZone, but through loadSafeZone and a
     * BaseNetWorkSubscriber bound to the view.
     */
    private void loadSafeZone() {
        registerSubscription("loadSafeZone", SafeZoneActionModule.loadSafeZone(mView.getApp().getCurrentDevice())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<List<SafeZone>>(mView) {
                            @Override
                            public void onNext(List<SafeZone> safeZones) {
                                super.onNext(safeZones);
                                SAFE_ZONES.clear();
                                if (safeZones != null) {
                                    SAFE_ZONES.addAll(safeZones);
                                }
                                updateSafeZoneUI();
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                updateSafeZoneUI();
                            }
                        })
        );
    }

    /**
     * Clears the map and redraws every zone; markers are keyed by list index, while circles are
     * keyed by zone number. The circle fill and stroke use the enabled colour when status is 1,
     * and the disabled colour for any other status.
     */
    private void updateSafeZoneUI() {
        IMapView mapView = mView.getMapView();

        mapView.clear();
        for (int pos = 0, len = SAFE_ZONES.size(); pos < len; pos++) {
            SafeZone info = SAFE_ZONES.get(pos);
            mapView.createMarker(String.valueOf(pos), info.name, info.lat, info.lng, null,
                    MapConfig.getIcon(1, 0), info.name);

            mapView.addCircle(String.valueOf(info.number), info.lat, info.lng, info.radii,
                    (info.status == 1) ? MapConfig.COLOR_FILL_CIRCLE : MapConfig.COLOR_FILL_CIRCLE_DISABLE,
                            0, (info.status == 1) ? MapConfig.COLOR_FILL_CIRCLE : MapConfig.COLOR_FILL_CIRCLE_DISABLE);

        }
        // With exactly one zone the camera fits that zone's radius. With zero or several zones all
        // markers are fitted instead, and an empty list also draws the last position (a no-op
        // while it is null).
        if (SAFE_ZONES.size() == 1) {
            SafeZone info = SAFE_ZONES.get(0);
            mapView.moveCameraWithRadius(info.lat, info.lng, info.radii, 200);
        } else {
            mapView.shrinkAllMarkers(200);
            if (SAFE_ZONES.isEmpty()) {
                drawLastPosition(devicePosition);
            }
        }
    }

    /**
     * Sends the delete by didId, did and zone number; on success the io-thread map step also
     * deletes the local record by id. The server message is shown whatever the status, and the
     * list and map change only on success.
     */
    @Override
    public void onDeleteClicked(final SafeZone safeZone) {
        mView.showLoadingMsg();
        registerSubscription("deleteAction",
                SafeZoneActionModule.deleteSafeZone(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did, safeZone.number)
                        .map(new Func1<BaseResponse, BaseResponse>() {
                            @Override
                            public BaseResponse call(BaseResponse baseResponse) {
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    new SafeZoneModule().deleteById(safeZone.id);
                                }
                                return baseResponse;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse statusResponse) {
                                super.onNext(statusResponse);
                                mView.showShortMessage(statusResponse.message);
                                if (statusResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    // Removal goes through the list's equals lookup on the same
                                    // zone object the adapter passed in.
                                    SAFE_ZONES.remove(safeZone);
                                    // Clears the adapter's current swiped holder, since that row
                                    // may belong to the zone just removed.
                                    mAdapter.setCurrentRecyclerViewHolder(null);
                                    mAdapter.notifyDataSetChanged();
                                    updateSafeZoneUI();
                                }
                            }
                        })
        );
    }

    /**
     * Requests the opposite status while keeping every other field. Status 1 sends 2, and any
     * other status sends 1. On success the io-thread map step flips the same safeZone object in
     * place and saves it with insertOrUpdate before the main thread refreshes the list and map.
     */
    @Override
    public void onToggle(final SafeZone safeZone) {
        mView.showLoadingMsg();
        registerSubscription("toggleAction", SafeZoneActionModule.modifySafeZone(mView.getApp().getCurrentDevice().didId,
                mView.getApp().getCurrentDevice().did, safeZone.id, safeZone.number, safeZone.name, (safeZone.status == 1) ? 2 : 1,
                safeZone.eastwest, safeZone.northsouth, safeZone.lat, safeZone.lng, safeZone.radii)
                        .map(new Func1<BaseResponse, BaseResponse>() {
                            @Override
                            public BaseResponse call(BaseResponse baseResponse) {
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    if (safeZone.status == 1) {
                                        safeZone.status = 2;
                                    } else {
                                        safeZone.status = 1;
                                    }
                                    new SafeZoneModule().insertOrUpdate(safeZone);
                                }
                                return baseResponse;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse statusResponse) {
                                super.onNext(statusResponse);
                                mView.showShortMessage(statusResponse.message);
                                if (statusResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    mAdapter.notifyDataSetChanged();
                                    updateSafeZoneUI();
                                }
                            }
                        }));
    }

    /**
     * Passes the zone id as the "PARAM" extra so the same screen opens for editing, under the
     * shared request code.
     */
    @Override
    public void onItemClicked(final SafeZone safeZone) {
        Intent intent = new Intent(mView.getContext(), AddSafeZoneActivity.class);
        intent.putExtra("PARAM", safeZone.id);
        mView.getRxActivity().startActivityForResult(intent, REQUEST_CODE_MODIFY_SAFE_ZONE);
    }

    /**
     * Only a RESULT_OK for the shared request code triggers a reload of both zone sources;
     * cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MODIFY_SAFE_ZONE:
                    loadSafeZone();
                    findSafeZone();
                    break;
            }
        }
    }

    /**
     * When there are no zones but a position is known, only the device marker is drawn. In every
     * other case the zones are redrawn, and an empty list with a null position leaves the map
     * cleared.
     */
    public void onMapLoaded() {
        if (SAFE_ZONES.isEmpty()) {
            if (devicePosition != null) {
                drawLastPosition(devicePosition);
                return;
            }
        }
        updateSafeZoneUI();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
